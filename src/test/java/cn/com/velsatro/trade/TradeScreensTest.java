/*
 * Covers four trading screens against the stub back end: the pending page of the new-order ticket,
 * the symbol picker, the more-functions menu and the order summary, plus the screen that modifies
 * a pending order. launch builds each activity with setup and then lets queued work run. Fragments
 * are found by type among those added to a screen. pendingAtStub asks the stub itself for pending
 * orders, so the checks do not depend on what any screen shows. Most tests log into the demo
 * account and load trading first, because the requests read the account, server and token from SP.
 */
package cn.com.velsatro.trade;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.idle;
import static cn.com.velsatro.Steps.layout;
import static cn.com.velsatro.Steps.map;
import static cn.com.velsatro.Steps.position;
import static cn.com.velsatro.Steps.symbol;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.text;
import static cn.com.velsatro.Steps.trade;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.page.market.activity.FinishOrderActivity;
import cn.com.velsatro.page.market.activity.GaiDanActivity;
import cn.com.velsatro.page.market.activity.MoreFunctionActivity;
import cn.com.velsatro.page.market.activity.NewOrderActivity;
import cn.com.velsatro.page.market.activity.SelectionProductsActivity;
import cn.com.velsatro.page.market.bean.OptionalIntentBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.page.market.fragment.order.NewOrderGuaDanFragment;
import cn.com.velsatro.page.market.fragment.order.SelectionProductSubFragment;
import cn.com.velsatro.util.CommonUtil;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pending page of the ticket, the symbol picker, the functions menu and the order summary. */
@RunWith(AppTestRunner.class)
public class TradeScreensTest {

  private static <T extends Activity> T launch(Class<T> type, Intent intent) {
    T a = Robolectric.buildActivity(type, intent).setup().get();
    // The condition never holds, so this only lets queued work run until the wait gives up.
    waitFor(() -> false, 5);
    return a;
  }

  private static NewOrderActivity ticket(String symbol) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderActivity.class);
    // The ticket opens on the given symbol, passed in the "prod_param_optional" extra.
    intent.putExtra("prod_param_optional", new OptionalIntentBean("", symbol, 0f, 1, false));
    return launch(NewOrderActivity.class, intent);
  }

  private static <T extends Fragment> T fragment(List<Fragment> in, Class<T> type) {
    // Returns the first fragment of the type and fails the test if there is none.
    for (Fragment f : in) if (type.isInstance(f)) return type.cast(f);
    throw new AssertionError("no " + type.getSimpleName());
  }

  private static List<TradeRecordsBean.ObjBean> pendingAtStub() {
    // Blocks until the stub answers and returns its list of pending orders for the logged-in
    // account.
    return RetrofitHelper.getHttpServiceBaseTrading().pendingPosition(trade(map("login", SP.getString("accountCd"),
        "serverId", SP.getString("serverID"), "type", "0", "token", SP.getString("mt4Token")))).blockingFirst().getObj();
  }

  @Test
  public void aBuyLimitFromThePendingPageIsPlacedAtTheStub() {
    Steps.logInDemo();
    Steps.loadTrading();
    NewOrderActivity activity = ticket("EURUSD");
    View page = fragment(activity.getSupportFragmentManager().getFragments(), NewOrderGuaDanFragment.class).getView();
    EditText price = page.findViewById(R.id.et_EntrustmentPrice);
    // An empty price must be refused with the insert-price toast, and nothing is sent.
    price.setText("");
    tap(page.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertEquals(activity.getString(R.string.insert_commission_price), ShadowToast.getTextOfLatestToast());

    // 0.01 under the ask gives a buy limit price. For example, an ask of 1.10000 gives 1.09000.
    String limit = CommonUtil.getAskBidStr(symbol("EURUSD").getAsk() - 0.01f, 5);
    price.setText(limit);
    ((EditText) page.findViewById(R.id.et_Hand)).setText("0.03");
    tap(page.findViewById(cn.com.vtpro.R.id.tv_finish));
    // The latest toast goes into the failure message, so a refusal shows its text.
    assertTrue("the ticket closes: " + ShadowToast.getTextOfLatestToast(), waitFor(activity::isFinishing));
    List<TradeRecordsBean.ObjBean> pending = pendingAtStub();
    assertEquals(1, pending.size());
    assertEquals("EURUSD", pending.get(0).getSymbol());
    // The stub must record the order as cmd 2 at exactly the typed price.
    assertEquals(2, pending.get(0).getCmd());
    assertEquals(Double.parseDouble(limit), pending.get(0).getOpenPrice(), 1e-6);
  }

  @Test
  public void thePickerSwitchesTheTicketsSymbol() {
    Steps.logInDemo();
    Steps.loadTrading();
    NewOrderActivity activity = ticket("EURUSD");
    tap(activity.findViewById(R.id.ll_symbol));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(SelectionProductsActivity.class.getName(), started.getComponent().getClassName());
    // The picker is started from the intent the ticket fired.
    SelectionProductsActivity picker = launch(SelectionProductsActivity.class, started);
    // Laying out the picker gives its fragments' views a size before the rows are read.
    layout(picker.getWindow().getDecorView());
    SelectionProductSubFragment group = fragment(picker.getSupportFragmentManager().getFragments(), SelectionProductSubFragment.class);
    RecyclerView rows = group.getView().findViewById(R.id.recycler_Product);
    String other = null;
    // Rows are bound one by one. The first row without "EURUSD" is tapped, and the loop stops once
    // a tap has finished the picker with a result.
    for (int i = 0; i < rows.getAdapter().getItemCount() && other == null; i++) {
      RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
      rows.getAdapter().bindViewHolder(row, i);
      if (!Steps.texts(row.itemView).contains("EURUSD")) {
        tap(row.itemView);
        // A tap that does not finish the picker leaves other null, so the search moves on to the
        // next row.
        other = picker.isFinishing() ? shadowOf(picker).getResultIntent().getStringExtra("symbolEn") : null;
      }
    }
    assertNotNull("a row picked another symbol", other);
    assertEquals(161, shadowOf(picker).getResultCode());
    // The picker's result is handed back to the ticket with the same request intent and code, and
    // idle lets the ticket apply it.
    shadowOf(activity).receiveResult(started, 161, shadowOf(picker).getResultIntent());
    idle();
    // The ticket's symbol label must now show the picked symbol.
    assertEquals(other, text(activity.getWindow().getDecorView(), R.id.tv_Symbol_Name));
  }

  /** The menu's transfer tile opens the transfer screen for the chosen account. */
  @Test
  public void theFunctionsMenuOpensTransferForTheAccount() {
    // Logs in with a client login and chooses one of its accounts, so the menu has an account to
    // act on.
    Steps.chooseAccount(Steps.logIn("7700900101", "client123"), false);
    MoreFunctionActivity menu = launch(MoreFunctionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreFunctionActivity.class));
    tap(menu.findViewById(R.id.ll_transfer));
    Intent next = shadowOf(menu).getNextStartedActivity();
    // The greedy pattern strips everything up to the last dot. For example,
    // "a.b.TransferAccountsActivity" becomes "TransferAccountsActivity".
    assertEquals("TransferAccountsActivity", next.getComponent().getClassName().replaceAll(".*\\.", ""));
    // The transfer screen must receive the account chosen at login.
    assertEquals(SP.getString("accountCd"), next.getStringExtra("accountId"));
  }

  /** The summary shows a pending sell limit's kind and volume and hides the empty stop loss. */
  @Test
  public void theOrderSummaryShowsKindVolumeAndTakeProfit() {
    Intent in = new Intent(RuntimeEnvironment.getApplication(), FinishOrderActivity.class)
        .putExtra("type", 2).putExtra("tradeType", 3).putExtra("volume", "0.5")
        .putExtra("takeProfit", "1.2345").putExtra("stopLoss", "");
    // No login is needed: the screen draws only from the intent's extras.
    FinishOrderActivity a = launch(FinishOrderActivity.class, in);
    View root = a.getWindow().getDecorView();
    assertEquals(a.getString(R.string.pending_successfully), text(root, R.id.tv_SwitchSuccess));
    assertEquals(a.getString(R.string.sell_limit), text(root, cn.com.vtpro.R.id.tv_trade_type));
    // The volume extra is shown with the lots suffix after a space.
    assertEquals("0.5 " + a.getString(R.string.lot_s), text(root, cn.com.vtpro.R.id.tv_Volume));
    assertEquals("1.2345", text(root, R.id.tv_take_profit_value));
    // The empty stopLoss extra must hide the whole stop-loss row.
    assertEquals(View.GONE, root.findViewById(R.id.ll_stop_loss).getVisibility());
    tap(root.findViewById(cn.com.vtpro.R.id.tv_finish));
    // The finish button ends the screen straight away, so no wait is needed.
    assertTrue(a.isFinishing());
  }

  /** The modify screen moves a pending buy limit's price at the stub. */
  @Test
  public void aPendingOrdersPriceIsModified() {
    Steps.logInDemo();
    Steps.loadTrading();
    float ask = symbol("EURUSD").getAsk();
    // Places the buy limit that the modify screen then edits.
    RetrofitHelper.getHttpServiceBaseTrading().pendingOrder(trade(map("login", SP.getString("accountCd"),
        "serverId", SP.getString("serverID"), "token", SP.getString("mt4Token"), "cmd", "2", "symbol", "EURUSD",
        "price", CommonUtil.getAskBidStr(ask - 0.01f, 5), "volume", "10", "sl", "0", "tp", "0"))).blockingFirst();
    // Assumes the order just placed is the only pending one, so entry 0 is it.
    TradeRecordsBean.ObjBean order = pendingAtStub().get(0);
    GaiDanActivity modify = launch(GaiDanActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), GaiDanActivity.class).putExtra("orderItemBean", order));
    EditText price = modify.findViewById(R.id.et_EntrustmentPrice);
    // As on the ticket, an empty price must give the insert-price toast.
    price.setText("");
    tap(modify.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertEquals(modify.getString(R.string.insert_commission_price), ShadowToast.getTextOfLatestToast());
    // Moves the limit a further 0.01 down. For example, an ask of 1.10000 gives 1.08000 in place
    // of 1.09000.
    String moved = CommonUtil.getAskBidStr(ask - 0.02f, 5);
    price.setText(moved);
    tap(modify.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("saved: " + ShadowToast.getTextOfLatestToast(), waitFor(modify::isFinishing));
    // The stub's own record must carry the new price.
    assertEquals(Double.parseDouble(moved), pendingAtStub().get(0).getOpenPrice(), 1e-6);
  }
}
