package cn.com.velsatro.trade;

import static cn.com.velsatro.trade.TradeSession.SP;
import static cn.com.velsatro.trade.TradeSession.position;
import static cn.com.velsatro.trade.TradeSession.symbol;
import static cn.com.velsatro.trade.TradeSession.click;
import static cn.com.velsatro.trade.TradeSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.MainActivity;
import cn.com.velsatro.R;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.page.market.fragment.order.HoldPositionFragment;
import cn.com.velsatro.page.market.fragment.order.OrderHistoryFragment;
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

/** G4 and G13: the Orders tab lists the open position, and History lists the closed trade. */
@RunWith(AppTestRunner.class)
public class OrdersTabTest {

  private static RequestBody body(Map<String, Object> p) {
    Gson gson = new Gson();
    Map<String, String> b = new HashMap<>();
    b.put("data", gson.toJson(p));
    return RequestBody.create(MediaType.parse("application/json"), gson.toJson(b));
  }

  private static Map<String, Object> base() {
    Map<String, Object> p = new HashMap<>();
    p.put("login", SP.getString("accountCd"));
    p.put("serverId", SP.getString("serverID"));
    p.put("token", SP.getString("mt4Token"));
    p.put("symbol", "EURUSD");
    p.put("cmd", "0");
    p.put("volume", "10");
    p.put("maxOffset", 999999999);
    return p;
  }

  private static String buy() {
    Map<String, Object> p = base();
    p.put("price", CommonUtil.getAskBidStr(symbol("EURUSD").getAsk(), 5));
    p.put("sl", "0");
    p.put("tp", "0");
    return RetrofitHelper.getHttpServiceBaseTrading().newOrder(body(p)).blockingFirst().getObj().getOrder();
  }

  private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
    for (Fragment f : fm.getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
      T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
      if (inner != null) return inner;
    }
    return null;
  }

  private static int rows(View page, int recyclerId) {
    RecyclerView rv = page.findViewById(recyclerId);
    return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
  }

  @Test
  public void theOrdersTabListsTheOpenPosition() {
    MainActivity main = openOrdersTab();
    View positions = find(main.getSupportFragmentManager(), HoldPositionFragment.class).getView();
    assertTrue("one open position listed", waitFor(() -> rows(positions, cn.com.vtpro.R.id.recycler_view) == 1));
  }

  /** One trade opened and closed, one left open; then Main's Orders tab. */
  private static MainActivity openOrdersTab() {
    TradeSession.logInAndLoad();
    String closed = buy();
    Map<String, Object> close = base();
    close.put("order", closed);
    close.put("price", CommonUtil.getAskBidStr(symbol("EURUSD").getBid(), 5));
    assertEquals(200, RetrofitHelper.getHttpServiceBaseTrading().closePosition(body(close)).blockingFirst().getCode());
    String open = buy();
    VFXSdkUtils.tradeRecords();
    assertTrue(waitFor(() -> position(open) != null && position(closed) == null));

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitFor(() -> false, 4);
    click(main.findViewById(R.id.orders_page));
    assertTrue("positions page shown", waitFor(() -> find(main.getSupportFragmentManager(), HoldPositionFragment.class) != null
        && find(main.getSupportFragmentManager(), HoldPositionFragment.class).getView() != null));
    return main;
  }

  @Test
  public void historyListsTheClosedTrade() {
    MainActivity main = openOrdersTab();

    assertTrue("history page created", waitFor(() -> find(main.getSupportFragmentManager(), OrderHistoryFragment.class) != null
        && find(main.getSupportFragmentManager(), OrderHistoryFragment.class).getView() != null));
    View history = find(main.getSupportFragmentManager(), OrderHistoryFragment.class).getView();
    assertTrue("the closed trade is in this week's history", waitFor(() -> rows(history, R.id.recycler_History) >= 1));
  }
}
