/*
 * Exercises the funds screens as Robolectric activities against the stub back end: transfer tips,
 * fund records and their details, withdrawal, setting, resetting and changing the fund password,
 * leverage changes and their records, and transfers between accounts with their records. Tests log
 * in through Steps or logInLive, drive views with type and tap, and wait with waitFor on toasts,
 * started intents or state read back from the server. The package-visible helpers at the end put
 * the live account, paid deposits, a known fund password, the transfer screen and popup choices in
 * place. A server setting a test changes is put back in a finally block so later tests see the
 * default. SP carries the token and account across helpers and screens.
 */
package cn.com.velsatro.funds;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.http;
import static cn.com.velsatro.Steps.layout;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.text;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.models.responsemodels.ResIBModifyLeverRecordModel;
import cn.com.velsatro.page.mine.activity.AddOrForgotMoneyPWDActivity;
import cn.com.velsatro.page.mine.activity.ApplySuccessActivity;
import cn.com.velsatro.page.mine.activity.PleaseInputPWDActivity;
import cn.com.velsatro.page.mine.activity.TransferAccountsActivity;
import cn.com.velsatro.page.mine.activity.TransferRecordActivity;
import cn.com.velsatro.page.mine.activity.TransferRecordDetailsActivity;
import cn.com.velsatro.page.mine.activity.TransferTipsActivity;
import cn.com.velsatro.page.mine.activity.EditMoneyPassActivity;
import cn.com.velsatro.page.mine.activity.FundManagementActivity;
import cn.com.velsatro.page.mine.activity.FundManagementDetailsActivity;
import cn.com.velsatro.page.mine.activity.ModifyLeverActivity;
import cn.com.velsatro.page.mine.activity.SafeInfoActivity;
import cn.com.velsatro.view.SwitchView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import cn.com.velsatro.page.mine.activity.ModifyLeverDetailsActivity;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.VFXSdkUtils;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Funds overview and records, withdraw, fund password and leverage through their screens. */
@RunWith(AppTestRunner.class)
public class FundsScreensTest {

  @Test
  public void theTransferTipsPageShowsItsHelpAndItsBackArrowClosesIt() {
    // The tips page needs no login; it shows only fixed text.
    TransferTipsActivity tips = Robolectric.buildActivity(TransferTipsActivity.class).setup().get();
    assertEquals(tips.getString(R.string.transfer_hint), text(tips.getWindow().getDecorView(), R.id.tv_title));
    assertTrue(Steps.texts(tips.getWindow().getDecorView()).contains(tips.getString(R.string.transfer_tips_text)));
    tap(tips.findViewById(R.id.iv_left));
    // The back arrow finishes at once, so isFinishing is checked without waiting.
    assertTrue(tips.isFinishing());
  }

  @Test
  public void theFundsPageListsADepositAndOpensItsDetails() {
    logInLive("7700900102");
    // Creates a paid 120 deposit whose order number the first listed row must carry.
    String order = deposit("120");
    FundManagementActivity funds = Robolectric.buildActivity(FundManagementActivity.class).setup().get();
    RecyclerView list = funds.findViewById(R.id.recycler_Detailed);
    assertTrue("records loaded", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    layout(funds.getWindow().getDecorView());
    tap(list.findViewHolderForAdapterPosition(0).itemView);
    Intent next = shadowOf(funds).getNextStartedActivity();
    assertEquals(FundManagementDetailsActivity.class.getName(), next.getComponent().getClassName());
    // The tapped row passes its order number as orderNo.
    assertEquals(order, next.getStringExtra("orderNo"));

    FundManagementDetailsActivity details = Robolectric.buildActivity(FundManagementDetailsActivity.class, next).setup().get();
    // Details arrive later; an empty amount means the reply has not been shown yet.
    assertTrue("details loaded", waitFor(() -> !text(details.getWindow().getDecorView(), R.id.tv_Amount).isEmpty()));
    // The amount is shown with two decimals, so 120 becomes 120.00.
    assertEquals("120.00", text(details.getWindow().getDecorView(), R.id.tv_Amount));
    assertEquals("Succeeded", text(details.getWindow().getDecorView(), R.id.tv_Status));
  }

  @Test
  public void withdrawingOpensTheServersWithdrawalPage() throws Exception {
    logInLive("7700900103");
    FundManagementActivity funds = Robolectric.buildActivity(FundManagementActivity.class).setup().get();
    // The withdrawal page starts only after a reply, hence the wait on peekNextStartedActivity.
    tap(funds.findViewById(R.id.tv_Gold));
    assertTrue("withdrawal page", waitFor(() -> shadowOf(funds).peekNextStartedActivity() != null));
    Intent page = shadowOf(funds).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), page.getComponent().getClassName());
    // The web page activity gets type 15 and the withdraw string as its title.
    assertEquals(15, page.getIntExtra("type", 0));
    assertEquals(funds.getString(R.string.withdraw), page.getStringExtra("title"));
    DetailsPageActivity details = Robolectric.buildActivity(DetailsPageActivity.class, page).setup().get();
    // The test reads the address the web view last loaded and fetches it with java.net.URL itself,
    // since the Robolectric web view does not fetch or render pages.
    String url = shadowOf((android.webkit.WebView) details.findViewById(R.id.webview)).getLastLoadedUrl();
    try (java.util.Scanner body = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
      // The "\A" delimiter makes Scanner return the whole body as one token.
      assertTrue(url, body.useDelimiter("\\A").next().contains("<form method='post' action='/outOfGold'>"));
    }
  }

  @Test
  public void aForgottenFundPasswordIsReplacedWithTheSmsCode() {
    // logInDemo returns the phone number it logged in with, which the SMS step needs.
    String tel = Steps.logInDemo();
    // resetFundPassword returns right after tapping Finish; the result is awaited here.
    AddOrForgotMoneyPWDActivity forgot = resetFundPassword(tel, "fundpass1");
    assertTrue("screen closed", waitFor(forgot::isFinishing));
    assertEquals(forgot.getString(R.string.successfully_modified), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theFundPasswordIsChangedWithTheOldOneAndAWrongOldOneShowsTheServersMessage() {
    String tel = Steps.logInDemo();
    // Sets fundpass1 first, so the old password is known.
    assertTrue(waitFor(resetFundPassword(tel, "fundpass1")::isFinishing));
    EditMoneyPassActivity edit = Robolectric.buildActivity(EditMoneyPassActivity.class).setup().get();
    // fundpass9 is the wrong old password; the server refuses with its own message and the screen
    // stays open.
    type(edit, R.id.et_OldPwd, "fundpass9");
    type(edit, R.id.et_NewUserPass, "fundpass2");
    type(edit, R.id.et_AgainNewUserPass, "fundpass2");
    tap(edit.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue(waitFor(() -> "The current fund password is incorrect".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(!edit.isFinishing());

    // Only the old password is retyped; the new and confirm fields keep fundpass2.
    type(edit, R.id.et_OldPwd, "fundpass1");
    tap(edit.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("screen closed", waitFor(edit::isFinishing));
    assertEquals(edit.getString(R.string.successfully_modified), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aNewLeverageIsPickedFromTheAllowedValuesAndAccepted() {
    Steps.logInDemo();
    ModifyLeverActivity lever = Robolectric.buildActivity(ModifyLeverActivity.class).setup().get();
    // The account starts at 1:100, read from the server once the screen loads.
    assertTrue("leverage loaded", waitFor(() -> "1:100".equals(text(lever.getWindow().getDecorView(), R.id.tv_OldLever))));
    tap(lever.findViewById(R.id.tv_ModifyLever));
    // Modifying before picking a value is refused locally with a toast.
    assertEquals(lever.getString(R.string.pls_select_leverage), ShadowToast.getTextOfLatestToast());

    tap(lever.findViewById(R.id.et_ApplyModifyLever));
    pickFromPopup(2); // 1:200
    // The field shows the picked value as the server will store it.
    assertEquals("1:200", text(lever.getWindow().getDecorView(), R.id.et_ApplyModifyLever));
    tap(lever.findViewById(R.id.tv_ModifyLever));
    // The leverage is read back through the API, and waitFor polls until it reads 200, because the
    // change lands on the server asynchronously.
    HashMap<String, Object> query = new HashMap<>(Steps.map("token", SP.getString("token"), "mt4AccountId", SP.getString("accountCd")));
    assertTrue("the account has the new leverage",
        waitFor(() -> http().queryLeverage(query).blockingFirst().getData().getObj().getLeverage().intValue() == 200));
  }

  @Test
  public void theFundPasswordSwitchSetsUpAPasswordAndThenTurnsValidationOff() {
    String tel = "7700900104";
    Steps.chooseAccount(Steps.logIn(tel, "client123"), false);
    ActivityController<SafeInfoActivity> c = Robolectric.buildActivity(SafeInfoActivity.class).setup();
    SafeInfoActivity safe = c.get();
    SwitchView fundSwitch = safe.findViewById(R.id.switch_fund_password);
    // The condition is never true, so the call runs to its bound of 10 and its result is ignored.
    waitFor(() -> false, 10); // lets the hub's replies arrive
    // This client starts with fund-password validation off.
    assertFalse(fundSwitch.isOpened());
    tap(fundSwitch);
    // Turning the switch on with no password set shows a dialog whose confirm opens the password
    // screen with type "setup".
    tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    Intent setUp = shadowOf(safe).getNextStartedActivity();
    assertEquals("setup", setUp.getStringExtra("type"));
    AddOrForgotMoneyPWDActivity a = Robolectric.buildActivity(AddOrForgotMoneyPWDActivity.class, setUp).setup().get();
    type(a, R.id.et_mobile, tel);
    tap(a.findViewById(R.id.btn_get_verification_code));
    assertTrue("code sent", waitFor(() -> a.getString(R.string.verification_code_sent_to_phone).equals(ShadowToast.getTextOfLatestToast())));
    type(a, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    type(a, R.id.et_pwd, "fundpass1");
    type(a, R.id.et_pwd_again, "fundpass1");
    tap(a.findViewById(R.id.tv_finish));
    assertTrue("password set", waitFor(a::isFinishing));

    // Pausing and resuming makes the screen reload, so the switch reflects the password just set.
    c.pause().resume();
    assertTrue("validation on", waitFor(fundSwitch::isOpened));
    // Turning the switch off needs no dialog; the server's needFundPwdValidation must then read
    // "0".
    tap(fundSwitch);
    HashMap<String, Object> byToken = new HashMap<>(Steps.map("userToken", SP.getString("token")));
    assertTrue("validation off", waitFor(() -> "0".equals(http().needFundPwdValidation(byToken).blockingFirst().getData().getObj())));
  }

  @Test
  public void aLeverageRecordShowsItsOldAndNewLeverageAndReview() {
    // The record is built locally and passed as the LeverRecord extra, so no login or server is
    // involved.
    ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean record = new ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean();
    record.setLeverage(200);
    record.setOldLeverage(100);
    // Status 3 must be shown as the review_not_passed string, with the reject reason beside it.
    record.setStatus(3);
    record.setRejectReason("Not enough equity");
    Intent start = new Intent(RuntimeEnvironment.getApplication(), ModifyLeverDetailsActivity.class).putExtra("LeverRecord", record);
    ModifyLeverDetailsActivity details = Robolectric.buildActivity(ModifyLeverDetailsActivity.class, start).setup().get();
    android.view.View root = details.getWindow().getDecorView();
    assertEquals("1:200", text(root, R.id.tv_Lever));
    assertEquals("1:100", text(root, R.id.tv_OldLever));
    assertEquals(details.getString(R.string.review_not_passed), text(root, R.id.tv_Status));
    assertEquals("Not enough equity", text(root, R.id.tv_RejectReason));
  }

  @Test
  public void aTransferBetweenOwnAccountsOpensTheSuccessPageWithItsNumber() {
    logInLive("7700900103");
    SP.put("never_show_fund_pwd_dialog", true); // declined the set-password offer before
    // The never_show flag above keeps the set-password dialog from covering the transfer form.
    TransferAccountsActivity t = openTransfer();
    tap(t.findViewById(R.id.tv_Next));
    // Next with no destination is refused locally with a toast.
    assertEquals(t.getString(R.string.pls_select_deposit_account), ShadowToast.getTextOfLatestToast());
    tap(t.findViewById(R.id.et_ToMT4Account));
    pickFromPopup(1); // row 0 is the chosen account itself
    String to = text(t.getWindow().getDecorView(), R.id.et_ToMT4Account);
    // The picked destination must be filled and differ from the source account.
    assertFalse(to.isEmpty() || to.equals(SP.getString("accountCd")));
    type(t, R.id.et_TransferAmount, "99999");
    // 99999 is refused as it is typed, with price_out_of_range and no tap on Next.
    assertEquals(t.getString(R.string.price_out_of_range), ShadowToast.getTextOfLatestToast());
    type(t, R.id.et_TransferAmount, "100");
    tap(t.findViewById(R.id.tv_Next));
    assertTrue("success page", waitFor(() -> shadowOf(t).peekNextStartedActivity() != null));
    Intent next = shadowOf(t).getNextStartedActivity();
    assertEquals(ApplySuccessActivity.class.getName(), next.getComponent().getClassName());
    // Transfer numbers begin with "T".
    assertTrue(next.getStringExtra("number"), next.getStringExtra("number").startsWith("T"));
    ApplySuccessActivity done = Robolectric.buildActivity(ApplySuccessActivity.class, next).setup().get();
    assertEquals(next.getStringExtra("number"), text(done.getWindow().getDecorView(), R.id.tv_apply_number));
    tap(done.findViewById(R.id.tv_finish));
    // Finishing the result page also closes the form; this is checked at once, without waiting.
    assertTrue("leaving the result page closes the filled form", t.isFinishing());
  }

  @Test
  public void aRequiredFundPasswordConfirmsTheTransferAndAWrongOneShowsTheServersMessage() {
    logInLive("7700900103");
    // A known fund password is set first, so the password page can be passed.
    assertTrue(waitFor(resetFundPassword("7700900103", "fundpass1")::isFinishing));
    // updateUserSet with code us0010 and value "1" makes transfers ask for the fund password; the
    // finally block sets it back to "0".
    HashMap<String, Object> require = new HashMap<>(Steps.map("userToken", SP.getString("token"), "code", "us0010", "value", "1"));
    http().updateUserSet(require).blockingFirst();
    // try/finally restores the setting even when an assertion fails, so later tests for this
    // client are not asked for a password.
    try {
      TransferAccountsActivity t = openTransfer();
      tap(t.findViewById(R.id.et_ToMT4Account));
      pickFromPopup(1);
      type(t, R.id.et_TransferAmount, "50");
      tap(t.findViewById(R.id.tv_Next));
      assertTrue("password page", waitFor(() -> shadowOf(t).peekNextStartedActivity() != null));
      Intent ask = shadowOf(t).getNextStartedActivity();
      assertEquals(PleaseInputPWDActivity.class.getName(), ask.getComponent().getClassName());
      PleaseInputPWDActivity pwd = Robolectric.buildActivity(PleaseInputPWDActivity.class, ask).setup().get();
      // An empty password is refused locally with a toast.
      tap(pwd.findViewById(R.id.tv_finish));
      assertEquals(pwd.getString(R.string.insert_security_password), ShadowToast.getTextOfLatestToast());
      type(pwd, R.id.et_Input_MoneyPWD, "fundpass9");
      tap(pwd.findViewById(R.id.tv_finish));
      // A wrong password reaches the server, and its message shows as a toast.
      assertTrue(waitFor(() -> "Incorrect fund password".equals(ShadowToast.getTextOfLatestToast())));
      type(pwd, R.id.et_Input_MoneyPWD, "fundpass1");
      tap(pwd.findViewById(R.id.tv_finish));
      assertTrue("success page", waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null));
      Intent next = shadowOf(pwd).getNextStartedActivity();
      assertEquals(ApplySuccessActivity.class.getName(), next.getComponent().getClassName());
      assertTrue(next.getStringExtra("number"), next.getStringExtra("number").startsWith("T"));
      tap(Robolectric.buildActivity(ApplySuccessActivity.class, next).setup().get().findViewById(R.id.tv_finish));
      // Leaving the result page must close both the password page and the form.
      assertTrue("leaving the result page closes the password page and the form", pwd.isFinishing() && t.isFinishing());
    } finally {
      require.put("value", "0");
      http().updateUserSet(require).blockingFirst();
    }
  }

  @Test
  public void theTransferRecordListsATransferAndOpensItsDetails() {
    logInLive("7700900103");
    // Set here too, so the set-password dialog does not block the form.
    SP.put("never_show_fund_pwd_dialog", true);
    TransferAccountsActivity t = openTransfer();
    tap(t.findViewById(R.id.et_ToMT4Account));
    pickFromPopup(1); // row 0 is the chosen account itself
    String to = text(t.getWindow().getDecorView(), R.id.et_ToMT4Account);
    // Amount 25, which the details page must later show as $25.00.
    type(t, R.id.et_TransferAmount, "25");
    tap(t.findViewById(R.id.tv_Next));
    assertTrue("transferred", waitFor(() -> shadowOf(t).peekNextStartedActivity() != null));
    TransferRecordActivity records = Robolectric.buildActivity(TransferRecordActivity.class).setup().get();
    RecyclerView rows = records.findViewById(R.id.recycler_TransferRecord);
    // The records screen loads its list asynchronously; the newest transfer is expected at row 0.
    assertTrue("records loaded", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
    layout(records.getWindow().getDecorView());
    tap(rows.findViewHolderForAdapterPosition(0).itemView);
    Intent next = shadowOf(records).getNextStartedActivity();
    assertEquals(TransferRecordDetailsActivity.class.getName(), next.getComponent().getClassName());
    TransferRecordDetailsActivity details = Robolectric.buildActivity(TransferRecordDetailsActivity.class, next).setup().get();
    assertEquals("$25.00", text(details.getWindow().getDecorView(), R.id.tv_Amount));
    // The details must name the destination picked in the popup.
    assertEquals(to, text(details.getWindow().getDecorView(), R.id.tv_ToMT4Account));
  }

  // ------------------------------------------------------------------ helpers

  /** A seeded client logged in with its live account, its trade session giving the shared account. */
  static void logInLive(String tel) {
    // The client logs in with its live account; the steps after it wait for the trade session.
    Steps.chooseAccount(Steps.logIn(tel, "client123"), false);
    SP.put("isLoadingAccountFinish", false); // an earlier test may have left it set
    // bindMT4Account starts the trade login, which sets isLoadingAccountFinish when done.
    VFXSdkUtils.bindMT4Account();
    assertTrue("account loaded", waitFor(() -> SP.getBoolean("isLoadingAccountFinish", false)));
  }

  /** A card deposit ordered and paid at the stub as the deposit screen's steps make it; returns its order. */
  static String deposit(String amount) {
    // The user token from login authorizes both calls.
    String token = SP.getString("token");
    // The card deposit is sent to the chosen live account, and its order number is taken from the
    // reply.
    String order = http().fundDeposit(new HashMap<>(Steps.map("token", token, "accountId", SP.getString("accountCd"),
        "payType", "card", "amount", amount))).blockingFirst().getData().getObj().getOrderNum();
    // Prepaying completes the order as the payment page would, so the records show it.
    http().h5Prepay(new HashMap<>(Steps.map("token", token, "orderNum", order))).blockingFirst();
    return order;
  }

  /** Fills the forgot-fund-password screen (tag 2) with the SMS code sent to tel and taps Finish. */
  static AddOrForgotMoneyPWDActivity resetFundPassword(String tel, String pwd) {
    // Tag "2" opens the screen in forgot-password mode.
    Intent start = new Intent(RuntimeEnvironment.getApplication(), AddOrForgotMoneyPWDActivity.class).putExtra("tag", "2");
    AddOrForgotMoneyPWDActivity a = Robolectric.buildActivity(AddOrForgotMoneyPWDActivity.class, start).setup().get();
    type(a, R.id.et_mobile, tel);
    tap(a.findViewById(R.id.btn_get_verification_code));
    // The toast means the code was sent; only after that does lastSmsCode have a code for this
    // number.
    assertTrue("code sent", waitFor(() -> a.getString(R.string.verification_code_sent_to_phone).equals(ShadowToast.getTextOfLatestToast())));
    type(a, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    type(a, R.id.et_pwd, pwd);
    type(a, R.id.et_pwd_again, pwd);
    tap(a.findViewById(R.id.tv_finish));
    // Returns before the server replies; callers wait on isFinishing.
    return a;
  }

  /** The transfer screen for the chosen account, as its callers open it, with the account lists loaded. */
  static TransferAccountsActivity openTransfer() {
    // The accountId extra is the source account the transfer leaves from.
    Intent start = new Intent(RuntimeEnvironment.getApplication(), TransferAccountsActivity.class).putExtra("accountId", SP.getString("accountCd"));
    TransferAccountsActivity t = Robolectric.buildActivity(TransferAccountsActivity.class, start).setup().get();
    // the account list's reply fills the destination accounts
    assertTrue("accounts loaded", waitFor(() -> !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(t, "toList")).isEmpty()));
    return t;
  }

  /** Taps row `position` of the shown CommonPopupWindow. */
  static void pickFromPopup(int position) {
    // The latest popup window is the one the preceding tap opened.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    RecyclerView rows = popup.getContentView().findViewById(R.id.recyclerView);
    // Layout creates the rows' view holders before one is asked for by position.
    layout(rows);
    // position counts adapter rows from 0; a row that was not laid out has no view holder.
    tap(rows.findViewHolderForAdapterPosition(position).itemView);
  }
}
