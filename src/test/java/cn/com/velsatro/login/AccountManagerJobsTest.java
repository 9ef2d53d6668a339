package cn.com.velsatro.login;

import static cn.com.velsatro.login.LoginJobsTest.type;
import static cn.com.velsatro.login.LoginJobsTest.waitFor;
import static cn.com.velsatro.login.LoginJobsTest.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import cn.com.velsatro.R;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.common.fragment.DemoAccountListFragment;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import java.util.HashMap;
import android.app.Dialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Jobs D1-D3: the account manager the login leads to, its demo and live cards, switching and filtering. */
@RunWith(AppTestRunner.class)
public class AccountManagerJobsTest {

  private final SPUtils sp = SPUtils.getInstance("UserUID");

  /** Logs in on the login screen and opens the screen the login starts (choose account, isFrom 1). */
  private AcountManagerActivity loginToChooseAccount(String tel, String pwd) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    LoginJobsTest.idle();
    type(login, R.id.et_User, tel);
    type(login, R.id.et_pwd, pwd);
    LoginJobsTest.afterDoubleClickGuard();
    login.findViewById(R.id.tv_Login).performClick();
    Intent next = waitForNext(login);
    assertNotNull("choose-account screen opened", next);
    return Robolectric.buildActivity(AcountManagerActivity.class, next).setup().get();
  }

  /** A user registered at the stub (with its demo account) who has just logged in. */
  private AcountManagerActivity newUserChoosingAccount() {
    String tel = "77016" + (System.nanoTime() % 1_000_000);
    HttpService http = RetrofitHelper.getHttpService();
    http.getRegistCode(form("userTel", tel, "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    String sms = AppTestRunner.SERVER.lastSmsCode(tel);
    http.registeAcount(form("userTel", tel, "randStr", sms, "firstName", "Ann", "lastName", "Lee",
        "userPassword", "secret123", "userPasswordConfirm", "secret123", "readingProtocol", "1",
        "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    return loginToChooseAccount(tel, "secret123");
  }

  @Test
  public void d5_resettingTheDemoAfterConfirmingGivesANewDemoAccount() {
    AcountManagerActivity manager = newUserChoosingAccount();
    assertTrue("demo card filled", waitFor(() -> demoCard(manager) != null && !text(demoCard(manager), R.id.tv_AccountNumber).isEmpty()));
    String oldCd = text(demoCard(manager), R.id.tv_AccountNumber);
    demoCard(manager).findViewById(R.id.tv_TransferAccounts).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertNotNull("confirmation asked", confirm);
    confirm.findViewById(R.id.tv_confirm).performClick();
    assertTrue("new demo account shown", waitFor(() -> {
      String cd = text(demoCard(manager), R.id.tv_AccountNumber);
      return !cd.isEmpty() && !cd.equals(oldCd);
    }));
    assertNotNull(ShadowToast.getTextOfLatestToast());
  }

  private static HashMap<String, String> form(String... pairs) {
    HashMap<String, String> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
    return map;
  }

  private static View demoCard(AcountManagerActivity a) {
    for (Fragment f : a.getSupportFragmentManager().getFragments()) {
      if (f instanceof DemoAccountListFragment && f.getView() != null) return f.getView();
    }
    return null;
  }

  private static String text(View root, int id) {
    return String.valueOf(((TextView) root.findViewById(id)).getText());
  }

  @Test
  public void d3_liveListHeaderCountsTheUsersLiveAccounts() {
    AcountManagerActivity manager = loginToChooseAccount("7700900101", "client123");
    View root = manager.getWindow().getDecorView();
    assertTrue("live list loaded", waitFor(() -> text(root, R.id.tv_all_accounts_filter).matches(".*[1-9].*")));
    assertEquals(View.VISIBLE, root.findViewById(R.id.ll_all_account_filter).getVisibility());
  }
}
