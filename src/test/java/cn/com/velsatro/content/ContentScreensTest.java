/*
 * Exercises the app's content screens under Robolectric against the stub back end. Each test
 * builds an activity, or hosts a fragment in a bare FragmentActivity, then lets replies arrive
 * with waitFor and taps rows after Steps.layout has bound them. It then checks the next started
 * intent, the latest toast, the result or the icon shown. Some checks go past the UI: unread and
 * post call the stub directly over a plain OkHttpClient at the base URL in the vtpro.server system
 * property, to see what the server recorded. Preferences outlive tests, so the @Before hook clears
 * them, and each test logs in only when it needs a user.
 */
package cn.com.velsatro.content;

import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.layout;
import static cn.com.velsatro.Steps.logIn;
import static cn.com.velsatro.Steps.register;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.MainActivity;
import cn.com.velsatro.Steps;
import cn.com.velsatro.page.common.activity.MsgActivity;
import cn.com.velsatro.page.common.activity.PhotoActivity;
import cn.com.velsatro.page.common.fm.register.RegisterByMobileActivity;
import cn.com.velsatro.page.common.activity.UpdateActivity;
import cn.com.velsatro.page.common.bean.MainNetBean;
import cn.com.velsatro.page.common.fragment.WisdomnestMsgFragment;
import cn.com.velsatro.page.home.activity.ScreenActivity;
import cn.com.velsatro.page.market.MarketFragment;
import cn.com.velsatro.page.market.activity.DateSelectionActivity;
import cn.com.velsatro.page.mine.MineFragment;
import cn.com.velsatro.page.mine.activity.CustomerServiceActivity;
import cn.com.velsatro.page.mine.activity.ProductIntroActivity;
import cn.com.velsatro.page.mine.activity.SetupActivity;
import cn.com.velsatro.models.eventbus.event.AddressEvent;
import cn.com.velsatro.page.wisdomnest.WisdomNestFragment;
import cn.com.velsatro.page.wisdomnest.activity.SelectCityActivity;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.page.wisdomnest.activity.EconomyCalendarDetailActivity;
import cn.com.velsatro.page.wisdomnest.fragment.AnalysesFragment;
import cn.com.velsatro.page.wisdomnest.fragment.EconomyCalendarFragment;
import cn.com.velsatro.page.wisdomnest.fragment.News724Fragment;
import cn.com.velsatro.page.wisdomnest.fragment.NewsFragment;
import cn.com.velsatro.util.VFXSdkUtils;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages, WisdomNest content, customer service, the update check
 * and the other pages, driven through the app's screens against the stub back end.
 */
@RunWith(AppTestRunner.class)
public class ContentScreensTest {

  /**
   * Runs before every test; tests that need a user call logIn or logInDemo themselves after this
   * clear.
   */
  @Before
  public void loggedOut() {
    // SPUtils keeps its SharedPreferences across tests; each test starts logged out.
    SP.clear();
  }

  @Test
  public void messageCentreListsMessagesAndOpeningItMarksThemRead() throws Exception {
    String token = logIn(register(), Steps.PASSWORD).getData().getObj().getToken();
    // A new user already has unread messages at the stub, so opening the list has something to
    // mark read.
    assertTrue(unread(token) > 0);

    MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().visible().get();
    RecyclerView list = activity.findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("messages listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    // Opening the list alone must reset the server's unread count; the check goes straight to the
    // stub through unread.
    assertTrue("read on open", waitFor(() -> unread(token) == 0));

    tap(activity.findViewById(cn.com.vtpro.R.id.ll_customer_service));
    // getNextStartedActivity takes the next recorded intent off the shadow's queue, so each call
    // sees a later start.
    assertEquals(CustomerServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void customerServiceMenuShowsTheQuestionsAndTheContactNumbers() throws Exception {
    logIn(register(), Steps.PASSWORD);
    CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().visible().get();
    RecyclerView menu = activity.findViewById(cn.com.vtpro.R.id.recycler_CustomerService);
    // The menu has exactly five entries; index 0 is the questions entry and index 2 the contact
    // entry, as tapped below.
    assertTrue("the menu", waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 5));
    // RecyclerView only creates child rows after measure and layout, and getChildAt returns null
    // before that.
    layout(menu);
    tap(menu.getChildAt(0)); // questions
    RecyclerView below = activity.findViewById(cn.com.vtpro.R.id.recycler_below);
    assertTrue("questions listed", waitFor(() -> {
      // The lower panel is laid out again each round, because its nested list appears and binds
      // only after the reply has arrived.
      layout(below);
      RecyclerView quests = below.findViewById(cn.com.vtpro.R.id.recycler_CustomerServiceHelp);
      return quests != null && quests.getAdapter().getItemCount() == 9;
    }));
    tap(menu.getChildAt(2)); // contact
    assertTrue("phone numbers", waitFor(() -> {
      layout(below);
      // texts walks every TextView under the panel, so the number can be found wherever the
      // contact layout places it.
      return Steps.texts(below).contains("+44 20 3097 8888");
    }));
  }

  @Test
  public void calendarListsTodaysEventsNarrowsByTheFilterScreenAndOpensAnEvent() throws Exception {
    logIn(register(), Steps.PASSWORD);
    FragmentActivity host = host(new EconomyCalendarFragment());
    RecyclerView list = host.findViewById(cn.com.vtpro.R.id.recycler_EconomicData);
    // Five events for today come back from the stub before any filter is set.
    assertTrue("today's events", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5));

    tap(host.findViewById(cn.com.vtpro.R.id.iv_calendar_filter));
    Intent filter = shadowOf(host).getNextStartedActivity();
    assertEquals(ScreenActivity.class.getName(), filter.getComponent().getClassName());
    // The filter screen is built from the very intent the host recorded, so it gets whatever
    // extras the calendar passed.
    ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, filter).setup().visible().get();
    ViewGroup areas = screen.findViewById(cn.com.vtpro.R.id.fl_country);
    // Seven area chips; index 0 is the United States.
    assertTrue("areas listed", waitFor(() -> areas.getChildCount() == 7));
    tap(areas.getChildAt(0)); // United States
    RecyclerView stars = screen.findViewById(cn.com.vtpro.R.id.recycler_Importance);
    // The importance list must be laid out before its fourth row, index 3, exists as a child to
    // tap.
    layout(stars);
    tap(stars.getChildAt(3));
    tap(screen.findViewById(cn.com.vtpro.R.id.tv_complete));
    // Tapping complete closes the filter screen.
    assertTrue(screen.isFinishing());
    // The host's list shrinks to the two events matching the chosen area and importance.
    assertTrue("US events of 3 stars", waitFor(() -> list.getAdapter().getItemCount() == 2));

    layout(list);
    tap(list.getChildAt(0));
    Intent detail = shadowOf(host).getNextStartedActivity();
    assertEquals(EconomyCalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The first row of the filtered list is event 5003, and its id travels in the "dataId" extra.
    assertEquals(5003, detail.getExtras().getInt("dataId"));
  }

  @Test
  public void calendarDetailShowsTheFiguresAndTheReminderToggles() throws Exception {
    String token = logIn(register(), Steps.PASSWORD).getData().getObj().getToken();
    // Any stored accountCd makes the detail screen treat the user as logged in; with none, the
    // next test shows the tap opening the login screen instead.
    SP.put("accountCd", "0");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EconomyCalendarDetailActivity.class);
    intent.putExtra("dataId", 5006);
    EconomyCalendarDetailActivity activity = Robolectric.buildActivity(EconomyCalendarDetailActivity.class, intent).setup().visible().get();
    TextView previous = activity.findViewById(cn.com.vtpro.R.id.tv_previous);
    assertTrue("figures shown", waitFor(() -> previous.getText().length() > 0));
    TextView remind = activity.findViewById(cn.com.vtpro.R.id.tv_attention_reminding);
    assertEquals(View.VISIBLE, remind.getVisibility());
    String before = remind.getText().toString();
    tap(remind);
    assertTrue("reminder set", waitFor(() -> !remind.getText().toString().equals(before)));
    // The screen's change is also checked at the source: the stub's detail reply for this token
    // must now carry isRemind 1.
    assertTrue(post(System.getProperty("vtpro.server") + "getEconomyCalendarDetails",
        new FormBody.Builder().add("userToken", token).add("dataId", "5006").build()).contains("\"isRemind\":1"));
  }

  @Test
  public void calendarReminderWhenLoggedOutOpensLogin() {
    // Without accountCd the reminder tap opens login instead of calling the server, so no user is
    // registered here.
    SP.remove("accountCd");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EconomyCalendarDetailActivity.class);
    intent.putExtra("dataId", 5001);
    EconomyCalendarDetailActivity activity = Robolectric.buildActivity(EconomyCalendarDetailActivity.class, intent).setup().visible().get();
    tap(activity.findViewById(cn.com.vtpro.R.id.tv_attention_reminding));
    assertEquals("cn.com.velsatro.page.common.fm.login.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void newsFeedListsTheLatestNewsLoadsMoreAndOpensOneInTheWebPage() throws Exception {
    FragmentActivity host = host(new News724Fragment());
    RecyclerView list = host.findViewById(cn.com.vtpro.R.id.recyclerview);
    // The first page holds 20 items.
    assertTrue("first page of news", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20));
    // Without settling, the second start-up reply could land after the load-more reply and reset
    // the list.
    Steps.settle(false); // the page loads twice at start (created, then shown): both replies are in
    layout(list);
    // Scrolls far past the end, so the list sits at its last row before the drag.
    list.scrollBy(0, 100_000);
    layout(list);
    // An upward drag at the end of the list triggers load-more.
    pullUp(host.findViewById(cn.com.vtpro.R.id.refreshlayout));
    // Loading more appends the stub's two older items to the 20 already shown.
    assertTrue("the older news paged in", waitFor(() -> list.getAdapter().getItemCount() == 22));
    list.scrollToPosition(0);
    layout(list);
    // The row's three texts are captured before the tap, so they can be looked for in the page it
    // opens.
    java.util.List<String> flash = Steps.texts(list.getChildAt(0));
    tap(list.getChildAt(0));
    Intent page = shadowOf(host).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), page.getComponent().getClassName());
    // Type 7 is what the flash list puts in the extras for its detail page.
    assertEquals(7, page.getExtras().getInt("type"));
    // The page it loads shows the flash: its time, title and text.
    DetailsPageActivity details = Robolectric.buildActivity(DetailsPageActivity.class, page).setup().get();
    // The web view never fetches under Robolectric, so the test reads the last URL it was asked to
    // load and fetches that page itself.
    String url = shadowOf((WebView) details.findViewById(cn.com.vtpro.R.id.webview)).getLastLoadedUrl();
    try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
      String html = reply.body().string();
      assertEquals(3, flash.size());
      for (String text : flash) assertTrue(text + " in " + html, html.contains(text));
    }
  }

  @Test
  public void analysesAndNewslettersListTheServersArticles() throws Exception {
    FragmentActivity analyses = host(new AnalysesFragment());
    RecyclerView a = analyses.findViewById(cn.com.vtpro.R.id.recyclerview);
    // Six analyses and eight newsletters come from the stub; a newsletter row opens the detail
    // page with type 6.
    assertTrue("analyses listed", waitFor(() -> a.getAdapter() != null && a.getAdapter().getItemCount() == 6));
    FragmentActivity news = host(new NewsFragment());
    RecyclerView n = news.findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("newsletters listed", waitFor(() -> n.getAdapter() != null && n.getAdapter().getItemCount() == 8));
    layout(n);
    tap(n.getChildAt(0));
    assertEquals(6, shadowOf(news).getNextStartedActivity().getExtras().getInt("type"));
  }

  @Test
  public void forcedUpdateCannotBeDismissedAndUpdateOpensThePlayListing() {
    MainNetBean bean = new MainNetBean();
    // A force flag of 1 must remove any way to skip the update.
    bean.setForceFlag(1);
    bean.setUpdateVersionName("9.9.9");
    bean.setUpdateContetn("Faster quotes");
    bean.setAppUpdateUrl("http://localhost/app.apk");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class);
    intent.putExtra("updateData", bean);
    UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().visible().get();
    // The "later" button is hidden (INVISIBLE, not GONE), and the back press below leaves the
    // screen open.
    assertEquals(View.INVISIBLE, activity.findViewById(cn.com.vtpro.R.id.tv_later).getVisibility());
    activity.onBackPressed();
    assertTrue(!activity.isFinishing());

    Intent play = new Intent(Intent.ACTION_VIEW).setPackage("com.android.vending");
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "com.android.vending";
    info.activityInfo.name = "Store";
    // Robolectric's package manager only resolves intents it has been told about, so the store
    // listing for the app's own package is registered here to give the update button a handler.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
            .setPackage("com.android.vending"), info);
    tap(activity.findViewById(cn.com.vtpro.R.id.tv_update));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertNotNull(started);
    // The started intent must be aimed at the store's package, not at the apk URL in the bean.
    assertEquals("com.android.vending", started.getPackage());
  }

  @Test
  public void noticesListTheServersAnnouncementsAndOpenOneAsType4() {
    cn.com.velsatro.page.home.activity.NoticeActivity activity =
        Robolectric.buildActivity(cn.com.velsatro.page.home.activity.NoticeActivity.class).setup().visible().get();
    RecyclerView list = activity.findViewById(cn.com.vtpro.R.id.recycler_view);
    // Four announcements; a tap opens the detail page with type 4.
    assertTrue("notices listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
    layout(list);
    tap(list.getChildAt(0));
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(4, page.getExtras().getInt("type"));
  }

  @Test
  public void analysisPageLoadsItsUrlWithTheUsersToken() {
    SP.put("token", "tok-123");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsPageActivity.class);
    intent.putExtra("type", 1);
    intent.putExtra("id", "a1");
    DetailsPageActivity activity = Robolectric.buildActivity(DetailsPageActivity.class, intent).setup().get();
    android.webkit.WebView web = activity.findViewById(cn.com.vtpro.R.id.webview);
    String url = shadowOf(web).getLastLoadedUrl();
    // The URL carries the article id, a time zone parameter and the stored token, which was set
    // before the activity was built.
    assertTrue(url, url.contains("news/detail.html?id=a1&timeZone="));
    assertTrue(url, url.contains("token=tok-123"));
    // Scripts of a file page read neither other files nor other origins.
    assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
    // Both settings are read from the view the activity configured.
    assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
  }

  @Test
  public void anUnknownCalendarEventShowsTheServersMessage() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EconomyCalendarDetailActivity.class);
    // The stub has no event 1, so it replies with an error whose message the screen shows as a
    // toast.
    intent.putExtra("dataId", 1);
    Robolectric.buildActivity(EconomyCalendarDetailActivity.class, intent).setup().visible();
    assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
    assertEquals("No such event", ShadowToast.getTextOfLatestToast());
  }

  // The WisdomNest tab lists the server's promotions (a tap opens the promotion's page), loads the
  // Learn page in the saved theme and language, and its message icon follows the red dot until logout hides it.
  @Test
  public void wisdomNestShowsPromotionsTheLearnPageAndTheMessageDot() {
    // The stored red dot makes the message icon start as the active drawable; the stored theme
    // shows up as theme=1 in the Learn URL.
    SP.put("red_point_state", true);
    SP.put("saved_theme", 1);
    FragmentActivity host = host(new WisdomNestFragment());
    ImageView msg = host.findViewById(cn.com.vtpro.R.id.iv_right);
    assertEquals(cn.com.vtpro.R.drawable.ic_message_active, shadowOf(msg.getDrawable()).getCreatedFromResId());

    RecyclerView promos = host.findViewById(cn.com.vtpro.R.id.recycler_topics);
    // Three promotions come back from the stub.
    assertTrue("promotions listed", waitFor(() -> promos.getAdapter().getItemCount() == 3));
    // Laying out the whole window binds the promotion rows as well as the rest of the tab.
    layout(host.getWindow().getDecorView());
    tap(promos.getChildAt(0));
    Intent page = shadowOf(host).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), page.getComponent().getClassName());
    // A promotion opens the detail page with type 16 and with its jump model as a Serializable
    // extra.
    assertEquals(16, page.getExtras().getInt("type"));
    assertNotNull(page.getExtras().getSerializable("appJumpDefModel"));

    WebView learn = host.findViewById(cn.com.vtpro.R.id.new_flash_webview);
    String url = shadowOf(learn).getLastLoadedUrl();
    assertTrue(url, url.endsWith("vt-h5/support/discover/index.html?lang=en&theme=1"));

    // The logout's work is posted to the main looper, so idle runs it before the icon is checked.
    VFXSdkUtils.forceLogOut("");
    Steps.idle();
    assertEquals(cn.com.vtpro.R.drawable.ic_message, shadowOf(msg.getDrawable()).getCreatedFromResId());
  }

  // A new user's welcome message puts the dot on Markets and Mine; opening the messages reads it and the
  // next poll clears it.
  @Test
  public void anUnreadMessageShowsTheDotUntilTheMessagesAreOpened() {
    Steps.logInDemo();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    // Tapping this tab creates the Mine page, so that find can reach MineFragment below.
    tap(main.findViewById(cn.com.vtpro.R.id.user_page));
    ImageView markets = Steps.find(main.getSupportFragmentManager(), MarketFragment.class).getView().findViewById(cn.com.vtpro.R.id.iv_right);
    ImageView mine = Steps.find(main.getSupportFragmentManager(), MineFragment.class).getView().findViewById(cn.com.vtpro.R.id.iv_msg);
    // Moves the main looper's clock on 4 s, so delayed work such as the first unread poll runs
    // before the dots are checked.
    Steps.idleFor(4000);
    assertTrue("dots shown", waitFor(() -> dot(markets) && dot(mine)));
    // Creating the message screen is enough: its load marks the messages read at the stub, without
    // being shown.
    Robolectric.buildActivity(MsgActivity.class).setup();
    assertTrue("read on open", waitFor(() -> unread(SP.getString("token")) == 0));
    // Four minutes of looper time, so the next poll runs and reads a count of zero.
    Steps.idleFor(240_000);
    assertTrue("dots gone after the next poll", waitFor(() -> !dot(markets) && !dot(mine)));
  }

  /**
   * Compares the resource the icon's drawable was created from, since drawables themselves cannot
   * be compared.
   */
  private static boolean dot(ImageView icon) {
    return shadowOf(icon.getDrawable()).getCreatedFromResId() == cn.com.vtpro.R.drawable.ic_message_active;
  }

  // The start's version check opens the update screen when the server has a newer version than the one installed.
  @Test
  public void startWithAnOlderVersionOpensTheUpdateScreen() {
    // The installed version 4.5.0 is older than the stub's 4.6.0, so the start-up check must offer
    // the update.
    installedVersion("4.5.0");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    Intent[] update = new Intent[1];
    assertTrue("update screen opened", waitFor(() -> {
      Intent next;
      // Every started intent is drained on each round, since other screens may start before the
      // update screen; only the update screen's intent is kept.
      while ((next = shadowOf(main).getNextStartedActivity()) != null) {
        if (UpdateActivity.class.getName().equals(next.getComponent().getClassName())) update[0] = next;
      }
      return update[0] != null;
    }));
    MainNetBean bean = (MainNetBean) update[0].getSerializableExtra("updateData");
    assertEquals("4.6.0", bean.getUpdateVersionName());
    assertTrue(bean.getAppUpdateUrl(), bean.getAppUpdateUrl().endsWith("vtpro-4.6.0.apk"));
    // The update notes come from the version's entry in content.json, as the assertion message
    // says.
    assertEquals("the notes of content.json's version", "Faster quotes, a clearer order ticket and bug fixes.", bean.getUpdateContetn());
  }

  // The manual check in the settings says the installed version is the newest.
  @Test
  public void manualVersionCheckSaysTheInstalledVersionIsTheNewest() {
    logIn(register(), Steps.PASSWORD);
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().visible().get();
    tap(setup.findViewById(cn.com.vtpro.R.id.rl_VersionUpdate));
    // The expected text is read from the app's own resources, so the check follows the current
    // locale.
    assertTrue(waitFor(() -> setup.getString(cn.com.vtpro.R.string.the_newest_version).equals(ShadowToast.getTextOfLatestToast())));
  }

  // The sign-up screen's service link opens the chat tagged with the phone number typed.
  @Test
  public void signUpServiceLinkOpensTheChatTaggedWithThePhone() {
    RegisterByMobileActivity reg = Robolectric.buildActivity(RegisterByMobileActivity.class).setup().visible().get();
    // The typed number must reach the chat URL as its note parameter.
    Steps.type(reg, cn.com.vtpro.R.id.et_mobile, "7700911122");
    tap(reg.findViewById(cn.com.vtpro.R.id.tv_customer_service));
    Intent chat = shadowOf(reg).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), chat.getComponent().getClassName());
    // Type 8 is the chat page, and its full address comes in the "url" extra.
    assertEquals(8, chat.getExtras().getInt("type"));
    assertTrue(chat.getExtras().getString("url"), chat.getExtras().getString("url").contains("support/chat/index.html?note=7700911122"));
  }

  // The photo viewer opens on the image asked for, counts "n/N" as the user swipes, and wraps round.
  @Test
  public void photoViewerCountsThePagesAsTheUserSwipes() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class);
    intent.putStringArrayListExtra("imageslist", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png")));
    intent.putExtra("images_position", 1);
    // Starts on index 1 of three images.
    PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().visible().get();
    layout(photos.getWindow().getDecorView());
    ViewPager pager = photos.findViewById(cn.com.vtpro.R.id.viewpager);
    // The pager can sit on a large index so that it can wrap round, so the image is found by
    // taking the index modulo 3.
    assertEquals("the second image", 1, pager.getCurrentItem() % 3);
    // Moves without animation, so the page and its counter change at once.
    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
    assertEquals("3/3", Steps.text(photos.getWindow().getDecorView(), cn.com.vtpro.R.id.tv_num));
    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
    // One step past the last image wraps round to the first, giving "1/3".
    assertEquals("1/3", Steps.text(photos.getWindow().getDecorView(), cn.com.vtpro.R.id.tv_num));
    tap(photos.findViewById(cn.com.vtpro.R.id.iv_back));
    assertTrue(photos.isFinishing());
  }

  // A section header of the product description opens its text; a second tap closes it.
  @Test
  public void productDescriptionSectionsOpenAndCloseOnTheirHeaders() {
    ProductIntroActivity intro = Robolectric.buildActivity(ProductIntroActivity.class).setup().visible().get();
    View panel = intro.findViewById(cn.com.vtpro.R.id.ll_drop_down2);
    // Every section starts closed; tapping a header toggles only its own panel.
    assertEquals(View.GONE, panel.getVisibility());
    tap(intro.findViewById(cn.com.vtpro.R.id.rl_click_down2));
    assertEquals(View.VISIBLE, panel.getVisibility());
    assertEquals("the others stay closed", View.GONE, intro.findViewById(cn.com.vtpro.R.id.ll_drop_down1).getVisibility());
    tap(intro.findViewById(cn.com.vtpro.R.id.rl_click_down2));
    assertEquals(View.GONE, panel.getVisibility());
  }

  // The range picker asks for the start day first, then returns the two days tapped with result 161.
  @Test
  public void dateRangePickerReturnsTheTappedDays() {
    DateSelectionActivity picker = Robolectric.buildActivity(DateSelectionActivity.class).setup().visible().get();
    tap(picker.findViewById(cn.com.vtpro.R.id.tv_finish));
    // Tapping finish before any day is picked shows the prompt and returns nothing.
    assertEquals(picker.getString(cn.com.vtpro.R.string.select_from_date), ShadowToast.getTextOfLatestToast());

    layout(picker.getWindow().getDecorView());
    RecyclerView months = picker.findViewById(cn.com.vtpro.R.id.recycler_Date);
    // The first month row is the month a year back; its month view holds one TextView per day.
    View yearAgo = months.getChildAt(0).findViewById(cn.com.vtpro.R.id.ssMv);
    // The first tap sets the start day and the second sets the end day, so the order matters.
    tap(cell(yearAgo, "3"));
    tap(cell(yearAgo, "10"));
    tap(picker.findViewById(cn.com.vtpro.R.id.tv_finish));
    // 161 is the result code the picker sets when it returns a range.
    assertEquals(161, shadowOf(picker).getResultCode());
    Calendar c = Calendar.getInstance();
    // Calendar months start at 0, hence the +1: month index 2 gives "03". The year is the one a
    // year back, matching the first row.
    String month = String.format("%d-%02d-", c.get(Calendar.YEAR) - 1, c.get(Calendar.MONTH) + 1);
    Intent result = shadowOf(picker).getResultIntent();
    assertEquals(month + "03", result.getStringExtra("fromTimeStr"));
    assertEquals(month + "10", result.getStringExtra("toTimeStr"));
  }

  // The city list of a province narrows as the user types, and picking a city hands the address back.
  @Test
  public void citySearchNarrowsTheListAndPickingACityReturnsTheAddress() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
    intent.putExtra("select_country_name", "United Kingdom");
    intent.putExtra("select_country_name_send", "United Kingdom");
    intent.putExtra("select_province_code", "ENG");
    intent.putExtra("select_province_name_show", "England");
    SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().visible().get();
    android.widget.ExpandableListView all = cities.findViewById(cn.com.vtpro.R.id.expandListView);
    assertTrue("cities listed", waitFor(() -> all.getExpandableListAdapter() != null));
    // Setting the text runs the search as typing would, so the filtered list updates at once.
    Steps.type(cities, cn.com.vtpro.R.id.etSearch, "man");
    RecyclerView found = cities.findViewById(cn.com.vtpro.R.id.mFilterRecyclerView);
    // "man" matches exactly one city in the stub's England list.
    assertEquals(1, found.getAdapter().getItemCount());
    AddressListener listener = new AddressListener();
    // The pick is posted on EventBus, so a listener is registered only for the tap and
    // unregistered in finally, so that it never leaks into later tests.
    EventBus.getDefault().register(listener);
    try {
      layout(cities.getWindow().getDecorView());
      tap(found.getChildAt(0));
    } finally {
      EventBus.getDefault().unregister(listener);
    }
    assertEquals("Manchester", listener.picked.getCityName());
    assertEquals("MAN", listener.picked.getCityCode());
    // Picking a city also closes the screen.
    assertTrue(cities.isFinishing());
  }

  // The reply list loads quietly when the server has no replies, and shows the server's message when the login expired.
  @Test
  public void replyMessagesLoadQuietlyAndAnExpiredLoginShowsTheServersMessage() {
    logIn(register(), Steps.PASSWORD);
    FragmentActivity host = host(new WisdomnestMsgFragment());
    // A condition that never holds makes waitFor run all 10 rounds, about 1.5 s (each round idles
    // 50 ms of looper time and sleeps 100 ms), so the reply has arrived before the checks.
    waitFor(() -> false, 10); // lets the reply arrive
    assertEquals(0, ((RecyclerView) host.findViewById(cn.com.vtpro.R.id.recyclerview)).getAdapter().getItemCount());
    // An empty reply must show no toast at all.
    assertEquals(null, ShadowToast.getLatestToast());

    // The stub rejects this token, and the fragment must show the server's message as a toast.
    SP.put("token", "expired");
    host(new WisdomnestMsgFragment());
    assertTrue(waitFor(() -> "Login expired, please log in again".equals(ShadowToast.getTextOfLatestToast())));
  }

  // ---------------------------------------------------------------- helpers

  /** Shows a fragment in a plain activity, as its tab page would. */
  static FragmentActivity host(Fragment fragment) {
    // The activity is set up before the fragment is added, so its content view exists as a
    // container.
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
    host.setTheme(cn.com.vtpro.R.style.AppTheme);
    // commitNow adds the fragment synchronously, so its views can be looked up on return.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    // Laying out the whole window binds any lists the fragment shows.
    layout(host.getWindow().getDecorView());
    return host;
  }

  static void installedVersion(String name) {
    android.app.Application app = RuntimeEnvironment.getApplication();
    // Changes the version name Robolectric's package manager reports for the app, so the start-up
    // check reads it as the installed version.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
  }

  /** A finger dragging the list up past its end, as for "load more". */
  static void pullUp(View refresh) {
    long t = android.os.SystemClock.uptimeMillis();
    // Down at y 1500, moves to 1100 and 700, then up at 700: an 800-pixel upward drag over 150 ms,
    // all at x 500.
    refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
    refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 1100, 0));
    refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 700, 0));
    refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, 700, 0));
  }

  /** The view under root that shows exactly this text. */
  static View cell(View root, String text) {
    // Depth-first: returns the first TextView in pre-order whose text matches exactly, or null if
    // none does.
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = cell(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  public static class AddressListener {
    AddressEvent picked;

    @Subscribe
    public void on(AddressEvent e) {
      picked = e;
    }
  }

  /**
   * Reads data.obj.unreadCount from the stub's count reply. Any failure becomes an AssertionError,
   * so the method can be used inside waitFor lambdas, which cannot throw checked exceptions.
   */
  static int unread(String token) {
    try {
      String body = post(System.getProperty("vtpro.server") + "statisticsMsgCount", new FormBody.Builder().add("token", token).build());
      return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("obj").get("unreadCount").getAsInt();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  static String post(String url, FormBody form) throws Exception {
    // Uses a fresh client, separate from the app's own, and try-with-resources closes the response
    // once the body has been read.
    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
      return response.body().string();
    }
  }
}
