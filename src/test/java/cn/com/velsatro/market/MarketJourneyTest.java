/*
 * Checks the market screens, search, product details, the chart and the grouped quote list,
 * against the stub back end under Robolectric. Every test starts with logIn, which wipes the
 * UserUID preferences, logs into a demo account and loads trading data. The screens are then built
 * and driven with taps and layout passes. Watchlist changes are checked twice: in the app's
 * optional_prod preference through sp, and in the stub's own list fetched directly over HTTP by
 * stubWatchlist. Prices and chart bars arrive asynchronously, so the tests wait for them to change
 * instead of checking fixed values.
 */
package cn.com.velsatro.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.com.velsatro.Steps.idle;
import static cn.com.velsatro.Steps.layout;
import static cn.com.velsatro.Steps.texts;
import static cn.com.velsatro.Steps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.Steps;
import cn.com.velsatro.R;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.market.activity.SearchActivity;
import cn.com.velsatro.page.market.klinechart.KLineDataUtils;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The market screens against the stub back end. */
@RunWith(AppTestRunner.class)
public class MarketJourneyTest {

  /**
   * The same preference store the app writes its watchlist and account number to, so the tests can
   * read and reset them.
   */
  private final SPUtils sp = SPUtils.getInstance("UserUID");

  /** Typing finds the symbol, the heart adds it to the stub's watchlist and removes it again. */
  @Test
  public void searchFindsASymbolAndTheHeartTogglesItInTheWatchlist() {
    // Starts logged in with trading data loaded, so search has symbols to match.
    logIn();
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    EditText edit = search.findViewById(R.id.editText);
    edit.setText("EURU");
    // Typing starts the hint search; idle lets it finish before the list is laid out.
    idle();
    RecyclerView hints = search.findViewById(R.id.recyclerView_SearchHint);
    layout(hints);
    assertTrue("EURUSD found", texts(hints).contains("EURUSD"));
    View row = hints.getChildAt(0);
    row.findViewById(R.id.iv_edit_prod).performClick();
    // The add succeeds once a toast has appeared and the local watchlist contains EURUSD.
    assertTrue("added", waitFor(() -> ShadowToast.getTextOfLatestToast() != null
        && sp.getString("optional_prod").contains("EURUSD")));
    assertEquals(search.getString(R.string.add_to_watchliest_successful), ShadowToast.getTextOfLatestToast());
    assertTrue(stubWatchlist().contains("EURUSD"));

    // Lays the list out again so getChildAt(0) returns a current child view before the heart is
    // tapped a second time.
    layout(hints);
    hints.getChildAt(0).findViewById(R.id.iv_edit_prod).performClick();
    assertTrue("removed", waitFor(() -> !sp.getString("optional_prod").contains("EURUSD")));
    assertEquals(search.getString(R.string.del_watchliest_successful), ShadowToast.getTextOfLatestToast());
    assertFalse(stubWatchlist().contains("EURUSD"));

    layout(hints);
    // Tapping the row itself, not the heart, opens the product's details with its name in
    // product_name_en.
    hints.getChildAt(0).performClick();
    Intent next = shadowOf(search).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("EURUSD", next.getStringExtra("product_name_en"));
  }

  @Test
  public void searchWithoutMatchShowsNoResult() {
    logIn();
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    ((EditText) search.findViewById(R.id.editText)).setText("QQQZZZ");
    idle();
    // An unmatched query shows the no-result layout.
    assertEquals(View.VISIBLE, search.findViewById(R.id.ll_NoResult).getVisibility());
  }

  /** The details screen shows the live price and loads bars from the stub. */
  @Test
  public void productDetailsShowLivePrices() {
    logIn();
    Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
    intent.putExtra("product_name_en", "EURUSD");
    intent.putExtra("product_name_cn", "EURUSD");
    // The ranking flag is passed as false, as a plain product opening.
    intent.putExtra("isRankingTade", false);
    ActivityController<ProductDetailsActivity> c = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup();
    ProductDetailsActivity a = c.get();
    TextView bid = a.findViewById(R.id.tv_bid);
    // Waits for a number such as 1.08345 in the bid, that is a digit, a point and more digits.
    assertTrue("price shown", waitFor(() -> bid.getText().toString().matches(".*\\d\\.\\d+.*")));
    String first = bid.getText().toString();
    // Proves the quotes keep updating by waiting for the bid to differ from the first value seen.
    assertTrue("price ticks", waitFor(() -> !bid.getText().toString().equals(first)));
    assertEquals("EURUSD", ((TextView) a.findViewById(R.id.tv_name_en)).getText().toString());
  }

  /**
   * Switching the chart from Month to Line loads the day's minutes, more bars than the month
   * candles the candle chart still holds, and the screen keeps drawing with the line shown.
   */
  @Test
  public void chartSwitchesFromMonthToLine() {
    logIn();
    // Stores period index 9 before the screen opens so the chart starts on month candles.
    sp.put("selectPosition", 9);
    Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
    intent.putExtra("product_name_en", "EURUSD");
    intent.putExtra("product_name_cn", "EURUSD");
    ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
    // KLineDataUtils.mainList is shared static data, so its size is what shows which bars are
    // loaded.
    assertTrue("month bars", waitFor(() -> !KLineDataUtils.mainList.isEmpty()));
    int months = KLineDataUtils.mainList.size();
    RecyclerView periods = a.findViewById(R.id.recycler_chart_type);
    periods.scrollToPosition(0);
    idle();
    // The first entry in the period list is the line view, which should load the day's minute
    // bars, more than the month bars.
    Steps.tap(periods.findViewHolderForAdapterPosition(0).itemView);
    assertTrue("minute bars", waitFor(() -> KLineDataUtils.mainList.size() > months));
    assertEquals(View.VISIBLE, a.findViewById(R.id.chart_time_view).getVisibility());
    View decor = a.getWindow().getDecorView();
    // Drawing the whole window onto a bitmap of its own size runs the drawing code, so an
    // exception there fails the test.
    decor.draw(new android.graphics.Canvas(
        android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
  }

  /** The markets page shows one page per group whose rows' prices tick from the stub. */
  @Test
  public void dealPageShowsGroupedQuotesThatTick() {
    logIn();
    androidx.fragment.app.FragmentActivity host =
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
    // The theme is set before the fragment is added so the fragment's layout is inflated under the
    // app theme.
    host.setTheme(R.style.AppTheme);
    cn.com.velsatro.page.market.fragment.DealFragment deal = new cn.com.velsatro.page.market.fragment.DealFragment();
    // commitNow attaches the fragment synchronously, so its view exists on the next line.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, deal).commitNow();
    idle();
    com.google.android.material.tabs.TabLayout tabs = deal.getView().findViewById(R.id.tablayout);
    // Expects one tab per group in VFXSdkUtils.shareGoodList.
    assertEquals("one tab per group", VFXSdkUtils.shareGoodList.size(), tabs.getTabCount());
    View root = host.findViewById(android.R.id.content);
    layout(root);
    // Group pages are child fragments created only once the pager is laid out, so layout runs on
    // each poll.
    assertTrue("group pages attached", waitFor(() -> {
      layout(root);
      return !deal.getChildFragmentManager().getFragments().isEmpty();
    }));
    cn.com.velsatro.page.market.fragment.deal.DealItemFragment page =
        (cn.com.velsatro.page.market.fragment.deal.DealItemFragment) deal.getChildFragmentManager().getFragments().get(0);
    RecyclerView rows = page.getView().findViewById(R.id.recyclerview);
    // The first page should list the first group's first symbol in its first row.
    String symbol = VFXSdkUtils.shareGoodList.get(0).getSymbols().get(0).getNameEn();
    assertTrue("rows shown", waitFor(() -> {
      layout(rows);
      return rows.getChildCount() > 0;
    }));
    assertTrue(texts(rows.getChildAt(0)).contains(symbol));
    String first = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sell)).getText().toString();
    // Re-lays out on each poll so the first row's sell price is read from the current view.
    assertTrue("prices tick", waitFor(() -> {
      layout(rows);
      return !((TextView) rows.getChildAt(0).findViewById(R.id.tv_sell)).getText().toString().equals(first);
    }));
  }

  /** From the details screen, the heart adds the symbol to the watchlist. */
  @Test
  public void productDetailsHeartAddsToWatchlist() {
    logIn();
    Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
    intent.putExtra("product_name_en", "EURUSD");
    intent.putExtra("product_name_cn", "EURUSD");
    ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
    // Lets the details screen finish loading before the heart is tapped.
    idle();
    a.findViewById(R.id.iv_edit_prod).performClick();
    assertTrue("added", waitFor(() -> sp.getString("optional_prod").contains("EURUSD")));
    assertTrue(stubWatchlist().contains("EURUSD"));
  }

  // ---- helpers

  private List<String> stubWatchlist() {
    // Fetches the stub's watchlist for the current account and server, with an empty type, as a
    // list of word tokens.
    List<String> out = new ArrayList<>();
    HashMap<String, String> map = new HashMap<>();
    map.put("login", sp.getString("accountCd"));
    map.put("serverId", VFXSdkUtils.getServerId());
    map.put("type", "");
    try {
      okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
      okhttp3.FormBody.Builder b = new okhttp3.FormBody.Builder();
      // The fields are sent as a form POST to the app's userProdList address.
      for (String k : map.keySet()) b.add(k, map.get(k));
      String url = cn.com.velsatro.http.HttpReqUrl.userProdList;
      okhttp3.Response r = client.newCall(new okhttp3.Request.Builder().url(url).post(b.build()).build()).execute();
      String body = r.body().string();
      out.add(body);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    // Replaces each run of non-alphanumeric characters in the raw body with a space and splits on
    // spaces, so contains("EURUSD") finds the symbol anywhere; for example, {"d":["EURUSD"]}
    // becomes [d, EURUSD].
    return out.isEmpty() ? out : java.util.Arrays.asList(out.get(0).replaceAll("[^A-Za-z0-9]+", " ").trim().split(" "));
  }

  private void logIn() {
    // Clears the preference store first so watchlist entries and the chart period from earlier
    // tests do not carry over; the order is clear, log in, then load trading data.
    sp.clear();
    Steps.logInDemo();
    Steps.loadTrading();
  }
}
