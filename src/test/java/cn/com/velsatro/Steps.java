package cn.com.velsatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.socket.WsManager;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.common.bean.AcountTradeBean;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.lang.reflect.Proxy;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import org.robolectric.util.ReflectionHelpers;

/** The steps the tests share: sessions at the stub, taps, typing, waiting for replies on the main looper. */
public final class Steps {
  public static final SPUtils SP = SPUtils.getInstance("UserUID");
  public static final String PASSWORD = "secret123";

  private Steps() {}

  public static HttpService http() {
    return RetrofitHelper.getHttpService();
  }

  /** Registers a new user at the stub by SMS code (the stub gives it a demo account); returns the phone number. */
  public static String register() {
    String tel = String.format("7701%07d", System.nanoTime() % 10_000_000);
    http().getRegistCode(form("userTel", tel, "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    String sms = AppTestRunner.SERVER.lastSmsCode(tel);
    http().registeAcount(form("userTel", tel, "randStr", sms, "firstName", "Ann", "lastName", "Lee",
        "userPassword", PASSWORD, "userPasswordConfirm", PASSWORD, "readingProtocol", "1",
        "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    return tel;
  }

  /** Logs in and stores the user as the login screen does; returns the login reply. */
  public static LoginBean logIn(String tel, String password) {
    LoginBean login = http().login(form("count", tel, "userPassword", password, "countryCode", "GB", "code", "44")).blockingFirst();
    SP.put("token", login.getData().getObj().getToken());
    SP.put("userId", login.getData().getObj().getUserId());
    SP.put("user_type", login.getResultCode());
    SP.put("tel", tel);
    return login;
  }

  /** A new user logged in with its demo account chosen, as the account manager stores it; returns the phone. */
  public static String logInDemo() {
    String tel = register();
    chooseAccount(logIn(tel, PASSWORD), true);
    return tel;
  }

  /** A seeded user logged in with its first live (or demo) account chosen. */
  public static AcountTradeBean chooseAccount(LoginBean login, boolean demo) {
    HashMap<String, Object> byToken = new HashMap<>();
    byToken.put("token", login.getData().getObj().getToken());
    for (AcountTradeBean a : http().getAccountFirst(byToken).blockingFirst().getData().getObj().getListTradingAccount()) {
      if ("3".equals(a.getAccountDealType()) == demo) {
        SP.put("accountCd", a.getAcountCd());
        SP.put("serverID", a.getAccountServer());
        SP.put("mt4State", a.getState());
        SP.put("account_currency", a.getCurrencyType());
        return a;
      }
    }
    throw new AssertionError("no " + (demo ? "demo" : "live") + " account");
  }

  /** Trade login with the chosen account, then waits for products, quotes, account and positions. */
  public static void loadTrading() {
    // SP and the product list outlive a test: the flags must be set again by this login's replies.
    SP.put("isLoadingGoodsListFinish", false);
    SP.put("isLoadingAccountFinish", false);
    SP.put("isLoadingTradeRecordFinish", false);
    VFXSdkUtils.bindMT4Account();
    if (!waitFor(() -> SP.getBoolean("isLoadingGoodsListFinish", false) && symbol("EURUSD") != null && SP.getBoolean("isLoadingSocketFinish", false)
        && SP.getBoolean("isLoadingAccountFinish", false) && SP.getBoolean("isLoadingTradeRecordFinish", false))) {
      throw new AssertionError("trade session did not load");
    }
  }

  public static ShareGoodsBean.DataBean symbol(String name) {
    for (ShareGoodsBean.DataBean d : VFXSdkUtils.symbolList) {
      if (name.equals(d.getNameEn())) return d;
    }
    return null;
  }

  public static TradeRecordsBean.ObjBean position(String ticket) {
    for (TradeRecordsBean.ObjBean o : VFXSdkUtils.shareOrderList) {
      if (ticket.equals(o.getOrder())) return o;
    }
    return null;
  }

  public static HashMap<String, String> form(String... pairs) {
    HashMap<String, String> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
    return map;
  }

  public static Map<String, Object> map(Object... pairs) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
    return map;
  }

  /** The trading server's body, {"data":"<params as a JSON string>"}, as the app builds it. */
  public static RequestBody trade(Map<String, Object> params) {
    Gson gson = new Gson();
    Map<String, String> body = new HashMap<>();
    body.put("data", gson.toJson(params));
    return RequestBody.create(MediaType.parse("application/json"), gson.toJson(body));
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  public static boolean waitFor(BooleanSupplier condition) {
    return waitFor(condition, 150);
  }

  /** Lets replies arrive on the main looper until the condition holds (at most rounds x 150 ms). */
  public static boolean waitFor(BooleanSupplier condition, int rounds) {
    for (int i = 0; i < rounds; i++) {
      if (condition.getAsBoolean()) return true;
      idleFor(50);
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    return condition.getAsBoolean();
  }

  /**
   * Waits until the app's calls in flight (its OkHttp and Retrofit clients) have ended and their
   * replies are handled on the main looper, which then stays idle a moment; closeSocket also
   * closes the quote socket (again, should a reply open it) and waits for it to end.
   */
  public static void settle(boolean closeSocket) {
    List<OkHttpClient> clients = new ArrayList<>();
    clients.add(ReflectionHelpers.getStaticField(OkHttpManager.class, "client"));
    if (closeSocket) clients.add(ReflectionHelpers.getField(WsManager.getInstance(), "client"));
    for (String service : new String[] {"httpService", "netService"}) {
      Object proxy = ReflectionHelpers.getStaticField(RetrofitHelper.class, service);
      if (proxy != null) clients.add((OkHttpClient) ((retrofit2.Retrofit) ReflectionHelpers.getField(Proxy.getInvocationHandler(proxy), "this$0")).callFactory());
    }
    long end = System.currentTimeMillis() + 30_000;
    for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
      idle();
      if (closeSocket) WsManager.getInstance().breakSocket();
      boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
      for (OkHttpClient client : clients) busy |= client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
      quiet = busy ? 0 : quiet + 1;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  /**
   * ButtonUtils and ButterKnife's debounce keep static state that outlives a test (Robolectric's clock
   * restarts each test; the re-enabling message dies with the last test's looper), so both are reset
   * as a new process has them.
   */
  public static void resetClickGuards() {
    try {
      java.lang.reflect.Field f = ButtonUtils.class.getDeclaredField("lastClickTimes");
      f.setAccessible(true);
      ((SparseArray<?>) f.get(null)).clear();
      java.lang.reflect.Field e = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
      e.setAccessible(true);
      e.setBoolean(null, true);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** A tap as a person makes it, some time after the last one. */
  public static void tap(View view) {
    resetClickGuards();
    idle();
    view.performClick();
    idle();
  }

  public static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  public static String text(View root, int id) {
    return String.valueOf(((TextView) root.findViewById(id)).getText());
  }

  /** Measures and lays out a view on a phone-sized screen, so lists bind their rows. */
  /** The first fragment of the type in the manager or under any added fragment. */
  public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
    for (Fragment f : fm.getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
      T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
      if (inner != null) return inner;
    }
    return null;
  }

  public static void layout(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1080, 1920);
    idle();
  }

  /** Every text shown under a view, in order. */
  public static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }
}
