/*
 * Exercises an open position's detail screen and the screens it leads to, against the stub back
 * end. openBuy logs in and opens a 0.10-lot buy; open adds further positions and returns each one
 * only once the shared position list holds it. detail and fromDetail start
 * OrderPositionDetailActivity with that position in the "selectedOrder" extra. fromDetail also
 * follows a button to the next screen and launches it with the very intent that was fired. popup
 * reaches the close-by and close-multiple list through reflection. The checks then poll
 * VFXSdkUtils.shareOrderList, which must be reloaded with tradeRecords after each change.
 */
package cn.com.velsatro.trade;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.map;
import static cn.com.velsatro.Steps.trade;
import static cn.com.velsatro.Steps.position;
import static cn.com.velsatro.Steps.symbol;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.Steps;
import cn.com.velsatro.R;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.page.market.activity.OrderPositionDetailActivity;
import cn.com.velsatro.page.market.activity.PartialWarehouseActivity;
import cn.com.velsatro.page.market.activity.SetStopLossActivity;
import cn.com.velsatro.page.market.bean.NewOrderBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.VFXSdkUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An open position's detail screen, partial close and stop-loss / take-profit. */
@RunWith(AppTestRunner.class)
public class PositionTest {

  /** Opens a 0.10-lot EURUSD buy at the stub (the ticket's own request) and waits for it in the list. */
  private static TradeRecordsBean.ObjBean openBuy() {
    Steps.logInDemo();
    Steps.loadTrading();
    return open(0);
  }

  /** Opens a 0.10-lot EURUSD position (cmd 0 buy, 1 sell) and waits for it in the list. */
  private static TradeRecordsBean.ObjBean open(int cmd) {
    // A buy fills at the ask and a sell at the bid, so cmd selects the matching side of the EURUSD
    // quote. The price string uses the symbol's own digit count.
    float price = cmd == 0 ? symbol("EURUSD").getAsk() : symbol("EURUSD").getBid();
    NewOrderBean opened = RetrofitHelper.getHttpServiceBaseTrading().newOrder(trade(map("login", SP.getString("accountCd"),
        "serverId", SP.getString("serverID"), "token", SP.getString("mt4Token"), "cmd", String.valueOf(cmd), "symbol", "EURUSD",
        "price", CommonUtil.getAskBidStr(price, symbol("EURUSD").getDigits()),
        "volume", "10", "sl", "0", "tp", "0", "maxOffset", 999999999))).blockingFirst();
    // The stub's info text is the failure message, so a rejected order shows why.
    assertEquals(opened.getInfo(), 200, opened.getCode());
    String ticket = opened.getObj().getOrder();
    // Reloads the shared position list; position(ticket) stays null until that reload lands.
    VFXSdkUtils.tradeRecords();
    assertTrue(waitFor(() -> position(ticket) != null));
    // Looked up again rather than built from the order reply, so callers get the list's own entry
    // with its open price and volume.
    return position(ticket);
  }

  private static <T extends Activity> T launch(Class<T> type, Intent intent) {
    T a = Robolectric.buildActivity(type, intent).setup().get();
    // The condition never holds, so this only lets queued work run until the wait gives up before
    // the caller touches the screen.
    waitFor(() -> false, 4);
    return a;
  }

  private static OrderPositionDetailActivity detail(TradeRecordsBean.ObjBean pos) {
    return launch(OrderPositionDetailActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), OrderPositionDetailActivity.class).putExtra("selectedOrder", pos));
  }

  /** The bottom list the detail screen shows for close-by and close-multiple. */
  private static View popup(OrderPositionDetailActivity detail) {
    View content;
    try {
      // The popup sits behind a lazily created property. The Lazy holding it is read by name, and
      // getValue builds the popup on first use. Any reflection failure becomes an AssertionError,
      // so the test fails rather than erroring out.
      java.lang.reflect.Field f = OrderPositionDetailActivity.class.getDeclaredField("bottomCloseOrderListPopup$delegate");
      f.setAccessible(true);
      content = ((android.widget.PopupWindow) ((kotlin.Lazy<?>) f.get(detail)).getValue()).getContentView();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    // The popup is laid out so that its list and done button have measured views before they are
    // tapped.
    Steps.layout(content);
    return content;
  }

  /** Close-by lists the opposite sell; done closes both positions at the stub. */
  @Test
  public void closeByClosesThePositionWithItsOpposite() {
    TradeRecordsBean.ObjBean buy = openBuy();
    OrderPositionDetailActivity noHedge = detail(buy);
    // With only the buy open, close-by has nothing opposite and must show the no-hedge toast.
    tap(noHedge.findViewById(R.id.ll_closeBy));
    assertEquals(noHedge.getString(R.string.no_hedged_order_exist), ShadowToast.getTextOfLatestToast());

    TradeRecordsBean.ObjBean sell = open(1);
    // The detail screen is rebuilt from the current list entry, now that the sell exists beside
    // the buy.
    OrderPositionDetailActivity detail = detail(position(buy.getOrder()));
    tap(detail.findViewById(R.id.ll_closeBy));
    View list = popup(detail);
    tap(list.findViewById(R.id.tv_done));
    // Reloads the list so both closures show up in the shared list.
    VFXSdkUtils.tradeRecords();
    assertTrue("both closed", waitFor(() -> position(buy.getOrder()) == null && position(sell.getOrder()) == null
        && VFXSdkUtils.shareOrderList.isEmpty()));
  }

  /** Close-multiple starts with this position ticked; ticking a second closes both. */
  @Test
  public void closeMultipleClosesTheTickedPositions() {
    TradeRecordsBean.ObjBean first = openBuy();
    TradeRecordsBean.ObjBean second = open(0);
    TradeRecordsBean.ObjBean third = open(1);
    OrderPositionDetailActivity detail = detail(position(first.getOrder()));
    tap(detail.findViewById(R.id.ll_closeMultiple));
    View list = popup(detail);
    RecyclerView rows = list.findViewById(R.id.mRecyclerView);
    // Each row is bound by hand. Only the row whose texts include the second buy's ticket is
    // tapped; the first is already ticked when the list opens.
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
      rows.getAdapter().bindViewHolder(row, i);
      if (Steps.texts(row.itemView).contains(second.getOrder())) tap(row.itemView);
    }
    tap(list.findViewById(R.id.tv_done));
    VFXSdkUtils.tradeRecords();
    assertTrue("the two ticked closed", waitFor(() -> position(first.getOrder()) == null && position(second.getOrder()) == null
        && VFXSdkUtils.shareOrderList.size() == 1));
    assertNotNull(position(third.getOrder()));
  }

  /** The detail screen's button opens the next screen with the position; that screen is launched. */
  private static <T extends Activity> T fromDetail(TradeRecordsBean.ObjBean pos, int button, Class<T> next) {
    Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderPositionDetailActivity.class)
        .putExtra("selectedOrder", pos);
    OrderPositionDetailActivity detail = launch(OrderPositionDetailActivity.class, in);
    // The detail screen must show the ticket it was given before its button is used.
    assertEquals(pos.getOrder(), ((TextView) detail.findViewById(R.id.tv_Ordernumber)).getText().toString());
    tap(detail.findViewById(button));
    Intent started = shadowOf(detail).getNextStartedActivity();
    assertNotNull(started);
    assertEquals(next.getName(), started.getComponent().getClassName());
    // The next screen is built from the intent the detail screen fired, so it gets exactly the
    // extras that screen passed.
    return launch(next, started);
  }

  @Test
  public void aPartialCloseLeavesTheRestOpen() {
    TradeRecordsBean.ObjBean pos = openBuy();
    PartialWarehouseActivity partial = fromDetail(pos, R.id.ll_CloseAPosition, PartialWarehouseActivity.class);
    EditText hand = partial.findViewById(R.id.et_Hand);
    // The lot field starts at the whole volume, 0.1.
    assertEquals(0.1f, Float.parseFloat(hand.getText().toString()), 1e-6);
    // 0.1 - 0.04 leaves 0.06 lot, which the check below expects on the one remaining position.
    hand.setText("0.04");
    tap(partial.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("closed part", waitFor(partial::isFinishing));
    // As on MT4, the stub closes the ticket and keeps the rest open under a new ticket.
    assertTrue("the rest stays open", waitFor(() -> position(pos.getOrder()) == null
        && VFXSdkUtils.shareOrderList.size() == 1
        && Float.parseFloat(VFXSdkUtils.shareOrderList.get(0).getVolume()) == 0.06f));
  }

  @Test
  public void closingMoreThanTheVolumeShowsTheLotMessage() {
    TradeRecordsBean.ObjBean pos = openBuy();
    PartialWarehouseActivity partial = fromDetail(pos, R.id.ll_CloseAPosition, PartialWarehouseActivity.class);
    ((EditText) partial.findViewById(R.id.et_Hand)).setText("0.2");
    tap(partial.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertEquals(partial.getString(R.string.lot_num_error), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void stopLossAndTakeProfitAreSetOnThePosition() {
    TradeRecordsBean.ObjBean pos = openBuy();
    SetStopLossActivity set = fromDetail(pos, R.id.ll_SetStopLoss, SetStopLossActivity.class);
    // Both switches are turned on before their fields are filled.
    tap(set.findViewById(R.id.switch_StopLoss));
    tap(set.findViewById(R.id.switch_TakeProfit));
    float bid = symbol("EURUSD").getBid();
    // For a buy, the stop loss lies below the bid and the take profit above it. For example, a bid
    // of 1.10000 gives 1.09000 and 1.11000.
    String sl = CommonUtil.getAskBidStr(bid - 0.01f, 5);
    String tp = CommonUtil.getAskBidStr(bid + 0.01f, 5);
    ((EditText) set.findViewById(R.id.et_Stop)).setText(sl);
    ((EditText) set.findViewById(R.id.et_TargetProfit)).setText(tp);
    tap(set.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("saved", waitFor(set::isFinishing));
    VFXSdkUtils.tradeRecords();
    // The list is reloaded after saving. Both levels are compared to within 1e-6 because the saved
    // values are doubles parsed from the strings sent.
    assertTrue(waitFor(() -> position(pos.getOrder()) != null
        && Math.abs(position(pos.getOrder()).getStopLoss() - Double.parseDouble(sl)) < 1e-6
        && Math.abs(position(pos.getOrder()).getTakeProfit() - Double.parseDouble(tp)) < 1e-6));
  }

  @Test
  public void aStopLossAboveTheBidOfABuyIsRefused() {
    TradeRecordsBean.ObjBean pos = openBuy();
    SetStopLossActivity set = fromDetail(pos, R.id.ll_SetStopLoss, SetStopLossActivity.class);
    tap(set.findViewById(R.id.switch_StopLoss));
    ((EditText) set.findViewById(R.id.et_Stop)).setText(CommonUtil.getAskBidStr(symbol("EURUSD").getAsk() + 0.01f, 5));
    tap(set.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertEquals(set.getString(R.string.stop_loss_price_error), ShadowToast.getTextOfLatestToast());
    // A refused value must leave the screen open and start nothing.
    assertNull(shadowOf(set).getNextStartedActivity());
  }
}
