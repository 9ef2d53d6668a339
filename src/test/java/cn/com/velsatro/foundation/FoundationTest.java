package cn.com.velsatro.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.common.greendao.dbUtils.DbManager;
import cn.com.velsatro.common.greendao.dbUtils.DealLogInfo;
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.common.fm.login.LoginModel;
import cn.com.velsatro.page.common.fragment.SystemMsgFragment;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.SPUtils;
import io.reactivex.disposables.Disposable;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The foundation the screens stand on: journal database, OkHttp and Retrofit paths to the back end. */
@RunWith(AppTestRunner.class)
public class FoundationTest {

  @Test
  public void journalEntryIsReadBackForItsDay() {
    RequestBody body = RequestBody.create(MediaType.parse("application/json"),
        "{\"data\":\"{\\\"login\\\":\\\"800123\\\",\\\"serverId\\\":\\\"demo\\\"}\"}");
    JournalUtils.loginInstance().saveApiJournal("trade/account/login", body);

    String today = DateUtils.formatDateTime(System.currentTimeMillis(), "dd/MM/yyyy");
    List<DealLogInfo> logs = DbManager.getInstance().retrieveLogByLatest(today);
    assertEquals("Account:800123      trade/account/login", logs.get(0).getLog());
    assertTrue(DbManager.getInstance().retrieveLogByLatest("01/01/2001").isEmpty());
  }

  @Test
  public void loginModelReachesTheServerThroughRetrofit() {
    assertEquals("V10017", login("7700900101", "client123").getResultCode());
    assertEquals("V10016", login("7700900001", "ibpass123").getResultCode());
    assertEquals("V10003", login("7700900101", "wrong-password").getResultCode());
  }

  @Test
  public void systemMessagesLoadThroughOkHttpAndABadTokenShowsTheServersMessage() throws Exception {
    SPUtils.getInstance("UserUID").put("token", register("7700900555", "secret123"));
    RecyclerView list = showMessages();
    assertTrue(list.getAdapter().getItemCount() > 0);

    SPUtils.getInstance("UserUID").put("token", "not-a-token");
    list = showMessages();
    assertEquals(0, list.getAdapter().getItemCount());
    assertFalse(ShadowToast.getTextOfLatestToast().toString().isEmpty());
  }

  private static RecyclerView showMessages() {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.setTheme(cn.com.vtpro.R.style.AppTheme);
    SystemMsgFragment fragment = new SystemMsgFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    settle();
    return fragment.getView().findViewById(cn.com.vtpro.R.id.recyclerview);
  }

  /** Registers a new user at the back end (which greets it with a message); returns its token. */
  private static String register(String tel, String password) throws Exception {
    OkHttpClient http = new OkHttpClient();
    String base = System.getProperty("vtpro.server");
    post(http, base + "getTelRegisterSms", new FormBody.Builder().add("userTel", tel).add("code", "44").build());
    FormBody form = new FormBody.Builder().add("userTel", tel).add("code", "44")
        .add("randStr", AppTestRunner.SERVER.lastSmsCode(tel))
        .add("userPassword", password).add("userPasswordConfirm", password).build();
    JsonObject reply = JsonParser.parseString(post(http, base + "registerNew", form)).getAsJsonObject();
    return reply.getAsJsonObject("data").getAsJsonObject("obj").get("token").getAsString();
  }

  private static String post(OkHttpClient http, String url, FormBody form) throws Exception {
    try (Response response = http.newCall(new Request.Builder().url(url).post(form).build()).execute()) {
      return response.body().string();
    }
  }

  private static LoginBean login(String count, String password) {
    HashMap<String, String> map = new HashMap<>();
    map.put("count", count);
    map.put("userPassword", password);
    map.put("countryCode", "GB");
    map.put("code", "44");
    LoginBean[] reply = new LoginBean[1];
    new LoginModel().pwdLogin(map, new BaseObserver<LoginBean>() {
      @Override
      protected void onHandleSubscribe(Disposable d) {}

      @Override
      public void onNext(LoginBean bean) {
        reply[0] = bean;
      }
    });
    for (int i = 0; i < 100 && reply[0] == null; i++) settle();
    return reply[0];
  }

  /** Lets replies from the back end arrive on the main looper. */
  private static void settle() {
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
