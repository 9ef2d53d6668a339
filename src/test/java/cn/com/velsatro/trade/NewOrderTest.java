package cn.com.velsatro.trade;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.Steps;
import cn.com.velsatro.R;
import cn.com.velsatro.page.market.activity.NewOrderActivity;
import cn.com.velsatro.page.market.bean.OptionalIntentBean;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.page.market.fragment.order.NewOrderGuaDanFragment;
import cn.com.velsatro.page.market.fragment.order.NewOrderMarketPriceFragment;
import cn.com.velsatro.util.VFXSdkUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The order ticket's market page places a buy at the stub and the position appears; a pending
 * order triggers when the stub's price crosses it; an order over the free margin shows the stub's message.
 */
@RunWith(AppTestRunner.class)
public class NewOrderTest {

  /** The market-price page of the ticket (the pending page holds views with the same ids). */
  private static View marketPage(NewOrderActivity activity) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof NewOrderMarketPriceFragment) return f.getView();
    }
    throw new AssertionError("no market page");
  }

  /** The pending page of the ticket. */
  private static View pendingPage(NewOrderActivity activity) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof NewOrderGuaDanFragment) return f.getView();
    }
    throw new AssertionError("no pending page");
  }

  /**
   * Places a BTCUSD buy stop (or sell stop) `away` points from the quote on the pending page; the
   * stub wants at least its stopslevel (500 points) and moves BTCUSD by about 340 points a tick.
   */
  private void placeStop(boolean buy, int away) {
    NewOrderActivity activity = open("BTCUSD");
    View page = pendingPage(activity);
    tap(page.findViewById(buy ? R.id.ll_buy_stop : R.id.ll_sell_stop));
    waitFor(() -> false, 3);
    ShareGoodsBean.DataBean q = Steps.symbol("BTCUSD");
    double price = buy ? q.getAsk() + away / 100.0 : q.getBid() - away / 100.0;
    ((EditText) page.findViewById(R.id.et_EntrustmentPrice)).setText(String.format(java.util.Locale.US, "%.2f", price));
    ((EditText) page.findViewById(R.id.et_Hand)).setText("0.01");
    tap(page.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("the pending order is placed: " + ShadowToast.getTextOfLatestToast(), waitFor(activity::isFinishing));
  }

  private NewOrderActivity open(String symbol) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderActivity.class);
    intent.putExtra("prod_param_optional", new OptionalIntentBean("", symbol, 0f, 1, false));
    ActivityController<NewOrderActivity> c = Robolectric.buildActivity(NewOrderActivity.class, intent).setup();
    waitFor(() -> false, 5);
    return c.get();
  }

  @Test
  public void aMarketBuyFromTheTicketOpensAPosition() {
    Steps.logInDemo();
    Steps.loadTrading();
    List<String> before = new ArrayList<>();
    for (TradeRecordsBean.ObjBean o : VFXSdkUtils.shareOrderList) before.add(o.getOrder());
    NewOrderActivity activity = open("EURUSD");
    View page = marketPage(activity);
    EditText hand = page.findViewById(R.id.et_Hand);
    assertEquals("0.01", hand.getText().toString());
    hand.setText("0.05");
    tap(page.findViewById(R.id.ll_buy));
    tap(page.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("the screen closes after the order: " + ShadowToast.getTextOfLatestToast(), waitFor(activity::isFinishing));
    assertTrue("the new position is loaded", waitFor(() -> VFXSdkUtils.shareOrderList.size() == before.size() + 1));
    TradeRecordsBean.ObjBean p = null;
    for (TradeRecordsBean.ObjBean o : VFXSdkUtils.shareOrderList) if (!before.contains(o.getOrder())) p = o;
    assertNotNull(p);
    assertEquals("EURUSD", p.getSymbol());
    assertEquals(0, p.getCmd());
  }

  /** The ticket's reference margin is the margin the stub books (the account's 1:100 under EURUSD's 1:500). */
  @Test
  public void theReferenceMarginIsTheMarginTheOrderBooks() {
    Steps.logInDemo();
    Steps.loadTrading();
    NewOrderActivity activity = open("EURUSD");
    View page = marketPage(activity);
    tap(page.findViewById(R.id.ll_buy));
    float shown = Float.parseFloat(Steps.text(page, R.id.tv_ReferenceMargin).split(" ")[0]);
    tap(page.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("the margin is booked", waitFor(() -> VFXSdkUtils.shareAccountBean.getMarginUsed() > 0));
    assertEquals(VFXSdkUtils.shareAccountBean.getMarginUsed(), shown, 0.05);
  }

  /** The buy-stop side's type list offers the buy types, so a pick there stays a buy. */
  @Test
  public void theBuyStopSideListsTheBuyPendingTypes() {
    Steps.logInDemo();
    Steps.loadTrading();
    NewOrderActivity activity = open("EURUSD");
    View page = pendingPage(activity);
    tap(page.findViewById(R.id.ll_buy_stop));
    tap(page.findViewById(R.id.tvPendingTitle));
    View rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
    Steps.layout(rows);
    List<String> shown = Steps.texts(rows);
    assertTrue(shown.toString(), shown.contains(activity.getString(R.string.buy_stop)));
    assertFalse(shown.toString(), shown.contains(activity.getString(R.string.sell_stop)));
  }

  @Test
  public void aVolumeOutOfRangeShowsTheTicketsMessage() {
    Steps.logInDemo();
    Steps.loadTrading();
    NewOrderActivity activity = open("EURUSD");
    View page = marketPage(activity);
    ((EditText) page.findViewById(R.id.et_Hand)).setText("0");
    tap(page.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertEquals(activity.getString(R.string.lot_num_error), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aPendingStopTriggersAndShowsAsAPosition() {
    Steps.logInDemo();
    Steps.loadTrading();
    assertTrue(VFXSdkUtils.shareOrderList.isEmpty());
    // A buy stop 12.00 above the ask and a sell stop 12.00 below the bid (the stub's minimum is 5.00; the rest
    // is room for a tick while the order travels). BTCUSD steps about 3.40 a tick every 500 ms, so the walk
    // leaves the band between them in ~10 s on average. The price also moves between the two orders, which
    // widens the band: with a 40-wide band the chance it stays in for 90 s is a few percent, for 180 s ~1e-3.
    placeStop(true, 1200);
    placeStop(false, 1200);
    boolean triggered = waitFor(() -> {
      VFXSdkUtils.tradeRecords();
      return waitFor(() -> !VFXSdkUtils.shareOrderList.isEmpty(), 10);
    }, 120);
    assertTrue("a stop triggered within 180 s", triggered);
    TradeRecordsBean.ObjBean p = VFXSdkUtils.shareOrderList.get(0);
    assertEquals("BTCUSD", p.getSymbol());
    assertTrue("a buy or sell position", p.getCmd() == 0 || p.getCmd() == 1);
  }

  @Test
  public void anOrderOverTheFreeMarginShowsTheStubsMessage() {
    Steps.logInDemo();
    Steps.loadTrading();
    NewOrderActivity activity = open("EURUSD");
    View page = marketPage(activity);
    // 50 lots of EURUSD at 1:100 need about 54,000 USD; the demo account holds 10,000.
    ((EditText) page.findViewById(R.id.et_Hand)).setText("50");
    tap(page.findViewById(R.id.ll_buy));
    tap(page.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
    assertEquals("Not enough money (free margin 10000.00 USD)", ShadowToast.getTextOfLatestToast());
    assertTrue(VFXSdkUtils.shareOrderList.isEmpty());
  }
}
