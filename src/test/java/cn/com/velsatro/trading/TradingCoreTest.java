/*
 * Checks the app's shared trading state in VFXSdkUtils against the stub back end. It covers what a
 * trade login loads, how ticks move an open position's profit and the account equity, and how a
 * rejected user token ends the session. Each test logs in and loads trading first, then polls the
 * load flags and values that this state keeps in the "UserUID" SPUtils store and in VFXSdkUtils'
 * static lists and account bean.
 */
package cn.com.velsatro.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.com.velsatro.Steps.map;
import static cn.com.velsatro.Steps.position;
import static cn.com.velsatro.Steps.symbol;
import static cn.com.velsatro.Steps.trade;
import static cn.com.velsatro.Steps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.Steps;
import cn.com.velsatro.common.greendao.dbUtils.DbManager;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.bean.UserInfoDetail;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.bean.NewOrderBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's shared trading state (VFXSdkUtils with the quote socket of WsManager) against the stub
 * back end: products and quotes after a trade login, live profit of an open position, forced logout.
 */
@RunWith(AppTestRunner.class)
public class TradingCoreTest {

  /**
   * The same store the app writes its load flags, tokens and account ids to, so the tests read the
   * app's state directly.
   */
  private final SPUtils sp = SPUtils.getInstance("UserUID");

  @Test
  public void tradeLoginFillsTheProductListAndTicksMoveItsBids() {
    Steps.logInDemo();
    Steps.loadTrading(); // the trade login, with load flags an earlier test may have left set
    // All four load flags must be set before the product and quote lists are read.
    assertTrue("products, account and positions loaded", waitFor(() -> sp.getBoolean("isLoadingGoodsListFinish", false)
        && sp.getBoolean("isLoadingAccountFinish", false) && sp.getBoolean("isLoadingTradeRecordFinish", false)
        && sp.getBoolean("isLoadingSocketFinish", false)));
    assertFalse(VFXSdkUtils.shareGoodList.isEmpty());
    int inGroups = 0;
    // The group sizes must add up to the flat symbol list's size. For example, groups of 2, 3 and
    // 5 give 10.
    for (ShareGoodsBean g : VFXSdkUtils.shareGoodList) inGroups += g.getSymbols().size();
    assertEquals(VFXSdkUtils.symbolList.size(), inGroups);
    assertNotNull(symbol("EURUSD"));
    float firstBid = symbol("EURUSD").getBid();
    // The first bid is captured and then waited on until a quote tick changes it.
    assertTrue("a tick moved the bid", waitFor(() -> symbol("EURUSD").getBid() != firstBid));
    assertTrue(symbol("EURUSD").getAsk() > symbol("EURUSD").getBid());
  }

  @Test
  public void ticksMoveTheOpenPositionsProfitAndTheEquity() {
    Steps.logInDemo();
    Steps.loadTrading(); // the trade login, with load flags an earlier test may have left set
    assertTrue(waitFor(() -> symbol("EURUSD") != null && sp.getBoolean("isLoadingSocketFinish", false)
        && sp.getBoolean("isLoadingAccountFinish", false)));
    Map<String, Object> open = map("login", sp.getString("accountCd"), "serverId", sp.getString("serverID"),
        "token", sp.getString("mt4Token"), "cmd", "0", "symbol", "EURUSD",
        "price", CommonUtil.getAskBidStr(symbol("EURUSD").getAsk(), symbol("EURUSD").getDigits()),
        "volume", "100", "sl", "0", "tp", "0", "maxOffset", 999999999);
    NewOrderBean opened = RetrofitHelper.getHttpServiceBaseTrading().newOrder(trade(open)).blockingFirst();
    assertEquals(opened.getInfo(), 200, opened.getCode());
    String ticket = opened.getObj().getOrder();

    // What the order screen does after a successful order.
    VFXSdkUtils.getAccountInfo();
    VFXSdkUtils.tradeRecords();
    assertTrue("the position is loaded", waitFor(() -> position(ticket) != null));
    // Balance, profit and equity are captured before the tick.
    double balance = VFXSdkUtils.shareAccountBean.getBalance();
    double profit = position(ticket).getProfit();
    double equity = VFXSdkUtils.shareAccountBean.getEquity();
    assertTrue("a tick moved the profit", waitFor(() -> position(ticket).getProfit() != profit));
    TradeRecordsBean.ObjBean p = position(ticket);
    // A buy is valued at the bid, so the position's close price follows the latest bid.
    assertEquals(symbol("EURUSD").getBid(), p.getClosePrice(), 1e-6);
    // For example, opening at 1.10000 with a bid of 1.10020 gives 0.00020 × 100,000 = 20.
    assertEquals((p.getClosePrice() - p.getOpenPrice()) * 100_000, p.getProfit(), 0.02);
    assertNotEquals(equity, VFXSdkUtils.shareAccountBean.getEquity(), 1e-9);
    // Equity is balance plus credit plus the position's profit, swap and commission, to within
    // 0.011.
    assertEquals(balance + VFXSdkUtils.shareAccountBean.getCredit() + p.getProfit() + p.getSwap() + p.getCommission(),
        VFXSdkUtils.shareAccountBean.getEquity(), 0.011);
  }

  @Test
  public void aRejectedUserTokenLogsTheUserOut() {
    Steps.logInDemo();
    Steps.loadTrading(); // the trade login, with load flags an earlier test may have left set
    UserInfoDetail user = DbManager.getInstance().getUserInfo();
    // The stored user record gets the logged-in user id before the token check runs.
    user.setUserId(sp.getString("userId"));
    DbManager.getInstance().getDao().update(user);
    // A marker value that must survive the logout, checked at the end.
    sp.put("noticeTime", "12345");

    VFXSdkUtils.checkUserToken();
    // The condition never holds, so this gives the check with a valid token time to finish before
    // the token is read.
    waitFor(() -> false, 10);
    assertFalse("a valid token keeps the session", sp.getString("token").isEmpty());

    // Replacing the token makes the next check a rejected one.
    sp.put("token", "expired-token");
    VFXSdkUtils.checkUserToken();
    assertTrue("logged out", waitFor(() -> sp.getString("token").isEmpty()));
    // Logout must clear the account, user id and trade token, empty the user table and keep
    // noticeTime.
    assertEquals("", sp.getString("accountCd"));
    assertEquals("", sp.getString("userId"));
    assertEquals("", sp.getString("mt4Token"));
    assertEquals("12345", sp.getString("noticeTime"));
    assertTrue(DbManager.getInstance().getDao().loadAll().isEmpty());
    // The login screen is started from the application, not from an activity.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("login screen opened", next);
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue("positions dropped", waitFor(() -> VFXSdkUtils.shareOrderList.isEmpty()));
  }
}
