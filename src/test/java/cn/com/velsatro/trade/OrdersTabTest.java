/*
 * Drives the main screen's Orders area end to end against the stub back end. Each test logs into
 * the demo account, loads trading and places or closes orders through the trading service itself,
 * then builds MainActivity and checks what its position, history, pending and header pages show or
 * do. openOrdersTab is the shared setup for the position, history and header tests: it leaves one
 * closed EURUSD buy and one open one. Every request starts from base, which reads the login,
 * server and trade token from SP, so it only works after logInDemo has stored them.
 */
package cn.com.velsatro.trade;

import static cn.com.velsatro.Steps.find;
import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.trade;
import static cn.com.velsatro.Steps.position;
import static cn.com.velsatro.Steps.symbol;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.Steps;
import cn.com.velsatro.MainActivity;
import cn.com.velsatro.R;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.market.fragment.OrdersHeaderFragment;
import cn.com.velsatro.page.market.fragment.order.HoldPositionFragment;
import cn.com.velsatro.page.market.fragment.order.OrderGuadanFragment;
import cn.com.velsatro.page.market.fragment.order.OrderHistoryFragment;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.VFXSdkUtils;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Orders tab lists the open position, and History lists the closed trade. */
@RunWith(AppTestRunner.class)
public class OrdersTabTest {

  /**
   * Common fields of every trade request here: a EURUSD buy (cmd "0") of volume "10", which is
   * 0.10 lot. Callers add the price and other fields to the returned map before sending it.
   */
  private static Map<String, Object> base() {
    return Steps.map("login", SP.getString("accountCd"), "serverId", SP.getString("serverID"), "token", SP.getString("mt4Token"),
        "symbol", "EURUSD", "cmd", "0", "volume", "10", "maxOffset", 999999999);
  }

  private static String buy() {
    Map<String, Object> p = base();
    // The buy is priced at the current ask of the loaded EURUSD quote, written with 5 digits.
    p.put("price", CommonUtil.getAskBidStr(symbol("EURUSD").getAsk(), 5));
    p.put("sl", "0");
    p.put("tp", "0");
    // Blocks until the stub answers and returns the new ticket number. The later lookups use it to
    // tell this position apart from others.
    return RetrofitHelper.getHttpServiceBaseTrading().newOrder(trade(p)).blockingFirst().getObj().getOrder();
  }

  private static int rows(View page, int recyclerId) {
    RecyclerView rv = page.findViewById(recyclerId);
    // Gives -1 while the page has no recycler or no adapter yet, so a poll for a count of 1 keeps
    // waiting instead of throwing.
    return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
  }

  @Test
  public void theOrdersTabListsTheOpenPosition() {
    MainActivity main = openOrdersTab();
    View positions = find(main.getSupportFragmentManager(), HoldPositionFragment.class).getView();
    // The closed buy from openOrdersTab must not be counted here, so exactly one row is expected.
    assertTrue("one open position listed", waitFor(() -> rows(positions, cn.com.vtpro.R.id.recycler_view) == 1));
  }

  /** One trade opened and closed, one left open; then Main's Orders tab. */
  private static MainActivity openOrdersTab() {
    // The login must come first, because base reads its account and token values.
    Steps.logInDemo();
    Steps.loadTrading();
    String closed = buy();
    Map<String, Object> close = base();
    close.put("order", closed);
    close.put("price", CommonUtil.getAskBidStr(symbol("EURUSD").getBid(), 5));
    // The first buy is closed at the bid, the price a buy closes at, and the stub must answer 200.
    assertEquals(200, RetrofitHelper.getHttpServiceBaseTrading().closePosition(trade(close)).blockingFirst().getCode());
    String open = buy();
    // Reloads the app's shared position list so that position() sees the new ticket and the closed
    // one is dropped. The wait below checks both before any screen is built.
    VFXSdkUtils.tradeRecords();
    assertTrue(waitFor(() -> position(open) != null && position(closed) == null));

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The condition never holds, so this only lets queued work run until the wait gives up before
    // the Orders tab is tapped.
    waitFor(() -> false, 4);
    tap(main.findViewById(R.id.orders_page));
    // The fragment lookup is repeated because the page is added after the tab tap, and the view
    // may come later than the fragment.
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
    // The count is read through rows, so -1 (no adapter yet) also keeps the wait going.
    assertTrue("the closed trade is in this week's history", waitFor(() -> rows(history, R.id.recycler_History) >= 1));
  }

  /** A closed trade's History row binds on the screen and a tap unfolds its details. */
  @Test
  public void historyRowsBindAndUnfold() {
    MainActivity main = openOrdersTab();
    assertTrue(waitFor(() -> find(main.getSupportFragmentManager(), OrderHistoryFragment.class) != null
        && find(main.getSupportFragmentManager(), OrderHistoryFragment.class).getView() != null));
    RecyclerView rv = find(main.getSupportFragmentManager(), OrderHistoryFragment.class).getView().findViewById(R.id.recycler_History);
    // Rows exist as children only after a layout pass, so every poll lays the recycler out again
    // before counting.
    assertTrue("the closed trade's row is laid out", waitFor(() -> {
      Steps.layout(rv);
      return rv.getChildCount() >= 1;
    }));
    View row = rv.getChildAt(0);
    // The first child is taken as the closed EURUSD trade; no other trade is closed in this setup.
    assertEquals("EURUSD", Steps.text(row, cn.com.vtpro.R.id.tv_Symbol));
    tap(row);
    // The tap must reveal the order-number block of the same row view that was bound.
    assertEquals(View.VISIBLE, row.findViewById(R.id.ll_Ordernumber).getVisibility());
  }

  /** With quick close on, the row's delete button closes the position at the stub. */
  @Test
  public void theRowsDeleteButtonClosesThePosition() {
    MainActivity main = openOrdersTab();
    // The setting is written after the screen is built but before the delete tap.
    SP.put("fastCloseOrder", "0");
    View positions = find(main.getSupportFragmentManager(), HoldPositionFragment.class).getView();
    RecyclerView rv = positions.findViewById(cn.com.vtpro.R.id.recycler_view);
    // Both the adapter count and the laid-out child count must be 1 before the row's own delete
    // button can be found.
    assertTrue("the position's row is laid out", waitFor(() -> {
      Steps.layout(rv);
      return rows(positions, cn.com.vtpro.R.id.recycler_view) == 1 && rv.getChildCount() == 1;
    }));
    tap(rv.getChildAt(0).findViewById(R.id.img_Delete));
    // The app's shared list must empty out. The stub is then asked as well, so a list cleared only
    // on the app side cannot pass.
    assertTrue("closed", waitFor(() -> VFXSdkUtils.shareOrderList.isEmpty()));
    assertTrue(RetrofitHelper.getHttpServiceBaseTrading().tradeRecords(trade(base())).blockingFirst().getObj().isEmpty());
  }

  /** A demo account's funds shortcut says live only; its accounts shortcut opens the account manager. */
  @Test
  public void theHeaderShortcutsOfADemoAccount() {
    MainActivity main = openOrdersTab();
    View header = find(main.getSupportFragmentManager(), OrdersHeaderFragment.class).getView();
    // The header shows the logged-in account number from SP.
    assertEquals(SP.getString("accountCd"), Steps.text(header, cn.com.vtpro.R.id.tv_AccountNumber));
    tap(header.findViewById(cn.com.vtpro.R.id.ll_funds));
    assertEquals(main.getString(R.string.only_support_live_account), ShadowToast.getTextOfLatestToast());
    // The funds tap only shows the toast and must start no screen.
    assertNull(shadowOf(main).getNextStartedActivity());
    tap(header.findViewById(R.id.ll_accounts));
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(AcountManagerActivity.class.getName(), next.getComponent().getClassName());
    // The account manager is opened for the stored user id.
    assertEquals(SP.getString("userId"), next.getStringExtra("userId"));
  }

  /** The Pending tab lists a placed limit order; delete and confirm cancel it at the stub. */
  @Test
  public void thePendingTabListsAndCancelsAnOrder() {
    Steps.logInDemo();
    Steps.loadTrading();
    Map<String, Object> p = base();
    // cmd "2" with a price below the ask makes a buy limit. For example, an ask of 1.10000 gives
    // 1.09000.
    p.put("cmd", "2");
    p.put("price", CommonUtil.getAskBidStr(symbol("EURUSD").getAsk() - 0.01f, 5));
    p.put("sl", "0");
    p.put("tp", "0");
    assertEquals(200, RetrofitHelper.getHttpServiceBaseTrading().pendingOrder(trade(p)).blockingFirst().getCode());
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitFor(() -> false, 4);
    tap(main.findViewById(R.id.orders_page));
    assertTrue(waitFor(() -> find(main.getSupportFragmentManager(), OrderGuadanFragment.class) != null
        && find(main.getSupportFragmentManager(), OrderGuadanFragment.class).getView() != null));
    OrderGuadanFragment pending = find(main.getSupportFragmentManager(), OrderGuadanFragment.class);
    // Resume is driven by hand once the page is attached, before the list count is polled.
    pending.onResume();
    View page = pending.getView();
    assertTrue("listed", waitFor(() -> pending.getAdapterItemCount() == 1));
    RecyclerView rv = page.findViewById(cn.com.vtpro.R.id.recycler_view);
    // A holder is created and bound outside of layout, so the row's delete button exists with its
    // click handling for position 0.
    RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
    rv.getAdapter().bindViewHolder(row, 0);
    tap(row.itemView.findViewById(R.id.img_Delete));
    // Delete opens a confirm dialog, and only its confirm button sends the cancel.
    tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    assertTrue("cancelled", waitFor(() -> pending.getAdapterItemCount() == 0));
    // The stub must hold no pending order either, not just the app's adapter.
    assertTrue(RetrofitHelper.getHttpServiceBaseTrading().pendingPosition(trade(base())).blockingFirst().getObj().isEmpty());
  }
}
