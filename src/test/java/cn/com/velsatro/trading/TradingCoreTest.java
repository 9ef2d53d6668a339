package cn.com.velsatro.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.common.greendao.dbUtils.DbManager;
import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.common.bean.AcountTradeBean;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.bean.UserInfoDetail;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.bean.NewOrderBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's shared trading state (VFXSdkUtils with the quote socket of WsManager) against the stub
 * back end: products and quotes after a trade login, live profit of an open position, forced logout.
 */
@RunWith(AppTestRunner.class)
public class TradingCoreTest {

  private final HttpService http = RetrofitHelper.getHttpService();
  private final SPUtils sp = SPUtils.getInstance("UserUID");

  @Test
  public void tradeLoginFillsTheProductListAndTicksMoveItsBids() {
    logIn();
    assertTrue("products, account and positions loaded", waitFor(() -> sp.getBoolean("isLoadingGoodsListFinish", false)
        && sp.getBoolean("isLoadingAccountFinish", false) && sp.getBoolean("isLoadingTradeRecordFinish", false)
        && sp.getBoolean("isLoadingSocketFinish", false)));
    assertFalse(VFXSdkUtils.shareGoodList.isEmpty());
    int inGroups = 0;
    for (ShareGoodsBean g : VFXSdkUtils.shareGoodList) inGroups += g.getSymbols().size();
    assertEquals(VFXSdkUtils.symbolList.size(), inGroups);
    assertNotNull(eurusd());
    float firstBid = eurusd().getBid();
    assertTrue("a tick moved the bid", waitFor(() -> eurusd().getBid() != firstBid));
    assertTrue(eurusd().getAsk() > eurusd().getBid());
  }

  @Test
  public void ticksMoveTheOpenPositionsProfitAndTheEquity() {
    logIn();
    assertTrue(waitFor(() -> eurusd() != null && sp.getBoolean("isLoadingSocketFinish", false)
        && sp.getBoolean("isLoadingAccountFinish", false)));
    Map<String, Object> open = map("login", sp.getString("accountCd"), "serverId", sp.getString("serverID"),
        "token", sp.getString("mt4Token"), "cmd", "0", "symbol", "EURUSD",
        "price", CommonUtil.getAskBidStr(eurusd().getAsk(), eurusd().getDigits()),
        "volume", "100", "sl", "0", "tp", "0", "maxOffset", 999999999);
    NewOrderBean opened = RetrofitHelper.getHttpServiceBaseTrading().newOrder(trade(open)).blockingFirst();
    assertEquals(opened.getInfo(), 200, opened.getCode());
    String ticket = opened.getObj().getOrder();

    // What the order screen does after a successful order.
    VFXSdkUtils.getAccountInfo();
    VFXSdkUtils.tradeRecords();
    assertTrue("the position is loaded", waitFor(() -> position(ticket) != null));
    double balance = VFXSdkUtils.shareAccountBean.getBalance();
    double profit = position(ticket).getProfit();
    double equity = VFXSdkUtils.shareAccountBean.getEquity();
    assertTrue("a tick moved the profit", waitFor(() -> position(ticket).getProfit() != profit));
    TradeRecordsBean.ObjBean p = position(ticket);
    assertEquals(eurusd().getBid(), p.getClosePrice(), 1e-6);
    assertEquals((p.getClosePrice() - p.getOpenPrice()) * 100_000, p.getProfit(), 0.02);
    assertNotEquals(equity, VFXSdkUtils.shareAccountBean.getEquity(), 1e-9);
    assertEquals(balance + VFXSdkUtils.shareAccountBean.getCredit() + p.getProfit() + p.getSwap() + p.getCommission(),
        VFXSdkUtils.shareAccountBean.getEquity(), 0.011);
  }

  @Test
  public void aRejectedUserTokenLogsTheUserOut() {
    logIn();
    UserInfoDetail user = DbManager.getInstance().getUserInfo();
    user.setUserId(sp.getString("userId"));
    DbManager.getInstance().getDao().update(user);
    sp.put("noticeTime", "12345");

    VFXSdkUtils.checkUserToken();
    waitFor(() -> false, 10);
    assertFalse("a valid token keeps the session", sp.getString("token").isEmpty());

    sp.put("token", "expired-token");
    VFXSdkUtils.checkUserToken();
    assertTrue("logged out", waitFor(() -> sp.getString("token").isEmpty()));
    assertEquals("", sp.getString("accountCd"));
    assertEquals("", sp.getString("userId"));
    assertEquals("", sp.getString("mt4Token"));
    assertEquals("12345", sp.getString("noticeTime"));
    assertTrue(DbManager.getInstance().getDao().loadAll().isEmpty());
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("login screen opened", next);
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue("positions dropped", waitFor(() -> VFXSdkUtils.shareOrderList.isEmpty()));
  }

  /** Registers a user, logs in and stores user and demo account the way the app does, then binds it. */
  private void logIn() {
    String tel = "77015" + (System.nanoTime() % 1_000_000);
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
    sp.put("token", token);
    sp.put("userId", login.getData().getObj().getUserId());
    sp.put("accountCd", demoCd);
    sp.put("serverID", demo.getAccountServer());
    sp.put("mt4State", demo.getState());
    sp.put("account_currency", demo.getCurrencyType());
    VFXSdkUtils.bindMT4Account();
  }

  private static TradeRecordsBean.ObjBean position(String ticket) {
    for (TradeRecordsBean.ObjBean o : VFXSdkUtils.shareOrderList) {
      if (ticket.equals(o.getOrder())) return o;
    }
    return null;
  }

  private static ShareGoodsBean.DataBean eurusd() {
    for (ShareGoodsBean.DataBean d : VFXSdkUtils.symbolList) {
      if ("EURUSD".equals(d.getNameEn())) return d;
    }
    return null;
  }

  private static HashMap<String, String> form(String... pairs) {
    HashMap<String, String> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
    return map;
  }

  private static Map<String, Object> map(Object... pairs) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
    return map;
  }

  /** The trading server's body, {"data":"<params as a JSON string>"}, as the app builds it. */
  private static RequestBody trade(Map<String, Object> params) {
    Gson gson = new Gson();
    Map<String, String> body = new HashMap<>();
    body.put("data", gson.toJson(params));
    return RequestBody.create(MediaType.parse("application/json"), gson.toJson(body));
  }

  private static boolean waitFor(BooleanSupplier condition) {
    return waitFor(condition, 150);
  }

  /** Lets replies arrive on the main looper until the condition holds (at most rounds x 150 ms). */
  private static boolean waitFor(BooleanSupplier condition, int rounds) {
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
