/*
 * Drives the market tab and the product screens under Robolectric against the test server, one
 * scenario per test. Most tests start from logIn, which resets the shared preferences SP and loads
 * a demo account's trading data. A test then builds a screen, either through market or through
 * launch with an Intent from product, lays out its lists and taps views. It asserts on the Intent
 * started next, on the text shown or on the values written to SP. The app writes SP in the
 * background, so several assertions poll it with waitFor instead of reading it once.
 */
package cn.com.velsatro.market;

import static cn.com.velsatro.Steps.find;
import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.layout;
import static cn.com.velsatro.Steps.symbol;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.texts;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.MainActivity;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.page.home.activity.CustomAttentionActivity;
import cn.com.velsatro.page.market.activity.AddSymbolActivity;
import cn.com.velsatro.page.market.activity.HKLineChartActivity;
import cn.com.velsatro.page.market.activity.ManageOptionalActivity;
import cn.com.velsatro.page.market.activity.MarketDepthActivity;
import cn.com.velsatro.page.market.activity.NewOrderActivity;
import cn.com.velsatro.page.market.activity.ProductAttrActivity;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.market.activity.PublishRemindActivity;
import cn.com.velsatro.page.market.activity.SearchActivity;
import cn.com.velsatro.page.market.fragment.deal.WatchlistFragment;
import cn.com.velsatro.page.market.fragment.details.ProductItemNewsFragment;
import cn.com.velsatro.page.market.fragment.rankings.RankingItemFragement;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.page.market.klinechart.KLineDataUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The market tab's pages and the product screens. */
@RunWith(AppTestRunner.class)
public class MarketScreensTest {

  /**
   * SP is cleared first so that nothing saved by an earlier test survives. The demo login and the
   * trading load then run in that order, both before any screen is built.
   */
  private static void logIn() {
    SP.clear();
    Steps.logInDemo();
    Steps.loadTrading();
  }

  /**
   * Builds, creates, starts and resumes the activity with the given Intent. It then calls waitFor
   * with a condition that never holds, so the call always runs for the whole span set by its
   * second argument before the screen is returned.
   */
  private static <T extends Activity> T launch(Class<T> type, Intent intent) {
    T a = Robolectric.buildActivity(type, intent).setup().get();
    waitFor(() -> false, 5);
    return a;
  }

  /**
   * The English and the Chinese product name extras get the same string, so a screen reading
   * either one sees the symbol.
   */
  private static Intent product(Class<?> screen, String name) {
    return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("product_name_en", name).putExtra("product_name_cn", name);
  }

  /**
   * Uses the same fixed wait as launch. The decor view is then laid out so that lists have
   * children and views have a size before tests call getChildAt or tap them.
   */
  private static MainActivity market() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitFor(() -> false, 5);
    layout(main.getWindow().getDecorView());
    return main;
  }

  private static void assertStarted(Activity from, Class<?> next) {
    // getNextStartedActivity removes the Intent it returns, so a second call on the same activity
    // yields the one after it, or null.
    Intent started = shadowOf(from).getNextStartedActivity();
    assertNotNull("nothing started", started);
    assertEquals(next.getName(), started.getComponent().getClassName());
  }

  /** The marquee shows the highlighted analyses; a tap opens the analysis page. */
  @Test
  public void theMarqueeShowsHighlightsAndOpensTheAnalysis() {
    logIn();
    MainActivity main = market();
    ViewGroup marquee = main.findViewById(R.id.tvNewsTitle);
    // The marquee counts as filled only when it has children and texts finds at least one string
    // in it.
    assertTrue("headlines shown", waitFor(() -> marquee.getChildCount() > 0 && !texts(marquee).isEmpty()));
    tap(marquee);
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(1, started.getIntExtra("type", 0));
    assertFalse(started.getStringExtra("id").isEmpty());
  }

  /** The "connection failed" prompt checks both servers and reconnects the quote socket. */
  @Test
  public void theConnectionPromptReconnectsTheSocket() {
    logIn();
    MainActivity main = market();
    View prompt = main.findViewById(R.id.tvNetWorkConnectFail);
    // The prompt is made visible by hand, so the tap can be tested without a real connection
    // failure.
    prompt.setVisibility(View.VISIBLE);
    tap(prompt);
    // The check has two phases. First isLoadingSocketFinish must turn false, which shows the tap
    // reset it; the default of true means a missing key does not pass. Then both flags must turn
    // true again, and a missing key now reads as false. Only after both phases is the prompt
    // expected to be hidden.
    assertTrue("flags reset", waitFor(() -> !SP.getBoolean("isLoadingSocketFinish", true)));
    assertTrue("reloaded", waitFor(() -> SP.getBoolean("isLoadingSocketFinish", false) && SP.getBoolean("isLoadingGoodsListFinish", false)));
    assertEquals(View.GONE, prompt.getVisibility());
  }

  /** The watchlist page shows a 3-column grid of the biggest movers; a tap opens the product. */
  @Test
  public void theWatchlistPageShowsTheMovers() {
    logIn();
    MainActivity main = market();
    WatchlistFragment watch = find(main.getSupportFragmentManager(), WatchlistFragment.class);
    assertNotNull(watch);
    // The fragment is marked as shown to the user before the grid is polled.
    watch.setUserVisibleHint(true);
    RecyclerView grid = watch.getView().findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("movers listed", waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0));
    layout(grid);
    // The symbol is read from the first card's tv_symbol. symbol must find it among the loaded
    // products, and the same string must come back as the product_name_en extra of the details
    // screen.
    String first = Steps.text(grid.getChildAt(0), R.id.tv_symbol);
    assertNotNull(symbol(first));
    tap(grid.getChildAt(0));
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(ProductDetailsActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(first, started.getStringExtra("product_name_en"));
  }

  /** EURUSD, in a new account's watchlist, shows as added in search and details; one tap removes it. */
  @Test
  public void aWatchedSymbolShowsAsAddedAndOneTapRemovesIt() {
    logIn();
    market();
    // Polls the saved watchlist string until the new account's list has been written, before any
    // screen reads it.
    assertTrue("watchlist loaded", waitFor(() -> SP.getString("optional_prod").contains("EURUSD")));
    SearchActivity search = launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    // "EURU" narrows the hints, and the first hint row is expected to be EURUSD.
    type(search, R.id.editText, "EURU");
    RecyclerView hints = search.findViewById(R.id.recyclerView_SearchHint);
    layout(hints);
    assertTrue("added in search", added(hints.getChildAt(0).findViewById(R.id.iv_edit_prod)));
    ProductDetailsActivity details = launch(ProductDetailsActivity.class, product(ProductDetailsActivity.class, "EURUSD"));
    assertTrue("added in details", added(details.findViewById(R.id.iv_edit_prod)));
    tap(details.findViewById(R.id.iv_edit_prod));
    // Both the saved string and the heart icon must change. The details view is looked up again
    // inside the lambda, so each poll reads it fresh.
    assertTrue("removed", waitFor(() -> !SP.getString("optional_prod").contains("EURUSD") && !added(details.findViewById(R.id.iv_edit_prod))));
  }

  /**
   * Decides "added" by the drawable resource the heart was created from, as recorded by the
   * Robolectric shadow. The view must be an ImageView, or the cast throws.
   */
  private static boolean added(View heart) {
    return shadowOf(((android.widget.ImageView) heart).getDrawable()).getCreatedFromResId() == R.drawable.ic_added_symbol;
  }

  /** The rankings page lists symbols from the stub; the buy price opens the order ticket. */
  @Test
  public void rankingsListSymbolsAndTheirBuyPriceOpensTheTicket() {
    logIn();
    MainActivity main = market();
    RankingItemFragement ranking = find(main.getSupportFragmentManager(), RankingItemFragement.class);
    assertNotNull(ranking);
    RecyclerView rows = ranking.getView().findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("ranked rows", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
    layout(rows);
    // The first row's English name is kept to compare with the bean passed to the order ticket.
    String name = Steps.text(rows.getChildAt(0), R.id.tv_name_en);
    tap(rows.getChildAt(0).findViewById(R.id.tv_ask));
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(NewOrderActivity.class.getName(), started.getComponent().getClassName());
    // The ticket receives the row as a serialized OptionalIntentBean under prod_param_optional,
    // and its English name must match the tapped row's name.
    assertEquals(name, ((cn.com.velsatro.page.market.bean.OptionalIntentBean) started.getSerializableExtra("prod_param_optional")).getNameEn());
  }

  /** The details screen's info button opens the contract attributes of the symbol. */
  @Test
  public void theSpecificationsShowTheContract() {
    logIn();
    ProductDetailsActivity details = launch(ProductDetailsActivity.class, product(ProductDetailsActivity.class, "EURUSD"));
    // The info button must start ProductAttrActivity. Its Intent is then launched unchanged, so
    // the attributes screen gets the same extras.
    tap(details.findViewById(R.id.iv_prod_detail));
    Intent started = shadowOf(details).getNextStartedActivity();
    assertEquals(ProductAttrActivity.class.getName(), started.getComponent().getClassName());
    ProductAttrActivity attrs = launch(ProductAttrActivity.class, started);
    RecyclerView rows = attrs.findViewById(cn.com.vtpro.R.id.recyclerview);
    java.util.List<String> shown = new java.util.ArrayList<>();
    // Each row is bound into a fresh view holder instead of being read from laid-out children.
    // This way rows that would lie off screen are read too, and their texts are joined into one
    // list in adapter order.
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
      rows.getAdapter().bindViewHolder(row, i);
      shown.addAll(texts(row.itemView));
    }
    // In that list each label is followed by its value. If the contract_size label sits at index
    // 4, the value compared is the string at index 5.
    int at = shown.indexOf(attrs.getString(R.string.contract_size));
    assertTrue(shown.toString(), at >= 0);
    assertEquals(String.valueOf(symbol("EURUSD").getContractsize()), shown.get(at + 1));
    // tv_week must begin with Monday's line, written as plain text and ended by a newline.
    assertTrue("trading days and hours as text", Steps.text(attrs.getWindow().getDecorView(), R.id.tv_week).startsWith("Monday 00:00-24:00\n"));
  }

  /** The landscape chart loads bars for the symbol and period. */
  @Test
  public void theFullScreenChartLoadsBars() {
    logIn();
    // mainList is a static list that screens share. Clearing it first makes the size check count
    // only the bars loaded for this launch.
    KLineDataUtils.mainList.clear();
    Intent in = product(HKLineChartActivity.class, "EURUSD").putExtra("chart_type_name", "MA")
        .putExtra("chart_sub_type_name", "MACD").putExtra("chart_period", 5).putExtra("chart_period_position", 2);
    launch(HKLineChartActivity.class, in);
    assertTrue("bars loaded", waitFor(() -> KLineDataUtils.mainList.size() > 10));
    long a = Long.parseLong(KLineDataUtils.mainList.get(0).getTimestamp());
    long b = Long.parseLong(KLineDataUtils.mainList.get(1).getTimestamp());
    // Adjacent bars must be 300 apart. That is 5 × 60, the chart_period of 5, if the period is in
    // minutes and the timestamps count seconds.
    assertEquals(300, b - a);
  }

  /** The depth screen lists this symbol's open position and its details. */
  @Test
  public void theDepthScreenShowsTheSymbolsPosition() {
    logIn();
    // Opens a position directly through the trading API, using the login, server and token that
    // logIn saved and the current ask of EURUSD as the price. blockingFirst waits for the reply,
    // and the ticket number the server returns is kept.
    String ticket = cn.com.velsatro.common.http.utils.RetrofitHelper.getHttpServiceBaseTrading().newOrder(Steps.trade(Steps.map(
        "login", SP.getString("accountCd"), "serverId", SP.getString("serverID"), "token", SP.getString("mt4Token"),
        "cmd", "0", "symbol", "EURUSD", "price", String.valueOf(symbol("EURUSD").getAsk()), "volume", "10", "sl", "0", "tp", "0",
        "maxOffset", 999999999))).blockingFirst().getObj().getOrder();
    // The trade records are loaded, and the test then waits until Steps.position finds the new
    // ticket before opening the depth screen.
    VFXSdkUtils.tradeRecords();
    assertTrue(waitFor(() -> Steps.position(ticket) != null));
    MarketDepthActivity depth = launch(MarketDepthActivity.class, product(MarketDepthActivity.class, "EURUSD"));
    // The depth screen must show the same ticket with a leading "#".
    assertTrue(waitFor(() -> ("#" + ticket).equals(Steps.text(depth.getWindow().getDecorView(), R.id.tvOrderId))));
  }

  /** The depth screen's emptied volume field counts as zero, so its add button steps it to the minimum lot. */
  @Test
  public void theDepthScreensEmptiedVolumeStepsUpToTheMinimum() {
    logIn();
    MarketDepthActivity depth = launch(MarketDepthActivity.class, product(MarketDepthActivity.class, "EURUSD"));
    // The volume field is emptied, and one tap on add must produce exactly "0.01".
    type(depth, cn.com.vtpro.R.id.edVolume, "");
    tap(depth.findViewById(cn.com.vtpro.R.id.ivVolumeAdd));
    assertEquals("0.01", Steps.text(depth.getWindow().getDecorView(), cn.com.vtpro.R.id.edVolume));
  }

  /** The add-symbol screen searches and hearts a symbol into the watchlist. */
  @Test
  public void addSymbolHeartsASearchResultIntoTheWatchlist() {
    logIn();
    AddSymbolActivity add = launch(AddSymbolActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddSymbolActivity.class));
    // "GBPU" must list GBPUSD among the hints. The heart tapped belongs to the first hint row, so
    // GBPUSD has to be that row.
    type(add, R.id.editText, "GBPU");
    RecyclerView hints = add.findViewById(R.id.recyclerView_SearchHint);
    layout(hints);
    assertTrue(texts(hints).contains("GBPUSD"));
    tap(hints.getChildAt(0).findViewById(R.id.iv_edit_prod));
    assertTrue("added", waitFor(() -> SP.getString("optional_prod").contains("GBPUSD")));
  }

  /** A reminder needs a time, then is published for the symbol. */
  @Test
  public void aPriceReminderNeedsATimeAndIsPublished() {
    logIn();
    PublishRemindActivity remind = launch(PublishRemindActivity.class, product(PublishRemindActivity.class, "EURUSD"));
    // Publishing before a time is picked must be refused with the select_time toast.
    tap(remind.findViewById(R.id.btn_right));
    assertEquals(remind.getString(R.string.select_time), ShadowToast.getTextOfLatestToast());
    // Tapping the date opens a date picker, and confirming it opens a time picker. idle runs
    // between the dialogs so that the time picker is the latest dialog when it is cast.
    tap(remind.findViewById(cn.com.vtpro.R.id.tv_date));
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Steps.idle();
    ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Steps.idle();
    ((android.widget.TextView) remind.findViewById(R.id.et_content)).setText("EURUSD above 1.2");
    tap(remind.findViewById(R.id.btn_right));
    // Success is judged by the screen finishing. The latest toast text goes into the failure
    // message.
    assertTrue("published: " + ShadowToast.getTextOfLatestToast(), waitFor(remind::isFinishing));
  }

  /** The details screen lists the symbol's related news; a tap opens the article. */
  @Test
  public void productDetailsListRelatedNews() {
    logIn();
    ProductDetailsActivity details = launch(ProductDetailsActivity.class, product(ProductDetailsActivity.class, "EURUSD"));
    // The news list is a fragment inside the details screen, so it is found through that screen's
    // fragment manager.
    ProductItemNewsFragment news = find(details.getSupportFragmentManager(), ProductItemNewsFragment.class);
    assertNotNull(news);
    RecyclerView rows = news.getView().findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("news listed", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
    layout(rows);
    tap(rows.getChildAt(0));
    Intent started = shadowOf(details).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), started.getComponent().getClassName());
    // Articles open as DetailsPageActivity with type 1, the same way the marquee's analyses do.
    assertEquals(1, started.getIntExtra("type", 0));
  }

  /** A tap on a grid card follows the product; it moves to the top row and is saved. */
  @Test
  public void customAttentionFollowsATappedProduct() {
    logIn();
    CustomAttentionActivity custom = launch(CustomAttentionActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), CustomAttentionActivity.class));
    RecyclerView top = custom.findViewById(R.id.recycler_top);
    RecyclerView grid = custom.findViewById(R.id.recycler_bottom);
    // The top row's count is taken before the tap. One tap on a grid card must add exactly one
    // item there.
    int before = top.getAdapter().getItemCount();
    layout(grid);
    java.util.List<String> card = texts(grid.getChildAt(0));
    tap(grid.getChildAt(0));
    assertEquals(before + 1, top.getAdapter().getItemCount());
    String saved = SP.getString("custom_attention_prods");
    // The check passes when any non-empty text of the tapped card appears in the saved string. It
    // therefore does not depend on which of the card's texts holds the product code.
    assertTrue(saved + " / " + card, card.stream().anyMatch(t -> !t.isEmpty() && saved.contains(t)));
  }

  /** The edit screen lists the watchlist; move-to-top, a checked delete and Done save the new list. */
  @Test
  public void manageWatchlistReordersDeletesAndSaves() {
    logIn();
    Intent in = new Intent(RuntimeEnvironment.getApplication(), ManageOptionalActivity.class);
    ManageOptionalActivity edit = launch(ManageOptionalActivity.class, in);
    RecyclerView rows = edit.findViewById(R.id.recyclerview_selected);
    // More than two rows are needed, so that after moving the last row to the top and deleting the
    // second one, at least one other row remains.
    assertTrue("rows listed", waitFor(() -> rows.getAdapter().getItemCount() > 2));
    layout(edit.getWindow().getDecorView());
    java.util.List<String> codes = new java.util.ArrayList<>();
    // codes holds only the rows that were laid out, in screen order.
    for (int i = 0; i < rows.getChildCount(); i++) codes.add(Steps.text(rows.getChildAt(i), R.id.tv_name));
    String last = codes.get(codes.size() - 1);
    tap(rows.getChildAt(codes.size() - 1).findViewById(R.id.iv_top));
    layout(edit.getWindow().getDecorView());
    assertEquals(last, Steps.text(rows.getChildAt(0), R.id.tv_name));
    // After the move, row 1 holds the row that was first before it.
    tap(rows.getChildAt(1).findViewById(R.id.iv_check));
    tap(edit.findViewById(R.id.layoutDelete));
    // Done must close the screen. The saved list is then checked by launching the screen again
    // with the same Intent.
    tap(edit.findViewById(R.id.btn_right));
    assertTrue(edit.isFinishing());
    // The expected list is built the same way the screen changes it. With codes [A, B, C],
    // move-to-top on C shows [C, A, B], and checking row 1 and deleting leaves [C, B]. Here,
    // removing C gives [A, B], removing A as deleted gives [B], and putting C back at index 0
    // gives [C, B].
    codes.remove(last);
    String deleted = codes.remove(0);
    codes.add(0, last);
    ManageOptionalActivity again = launch(ManageOptionalActivity.class, in);
    RecyclerView saved = again.findViewById(R.id.recyclerview_selected);
    assertTrue("saved " + codes, waitFor(() -> {
      layout(again.getWindow().getDecorView());
      // Lays out again on each poll, because rows may arrive after the screen is built. The
      // deleted code must be gone, and the moved code must be first.
      return texts(saved).containsAll(codes) && !texts(saved).contains(deleted) && codes.get(0).equals(Steps.text(saved.getChildAt(0), R.id.tv_name));
    }));
  }
}
