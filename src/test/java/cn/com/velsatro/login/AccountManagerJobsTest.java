/*
 * Drives the account-choosing screen and its neighbours under Robolectric against the stub back
 * end. Each test logs a user in, either through the login screen via loginToChooseAccount or
 * directly through Steps. It then builds AcountManagerActivity or a related screen, taps its
 * views, and checks the shared preferences in SP, the local user database and the stub's own
 * account list. SP and the stub are shared by all tests, so several tests clear accountCd first so
 * that no earlier account counts as chosen. Loaded content arrives asynchronously, so those checks
 * run inside waitFor, while demoCard and popup reach into fragments and a private popup for state
 * the activity does not expose.
 */
package cn.com.velsatro.login;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.http;
import static cn.com.velsatro.Steps.idle;
import static cn.com.velsatro.Steps.layout;
import static cn.com.velsatro.Steps.map;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.text;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static cn.com.velsatro.login.LoginJobsTest.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.common.SwitchAccountDialog;
import cn.com.velsatro.Steps;
import cn.com.velsatro.common.greendao.dbUtils.DbManager;
import cn.com.velsatro.page.common.bean.AcountTradeBean;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.common.fm.loginBindEmail.LoginBindEmailActivity;
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity;
import cn.com.velsatro.page.common.fragment.DemoAccountListFragment;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account manager the login leads to, its demo and live cards, switching and opening accounts. */
@RunWith(AppTestRunner.class)
public class AccountManagerJobsTest {

  /** Logs in on the login screen and opens the screen the login starts (choose account, isFrom 1). */
  private AcountManagerActivity loginToChooseAccount(String tel, String pwd) {
    // Reuses the login helper from LoginJobsTest so the phone field is not overwritten by the
    // dialling-code reply after text is typed into it.
    LoginActivity login = LoginJobsTest.openLogin();
    type(login, R.id.et_User, tel);
    type(login, R.id.et_pwd, pwd);
    tap(login.findViewById(R.id.tv_Login));
    // The Intent the login started becomes the one this screen is built with, so any extras the
    // login put on it, such as isFrom, reach the activity unchanged.
    Intent next = waitForNext(login);
    assertNotNull("choose-account screen opened", next);
    return Robolectric.buildActivity(AcountManagerActivity.class, next).setup().get();
  }

  /** A user registered at the stub (with its demo account) who has just logged in. */
  private AcountManagerActivity newUserChoosingAccount() {
    // Clearing the stored account number means the manager starts with no account chosen, as it
    // would right after a first login.
    SP.put("accountCd", "");
    return loginToChooseAccount(Steps.register(), Steps.PASSWORD);
  }

  @Test
  public void d1_d2_theLiveCardShowsTheAccountAndATapMakesItCurrent() {
    SP.put("accountCd", "");
    AcountManagerActivity manager = loginToChooseAccount("7700900101", "client123");
    View root = manager.getWindow().getDecorView();
    RecyclerView list = root.findViewById(R.id.rcy_list_data);
    // The card's child views exist only after a layout pass, so the list is laid out on every poll
    // before its first child is read.
    assertTrue("live card filled", waitFor(() -> {
      layout(root);
      return list.getChildCount() > 0 && !text(list.getChildAt(0), R.id.tv_TotalAmount).isEmpty();
    }));
    View card = list.getChildAt(0);
    String cd = text(card, R.id.tv_AccountNumber);
    assertTrue(cd.matches("\\d+"));
    // The in-use label is still hidden because accountCd was cleared before login, so this card is
    // not yet the current account.
    assertEquals(View.GONE, card.findViewById(R.id.tv_in_use_label).getVisibility());
    assertTrue(text(card, R.id.tv_TotalAmount).endsWith("USD"));

    tap(card.findViewById(R.id.rl_cardView));
    // Tapping the card should both store the account and close the screen, so the test waits for
    // finishing before it reads SP and the database.
    assertTrue("switched and closed", waitFor(manager::isFinishing));
    assertEquals(cd, SP.getString("accountCd"));
    assertEquals("2", SP.getString("mt4State"));
    assertFalse(SP.getString("mt4Token").isEmpty());
    // The same account number must reach the greenDAO user record as well as SP, because both are
    // asserted here.
    assertEquals(cd, DbManager.getInstance().getUserInfo().getAccountCd());
  }

  @Test
  public void d3_liveListHeaderCountsTheUsersLiveAccounts() {
    AcountManagerActivity manager = loginToChooseAccount("7700900101", "client123");
    View root = manager.getWindow().getDecorView();
    // Passes once the filter label contains any digit from 1 to 9; a count of 10 also matches
    // because it contains a 1.
    assertTrue("live list loaded", waitFor(() -> text(root, R.id.tv_all_accounts_filter).matches(".*[1-9].*")));
    assertEquals(View.VISIBLE, root.findViewById(R.id.ll_all_account_filter).getVisibility());
  }

  @Test
  public void d4_aUserWithoutADemoAppliesForOne() {
    AcountManagerActivity manager = loginToChooseAccount("7700900102", "client123");
    // demoCard returns null until the demo fragment has a view, so the null check has to come
    // before the label comparison.
    assertTrue("placeholder offers a demo", waitFor(() -> demoCard(manager) != null
        && manager.getString(R.string.apply_demo_account).equals(text(demoCard(manager), R.id.tv_TransferAccounts))));
    // With no demo account, the card's transfer button is relabelled to apply for one, and tapping
    // it sends the request.
    tap(demoCard(manager).findViewById(R.id.tv_TransferAccounts));
    // Both the digits-only number and the view's visibility are checked, because the number field
    // is present but hidden on the placeholder card.
    assertTrue("new demo account shown", waitFor(() -> text(demoCard(manager), R.id.tv_AccountNumber).matches("\\d+")
        && demoCard(manager).findViewById(R.id.tv_AccountNumber).getVisibility() == View.VISIBLE));
    assertNotNull(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void d5_resettingTheDemoAfterConfirmingGivesANewDemoAccount() {
    // A freshly registered user already has a demo account, so the same button here resets the
    // demo instead of applying for one.
    AcountManagerActivity manager = newUserChoosingAccount();
    assertTrue("demo card filled", waitFor(() -> demoCard(manager) != null && !text(demoCard(manager), R.id.tv_AccountNumber).isEmpty()));
    String oldCd = text(demoCard(manager), R.id.tv_AccountNumber);
    tap(demoCard(manager).findViewById(R.id.tv_TransferAccounts));
    // Unlike the apply path in d4, a reset asks for confirmation first, and nothing changes until
    // tv_confirm on that dialog is tapped.
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertNotNull("confirmation asked", confirm);
    tap(confirm.findViewById(R.id.tv_confirm));
    assertTrue("new demo account shown", waitFor(() -> {
      String cd = text(demoCard(manager), R.id.tv_AccountNumber);
      // Comparing with the old number shows the account was replaced and not just redrawn.
      return !cd.isEmpty() && !cd.equals(oldCd);
    }));
    assertNotNull(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void d6_theOpenButtonStartsTheLiveStepsOrTheSameNameAccount() {
    // A user with no live account should see the button labelled for activating a real account.
    AcountManagerActivity fresh = newUserChoosingAccount();
    assertTrue("button labelled", waitFor(() -> fresh.getString(R.string.active_real_account)
        .equals(text(fresh.getWindow().getDecorView(), R.id.tv_OpenAccount))));
    tap(fresh.findViewById(R.id.tv_OpenAccount));
    Intent step = waitForNext(fresh);
    assertNotNull("step opened", step);
    assertEquals(OpenAccountFirstActivity.class.getName(), step.getComponent().getClassName());
    // The default of -1 tells "never written" apart from the 0 this path is expected to store.
    assertEquals(0, SP.getInt("enterTheSource", -1));

    // A second login as an existing client in the same test shows the other label and the other
    // destination.
    AcountManagerActivity client = loginToChooseAccount("7700900101", "client123");
    assertTrue("button labelled", waitFor(() -> client.getString(R.string.open_same_name_account)
        .equals(text(client.getWindow().getDecorView(), R.id.tv_OpenAccount))));
    tap(client.findViewById(R.id.tv_OpenAccount));
    Intent sameName = waitForNext(client);
    assertNotNull("same-name screen opened", sameName);
    assertEquals(OpenSameNameAccountActivity.class.getName(), sameName.getComponent().getClassName());
    // Here the source travels as a string extra on the Intent, whereas the first path writes an
    // int into SP.
    assertEquals("beforeLoggingIn", sameName.getStringExtra("enterTheSource"));
  }

  @Test
  public void d7_aSameNameAccountNeedsTheTermsAndIsListedAsReviewing() throws Exception {
    // Starts from a user whose live application is complete, so the stub accepts a same-name
    // request for them.
    String token = liveUser();
    Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenSameNameAccountActivity.class).putExtra("userType", "1");
    OpenSameNameAccountActivity same = Robolectric.buildActivity(OpenSameNameAccountActivity.class, open).setup().get();
    View root = same.getWindow().getDecorView();
    assertTrue("choices loaded", waitFor(() -> !text(root, R.id.tv_AccountCurrency).isEmpty()));
    assertEquals("MetaTrader 4", text(root, R.id.tv_PlateFormType));
    tap(same.findViewById(R.id.tv_finish));
    // Finishing before ticking the agreement box should only produce the read-the-terms toast.
    assertEquals(same.getString(R.string.pls_read_provision), ShadowToast.getTextOfLatestToast());

    ((CheckBox) same.findViewById(R.id.cb_agreement)).setChecked(true);
    tap(same.findViewById(R.id.tv_finish));
    // The success popup is held in a private field, so it is read by reflection and polled with
    // the popup helper.
    java.lang.reflect.Field f = OpenSameNameAccountActivity.class.getDeclaredField("registerX1Popup");
    f.setAccessible(true);
    assertTrue("success popup", waitFor(() -> popup(same, f) != null));
    // Two rows are expected: the account liveUser leaves under review and the one this request
    // adds.
    assertEquals(2, reviewingRows(token));
    tap(popup(same, f).getContentView().findViewById(R.id.tv_finish));
    // Tapping finish on the popup closes the whole screen, not just the popup.
    assertTrue(same.isFinishing());
  }

  @Test
  public void d8_cancellingTheChoiceAfterLoginLeavesNoTradingAccount() {
    // Logs in without the login screen and then builds the manager by hand with isFrom 1, the
    // value a login passes.
    Steps.logIn(Steps.register(), Steps.PASSWORD);
    SP.put("accountCd", "");
    AcountManagerActivity manager = Robolectric.buildActivity(AcountManagerActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), AcountManagerActivity.class).putExtra("isFrom", 1)).setup().get();
    tap(manager.findViewById(R.id.iv_right));
    Dialog cancel = ShadowDialog.getLatestDialog();
    assertTrue(cancel.isShowing());
    assertEquals(manager.getString(R.string.login_cancel), text(cancel.getWindow().getDecorView(), R.id.tv_msg));
    tap(cancel.findViewById(R.id.tv_confirm));
    assertTrue(manager.isFinishing());
    // Cancelling must leave accountCd empty, since no account was chosen.
    assertEquals("", SP.getString("accountCd"));
    // Cancelling drops only the account choice; the session token from the login remains.
    assertFalse("the login's session stays", SP.getString("token").isEmpty());
  }

  @Test
  public void d9_renamingAnAccountKeepsNamesOfAtMostFiveCharacters() {
    liveUser();
    AcountManagerActivity manager = Robolectric.buildActivity(AcountManagerActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), AcountManagerActivity.class).putExtra("isFrom", 2)).setup().get();
    View root = manager.getWindow().getDecorView();
    RecyclerView list = root.findViewById(R.id.rcy_list_data);
    assertTrue("live list loaded", waitFor(() -> {
      layout(root);
      return list.getChildCount() > 0;
    }));
    // "Savings" has seven characters, over the five allowed, so the save is refused with the error
    // toast; "Main" has four and goes through.
    manager.modifyNickName(0, "Savings");
    assertEquals(manager.getString(R.string.nickname_save_error), ShadowToast.getTextOfLatestToast());
    manager.modifyNickName(0, "Main");
    assertTrue("renamed", waitFor(() -> manager.getString(R.string.successfully_modified).equals(ShadowToast.getTextOfLatestToast())));
    assertEquals("Main", SP.getString("mt4NickName"));
    HashMap<String, Object> byToken = new HashMap<>();
    byToken.put("token", SP.getString("token"));
    boolean stored = false;
    // Reads the stub's account list with the current token to check the new nickname was saved on
    // the server side too.
    for (AcountTradeBean a : http().getAccountFirst(byToken).blockingFirst().getData().getObj().getListTradingAccount()) {
      stored |= "Main".equals(a.getNickName());
    }
    assertTrue("the stub keeps the name", stored);
  }

  @Test
  public void d10_anIbAccountChosenAsRebateAccountCannotTrade() {
    Steps.logIn("7700900001", "ibpass123");
    AcountManagerActivity manager = Robolectric.buildActivity(AcountManagerActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), AcountManagerActivity.class).putExtra("isFrom", 2).putExtra("ibOrdinaryType", 2)).setup().get();
    // Reads the presenter's list directly because the assertion needs the row's bean, not its
    // view.
    assertTrue("live list loaded", waitFor(() -> !manager.mPresenter.getListAllLiveData().isEmpty()));
    AcountTradeBean row = manager.mPresenter.getListAllLiveData().get(0);
    manager.selectRakebackAcount(0);
    // The selected row's number and server are copied into SP, and mt4State is set to 4.
    assertEquals("4", SP.getString("mt4State"));
    assertEquals(row.getAcountCd(), SP.getString("accountCd"));
    assertEquals(row.getAccountServer(), SP.getString("serverID"));

    ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
            .putExtra("product_name_en", "EURUSD").putExtra("product_name_cn", "EURUSD").putExtra("isRankingTade", false)).setup().get();
    tap(details.findViewById(R.id.layoutAsk));
    // With that state stored, tapping the ask price on a product opens a SwitchAccountDialog
    // instead of an order.
    assertTrue("trading is refused", ShadowDialog.getLatestDialog() instanceof SwitchAccountDialog);
  }

  @Test
  public void c9_bindingAnEmailFromChooseAccountListsTheMergedAccountsStillLoggedIn() {
    String token = liveUser();
    String email = "u" + SP.getString("tel") + "@example.com";
    // Submits the first open-account step with an e-mail address, so the live user now owns that
    // address.
    http().goNextProcess(new HashMap<>(map("token", token, "step", "1", "email", email))).blockingFirst();
    // Logs in as a different, newly registered user, whose choose-account screen offers to bind an
    // e-mail.
    AcountManagerActivity manager = newUserChoosingAccount();
    assertTrue("bind offered", waitFor(() -> manager.findViewById(R.id.tv_bindAccount).getVisibility() == View.VISIBLE));
    tap(manager.findViewById(R.id.tv_bindAccount));
    // The bind screen is built from the Intent the manager started, so it gets whatever extras the
    // manager supplied.
    LoginBindEmailActivity bind = Robolectric.buildActivity(LoginBindEmailActivity.class, waitForNext(manager)).setup().get();
    type(bind, R.id.et_User, email);
    type(bind, R.id.et_pwd, Steps.PASSWORD);
    tap(bind.findViewById(R.id.tv_Login));
    // The merge should add the e-mail user's live account to this manager's list while the screen
    // stays open.
    assertTrue("the e-mail user's live account is listed", waitFor(() -> !manager.mPresenter.getListAllLiveData().isEmpty()));
    assertFalse("still logged in", SP.getString("token").isEmpty() || manager.isFinishing());
  }

  /** A new logged-in user who has finished the live application (a live account under review); returns the token. */
  private static String liveUser() {
    String token = Steps.logIn(Steps.register(), Steps.PASSWORD).getData().getObj().getToken();
    SP.put("accountCd", "");
    // Runs steps 1 through 4 of the live application in order, each with the protocol marked as
    // read.
    for (int step = 1; step <= 4; step++) {
      http().goNextProcess(new HashMap<>(map("token", token, "step", String.valueOf(step), "readingProtocol", "1"))).blockingFirst();
    }
    return token;
  }

  /**
   * Counts the stub's trading accounts whose deal type is "0", the rows d7 treats as under review.
   */
  private static int reviewingRows(String token) {
    HashMap<String, Object> byToken = new HashMap<>();
    byToken.put("token", token);
    List<AcountTradeBean> rows = http().getAccountFirst(byToken).blockingFirst().getData().getObj().getListTradingAccount();
    int n = 0;
    for (AcountTradeBean a : rows) if ("0".equals(a.getAccountDealType())) n++;
    return n;
  }

  /**
   * Returns the popup only while it is showing, so waitFor keeps polling until it is on screen;
   * null covers both a missing holder and a hidden window.
   */
  private static PopupWindow popup(OpenSameNameAccountActivity a, java.lang.reflect.Field f) {
    try {
      Object p = f.get(a);
      if (p == null) return null;
      java.lang.reflect.Field w = p.getClass().getDeclaredField("popupWindow");
      w.setAccessible(true);
      PopupWindow window = (PopupWindow) w.get(p);
      return window != null && window.isShowing() ? window : null;
    } catch (ReflectiveOperationException e) {
      // A reflection failure is turned into an AssertionError so the test fails at once instead of
      // waiting.
      throw new AssertionError(e);
    }
  }

  /**
   * Returns the view of the first DemoAccountListFragment that has one, or null before it is
   * created, so callers can poll it inside waitFor.
   */
  private static View demoCard(AcountManagerActivity a) {
    for (Fragment f : a.getSupportFragmentManager().getFragments()) {
      if (f instanceof DemoAccountListFragment && f.getView() != null) return f.getView();
    }
    return null;
  }
}
