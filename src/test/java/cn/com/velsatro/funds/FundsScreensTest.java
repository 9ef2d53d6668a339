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

/** Funds overview and records, withdraw, fund password and leverage through their screens (I2, I3, I6, I7, I8, I10, I11). */
@RunWith(AppTestRunner.class)
public class FundsScreensTest {

  @Test
  public void theFundsPageListsADepositAndOpensItsDetails() {
    logInLive("7700900102");
    String order = deposit("120");
    FundManagementActivity funds = Robolectric.buildActivity(FundManagementActivity.class).setup().get();
    RecyclerView list = funds.findViewById(R.id.recycler_Detailed);
    assertTrue("records loaded", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    layout(funds.getWindow().getDecorView());
    tap(list.findViewHolderForAdapterPosition(0).itemView);
    Intent next = shadowOf(funds).getNextStartedActivity();
    assertEquals(FundManagementDetailsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(order, next.getStringExtra("orderNo"));

    FundManagementDetailsActivity details = Robolectric.buildActivity(FundManagementDetailsActivity.class, next).setup().get();
    assertTrue("details loaded", waitFor(() -> !text(details.getWindow().getDecorView(), R.id.tv_Amount).isEmpty()));
    assertEquals("120.00", text(details.getWindow().getDecorView(), R.id.tv_Amount));
    assertEquals("Succeeded", text(details.getWindow().getDecorView(), R.id.tv_Status));
  }

  @Test
  public void withdrawingOpensTheServersWithdrawalPage() {
    logInLive("7700900103");
    FundManagementActivity funds = Robolectric.buildActivity(FundManagementActivity.class).setup().get();
    tap(funds.findViewById(R.id.tv_Gold));
    assertTrue("withdrawal page", waitFor(() -> shadowOf(funds).peekNextStartedActivity() != null));
    Intent page = shadowOf(funds).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(15, page.getIntExtra("type", 0));
    assertEquals(funds.getString(R.string.withdraw), page.getStringExtra("title"));
    assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("withdraw.html?userToken=" + SP.getString("token")));
  }

  @Test
  public void aForgottenFundPasswordIsReplacedWithTheSmsCode() {
    String tel = Steps.logInDemo();
    AddOrForgotMoneyPWDActivity forgot = resetFundPassword(tel, "fundpass1");
    assertTrue("screen closed", waitFor(forgot::isFinishing));
    assertEquals(forgot.getString(R.string.successfully_modified), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theFundPasswordIsChangedWithTheOldOneAndAWrongOldOneShowsTheServersMessage() {
    String tel = Steps.logInDemo();
    assertTrue(waitFor(resetFundPassword(tel, "fundpass1")::isFinishing));
    EditMoneyPassActivity edit = Robolectric.buildActivity(EditMoneyPassActivity.class).setup().get();
    type(edit, R.id.et_OldPwd, "fundpass9");
    type(edit, R.id.et_NewUserPass, "fundpass2");
    type(edit, R.id.et_AgainNewUserPass, "fundpass2");
    tap(edit.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue(waitFor(() -> "The current fund password is incorrect".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(!edit.isFinishing());

    type(edit, R.id.et_OldPwd, "fundpass1");
    tap(edit.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("screen closed", waitFor(edit::isFinishing));
    assertEquals(edit.getString(R.string.successfully_modified), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aNewLeverageIsPickedFromTheAllowedValuesAndAccepted() {
    Steps.logInDemo();
    ModifyLeverActivity lever = Robolectric.buildActivity(ModifyLeverActivity.class).setup().get();
    assertTrue("leverage loaded", waitFor(() -> "1:100".equals(text(lever.getWindow().getDecorView(), R.id.tv_OldLever))));
    tap(lever.findViewById(R.id.tv_ModifyLever));
    assertEquals(lever.getString(R.string.pls_select_leverage), ShadowToast.getTextOfLatestToast());

    tap(lever.findViewById(R.id.et_ApplyModifyLever));
    pickFromPopup(2); // 1:200
    assertEquals("1:200", text(lever.getWindow().getDecorView(), R.id.et_ApplyModifyLever));
    tap(lever.findViewById(R.id.tv_ModifyLever));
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
    waitFor(() -> false, 10); // lets the hub's replies arrive
    assertFalse(fundSwitch.isOpened());
    tap(fundSwitch);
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

    c.pause().resume();
    assertTrue("validation on", waitFor(fundSwitch::isOpened));
    tap(fundSwitch);
    HashMap<String, Object> byToken = new HashMap<>(Steps.map("userToken", SP.getString("token")));
    assertTrue("validation off", waitFor(() -> "0".equals(http().needFundPwdValidation(byToken).blockingFirst().getData().getObj())));
  }

  @Test
  public void aLeverageRecordShowsItsOldAndNewLeverageAndReview() {
    ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean record = new ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean();
    record.setLeverage(200);
    record.setOldLeverage(100);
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

  // ------------------------------------------------------------------ helpers

  /** A seeded client logged in with its live account, its trade session giving the shared account. */
  static void logInLive(String tel) {
    Steps.chooseAccount(Steps.logIn(tel, "client123"), false);
    VFXSdkUtils.bindMT4Account();
    assertTrue("account loaded", waitFor(() -> SP.getBoolean("isLoadingAccountFinish", false)));
  }

  /** A card deposit ordered and paid at the stub as the deposit screen's steps make it; returns its order. */
  static String deposit(String amount) {
    String token = SP.getString("token");
    String order = http().fundDeposit(new HashMap<>(Steps.map("token", token, "accountId", SP.getString("accountCd"),
        "payType", "card", "amount", amount))).blockingFirst().getData().getObj().getOrderNum();
    http().h5Prepay(new HashMap<>(Steps.map("token", token, "orderNum", order))).blockingFirst();
    return order;
  }

  /** Fills the forgot-fund-password screen (tag 2) with the SMS code sent to tel and taps Finish. */
  static AddOrForgotMoneyPWDActivity resetFundPassword(String tel, String pwd) {
    Intent start = new Intent(RuntimeEnvironment.getApplication(), AddOrForgotMoneyPWDActivity.class).putExtra("tag", "2");
    AddOrForgotMoneyPWDActivity a = Robolectric.buildActivity(AddOrForgotMoneyPWDActivity.class, start).setup().get();
    type(a, R.id.et_mobile, tel);
    tap(a.findViewById(R.id.btn_get_verification_code));
    assertTrue("code sent", waitFor(() -> a.getString(R.string.verification_code_sent_to_phone).equals(ShadowToast.getTextOfLatestToast())));
    type(a, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    type(a, R.id.et_pwd, pwd);
    type(a, R.id.et_pwd_again, pwd);
    tap(a.findViewById(R.id.tv_finish));
    return a;
  }

  /** Taps row `position` of the shown CommonPopupWindow. */
  static void pickFromPopup(int position) {
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    RecyclerView rows = popup.getContentView().findViewById(R.id.recyclerView);
    layout(rows);
    tap(rows.findViewHolderForAdapterPosition(position).itemView);
  }
}
