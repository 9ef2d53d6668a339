package cn.com.velsatro.trade;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.Steps;
import cn.com.velsatro.R;
import cn.com.velsatro.page.market.activity.NewOrderActivity;
import cn.com.velsatro.page.market.bean.OptionalIntentBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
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

/** G1: the order ticket's market page places a buy at the stub and the position appears. */
@RunWith(AppTestRunner.class)
public class NewOrderTest {

  /** The market-price page of the ticket (the pending page holds views with the same ids). */
  private static View marketPage(NewOrderActivity activity) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof NewOrderMarketPriceFragment) return f.getView();
    }
    throw new AssertionError("no market page");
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
}
