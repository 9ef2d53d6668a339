package cn.com.velsatro.trade;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.common.bean.AcountTradeBean;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** A registered user with its demo account bound for trading, as the app stores it after login. */
final class TradeSession {
  static final SPUtils SP = SPUtils.getInstance("UserUID");

  private TradeSession() {}

  static void logInAndLoad() {
    HttpService http = RetrofitHelper.getHttpService();
    String tel = "77016" + (System.nanoTime() % 1_000_000);
    http.getRegistCode(form("userTel", tel, "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    String sms = AppTestRunner.SERVER.lastSmsCode(tel);
    LoginBean registered = http.registeAcount(form("userTel", tel, "randStr", sms, "firstName", "Ann", "lastName", "Lee",
        "userPassword", "secret123", "userPasswordConfirm", "secret123", "readingProtocol", "1",
        "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    String demoCd = registered.getData().getObj().getAccountMN().getAcountCd();
    LoginBean login = http.login(form("count", tel, "userPassword", "secret123", "countryCode", "GB", "code", "44")).blockingFirst();
    String token = login.getData().getObj().getToken();
    HashMap<String, Object> byToken = new HashMap<>();
    byToken.put("token", token);
    AcountTradeBean demo = null;
    for (AcountTradeBean a : http.getAccountFirst(byToken).blockingFirst().getData().getObj().getListTradingAccount()) {
      if (a.getAcountCd().equals(demoCd)) demo = a;
    }
    SP.put("token", token);
    SP.put("userId", login.getData().getObj().getUserId());
    SP.put("accountCd", demoCd);
    SP.put("serverID", demo.getAccountServer());
    SP.put("mt4State", demo.getState());
    SP.put("account_currency", demo.getCurrencyType());
    VFXSdkUtils.bindMT4Account();
    if (!waitFor(() -> symbol("EURUSD") != null && SP.getBoolean("isLoadingSocketFinish", false)
        && SP.getBoolean("isLoadingAccountFinish", false) && SP.getBoolean("isLoadingTradeRecordFinish", false))) {
      throw new AssertionError("trade session did not load");
    }
  }

  /** Clicks a view the way a tap does; idles first so ButterKnife's one-click-per-frame guard is released. */
  static void click(android.view.View view) {
    shadowOf(Looper.getMainLooper()).idle();
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static ShareGoodsBean.DataBean symbol(String name) {
    for (ShareGoodsBean.DataBean d : VFXSdkUtils.symbolList) {
      if (name.equals(d.getNameEn())) return d;
    }
    return null;
  }

  static TradeRecordsBean.ObjBean position(String ticket) {
    for (TradeRecordsBean.ObjBean o : VFXSdkUtils.shareOrderList) {
      if (ticket.equals(o.getOrder())) return o;
    }
    return null;
  }

  static HashMap<String, String> form(String... pairs) {
    HashMap<String, String> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
    return map;
  }

  static boolean waitFor(BooleanSupplier condition) {
    return waitFor(condition, 150);
  }

  /** Lets replies arrive on the main looper until the condition holds (at most rounds x 150 ms). */
  static boolean waitFor(BooleanSupplier condition, int rounds) {
    for (int i = 0; i < rounds; i++) {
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
