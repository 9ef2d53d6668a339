package cn.com.velsatro.mine;

import static cn.com.velsatro.mine.SettingsTest.form;
import static cn.com.velsatro.mine.SettingsTest.tap;
import static cn.com.velsatro.mine.SettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.mine.MineFragment;
import cn.com.velsatro.page.mine.activity.SetupActivity;
import cn.com.velsatro.util.SPUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The logged-in Mine page: the stub's account home fills the header, and the settings row opens settings. */
@RunWith(AppTestRunner.class)
public class MineHomeTest {

  private final HttpService http = RetrofitHelper.getHttpService();
  private final SPUtils sp = SPUtils.getInstance("UserUID");

  @Test
  public void mineShowsTheNameFromTheServerAndOpensSettings() {
    String tel = "77017" + (System.nanoTime() % 1_000_000);
    http.getRegistCode(form("userTel", tel, "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    LoginBean registered = http.registeAcount(form("userTel", tel, "randStr", AppTestRunner.SERVER.lastSmsCode(tel),
        "firstName", "Ann", "lastName", "Lee", "userPassword", "secret123", "userPasswordConfirm", "secret123",
        "readingProtocol", "1", "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    LoginBean login = http.login(form("count", tel, "userPassword", "secret123", "countryCode", "GB", "code", "44"))
        .blockingFirst();
    sp.put("token", login.getData().getObj().getToken());
    sp.put("userId", login.getData().getObj().getUserId());
    sp.put("accountCd", registered.getData().getObj().getAccountMN().getAcountCd());

    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.setTheme(cn.com.vtpro.R.style.AppTheme);
    MineFragment mine = new MineFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    TextView name = mine.getView().findViewById(R.id.tv_nickName);
    assertTrue("account home loaded", waitFor(() -> !name.getText().toString().isEmpty()));

    tap(mine.getView().findViewById(R.id.rl_setting));
    Intent next = shadowOf(host).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
  }
}
