/*
 * Drives the stub back end through the app's own Retrofit services, with no screens involved. One
 * test runs registration, login, choosing the demo account, a trade on live quotes and a history
 * lookup; the other checks the result codes for a wrong SMS code and a wrong password. Trading
 * calls send bodies built by Steps.trade from one shared account map (login, server id, token),
 * which each later request copies or reuses. Quotes reach the test through VFXSdkUtils' shared
 * symbol list, which waitFor polls until socket replies have run on the main looper.
 */
package cn.com.velsatro.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.com.velsatro.Steps.form;
import static cn.com.velsatro.Steps.map;
import static cn.com.velsatro.Steps.symbol;
import static cn.com.velsatro.Steps.trade;
import static cn.com.velsatro.Steps.waitFor;

import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.login.bean.BindMT4Bean;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.common.bean.AccountInfoBean;
import cn.com.velsatro.page.common.bean.AcountTradeBean;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.bean.DealBaseBean;
import cn.com.velsatro.page.market.bean.NewOrderBean;
import cn.com.velsatro.page.market.bean.OrderHistoryBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A user's way through the back end with the app's own network classes and request shapes:
 * register, log in, pick the demo account, trade on live quotes and find the trade in history.
 */
@RunWith(AppTestRunner.class)
public class BackEndJourneyTest {

  /**
   * Two services: http carries sign-up, login and account listing; trading carries the trade
   * login, orders, positions, account info and history.
   */
  private final HttpService http = RetrofitHelper.getHttpService();
  private final HttpService trading = RetrofitHelper.getHttpServiceBaseTrading();
  /**
   * The same "UserUID" store that Steps.SP uses, so keys put here are the ones the app's trade
   * login reads.
   */
  private final SPUtils sp = SPUtils.getInstance("UserUID");

  @Test
  public void registerLogInTradeOnLiveQuotesAndFindTheTradeInHistory() {
    // A number unique enough per run: the remainder of nanoTime is appended unpadded, so a
    // remainder of 123456 gives 77009123456 and a remainder of 42 gives the shorter 7700942.
    String tel = "77009" + (System.nanoTime() % 1_000_000);
    assertEquals("V00000", http.getRegistCode(form("userTel", tel, "phoneCountryCode", "GB", "code", "44")).blockingFirst().getResultCode());
    // The stub records each code it "sends", so the test reads it back instead of receiving an
    // SMS.
    String sms = AppTestRunner.SERVER.lastSmsCode(tel);
    assertEquals("V00000", http.validateSmsRegisterCode(form("phoneNum", tel, "validateCode", sms, "code", "44")).blockingFirst().getResultCode());
    LoginBean registered = http.registeAcount(form("userTel", tel, "randStr", sms, "firstName", "Ann", "lastName", "Lee",
        "userPassword", "secret123", "userPasswordConfirm", "secret123", "readingProtocol", "1",
        "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    assertEquals("00000000", registered.getResultCode());
    // Registration already returns the new demo account's code, and the listing below must contain
    // that same account.
    String demoCd = registered.getData().getObj().getAccountMN().getAcountCd();

    LoginBean login = http.login(form("count", tel, "userPassword", "secret123", "countryCode", "GB", "code", "44")).blockingFirst();
    // Login has its own expected result code, which differs from the "00000000" of the
    // registration reply.
    assertEquals("V10017", login.getResultCode());
    String token = login.getData().getObj().getToken();

    HashMap<String, Object> byToken = new HashMap<>();
    byToken.put("token", token);
    AcountTradeBean demo = null;
    for (AcountTradeBean a : http.getAccountFirst(byToken).blockingFirst().getData().getObj().getListTradingAccount()) {
      // Keeps the last match; account codes are unique per user, so at most one entry matches.
      if (a.getAcountCd().equals(demoCd)) demo = a;
    }
    assertNotNull("demo account listed", demo);
    // Deal type "3" is the same value Steps.chooseAccount tests to tell demo accounts from live
    // ones.
    assertEquals("3", demo.getAccountDealType());

    Map<String, Object> account = map("login", demoCd, "serverId", demo.getAccountServer(), "token", token);
    // Code 200 means the trade login worked; getInfo is passed as the assertion message, so a
    // failure shows the server's own text.
    BindMT4Bean tradeLogin = trading.bindMT4Login(trade(account)).blockingFirst();
    assertEquals(tradeLogin.getInfo(), 200, tradeLogin.getCode());
    // Every later trading call must carry the trade token instead of the app login token, so the
    // shared map's entry is replaced.
    account.put("token", tradeLogin.getObj().getToken());

    // The app's shared state loads the symbols and the quote socket moves their prices.
    sp.put("token", token);
    sp.put("userId", login.getData().getObj().getUserId());
    sp.put("accountCd", demoCd);
    sp.put("serverID", demo.getAccountServer());
    sp.put("mt4State", demo.getState());
    sp.put("account_currency", demo.getCurrencyType());
    // bindMT4Account reads the keys stored just above, so they must be in place first, in the
    // shape the login screen and the account manager leave them.
    VFXSdkUtils.bindMT4Account();
    assertTrue("symbols loaded", waitFor(() -> symbol("EURUSD") != null && sp.getBoolean("isLoadingSocketFinish", false)));
    float firstBid = symbol("EURUSD").getBid();
    // firstBid is captured once, so a changed bid shows that a socket tick updated the shared
    // symbol list, not just the initial load.
    assertTrue("a quote arrived on the socket", waitFor(() -> symbol("EURUSD").getBid() != firstBid));

    // The balance before the trade, used at the end to check that closing added profit, swap and
    // commission to it.
    double balanceBefore = trading.acountInfo(trade(account)).blockingFirst().getObj().getBalance();
    ShareGoodsBean.DataBean quote = symbol("EURUSD");
    // A copy, so the order fields never leak into account, which later requests still send
    // unchanged.
    Map<String, Object> open = new HashMap<>(account);
    open.putAll(map("cmd", "0", "symbol", "EURUSD", "price", CommonUtil.getAskBidStr(quote.getAsk(), quote.getDigits()),
        "volume", "100", "sl", "0", "tp", "0", "maxOffset", 999999999));
    NewOrderBean opened = trading.newOrder(trade(open)).blockingFirst();
    assertEquals(opened.getInfo(), 200, opened.getCode());
    // The ticket ties the open position, the close request and the history row together.
    String ticket = opened.getObj().getOrder();

    TradeRecordsBean.ObjBean first = position(account, ticket);
    TradeRecordsBean.ObjBean[] later = new TradeRecordsBean.ObjBean[1];
    // The position is fetched anew each round into later[0] (an array, because the lambda may only
    // capture effectively final variables) until its close price moves; if the ticket disappears,
    // position throws and the test fails at once.
    assertTrue("the price moved", waitFor(() -> (later[0] = position(account, ticket)).getClosePrice() != first.getClosePrice()));
    for (TradeRecordsBean.ObjBean p : new TradeRecordsBean.ObjBean[] {first, later[0]}) {
      // Profit must follow (close − open) × 100000 within about a cent: for example, open 1.10000
      // and close 1.10012 give 12.0.
      assertEquals((p.getClosePrice() - p.getOpenPrice()) * 100_000, p.getProfit(), 0.011);
    }
    assertNotEquals(first.getProfit(), later[0].getProfit(), 0.001);

    TradeRecordsBean.ObjBean held = position(account, ticket);
    Map<String, Object> close = new HashMap<>(account);
    // Closes at the position's current close price, formatted to its digits, and with the cmd the
    // position was opened with.
    close.putAll(map("order", ticket, "volume", "100", "maxOffset", "999999999", "symbol", "EURUSD",
        "cmd", String.valueOf(held.getCmd()), "price", CommonUtil.getAskBidStr((float) held.getClosePrice(), held.getDigits())));
    DealBaseBean closed = trading.closePosition(trade(close)).blockingFirst();
    assertEquals(closed.getInfo(), 200, closed.getCode());

    Map<String, Object> range = new HashMap<>(account);
    // The window runs from two days before now to two days after (86,400,000 ms per day, so
    // ±172,800,000 ms).
    range.putAll(map("from", String.valueOf(System.currentTimeMillis() - 86_400_000L * 2), "to", String.valueOf(System.currentTimeMillis() + 86_400_000L * 2)));
    OrderHistoryBean.ObjBean row = null;
    for (OrderHistoryBean.ObjBean o : trading.orderHistory(trade(range)).blockingFirst().getObj()) {
      // History rows are matched on the order number of the close reply.
      if (o.getOrder().equals(closed.getObj().getOrder())) row = o;
    }
    assertNotNull("the trade is in history", row);
    assertEquals("EURUSD", row.getSymbol());
    assertEquals(0, row.getCmd());
    AccountInfoBean.ObjBean after = trading.acountInfo(trade(account)).blockingFirst().getObj();
    // Swap and commission arrive as strings; their sum with the profit is what the close should
    // have added to the balance.
    double net = row.getProfit() + Double.parseDouble(row.getSwap()) + Double.parseDouble(row.getCommission());
    assertEquals(balanceBefore + net, after.getBalance(), 0.011);
    // With the only position closed, the trade records list comes back empty.
    assertTrue(trading.tradeRecords(trade(account)).blockingFirst().getObj().isEmpty());
  }

  @Test
  public void wrongPasswordAndWrongSmsCodeGetTheCodesCallersCheck() {
    String tel = "77008" + (System.nanoTime() % 1_000_000);
    http.getRegistCode(form("userTel", tel, "phoneCountryCode", "GB", "code", "44")).blockingFirst();
    // A code guaranteed to differ from the real one: "000000", unless that happens to be the real
    // code, in which case "111111".
    String wrong = AppTestRunner.SERVER.lastSmsCode(tel).equals("000000") ? "111111" : "000000";
    assertEquals("V10011", http.validateSmsRegisterCode(form("phoneNum", tel, "validateCode", wrong, "code", "44")).blockingFirst().getResultCode());
    assertEquals("V10011", http.registeAcount(form("userTel", tel, "randStr", wrong, "firstName", "Ann", "lastName", "Lee",
        "userPassword", "secret123", "userPasswordConfirm", "secret123", "readingProtocol", "1",
        "phoneCountryCode", "GB", "code", "44")).blockingFirst().getResultCode());
    // A fixed number with a wrong password; the test only needs the code a failed login returns.
    assertEquals("V10003", http.login(form("count", "7700900101", "userPassword", "wrong-password", "countryCode", "GB", "code", "44"))
        .blockingFirst().getResultCode());
  }

  /**
   * Searches a fresh trade-records reply for the ticket. It throws instead of returning null, so
   * callers never handle a missing position.
   */
  private TradeRecordsBean.ObjBean position(Map<String, Object> account, String ticket) {
    for (TradeRecordsBean.ObjBean o : trading.tradeRecords(trade(account)).blockingFirst().getObj()) {
      if (o.getOrder().equals(ticket)) return o;
    }
    throw new AssertionError("position " + ticket + " not open");
  }
}
