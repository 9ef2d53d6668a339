/*
 * Robolectric tests that drive the IB account screens against the test server at
 * AppTestRunner.SERVER, logging in before each test. Screens are opened either directly, with
 * intents built here, or by tapping a button and replaying the intent that Robolectric's shadow
 * captured. Loading is asynchronous, so assertions poll through waitFor instead of checking once.
 * Tests share server state and run in name order: j09 and j10 only pass after j02 through j04 have
 * paid the commission, withdrawn and transferred.
 */
package cn.com.velsatro.ib;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.http;
import static cn.com.velsatro.Steps.layout;
import static cn.com.velsatro.Steps.logIn;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.text;
import static cn.com.velsatro.Steps.texts;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.common.activity.IBLevelActivity2;
import cn.com.velsatro.page.mine.MineFragment;
import cn.com.velsatro.page.common.bean.AcountTradeBean;
import cn.com.velsatro.page.mine.activity.ApplySuccessActivity;
import cn.com.velsatro.page.mine.activity.IBCommissionActivity;
import cn.com.velsatro.page.mine.activity.IBCommissionDetailsActivity;
import cn.com.velsatro.page.mine.activity.IBCommissionsManageActivity;
import cn.com.velsatro.page.mine.activity.IBEntryPayDetailsActivity;
import cn.com.velsatro.page.mine.activity.IBIntentionalCustomerActivity;
import cn.com.velsatro.page.mine.activity.IBViewClientsActivity;
import cn.com.velsatro.page.mine.activity.PoliteInvitationActivity;
import cn.com.velsatro.page.mine.activity.PoliteInvitationDetailsActivity;
import cn.com.velsatro.page.mine.activity.TransferAccountsActivity;
import cn.com.velsatro.page.mine.activity.ib.IBAccountActivity;
import cn.com.velsatro.page.mine.activity.ib.IBAccountManageActivity;
import cn.com.velsatro.page.mine.activity.ib.IBHistoryActivity;
import cn.com.velsatro.page.mine.activity.ib.IBLevelActivity;
import cn.com.velsatro.page.mine.activity.ib.IBReportActivity;
import cn.com.velsatro.page.mine.fragment.IBAlreadyppliedFragment;
import cn.com.velsatro.page.mine.fragment.IBHistoryRebateFragment;
import cn.com.velsatro.page.mine.fragment.IBHistoryTransferFragment;
import cn.com.velsatro.page.mine.fragment.IBHistoryWithdrawFragment;
import cn.com.velsatro.page.mine.fragment.IBNotAppliedFragment;
import cn.com.velsatro.page.mine.fragment.IBActiveCustomersFragment;
import cn.com.velsatro.page.mine.fragment.IBSilenceCustomersFragment;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import java.util.HashMap;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The IB user's screens against the stub's IB (7700900001: clients Carl, Dana and Eric,
 * sub-IB Sam with client Fay, prospect Gus). The stub keeps its state across tests, which run in name order:
 * the payout of j02 is what the histories and commission pages later list.
 */
@RunWith(AppTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IbJobsTest {

  /**
   * Kept from the per-test login so j04 can read the session token for its own account query.
   */
  private LoginBean login;

  @Before
  public void logInAsIb() {
    // Runs before every test, so each test starts from a fresh login.
    login = logIn("7700900001", "ibpass123");
  }

  /**
   * The decor view lets the lookups, text reads and layout passes reach every view in the window.
   */
  private static View root(Activity a) {
    return a.getWindow().getDecorView();
  }

  /**
   * Gives -1 while no adapter is set, so "not loaded yet" differs from an empty list: a wait for 0
   * rows is not met early by an unbound list. A missing id throws a NullPointerException here.
   */
  private static int rows(View root, int id) {
    RecyclerView list = root.findViewById(id);
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  private static <T extends Activity> T open(Class<T> type, Intent intent) {
    // setup() carries the activity through create, start and resume, so its loading code has
    // already started when this returns.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** The screen the home's button starts, opened with the intent the home made. */
  private static <T extends Activity> T openFrom(Activity from, int button, Class<T> type) {
    // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees the
    // next start; if the tap started nothing, next is null and the following line throws.
    tap(from.findViewById(button));
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), next.getComponent().getClassName());
    return open(type, next);
  }

  /**
   * The extras ibAccountId and ibCurrency (always USD) are what the screens opened without the
   * home get in place of a real navigation.
   */
  private static Intent ib(Class<?> type, String account) {
    return new Intent().setClassName("cn.com.vtpro", type.getName())
        .putExtra("ibAccountId", account).putExtra("ibCurrency", "USD");
  }

  /**
   * Searches only the fragments added directly to the support manager, not child fragments, and
   * returns the first one of the type; fails the test if none match.
   */
  private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
    for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
    throw new AssertionError("no " + type.getSimpleName());
  }

  private IBAccountManageActivity home() {
    return home(new Intent());
  }

  /**
   * The balance ending in "USD" is taken as the sign that the account data has arrived; if waitFor
   * gives up, the assertion fails with "IB home loaded".
   */
  private static IBAccountManageActivity home(Intent intent) {
    IBAccountManageActivity home = Robolectric.buildActivity(IBAccountManageActivity.class, intent).setup().get();
    assertTrue("IB home loaded", waitFor(() -> text(root(home), R.id.tv_balance).endsWith("USD")));
    return home;
  }

  /**
   * Posts a form straight to the server, bypassing the app, and returns the body text. Arguments
   * alternate key and value: post("p", "a", "1", "b", "") sends a=1&b=. An odd count throws
   * ArrayIndexOutOfBoundsException. The response is closed by try-with-resources.
   */
  private static String post(String path, String... pairs) throws Exception {
    FormBody.Builder form = new FormBody.Builder();
    for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
    Request request = new Request.Builder().url(AppTestRunner.SERVER.baseUrl() + path).post(form.build()).build();
    try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
      return response.body().string();
    }
  }

  @Test
  public void j02_homeShowsTheCommissionAndApplyingPaysItIntoTheBalance() {
    // A bare host activity lets MineFragment be tested on its own; the theme is set before the
    // fragment is added, so its views inflate with the app's theme.
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.setTheme(cn.com.vtpro.R.style.AppTheme);
    MineFragment mine = new MineFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    // The IB row must be visible for this user, or the entry into the IB home cannot be tapped.
    View ibRow = mine.getView().findViewById(R.id.rl_ib);
    assertEquals(View.VISIBLE, ibRow.getVisibility());
    tap(ibRow);
    Intent next = shadowOf(host).getNextStartedActivity();
    assertEquals(IBAccountManageActivity.class.getName(), next.getComponent().getClassName());
    // The home is built from the intent MineFragment produced, so any extras it set take effect.
    IBAccountManageActivity home = home(next);
    String before = text(root(home), R.id.tv_total_commission);
    // A non-zero commission is required first; otherwise the wait below would pass without any
    // payout.
    assertTrue(before, !before.startsWith("0.00"));
    tap(home.findViewById(R.id.tv_apply_rebate));
    // The payout is asynchronous, so the test waits for the total to drop to zero before checking
    // the toast and the balance.
    assertTrue(waitFor(() -> text(root(home), R.id.tv_total_commission).startsWith("0.00")));
    assertTrue(ShadowToast.getTextOfLatestToast().contains("commission has been paid"));
    assertTrue(text(root(home), R.id.tv_balance), !text(root(home), R.id.tv_balance).startsWith("0.00"));
    // nothing left to claim: the code's own message
    tap(home.findViewById(R.id.tv_apply_rebate));
    assertEquals(home.getString(R.string.no_pending_commission), ShadowToast.getTextOfLatestToast());
  }

  // The withdrawal page opens for the IB account; its form files the withdrawal at the stub
  @Test
  public void j03_withdrawOpensTheWithdrawalPage() throws Exception {
    IBAccountManageActivity home = home();
    tap(home.findViewById(R.id.ll_withdraw_btn));
    // The page starts only after the home's own work finishes, so the test waits for the intent
    // before taking it.
    assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
    Intent page = shadowOf(home).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), page.getComponent().getClassName());
    // The intent must carry the IB account shown on the home and a url pointing at withdraw.html.
    assertEquals(15, page.getIntExtra("type", 0));
    String account = text(root(home), R.id.tv_ib_account);
    assertEquals(account, page.getStringExtra("ibAccountId"));
    assertTrue(page.getStringExtra("url").contains("withdraw.html"));
    // Files the withdrawal straight at the server with the stored token, for an amount of 2 and an
    // empty card number. This is the withdrawal row that j09 expects.
    String reply = post("outOfGold", "userToken", SP.getString("token"), "accountId", account, "amount", "2", "bankCardNum", "");
    assertTrue(reply, reply.contains("00000000"));
  }

  // A transfer from the IB account; an amount over the balance shows the code's message
  @Test
  public void j04_transferFromTheIbAccount() {
    IBAccountManageActivity home = home();
    TransferAccountsActivity transfer = openFrom(home, R.id.ll_transfer_btn, TransferAccountsActivity.class);
    String ibAccount = text(root(home), R.id.tv_ib_account);
    // The source account field must already hold the IB account, with no typing.
    assertEquals(ibAccount, text(root(transfer), R.id.et_FromMT4Account));
    String live = null;
    HashMap<String, Object> byToken = new HashMap<>();
    byToken.put("token", login.getData().getObj().getToken());
    // Loops over every trading account and keeps the last one whose deal type is "1", so later
    // matches overwrite earlier ones; live stays null if none match.
    for (AcountTradeBean a : http().getAccountFirst(byToken).blockingFirst().getData().getObj().getListTradingAccount()) {
      if ("1".equals(a.getAccountDealType())) live = a.getAcountCd();
    }
    // The private fromList is read by reflection, and the test waits until it is non-empty, so the
    // form is not filled before the accounts load.
    assertTrue("accounts loaded", waitFor(() -> !((java.util.List<?>) field(transfer, "fromList")).isEmpty()));
    ((TextView) transfer.findViewById(R.id.et_ToMT4Account)).setText(live);
    // Typing an amount above the balance must raise the out-of-range toast right away.
    type(transfer, R.id.et_TransferAmount, "999999");
    assertEquals(transfer.getString(R.string.price_out_of_range), ShadowToast.getTextOfLatestToast());
    type(transfer, R.id.et_TransferAmount, "1");
    // The preference is set before tapping Next so the flow goes straight on to
    // ApplySuccessActivity.
    SP.put("never_show_fund_pwd_dialog", true);
    tap(transfer.findViewById(R.id.tv_Next));
    assertTrue(waitFor(() -> shadowOf(transfer).peekNextStartedActivity() != null));
    assertEquals(ApplySuccessActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
  }

  // The invitation link is shared as text; the details list the invitees
  @Test
  public void j05_invitationSharesTheLinkAndListsInvitees() {
    IBAccountManageActivity home = home();
    PoliteInvitationActivity invite = openFrom(home, R.id.ll_invite, PoliteInvitationActivity.class);
    // Waits for the nickname so the page has loaded before sharing.
    assertTrue(waitFor(() -> !text(root(invite), R.id.tv_UserNick).isEmpty()));
    tap(invite.findViewById(R.id.tv_Download));
    // The share intent must be ACTION_SEND whose text is a link starting with http.
    Intent share = shadowOf(invite).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http"));
    PoliteInvitationDetailsActivity details = openFrom(invite, R.id.tv_InvitingDetails, PoliteInvitationDetailsActivity.class);
    assertTrue(waitFor(() -> rows(root(details), R.id.recycler_InvitationDetails) > 0));
  }

  // A row per client; a range before the clients' trades earns nothing
  @Test
  public void j06_reportListsTheClientsAndFiltersByDate() {
    IBReportActivity report = openFrom(home(), R.id.reports_btn, IBReportActivity.class);
    assertTrue(waitFor(() -> !text(root(report), R.id.tv_total_lots).isEmpty()));
    // One row per client, three in all.
    assertEquals(3, rows(root(report), R.id.recyclerView));
    // A layout pass makes the RecyclerView bind its rows, so texts can find the client names.
    layout(root(report));
    assertTrue(texts(root(report)).toString(), texts(root(report)).contains("Carl Jones"));
    assertTrue(!text(root(report), R.id.tv_total_rebate).startsWith("0.00"));
    tap(report.findViewById(R.id.rl_date));
    // The date picker's result is injected with receiveResult against the intent it started, so
    // the picker itself never runs.
    shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK, range("2001-01-01", "2001-01-31"));
    assertTrue(waitFor(() -> text(root(report), R.id.tv_total_rebate).startsWith("0.00")));
    // The header shows the display strings that range built.
    assertEquals("01/01/2001 - 31/01/2001", text(root(report), R.id.tv_date));
  }

  /**
   * Turns yyyy-MM-dd into dd/MM/yyyy by fixed offsets: "2001-01-31" gives substring(8) "31",
   * substring(5,7) "01", substring(0,4) "2001", so "31/01/2001". Input in any other shape gives
   * wrong text or throws.
   */
  private static Intent range(String from, String to) {
    return new Intent().putExtra("fromTimeStr", from).putExtra("toTimeStr", to)
        .putExtra("fromTimeDisplay", from.substring(8) + "/" + from.substring(5, 7) + "/" + from.substring(0, 4))
        .putExtra("toTimeDisplay", to.substring(8) + "/" + to.substring(5, 7) + "/" + to.substring(0, 4));
  }

  // Tapping the IB itself lists its sub-IB
  @Test
  public void j07_levelsListTheSubIb() {
    IBLevelActivity level = openFrom(home(), R.id.ib_level_btn, IBLevelActivity.class);
    layout(root(level));
    // The layout pass above is what makes the level row tappable before its click is sent.
    tap(root(level).findViewById(R.id.ll_level_1_ib));
    // After the tap the list must hold exactly two rows, one of them the sub-IB.
    assertTrue(waitFor(() -> rows(root(level), R.id.recyclerView) == 2));
    layout(root(level));
    assertTrue(texts(root(level)).toString(), texts(root(level)).contains("Sam Agent"));
  }

  @Test
  public void j08_clientAccountsListTheClients() {
    IBAccountActivity accounts = openFrom(home(), R.id.account_btn, IBAccountActivity.class);
    assertTrue(waitFor(() -> rows(root(accounts), R.id.recyclerView) == 3));
    layout(root(accounts));
    assertTrue(texts(root(accounts)).toString(), texts(root(accounts)).contains("dana@example.com"));
  }

  // The payout, the withdrawal and the transfer of the tests above; an old range lists none
  @Test
  public void j09_historyListsRebatesWithdrawalsAndTransfers() {
    IBHistoryActivity history = openFrom(home(), R.id.history_btn, IBHistoryActivity.class);
    // The views are captured once; rows reads each adapter again on every poll, so later data is
    // still seen.
    View rebate = fragment(history, IBHistoryRebateFragment.class).getView();
    View withdraw = fragment(history, IBHistoryWithdrawFragment.class).getView();
    View transfer = fragment(history, IBHistoryTransferFragment.class).getView();
    // Exactly one payout, one withdrawal and one transfer, all from earlier tests.
    assertTrue(waitFor(() -> rows(rebate, R.id.recyclerView) == 1 && rows(withdraw, R.id.recyclerView) == 1
        && rows(transfer, R.id.recyclerView) == 1));
    tap(history.findViewById(R.id.rl_date));
    shadowOf(history).receiveResult(shadowOf(history).getNextStartedActivity(), Activity.RESULT_OK, range("2001-01-01", "2001-01-31"));
    // Zero on all three tabs; -1 would mean an adapter had gone away, and that does not pass.
    assertTrue(waitFor(() -> rows(rebate, R.id.recyclerView) == 0 && rows(withdraw, R.id.recyclerView) == 0
        && rows(transfer, R.id.recyclerView) == 0));
  }

  // Nothing left to apply for after j02's payout; the applied tab lists the paid days
  @Test
  public void j10_commissionPagesListAppliedDays() {
    // ibAccount opens a separate home just to read the account number.
    IBCommissionActivity commission = open(IBCommissionActivity.class, ib(IBCommissionActivity.class, ibAccount()));
    View applied = fragment(commission, IBAlreadyppliedFragment.class).getView();
    assertTrue(waitFor(() -> rows(applied, R.id.recycler_Commission) > 0));
    layout(root(commission));
    // The layout pass ensures getChildAt(0) is a bound row; tapping it must start the day's
    // details.
    tap(((RecyclerView) applied.findViewById(R.id.recycler_Commission)).getChildAt(0));
    Intent day = shadowOf(commission).getNextStartedActivity();
    assertEquals(IBCommissionDetailsActivity.class.getName(), day.getComponent().getClassName());
    IBCommissionDetailsActivity details = open(IBCommissionDetailsActivity.class, day);
    assertTrue(waitFor(() -> rows(root(details), R.id.recycler_CommissionDetails) > 0));
    // With j02's payout done, the not-applied tab's button must give the same no-pending message.
    tap(fragment(commission, IBNotAppliedFragment.class).getView().findViewById(R.id.tv_ApplyingCommission));
    assertEquals(commission.getString(R.string.no_pending_commission), ShadowToast.getTextOfLatestToast());
  }

  // The balance and the IB account's fund movements
  @Test
  public void j11_commissionDashboardShowsBalanceAndFunds() {
    IBCommissionsManageActivity manage = open(IBCommissionsManageActivity.class, ib(IBCommissionsManageActivity.class, ibAccount()));
    // Waits for both the balance and the fund movement list, since they may arrive separately.
    assertTrue(waitFor(() -> text(root(manage), R.id.tv_CommissionBalance).endsWith("USD")));
    assertTrue(waitFor(() -> rows(root(manage), R.id.mRecyclerView) > 0));
  }

  // Eric (no trades for 60 days) is silent, Carl and Dana are active; the prospect Gus is intentional
  @Test
  public void j12_clientsBySegment() {
    IBViewClientsActivity clients = open(IBViewClientsActivity.class, ib(IBViewClientsActivity.class, ibAccount()));
    View active = fragment(clients, IBActiveCustomersFragment.class).getView();
    View silent = fragment(clients, IBSilenceCustomersFragment.class).getView();
    // The silent tab uses the same RecyclerView id as the active tab, so the same id is checked in
    // both views.
    assertTrue(waitFor(() -> rows(active, R.id.recycler_ActiveCustomers) == 2 && rows(silent, R.id.recycler_ActiveCustomers) == 1));
    IBIntentionalCustomerActivity prospects = open(IBIntentionalCustomerActivity.class, ib(IBIntentionalCustomerActivity.class, ibAccount()));
    assertTrue(waitFor(() -> rows(root(prospects), R.id.recycler_IntentionalCustomer) == 1));
  }

  // My proxies (Sam) and my clients (Carl, Dana, Eric)
  @Test
  public void j13_levelTreeListsProxiesAndClients() {
    // The page fragments are read from the support manager in list order: index 0 lists proxies,
    // index 1 lists clients.
    IBLevelActivity2 tree = open(IBLevelActivity2.class, ib(IBLevelActivity2.class, ibAccount()));
    java.util.List<Fragment> pages = tree.getSupportFragmentManager().getFragments();
    // The sum must be 4: one proxy plus three clients, matching the class's fixture.
    assertTrue(waitFor(() -> rows(pages.get(0).getView(), R.id.recyclerView) + rows(pages.get(1).getView(), R.id.recyclerView) == 4));
    // Sam's row opens his level, where his clients are listed
    layout(pages.get(0).getView());
    // Tapping the first proxy row must start another IBLevelActivity2, which is then opened with
    // that intent.
    tap(((RecyclerView) pages.get(0).getView().findViewById(R.id.recyclerView)).getChildAt(0));
    IBLevelActivity2 sub = open(IBLevelActivity2.class, shadowOf(tree).getNextStartedActivity());
    java.util.List<Fragment> subPages = sub.getSupportFragmentManager().getFragments();
    assertTrue("the sub-IB's clients", waitFor(() -> rows(subPages.get(1).getView(), R.id.recyclerView) > 0));
  }

  // A static list with no rows
  @Test
  public void j14_entryPayDetailsShowsItsList() {
    IBEntryPayDetailsActivity details = open(IBEntryPayDetailsActivity.class, new Intent());
    // Expects 0, not -1: the adapter is set but holds no rows.
    assertEquals(0, rows(root(details), R.id.recycler_EntryPayDetails));
  }

  /**
   * Each call builds and loads a fresh home, so the account number comes from the server every
   * time.
   */
  private String ibAccount() {
    return text(root(home()), R.id.tv_ib_account);
  }

  /**
   * Only fields declared on the runtime class itself are found, not inherited ones; a missing
   * field or a failed access fails the test with an AssertionError.
   */
  private static Object field(Object o, String name) {
    try {
      java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
