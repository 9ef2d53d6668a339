package cn.com.velsatro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import cn.com.velsatro.R;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.util.SPUtils;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.page.common.fm.register.RegisterByMobileActivity;
import cn.com.velsatro.page.common.fm.registerFourth.RegisterByMobileFourthActivity;
import cn.com.velsatro.page.common.fm.selectAreaCode.SelectAreaCodeActivity;
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail;
import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs C1-C10: login, registration, password reset and binding, through the app's screens and the stub. */
@RunWith(AppTestRunner.class)
public class LoginJobsTest {

  private final SPUtils sp = SPUtils.getInstance("UserUID");

  @Test
  public void c1_phoneLoginOpensChooseAccountAndStoresTheSession() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    idle();
    type(login, R.id.et_User, "7700900101");
    type(login, R.id.et_pwd, "client123");
    afterDoubleClickGuard();
    login.findViewById(R.id.tv_Login).performClick();
    Intent next = waitForNext(login);
    assertNotNull("choose-account screen opened", next);
    assertEquals(AcountManagerActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(1, next.getIntExtra("isFrom", 0));
    assertEquals("V10017", sp.getString("user_type"));
    assertTrue(!sp.getString("token").isEmpty());
    assertEquals("7700900101", sp.getString("tel"));
  }

  @Test
  public void c1_wrongPasswordAndEmptyFieldsShowTheCodesMessages() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    idle();
    type(login, R.id.et_User, "");
    afterDoubleClickGuard();
    login.findViewById(R.id.tv_Login).performClick();
    assertEquals(login.getString(R.string.pls_insert_correct_phone_num), ShadowToast.getTextOfLatestToast());
    type(login, R.id.et_User, "7700900101");
    type(login, R.id.et_pwd, "");
    afterDoubleClickGuard();
    login.findViewById(R.id.tv_Login).performClick();
    assertEquals(login.getString(R.string.pls_insert_correct_password), ShadowToast.getTextOfLatestToast());
    type(login, R.id.et_pwd, "wrong-password");
    afterDoubleClickGuard();
    login.findViewById(R.id.tv_Login).performClick();
    String before = ShadowToast.getTextOfLatestToast();
    assertTrue("server message shown", waitFor(() -> !String.valueOf(ShadowToast.getTextOfLatestToast()).equals(before)));
    assertEquals(null, shadowOf(login).getNextStartedActivity());
  }


  @Test
  public void c2_searchingACountryAndPickingItReturnsItsDiallingCode() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    idle();
    afterDoubleClickGuard();
    login.findViewById(R.id.tv_area_code).performClick();
    Intent pick = shadowOf(login).getNextStartedActivity();
    assertEquals(SelectAreaCodeActivity.class.getName(), pick.getComponent().getClassName());
    SelectAreaCodeActivity select = Robolectric.buildActivity(SelectAreaCodeActivity.class, pick).setup().visible().get();
    RecyclerView list = select.findViewById(R.id.mRecyclerView);
    assertTrue("area codes loaded", waitFor(() -> list.getAdapter() != null));
    type(select, R.id.etSearch, "France");
    idle();
    list.measure(0, 0);
    list.layout(0, 0, 480, 800);
    assertTrue("France found", list.getChildCount() > 0);
    list.getChildAt(0).performClick();
    assertTrue(select.isFinishing());
    assertEquals(1, shadowOf(select).getResultCode());
    Intent result = shadowOf(select).getResultIntent();
    SelectAreaObjDetail france = (SelectAreaObjDetail) result.getSerializableExtra("select_area_code");
    assertEquals("33", france.getCountryNum());
    shadowOf(login).receiveResult(pick, 1, result);
    assertEquals("France (+33)", ((TextView) login.findViewById(R.id.tv_area_code)).getText().toString());
  }

  @Test
  public void c3_registeringWithTheSmsCodeCreatesTheUserAndADemoAccount() {
    String tel = "77017" + (System.nanoTime() % 1_000_000);
    RegisterByMobileActivity reg = Robolectric.buildActivity(RegisterByMobileActivity.class).setup().get();
    type(reg, R.id.et_mobile, tel);
    reg.findViewById(R.id.btn_get_verification_code).performClick();
    assertTrue("code sent", waitFor(() -> reg.getString(R.string.verification_code_sent_to_phone).equals(ShadowToast.getTextOfLatestToast())));
    String sms = AppTestRunner.SERVER.lastSmsCode(tel);
    type(reg, R.id.et_first_name, "Ann");
    type(reg, R.id.et_last_name, "Lee");
    type(reg, R.id.et_pwd, "secret123");
    reg.findViewById(R.id.tv_finish).performClick();
    assertEquals(reg.getString(R.string.pls_insert_verification_code), ShadowToast.getTextOfLatestToast());
    type(reg, R.id.et_verification_code, sms);
    reg.findViewById(R.id.tv_finish).performClick();
    Intent next = waitForNext(reg);
    assertNotNull("registered", next);
    assertEquals(RegisterByMobileFourthActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("V10017", sp.getString("user_type"));
    assertEquals(tel, sp.getString("tel"));
    assertTrue(!sp.getString("accountCd").isEmpty());
    assertTrue(!sp.getString("mt4Token").isEmpty());
  }

  @Test
  public void c5_resettingThePasswordByPhoneWithTheSmsCodeChangesTheLogin() {
    String tel = "77018" + (System.nanoTime() % 1_000_000);
    HttpService http = RetrofitHelper.getHttpService();
    http.getRegistCode(form("userTel", tel, "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    http.registeAcount(form("userTel", tel, "randStr", AppTestRunner.SERVER.lastSmsCode(tel), "firstName", "Ann",
        "lastName", "Lee", "userPassword", "secret123", "userPasswordConfirm", "secret123", "readingProtocol", "1",
        "phoneCountryCode", "GB", "code", "44")).blockingFirst();

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    idle();
    type(login, R.id.et_User, tel);
    afterDoubleClickGuard();
    login.findViewById(R.id.tv_ForgotPassword).performClick();
    Intent open = shadowOf(login).getNextStartedActivity();
    assertEquals(ForgotPasswordX1Activity.class.getName(), open.getComponent().getClassName());
    ForgotPasswordX1Activity forgot = Robolectric.buildActivity(ForgotPasswordX1Activity.class, open).setup().get();
    assertEquals(tel, ((EditText) forgot.findViewById(R.id.et_TelEmail)).getText().toString());
    forgot.findViewById(R.id.btn_get_verification_code).performClick();
    assertTrue("code sent", waitFor(() -> AppTestRunner.SERVER.lastSmsCode(tel) != null && ShadowToast.getTextOfLatestToast() != null));
    type(forgot, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    type(forgot, R.id.et_NewPwd, "newsecret1");
    type(forgot, R.id.et_NewPwdAgain, "newsecret2");
    forgot.findViewById(R.id.tv_Next).performClick();
    assertEquals(forgot.getString(R.string.password_check_fail), ShadowToast.getTextOfLatestToast());
    type(forgot, R.id.et_NewPwdAgain, "newsecret1");
    forgot.findViewById(R.id.tv_Next).performClick();
    assertTrue("changed", waitFor(() -> forgot.getString(R.string.change_password_succeed).equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(forgot.isFinishing());
    assertEquals("V10017", http.login(form("count", tel, "userPassword", "newsecret1", "countryCode", "GB", "code", "44"))
        .blockingFirst().getResultCode());
  }

  private static HashMap<String, String> form(String... pairs) {
    HashMap<String, String> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
    return map;
  }

  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  static Intent waitForNext(Activity a) {
    Intent[] got = new Intent[1];
    waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
    return got[0];
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * ButtonUtils ignores a second tap within a second of the clock, and Robolectric's clock restarts
   * with every test while the static times stay, so the guard is reset as a new process has it.
   */
  static void afterDoubleClickGuard() {
    cn.com.velsatro.mine.SettingsTest.resetClickGuards();
    idle();
  }

  static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Lets replies arrive on the main looper until the condition holds (at most about 15 s). */
  static boolean waitFor(BooleanSupplier condition) {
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
