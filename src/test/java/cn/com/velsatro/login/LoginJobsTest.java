/*
 * Exercises login, registration, password reset, the warning pages and e-mail or mobile binding
 * through the real screens under Robolectric, with AppTestRunner.SERVER standing in for the back
 * end. A typical test builds an activity, types into its fields, taps, then reads toasts, the next
 * started Intent and the values stored in SP. SMS and mail codes are taken from the stub through
 * lastSmsCode after the screen asks for one. Several tests confirm a password change by calling
 * the login API directly and expecting the result code V10017. openLogin and waitForNext are
 * package-visible, so AccountManagerJobsTest reuses them.
 */
package cn.com.velsatro.login;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.form;
import static cn.com.velsatro.Steps.http;
import static cn.com.velsatro.Steps.idle;
import static cn.com.velsatro.Steps.map;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.text;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.page.common.activity.RegisterWarringActivity;
import cn.com.velsatro.page.common.activity.RegisterWarringSecondActivity;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.common.fm.login.LoginPresenter;
import cn.com.velsatro.page.common.fm.loginBindEmail.LoginBindEmailActivity;
import cn.com.velsatro.page.common.fm.loginBindMobile.LoginBindMobileActivity;
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity;
import cn.com.velsatro.page.common.fm.register.RegisterByMobileActivity;
import cn.com.velsatro.page.common.fm.registerFourth.RegisterByMobileFourthActivity;
import cn.com.velsatro.page.common.fm.selectAreaCode.SelectAreaCodeActivity;
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login, registration, password reset and binding, through the app's screens and the stub. */
@RunWith(AppTestRunner.class)
public class LoginJobsTest {

  @Test
  public void c1_phoneLoginOpensChooseAccountAndStoresTheSession() {
    // openLogin waits for the dialling codes first, because their reply would otherwise overwrite
    // the phone number typed next.
    LoginActivity login = openLogin();
    type(login, R.id.et_User, "7700900101");
    type(login, R.id.et_pwd, "client123");
    tap(login.findViewById(R.id.tv_Login));
    Intent next = waitForNext(login);
    assertNotNull("choose-account screen opened", next);
    assertEquals(AcountManagerActivity.class.getName(), next.getComponent().getClassName());
    // isFrom 1 is the value the login passes to the account manager, which the default of 0 would
    // not match.
    assertEquals(1, next.getIntExtra("isFrom", 0));
    assertEquals("V10017", SP.getString("user_type"));
    assertTrue(!SP.getString("token").isEmpty());
    assertEquals("7700900101", SP.getString("tel"));
  }

  @Test
  public void c1_wrongPasswordAndEmptyFieldsShowTheCodesMessages() {
    LoginActivity login = openLogin();
    // An empty phone field draws the phone message, and with a phone but no password the password
    // message follows; neither case reaches the server.
    type(login, R.id.et_User, "");
    tap(login.findViewById(R.id.tv_Login));
    assertEquals(login.getString(R.string.pls_insert_correct_phone_num), ShadowToast.getTextOfLatestToast());
    type(login, R.id.et_User, "7700900101");
    type(login, R.id.et_pwd, "");
    tap(login.findViewById(R.id.tv_Login));
    assertEquals(login.getString(R.string.pls_insert_correct_password), ShadowToast.getTextOfLatestToast());
    type(login, R.id.et_pwd, "wrong-password");
    // The toast is captured before the tap, so the wait passes only once a new message, the
    // server's reply, appears.
    String before = ShadowToast.getTextOfLatestToast();
    tap(login.findViewById(R.id.tv_Login));
    assertTrue("server message shown", waitFor(() -> !String.valueOf(ShadowToast.getTextOfLatestToast()).equals(before)));
    // A failed login must not start any screen.
    assertEquals(null, shadowOf(login).getNextStartedActivity());
  }


  @Test
  public void c2_searchingACountryAndPickingItReturnsItsDiallingCode() {
    LoginActivity login = openLogin();
    tap(login.findViewById(R.id.tv_area_code));
    // The picker is opened for a result, and the same Intent is later passed to receiveResult so
    // the login can match the reply.
    Intent pick = shadowOf(login).getNextStartedActivity();
    assertEquals(SelectAreaCodeActivity.class.getName(), pick.getComponent().getClassName());
    SelectAreaCodeActivity select = Robolectric.buildActivity(SelectAreaCodeActivity.class, pick).setup().visible().get();
    RecyclerView list = select.findViewById(R.id.mRecyclerView);
    assertTrue("area codes loaded", waitFor(() -> list.getAdapter() != null));
    type(select, R.id.etSearch, "France");
    // Searching filters the adapter; idle lets that work run before the list is measured.
    idle();
    list.measure(0, 0);
    // The RecyclerView creates child views only after measure and layout, here at 480 by 800, so
    // without this getChildCount stays 0.
    list.layout(0, 0, 480, 800);
    assertTrue("France found", list.getChildCount() > 0);
    list.getChildAt(0).performClick();
    assertTrue(select.isFinishing());
    // The picker finishes with result code 1 and the chosen country in the select_area_code extra.
    assertEquals(1, shadowOf(select).getResultCode());
    Intent result = shadowOf(select).getResultIntent();
    SelectAreaObjDetail france = (SelectAreaObjDetail) result.getSerializableExtra("select_area_code");
    assertEquals("33", france.getCountryNum());
    shadowOf(login).receiveResult(pick, 1, result);
    // Handing the result back to the login should relabel the area code as the name with its code
    // in brackets.
    assertEquals("France (+33)", ((TextView) login.findViewById(R.id.tv_area_code)).getText().toString());
  }

  @Test
  public void c3_registeringWithTheSmsCodeCreatesTheUserAndADemoAccount() {
    // Adds up to six digits of nanoTime so each run registers a number the stub has not seen; for
    // example, a reading ending in 123456 gives 77017123456.
    String tel = "77017" + (System.nanoTime() % 1_000_000);
    RegisterByMobileActivity reg = Robolectric.buildActivity(RegisterByMobileActivity.class).setup().get();
    type(reg, R.id.et_mobile, tel);
    tap(reg.findViewById(R.id.btn_get_verification_code));
    assertTrue("code sent", waitFor(() -> reg.getString(R.string.verification_code_sent_to_phone).equals(ShadowToast.getTextOfLatestToast())));
    // Reads the code the stub generated for this number once the sent toast shows the request went
    // through.
    String sms = AppTestRunner.SERVER.lastSmsCode(tel);
    type(reg, R.id.et_first_name, "Ann");
    type(reg, R.id.et_last_name, "Lee");
    type(reg, R.id.et_pwd, "secret123");
    tap(reg.findViewById(R.id.tv_finish));
    // Finishing with every field filled except the code should be refused with the enter-the-code
    // toast.
    assertEquals(reg.getString(R.string.pls_insert_verification_code), ShadowToast.getTextOfLatestToast());
    type(reg, R.id.et_verification_code, sms);
    tap(reg.findViewById(R.id.tv_finish));
    Intent next = waitForNext(reg);
    assertNotNull("registered", next);
    assertEquals(RegisterByMobileFourthActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("V10017", SP.getString("user_type"));
    assertEquals(tel, SP.getString("tel"));
    // Registration logs the user in and gives them a demo account, so both the account number and
    // its trading token are stored.
    assertTrue(!SP.getString("accountCd").isEmpty());
    assertTrue(!SP.getString("mt4Token").isEmpty());
  }

  @Test
  public void c4_theOfferAfterRegistrationOpensTheFirstLiveStepOrCloses() {
    // The offer screen needs a logged-in user, which logInDemo provides.
    Steps.logInDemo();
    RegisterByMobileFourthActivity offer = Robolectric.buildActivity(RegisterByMobileFourthActivity.class).setup().get();
    tap(offer.findViewById(R.id.tv_finish));
    Intent next = waitForNext(offer);
    assertNotNull("live application opened", next);
    assertEquals(OpenAccountFirstActivity.class.getName(), next.getComponent().getClassName());
    // Opening the live application this way records step 1 in SP.
    assertEquals(1, SP.getInt("current_step", 0));
    assertTrue(offer.isFinishing());

    RegisterByMobileFourthActivity again = Robolectric.buildActivity(RegisterByMobileFourthActivity.class).setup().get();
    // The close button on a second copy of the offer simply finishes it.
    tap(again.findViewById(R.id.iv_right));
    assertTrue(again.isFinishing());
  }

  @Test
  public void c5_resettingThePasswordByPhoneWithTheSmsCodeChangesTheLogin() {
    String tel = Steps.register();
    LoginActivity login = openLogin();
    type(login, R.id.et_User, tel);
    // The number typed on the login screen is carried into the reset screen, which the field check
    // below confirms.
    tap(login.findViewById(R.id.tv_ForgotPassword));
    Intent open = shadowOf(login).getNextStartedActivity();
    assertEquals(ForgotPasswordX1Activity.class.getName(), open.getComponent().getClassName());
    ForgotPasswordX1Activity forgot = Robolectric.buildActivity(ForgotPasswordX1Activity.class, open).setup().get();
    assertEquals(tel, ((EditText) forgot.findViewById(R.id.et_TelEmail)).getText().toString());
    tap(forgot.findViewById(R.id.btn_get_verification_code));
    // Waits for both the stub's code and a toast, so the request has completed before the code is
    // read.
    assertTrue("code sent", waitFor(() -> AppTestRunner.SERVER.lastSmsCode(tel) != null && ShadowToast.getTextOfLatestToast() != null));
    type(forgot, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    type(forgot, R.id.et_NewPwd, "newsecret1");
    // The two new passwords differ on purpose, so Next is refused with the mismatch toast before
    // the request is sent.
    type(forgot, R.id.et_NewPwdAgain, "newsecret2");
    tap(forgot.findViewById(R.id.tv_Next));
    assertEquals(forgot.getString(R.string.password_check_fail), ShadowToast.getTextOfLatestToast());
    type(forgot, R.id.et_NewPwdAgain, "newsecret1");
    tap(forgot.findViewById(R.id.tv_Next));
    assertTrue("changed", waitFor(() -> forgot.getString(R.string.change_password_succeed).equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(forgot.isFinishing());
    // Logging in through the API with the new password, using GB and dialling code 44, proves the
    // change reached the stub.
    assertEquals("V10017", http().login(form("count", tel, "userPassword", "newsecret1", "countryCode", "GB", "code", "44"))
        .blockingFirst().getResultCode());
  }

  @Test
  public void c6_resettingByEmailShowsTheAddressTheMailWentTo() {
    LoginActivity login = openLogin();
    // Switches the login screen to e-mail mode before typing the address.
    tap(login.findViewById(R.id.tv_email));
    type(login, R.id.et_User, "carl@example");
    tap(login.findViewById(R.id.tv_ForgotPassword));
    ForgotPasswordX1Activity forgot = Robolectric.buildActivity(ForgotPasswordX1Activity.class,
        shadowOf(login).getNextStartedActivity()).setup().get();
    // The incomplete address carried over from the login screen is rejected with the e-mail format
    // toast.
    tap(forgot.findViewById(R.id.tv_Next));
    assertEquals(forgot.getString(R.string.pls_insert_correct_email), ShadowToast.getTextOfLatestToast());
    type(forgot, R.id.et_TelEmail, "carl@example.com");
    tap(forgot.findViewById(R.id.tv_Next));
    Intent next = waitForNext(forgot);
    assertNotNull("mail sent", next);
    assertEquals(ForgotPasswordEmailSucceedActivity.class.getName(), next.getComponent().getClassName());
    // The stub records mail codes under the address, so lastSmsCode serves both phones and e-mail.
    assertNotNull("the stub mailed a code", AppTestRunner.SERVER.lastSmsCode("carl@example.com"));
    ForgotPasswordEmailSucceedActivity sent = Robolectric.buildActivity(ForgotPasswordEmailSucceedActivity.class, next).setup().get();
    // The confirmation screen shows the address the mail went to, taken from the Intent the reset
    // screen started.
    assertEquals("carl@example.com", text(sent.getWindow().getDecorView(), R.id.user_email));
  }

  @Test
  public void c8_anEmailUserBindsAMobileOnFirstLoginAndChoosesAnAccount() {
    // An e-mail user without a phone number is sent to bind one on login instead of going to the
    // account manager.
    String email = emailUser(false);
    LoginActivity login = openLogin();
    tap(login.findViewById(R.id.tv_email));
    type(login, R.id.et_User, email);
    type(login, R.id.et_pwd, Steps.PASSWORD);
    tap(login.findViewById(R.id.tv_Login));
    Intent toBind = waitForNext(login);
    assertNotNull("bind screen opened", toBind);
    assertEquals(LoginBindMobileActivity.class.getName(), toBind.getComponent().getClassName());

    LoginBindMobileActivity bind = Robolectric.buildActivity(LoginBindMobileActivity.class, toBind).setup().get();
    assertEquals(email, text(bind.getWindow().getDecorView(), R.id.tv_Email));
    String tel = "77019" + (System.nanoTime() % 1_000_000);
    type(bind, R.id.et_mobile, tel);
    tap(bind.findViewById(R.id.btn_get_verification_code));
    assertTrue("code sent", waitFor(() -> AppTestRunner.SERVER.lastSmsCode(tel) != null));
    // A two-digit code is rejected on the client side with the correct-code toast.
    type(bind, R.id.et_verification_code, "12");
    tap(bind.findViewById(R.id.tv_finish));
    assertEquals(bind.getString(R.string.pls_insert_correct_verification_code), ShadowToast.getTextOfLatestToast());
    type(bind, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    tap(bind.findViewById(R.id.tv_finish));
    // Binding succeeds straight into the account manager, again with isFrom 1.
    Intent next = waitForNext(bind);
    assertNotNull("bound", next);
    assertEquals(AcountManagerActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(1, next.getIntExtra("isFrom", 0));
    assertTrue(bind.isFinishing());
    assertEquals(tel, SP.getString("tel"));
    // The new phone number now logs in with the same password, showing it was bound to the e-mail
    // user.
    assertEquals("V10017", http().login(form("count", tel, "userPassword", Steps.PASSWORD, "countryCode", "GB", "code", "44"))
        .blockingFirst().getResultCode());
  }

  @Test
  public void c9_bindingAnExistingEmailAccountMergesTheUsers() {
    // Creates an e-mail user who keeps their phone, and remembers their userId to compare after
    // the merge.
    String email = emailUser(true);
    String otherUserId = SP.getString("userId");
    Steps.logIn(Steps.register(), Steps.PASSWORD);
    // Sets the entry source and clears the account number before the bind screen reads them.
    SP.put("enterTheSource", 1);
    SP.put("accountCd", "");
    LoginBindEmailActivity bind = Robolectric.buildActivity(LoginBindEmailActivity.class).setup().get();
    type(bind, R.id.et_User, email);
    // The wrong password "12345" is refused with the password toast before any merge happens.
    type(bind, R.id.et_pwd, "12345");
    tap(bind.findViewById(R.id.tv_Login));
    assertEquals(bind.getString(R.string.pls_insert_correct_password), ShadowToast.getTextOfLatestToast());
    type(bind, R.id.et_pwd, Steps.PASSWORD);
    tap(bind.findViewById(R.id.tv_Login));
    Intent next = waitForNext(bind);
    assertNotNull("merged", next);
    assertEquals(AcountManagerActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(1, next.getIntExtra("isFrom", 0));
    assertTrue(bind.isFinishing());
    // After the merge the session belongs to the e-mail user, so their userId and address replace
    // the ones just logged in.
    assertEquals(otherUserId, SP.getString("userId"));
    assertEquals(email, SP.getString("user_email"));
    HashMap<String, Object> byToken = new HashMap<>();
    byToken.put("token", SP.getString("token"));
    // Each user had one demo account from registration, so the merged user lists two.
    assertEquals("both demo accounts now belong to the e-mail user", 2,
        http().getAccountFirst(byToken).blockingFirst().getData().getObj().getListTradingAccount().size());
  }

  @Test
  public void c7_theSecondResetStepChangesThePasswordWithTheSmsCode() {
    String tel = Steps.register();
    // Opens the second reset step directly with the phone, country and dialling code it expects as
    // extras, under the key names as written.
    Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ForgotPasswordX2Activity.class)
        .putExtra("uerTel", tel).putExtra("countryCode", "GB").putExtra("code", "44");
    ForgotPasswordX2Activity step2 = Robolectric.buildActivity(ForgotPasswordX2Activity.class, open).setup().get();
    tap(step2.findViewById(R.id.btn_get_verification_code));
    assertTrue("code sent", waitFor(() -> AppTestRunner.SERVER.lastSmsCode(tel) != null));
    type(step2, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    // The five-letter "short" draws the 8_16 password message before anything is sent.
    type(step2, R.id.et_NewPwd, "short");
    tap(step2.findViewById(R.id.tv_Next));
    assertEquals(step2.getString(R.string.pls_insert_correct_password_8_16), ShadowToast.getTextOfLatestToast());
    type(step2, R.id.et_NewPwd, "newsecret3");
    type(step2, R.id.et_NewPwdAgain, "newsecret3");
    tap(step2.findViewById(R.id.tv_Next));
    // On success the screen finishes; the toast is checked after the finish is seen.
    assertTrue("changed", waitFor(step2::isFinishing));
    assertEquals(step2.getString(R.string.change_password_succeed), ShadowToast.getTextOfLatestToast());
    // Confirms the new password through a direct API login.
    assertEquals("V10017", http().login(form("count", tel, "userPassword", "newsecret3", "countryCode", "GB", "code", "44"))
        .blockingFirst().getResultCode());
  }

  @Test
  public void c10_theWarningPagesSendAnExistingUserToLoginAndANewOneToSignUp() {
    // Starts the first warning page with source 2.
    Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterWarringActivity.class).putExtra("source", 2);
    RegisterWarringActivity first = Robolectric.buildActivity(RegisterWarringActivity.class, open).setup().get();
    String[] expected = {LoginActivity.class.getName(), RegisterByMobileActivity.class.getName()};
    int[] choice = {R.id.tv_have_user, R.id.tv_no_user};
    // Each pass taps one choice on the same first page: tv_have_user leads on to Login, tv_no_user
    // to mobile sign-up, and both go through the second page's tv_deal button.
    for (int i = 0; i < 2; i++) {
      tap(first.findViewById(choice[i]));
      Intent toSecond = shadowOf(first).getNextStartedActivity();
      assertEquals(RegisterWarringSecondActivity.class.getName(), toSecond.getComponent().getClassName());
      RegisterWarringSecondActivity second = Robolectric.buildActivity(RegisterWarringSecondActivity.class, toSecond).setup().get();
      tap(second.findViewById(R.id.tv_deal));
      assertEquals(expected[i], shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
  }

  /**
   * A new user who gave an e-mail address in the first open-account step (and, unless keepPhone,
   * has since removed the phone number, as an e-mail sign-up of old has none); returns the address.
   */
  private static String emailUser(boolean keepPhone) {
    String tel = Steps.register();
    String token = Steps.logIn(tel, Steps.PASSWORD).getData().getObj().getToken();
    // Builds the address from the phone number, so each new user gets a distinct one.
    String email = "u" + tel + "@example.com";
    http().goNextProcess(new HashMap<>(map("token", token, "step", "1", "email", email))).blockingFirst();
    // Unbinding the phone leaves a user who can log in only by e-mail, which sends them to the
    // bind-mobile screen.
    if (!keepPhone) http().unbindPhone(form("token", token)).blockingFirst();
    return email;
  }

  /**
   * The login screen once its dialling codes have arrived: their reply fills the phone field with
   * the last saved number, which would otherwise overwrite what a test types.
   */
  static LoginActivity openLogin() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // Reads the area-code list from the presenter and waits until it is non-empty.
    assertTrue("dialling codes loaded", waitFor(() -> !((LoginPresenter) login.mPresenter).getAllAreaCodeData().isEmpty()));
    return login;
  }

  static Intent waitForNext(Activity a) {
    // The one-element array lets the lambda keep the Intent it found, because
    // getNextStartedActivity removes it from the queue and a second call would not return it.
    Intent[] got = new Intent[1];
    waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
    return got[0];
  }
}
