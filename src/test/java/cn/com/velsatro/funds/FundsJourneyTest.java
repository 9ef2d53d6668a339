/*
 * Drives the deposit, fund-password and coupon screens as a user would, building Robolectric
 * activities that talk to the stub back end. Each test logs in a seeded client (7700900101 to
 * 7700900104, password client123) with its live account, types and taps through Steps, and waits
 * with waitFor for replies that show up as list rows, toasts, dialogs or the next started
 * activity. Some set-up steps, such as listing coupons, depositing, prepaying, exchanging a code
 * and trading, call the back end directly through Steps.http or RetrofitHelper and block on the
 * first reply, so the screen under test finds that state already in place. Steps.SP carries the
 * token and account between login, helpers and screens.
 */
package cn.com.velsatro.funds;

import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.page.mine.activity.AddOrForgotMoneyPWDActivity;
import cn.com.velsatro.page.mine.activity.CouponHistoryActivity;
import cn.com.velsatro.page.mine.activity.CouponManageActivity;
import cn.com.velsatro.page.mine.bean.coupon.CouponListBean;
import java.util.HashMap;
import cn.com.velsatro.page.mine.activity.DepositActivity;
import cn.com.velsatro.page.mine.activity.OrderLossListActivity;
import cn.com.velsatro.page.mine.activity.WithdrawCouponActivity;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.util.CommonUtil;
import java.util.Map;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Deposit, fund password and coupons through their screens against the stub back end. */
@RunWith(AppTestRunner.class)
public class FundsJourneyTest {

  /**
   * The shared preference store that login fills; token, accountCd, userId and
   * isLoadingAccountFinish are read from it here.
   */
  private final SPUtils sp = Steps.SP;

  @Test
  public void aDepositWithinTheLimitsOpensThePaidPageWithItsOrder() {
    // openDeposit returns only after three pay types have loaded.
    DepositActivity deposit = openDeposit("7700900101");
    TextView min = deposit.findViewById(R.id.tv_min_deposit_text);
    // The minimum shown must mention 50, the same lower bound that the over-limit test's server
    // message names.
    assertTrue(min.getText().toString(), min.getText().toString().contains("50"));
    type(deposit, R.id.et_deposit_amount, "250");
    tap(deposit.findViewById(R.id.tv_next_step));
    // The payment page starts only after the deposit reply. peekNextStartedActivity leaves the
    // intent queued, so getNextStartedActivity on the next line still gets it.
    assertTrue("payment page opened", waitFor(() -> shadowOf(deposit).peekNextStartedActivity() != null));
    Intent next = shadowOf(deposit).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), next.getComponent().getClassName());
    // The order number is appended to the paid.html address.
    assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("paid.html?orderNum="));
    // 0 is the default when the extra is absent, so a missing type fails this check.
    assertEquals("opened as a web page", 8, next.getIntExtra("type", 0));
  }

  @Test
  public void anAmountOverThePayTypesLimitShowsTheServersMessage() {
    DepositActivity deposit = openDeposit("7700900104");
    // 20000 is above the 10000 bound in the server's message, so the refusal comes from the server
    // after the tap, not from the field.
    type(deposit, R.id.et_deposit_amount, "20000");
    // With no coupon chosen, the actual-amount row stays hidden for this amount.
    assertEquals(View.GONE, deposit.findViewById(R.id.ll_actual_amount_area).getVisibility());
    tap(deposit.findViewById(R.id.tv_next_step));
    assertTrue("error dialog", waitFor(() -> shownMessage() != null));
    assertEquals("The amount must be between 50 and 10000", shownMessage());
    // getNextStartedActivity gives null when nothing was started, proving the error kept the user
    // on the deposit screen.
    assertEquals(null, shadowOf(deposit).getNextStartedActivity());
  }

  @Test
  public void aDepositCouponRaisesTheMinimumAndIsTakenOffTheActualAmount() {
    logInLive("7700900101");
    // The extras CouponManage's "use" button gives a deposit coupon (30 USD off from 300 USD).
    Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DepositActivity.class);
    start.putExtra("select_coupon_title", "30 USD deposit bonus");
    start.putExtra("select_coupon_id", 801L);
    start.putExtra("select_user_coupon_id", 9001L);
    // The coupon's money goes in as an int, the amount later taken off the deposit.
    start.putExtra("money", 30);
    // This minimum replaces the default; the text below must show 300 USD.
    start.putExtra("limit_min_deposit", 300);
    DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, start).setup().get();
    RecyclerView payTypes = deposit.findViewById(R.id.recyclerView_payType);
    // The same three pay types load here as in openDeposit.
    assertTrue("pay types loaded", waitFor(() -> payTypes.getAdapter() != null && payTypes.getAdapter().getItemCount() == 3));
    assertEquals("30 USD deposit bonus", ((TextView) deposit.findViewById(R.id.tv_select_coupon_title)).getText().toString());
    assertEquals(deposit.getString(R.string.min_deposit_amount, "300", "USD"),
        ((TextView) deposit.findViewById(R.id.tv_min_deposit_text)).getText().toString());
    // 250 is below the coupon's 300 minimum, so the actual-amount row stays hidden.
    type(deposit, R.id.et_deposit_amount, "250");
    assertEquals(View.GONE, deposit.findViewById(R.id.ll_actual_amount_area).getVisibility());
    type(deposit, R.id.et_deposit_amount, "400");
    assertEquals(View.VISIBLE, deposit.findViewById(R.id.ll_actual_amount_area).getVisibility());
    // Worked: 400 meets the 300 minimum, and 400 minus the coupon's 30 gives the 370 shown.
    assertEquals("370", ((TextView) deposit.findViewById(R.id.tv_actual_amount)).getText().toString());
  }

  @Test
  public void aFundPasswordIsSetWithTheSmsCode() {
    String tel = "7700900102";
    logInLive(tel);
    Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddOrForgotMoneyPWDActivity.class);
    start.putExtra("tag", "1");
    // Tag "1" opens this screen in set mode; resetFundPassword in FundsScreensTest uses tag "2"
    // for forgot mode.
    ActivityController<AddOrForgotMoneyPWDActivity> c = Robolectric.buildActivity(AddOrForgotMoneyPWDActivity.class, start).setup();
    AddOrForgotMoneyPWDActivity a = c.get();
    type(a, R.id.et_mobile, tel);
    tap(a.findViewById(R.id.tv_finish));
    // Finish with no code entered is refused locally by a toast, so no wait is needed.
    assertEquals(a.getString(R.string.pls_insert_correct_verification_code), ShadowToast.getTextOfLatestToast());
    tap(a.findViewById(R.id.btn_get_verification_code));
    assertTrue("code sent", waitFor(() -> a.getString(R.string.verification_code_sent_to_phone).equals(ShadowToast.getTextOfLatestToast())));
    // lastSmsCode reads the code the stub server issued to this number after the request above.
    type(a, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    type(a, R.id.et_pwd, "fund1234");
    // A second entry that does not match is refused with password_check_fail before any request.
    type(a, R.id.et_pwd_again, "fund1235");
    tap(a.findViewById(R.id.tv_finish));
    assertEquals(a.getString(R.string.password_check_fail), ShadowToast.getTextOfLatestToast());
    type(a, R.id.et_pwd_again, "fund1234");
    tap(a.findViewById(R.id.tv_finish));
    // The screen closes only on success, so waiting on isFinishing shows the server accepted the
    // code and password.
    assertTrue("screen closed", waitFor(a::isFinishing));
  }

  @Test
  public void aRedeemedCodeAddsItsCouponToTheList() {
    logInLive("7700900103");
    CouponManageActivity a = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
    RecyclerView list = a.findViewById(cn.com.vtpro.R.id.recyclerview);
    // The two welcome coupons (a loss refund and a deposit bonus) the stub gives every user.
    assertTrue("welcome coupons listed", waitFor(() -> list.getAdapter().getItemCount() == 2));
    // The stub redeems WELCOME20 for a 20 USD cash coupon, which takes the list from two rows to
    // three.
    type(a, R.id.et_redeem_code, "WELCOME20");
    tap(a.findViewById(R.id.tv_redeem_btn));
    assertTrue("one more coupon", waitFor(() -> list.getAdapter().getItemCount() == 3));
    assertEquals("Coupon added: 20 USD cash coupon", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aCouponsDetailsOpenItsTermsPage() {
    logInLive("7700900103");
    CouponManageActivity a = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
    RecyclerView list = a.findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("coupons listed", waitFor(() -> list.getAdapter().getItemCount() > 0));
    // Laying out the decor view makes the RecyclerView create its view holders; without it
    // findViewHolderForAdapterPosition gives null.
    Steps.layout(a.getWindow().getDecorView());
    tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_detail));
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), next.getComponent().getClassName());
    // Details open the web page activity with type 3 and the coupon's info.html address.
    assertEquals(3, next.getIntExtra("type", 0));
    assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("vt-h5/coupon/info.html?id="));
  }

  @Test
  public void aUsedDepositCouponIsListedInTheCouponHistory() {
    logInLive("7700900101");
    String token = sp.getString("token");
    // The client's first deposit coupon (couponType 1); its userCouponId is sent with the deposit
    // so that paying uses it up.
    CouponListBean.DataBean.ObjBean coupon = Steps.http().couponList(new HashMap<>(Steps.map("token", token, "userToken", token,
        "couponType", 1))).blockingFirst().getData().getObj().get(0);
    String order = Steps.http().fundDeposit(new HashMap<>(Steps.map("token", token, "accountId", sp.getString("accountCd"),
        "payType", "card", "amount", "1000", "userCouponId", String.valueOf(coupon.getUserCouponId()))))
        .blockingFirst().getData().getObj().getOrderNum();
    // Prepaying the order completes the deposit as the payment page would, which moves the coupon
    // into history.
    Steps.http().h5Prepay(new HashMap<>(Steps.map("token", token, "orderNum", order))).blockingFirst();

    CouponManageActivity manage = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
    tap(manage.findViewById(R.id.ll_coupon_history_btn));
    Intent next = shadowOf(manage).getNextStartedActivity();
    assertEquals(CouponHistoryActivity.class.getName(), next.getComponent().getClassName());
    // Building the history screen from the captured intent keeps whatever extras the button put on
    // it.
    CouponHistoryActivity history = Robolectric.buildActivity(CouponHistoryActivity.class, next).setup().get();
    Steps.layout(history.getWindow().getDecorView());
    // The history screen's first fragment holds the used-coupon list.
    RecyclerView used = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("used coupons listed", waitFor(() -> used.getAdapter() != null && used.getAdapter().getItemCount() > 0));
    // A second layout binds the rows that arrived after the first, so texts can read their
    // content.
    Steps.layout(history.getWindow().getDecorView());
    assertTrue(Steps.texts(used).contains(coupon.getCouponTitle()));
  }

  @Test
  public void aCashCouponIsPaidIntoTheChosenLiveAccount() {
    logInLive("7700900102");
    // The code is redeemed directly by userId, so the cash coupon exists before the manage screen
    // loads its list.
    Steps.http().fastExchange(new HashMap<>(Steps.map("userId", sp.getString("userId"), "exchangeCode", "WELCOME20"))).blockingFirst();
    CouponManageActivity manage = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
    tap(useButton(manage, "20 USD cash coupon"));
    Intent next = shadowOf(manage).getNextStartedActivity();
    assertEquals(WithdrawCouponActivity.class.getName(), next.getComponent().getClassName());
    WithdrawCouponActivity w = Robolectric.buildActivity(WithdrawCouponActivity.class, next).setup().get();
    TextView account = w.findViewById(R.id.tv_MT4Account);
    // The accounts have loaded once the field shows the shared accountCd, the live account chosen
    // at login.
    assertTrue("accounts loaded", waitFor(() -> sp.getString("accountCd").equals(account.getText().toString())));
    tap(w.findViewById(R.id.tv_submit));
    assertTrue("paid", waitFor(w::isFinishing));
    // The amount is shown with two decimals, 20.00.
    assertEquals("20.00 USD has been paid into account " + sp.getString("accountCd"), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aLossCouponListsTheLosingTradeAndRefundsIt() {
    logInLive("7700900104");
    // loadTrading fills the EURUSD quotes that lose reads for its ask and bid.
    Steps.loadTrading();
    CouponManageActivity manage = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
    View use = useButton(manage, "Loss refund up to 50 USD"); // the welcome coupon starts now
    // lose places and closes one trade; its ticket must appear in the refund toast.
    String ticket = lose();
    tap(use);
    Intent next = shadowOf(manage).getNextStartedActivity();
    assertEquals(OrderLossListActivity.class.getName(), next.getComponent().getClassName());
    OrderLossListActivity loss = Robolectric.buildActivity(OrderLossListActivity.class, next).setup().get();
    RecyclerView trades = loss.findViewById(cn.com.vtpro.R.id.recyclerview);
    // Exactly the one losing trade is listed for the coupon.
    assertTrue("the losing trade listed", waitFor(() -> trades.getAdapter().getItemCount() == 1));
    Steps.layout(loss.getWindow().getDecorView());
    tap(trades.findViewHolderForAdapterPosition(0).itemView);
    // Tapping the trade opens a confirm dialog; its confirm button sends the refund.
    tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    assertTrue("refunded", waitFor(loss::isFinishing));
    // The loss screen must set result code 161 before it finishes.
    assertEquals(161, shadowOf(loss).getResultCode());
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("has been refunded for order " + ticket));
  }

  /** The "use" button of the listed coupon with this title. */
  private static View useButton(CouponManageActivity manage, String title) {
    RecyclerView list = manage.findViewById(cn.com.vtpro.R.id.recyclerview);
    // The list counts only once its adapter is set and has rows.
    assertTrue("coupons listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    // Layout creates the view holders that the loop reads row by row.
    Steps.layout(manage.getWindow().getDecorView());
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = list.findViewHolderForAdapterPosition(i).itemView;
      // The first row whose texts contain the title wins, so a title that is part of another would
      // match that row.
      if (Steps.texts(row).contains(title)) return row.findViewById(R.id.tv_use);
    }
    // The failure lists every text in the list to show which coupons were there.
    throw new AssertionError("no coupon " + title + " in " + Steps.texts(list));
  }

  /** Buys 0.10 lot EURUSD and closes it at once at the bid (a loss of the spread); returns the ticket. */
  private static String lose() {
    // The order uses the trade session from preferences (account, server and mt4Token) and prices
    // at the current ask, formatted to the symbol's digits.
    Map<String, Object> order = Steps.map("login", Steps.SP.getString("accountCd"), "serverId", Steps.SP.getString("serverID"),
        "token", Steps.SP.getString("mt4Token"), "cmd", "0", "symbol", "EURUSD",
        "price", CommonUtil.getAskBidStr(Steps.symbol("EURUSD").getAsk(), Steps.symbol("EURUSD").getDigits()),
        "volume", "10", "sl", "0", "tp", "0", "maxOffset", 999999999);
    // newOrder's reply carries the new ticket in getObj().getOrder().
    String ticket = RetrofitHelper.getHttpServiceBaseTrading().newOrder(Steps.trade(order)).blockingFirst().getObj().getOrder();
    // The same map is reused to close: the ticket is added and the price switched to the bid, with
    // the other fields unchanged.
    order.put("order", ticket);
    order.put("price", CommonUtil.getAskBidStr(Steps.symbol("EURUSD").getBid(), Steps.symbol("EURUSD").getDigits()));
    // A close reply code of 200 is required; anything else fails here.
    assertEquals(200, RetrofitHelper.getHttpServiceBaseTrading().closePosition(Steps.trade(order)).blockingFirst().getCode());
    return ticket;
  }

  /** The message of the shown VFXDialog, if any. */
  private static String shownMessage() {
    // Shown dialogs can include ones since dismissed, so only a dialog still showing that has a
    // tv_msg view counts, and the first such one wins.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      TextView msg = d.isShowing() ? d.findViewById(R.id.tv_msg) : null;
      if (msg != null) return msg.getText().toString();
    }
    // null keeps waitFor polling until a dialog appears.
    return null;
  }

  /** Logs a seeded client in with its live account chosen. */
  private static void logInLive(String tel) {
    // false with chooseAccount selects the live account, as every caller here needs.
    Steps.chooseAccount(Steps.logIn(tel, "client123"), false);
  }

  /** The deposit screen of a live client, after the trade login that fills the shared account (its currency goes with every deposit step). */
  private DepositActivity openDeposit(String tel) {
    logInLive(tel);
    sp.put("isLoadingAccountFinish", false); // an earlier test may have left it set
    // bindMT4Account starts the trade login, which sets isLoadingAccountFinish once the account is
    // in place; the deposit screen reads that account and its currency.
    VFXSdkUtils.bindMT4Account();
    assertTrue("account loaded", waitFor(() -> sp.getBoolean("isLoadingAccountFinish", false)));
    DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
    RecyclerView payTypes = deposit.findViewById(R.id.recyclerView_payType);
    // Each seeded client used here has three pay types; fewer means the list has not loaded yet.
    assertTrue("pay types loaded", waitFor(() -> payTypes.getAdapter() != null && payTypes.getAdapter().getItemCount() == 3));
    return deposit;
  }
}
