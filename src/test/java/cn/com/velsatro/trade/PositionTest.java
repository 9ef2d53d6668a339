package cn.com.velsatro.trade;

import static cn.com.velsatro.trade.TradeSession.SP;
import static cn.com.velsatro.trade.TradeSession.position;
import static cn.com.velsatro.trade.TradeSession.symbol;
import static cn.com.velsatro.trade.TradeSession.click;
import static cn.com.velsatro.trade.TradeSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.page.market.activity.OrderPositionDetailActivity;
import cn.com.velsatro.page.market.activity.PartialWarehouseActivity;
import cn.com.velsatro.page.market.activity.SetStopLossActivity;
import cn.com.velsatro.page.market.bean.NewOrderBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.VFXSdkUtils;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** G8-G10: an open position's detail screen, partial close and stop-loss / take-profit. */
@RunWith(AppTestRunner.class)
public class PositionTest {

  /** Opens a 0.10-lot EURUSD buy at the stub (the ticket's own request) and waits for it in the list. */
  private static TradeRecordsBean.ObjBean openBuy() {
    TradeSession.logInAndLoad();
    Map<String, Object> p = new HashMap<>();
    p.put("login", SP.getString("accountCd"));
    p.put("serverId", SP.getString("serverID"));
    p.put("token", SP.getString("mt4Token"));
    p.put("cmd", "0");
    p.put("symbol", "EURUSD");
    p.put("price", CommonUtil.getAskBidStr(symbol("EURUSD").getAsk(), symbol("EURUSD").getDigits()));
    p.put("volume", "10");
    p.put("sl", "0");
    p.put("tp", "0");
    p.put("maxOffset", 999999999);
    Gson gson = new Gson();
    Map<String, String> body = new HashMap<>();
    body.put("data", gson.toJson(p));
    NewOrderBean opened = RetrofitHelper.getHttpServiceBaseTrading()
        .newOrder(RequestBody.create(MediaType.parse("application/json"), gson.toJson(body))).blockingFirst();
    assertEquals(opened.getInfo(), 200, opened.getCode());
    String ticket = opened.getObj().getOrder();
    VFXSdkUtils.tradeRecords();
    assertTrue(waitFor(() -> position(ticket) != null));
    return position(ticket);
  }

  private static <T extends Activity> T launch(Class<T> type, Intent intent) {
    T a = Robolectric.buildActivity(type, intent).setup().get();
    waitFor(() -> false, 4);
    return a;
  }

  /** The detail screen's button opens the next screen with the position; that screen is launched. */
  private static <T extends Activity> T fromDetail(TradeRecordsBean.ObjBean pos, int button, Class<T> next) {
    Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderPositionDetailActivity.class)
        .putExtra("selectedOrder", pos);
    OrderPositionDetailActivity detail = launch(OrderPositionDetailActivity.class, in);
    assertEquals(pos.getOrder(), ((TextView) detail.findViewById(R.id.tv_Ordernumber)).getText().toString());
    click(detail.findViewById(button));
    Intent started = shadowOf(detail).getNextStartedActivity();
    assertNotNull(started);
    assertEquals(next.getName(), started.getComponent().getClassName());
    return launch(next, started);
  }

  @Test
  public void aPartialCloseLeavesTheRestOpen() {
    TradeRecordsBean.ObjBean pos = openBuy();
    PartialWarehouseActivity partial = fromDetail(pos, R.id.ll_CloseAPosition, PartialWarehouseActivity.class);
    EditText hand = partial.findViewById(R.id.et_Hand);
    assertEquals(0.1f, Float.parseFloat(hand.getText().toString()), 1e-6);
    hand.setText("0.04");
    click(partial.findViewById(cn.com.vtpro.R.id.tv_finish));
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
    click(partial.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertEquals(partial.getString(R.string.lot_num_error), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void stopLossAndTakeProfitAreSetOnThePosition() {
    TradeRecordsBean.ObjBean pos = openBuy();
    SetStopLossActivity set = fromDetail(pos, R.id.ll_SetStopLoss, SetStopLossActivity.class);
    click(set.findViewById(R.id.switch_StopLoss));
    click(set.findViewById(R.id.switch_TakeProfit));
    float bid = symbol("EURUSD").getBid();
    String sl = CommonUtil.getAskBidStr(bid - 0.01f, 5);
    String tp = CommonUtil.getAskBidStr(bid + 0.01f, 5);
    ((EditText) set.findViewById(R.id.et_Stop)).setText(sl);
    ((EditText) set.findViewById(R.id.et_TargetProfit)).setText(tp);
    click(set.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("saved", waitFor(set::isFinishing));
    VFXSdkUtils.tradeRecords();
    assertTrue(waitFor(() -> position(pos.getOrder()) != null
        && Math.abs(position(pos.getOrder()).getStopLoss() - Double.parseDouble(sl)) < 1e-6
        && Math.abs(position(pos.getOrder()).getTakeProfit() - Double.parseDouble(tp)) < 1e-6));
  }

  @Test
  public void aStopLossAboveTheBidOfABuyIsRefused() {
    TradeRecordsBean.ObjBean pos = openBuy();
    SetStopLossActivity set = fromDetail(pos, R.id.ll_SetStopLoss, SetStopLossActivity.class);
    click(set.findViewById(R.id.switch_StopLoss));
    ((EditText) set.findViewById(R.id.et_Stop)).setText(CommonUtil.getAskBidStr(symbol("EURUSD").getAsk() + 0.01f, 5));
    click(set.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertEquals(set.getString(R.string.stop_loss_price_error), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(set).getNextStartedActivity());
  }
}
