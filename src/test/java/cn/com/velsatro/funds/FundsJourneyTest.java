package cn.com.velsatro.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.common.bean.AcountTradeBean;
import cn.com.velsatro.page.mine.activity.AddOrForgotMoneyPWDActivity;
import cn.com.velsatro.page.mine.activity.CouponManageActivity;
import cn.com.velsatro.page.mine.activity.DepositActivity;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Deposit, fund password and coupons through their screens against the stub back end (I1, I5, K1, K2). */
@RunWith(AppTestRunner.class)
public class FundsJourneyTest {

  private final HttpService http = RetrofitHelper.getHttpService();
  private final SPUtils sp = SPUtils.getInstance("UserUID");

  @Test
  public void aDepositWithinTheLimitsOpensThePaidPageWithItsOrder() {
    logInLive("7700900101");
    // The trade login fills the shared account (its currency goes with every deposit step).
    VFXSdkUtils.bindMT4Account();
    assertTrue("account loaded", waitFor(() -> sp.getBoolean("isLoadingAccountFinish", false)));
    DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
    RecyclerView payTypes = deposit.findViewById(R.id.recyclerView_payType);
    assertTrue("pay types loaded", waitFor(() -> payTypes.getAdapter() != null && payTypes.getAdapter().getItemCount() == 3));
    TextView min = deposit.findViewById(R.id.tv_min_deposit_text);
    assertTrue(min.getText().toString(), min.getText().toString().contains("50"));
    ((EditText) deposit.findViewById(R.id.et_deposit_amount)).setText("250");
    pastDoubleClickGuard();
    deposit.findViewById(R.id.tv_next_step).performClick();
    assertTrue("payment page opened", waitFor(() -> peekNext(deposit) != null));
    Intent next = shadowOf(deposit).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("paid.html?orderNum="));
  }

  @Test
  public void anAmountOverThePayTypesLimitShowsTheServersMessage() {
    logInLive("7700900104");
    VFXSdkUtils.bindMT4Account();
    assertTrue("account loaded", waitFor(() -> sp.getBoolean("isLoadingAccountFinish", false)));
    DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
    RecyclerView payTypes = deposit.findViewById(R.id.recyclerView_payType);
    assertTrue("pay types loaded", waitFor(() -> payTypes.getAdapter() != null && payTypes.getAdapter().getItemCount() == 3));
    ((EditText) deposit.findViewById(R.id.et_deposit_amount)).setText("20000");
    assertEquals(View.GONE, deposit.findViewById(R.id.ll_actual_amount_area).getVisibility());
    pastDoubleClickGuard();
    deposit.findViewById(R.id.tv_next_step).performClick();
    assertTrue("error dialog", waitFor(() -> shownMessage() != null));
    assertEquals("The amount must be between 50 and 10000", shownMessage());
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
    start.putExtra("money", 30);
    start.putExtra("limit_min_deposit", 300);
    DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, start).setup().get();
    RecyclerView payTypes = deposit.findViewById(R.id.recyclerView_payType);
    assertTrue("pay types loaded", waitFor(() -> payTypes.getAdapter() != null && payTypes.getAdapter().getItemCount() == 3));
    assertEquals("30 USD deposit bonus", ((TextView) deposit.findViewById(R.id.tv_select_coupon_title)).getText().toString());
    assertEquals(deposit.getString(R.string.min_deposit_amount, "300", "USD"),
        ((TextView) deposit.findViewById(R.id.tv_min_deposit_text)).getText().toString());
    ((EditText) deposit.findViewById(R.id.et_deposit_amount)).setText("250");
    assertEquals(View.GONE, deposit.findViewById(R.id.ll_actual_amount_area).getVisibility());
    ((EditText) deposit.findViewById(R.id.et_deposit_amount)).setText("400");
    assertEquals(View.VISIBLE, deposit.findViewById(R.id.ll_actual_amount_area).getVisibility());
    assertEquals("370", ((TextView) deposit.findViewById(R.id.tv_actual_amount)).getText().toString());
  }

  @Test
  public void aFundPasswordIsSetWithTheSmsCode() {
    String tel = "7700900102";
    logInLive(tel);
    Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddOrForgotMoneyPWDActivity.class);
    start.putExtra("tag", "1");
    ActivityController<AddOrForgotMoneyPWDActivity> c = Robolectric.buildActivity(AddOrForgotMoneyPWDActivity.class, start).setup();
    AddOrForgotMoneyPWDActivity a = c.get();
    type(a, R.id.et_mobile, tel);
    a.findViewById(R.id.tv_finish).performClick();
    assertEquals(a.getString(R.string.pls_insert_correct_verification_code), ShadowToast.getTextOfLatestToast());
    a.findViewById(R.id.btn_get_verification_code).performClick();
    assertTrue("code sent", waitFor(() -> a.getString(R.string.verification_code_sent_to_phone).equals(ShadowToast.getTextOfLatestToast())));
    type(a, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    type(a, R.id.et_pwd, "fund1234");
    type(a, R.id.et_pwd_again, "fund1235");
    a.findViewById(R.id.tv_finish).performClick();
    assertEquals(a.getString(R.string.password_check_fail), ShadowToast.getTextOfLatestToast());
    type(a, R.id.et_pwd_again, "fund1234");
    a.findViewById(R.id.tv_finish).performClick();
    assertTrue("screen closed", waitFor(a::isFinishing));
  }

  @Test
  public void aRedeemedCodeAddsItsCouponToTheList() {
    logInLive("7700900103");
    CouponManageActivity a = Robolectric.buildActivity(CouponManageActivity.class).setup().get();
    RecyclerView list = a.findViewById(cn.com.vtpro.R.id.recyclerview);
    // The two welcome coupons (a loss refund and a deposit bonus) the stub gives every user.
    assertTrue("welcome coupons listed", waitFor(() -> list.getAdapter().getItemCount() == 2));
    type(a, R.id.et_redeem_code, "WELCOME20");
    a.findViewById(R.id.tv_redeem_btn).performClick();
    assertTrue("one more coupon", waitFor(() -> list.getAdapter().getItemCount() == 3));
    assertEquals("Coupon added: 20 USD cash coupon", ShadowToast.getTextOfLatestToast());
  }

  /** ButtonUtils keeps the last tap of Next (6 s guard) across tests, on a clock that restarts. */
  private static void pastDoubleClickGuard() {
    cn.com.velsatro.mine.SettingsTest.resetClickGuards();
  }

  /** The message of the shown VFXDialog, if any. */
  private static String shownMessage() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      TextView msg = d.isShowing() ? d.findViewById(R.id.tv_msg) : null;
      if (msg != null) return msg.getText().toString();
    }
    return null;
  }

  private static Intent peekNext(Activity a) {
    Intent i = shadowOf(a).peekNextStartedActivity();
    return i;
  }

  private static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  /** Logs a seeded client in and stores the session with its live account, as the app does. */
  private void logInLive(String tel) {
    LoginBean login = http.login(form("count", tel, "userPassword", "client123", "countryCode", "GB", "code", "44")).blockingFirst();
    String token = login.getData().getObj().getToken();
    HashMap<String, Object> byToken = new HashMap<>();
    byToken.put("token", token);
    AcountTradeBean live = null;
    for (AcountTradeBean a : http.getAccountFirst(byToken).blockingFirst().getData().getObj().getListTradingAccount()) {
      if (!"3".equals(a.getAccountDealType())) live = a;
    }
    assertNotNull("a live account", live);
    sp.put("token", token);
    sp.put("userId", login.getData().getObj().getUserId());
    sp.put("accountCd", live.getAcountCd());
    sp.put("serverID", live.getAccountServer());
    sp.put("mt4State", live.getState());
    sp.put("account_currency", live.getCurrencyType());
    sp.put("userTel", tel);
  }

  private static HashMap<String, String> form(String... pairs) {
    HashMap<String, String> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
    return map;
  }

  /** Lets replies arrive on the main looper until the condition holds (at most 150 x 150 ms). */
  private static boolean waitFor(BooleanSupplier condition) {
    for (int i = 0; i < 150; i++) {
      if (condition.getAsBoolean()) return true;
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    return condition.getAsBoolean();
  }
}
