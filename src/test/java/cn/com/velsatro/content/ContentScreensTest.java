package cn.com.velsatro.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;
import cn.com.velsatro.page.common.activity.UpdateActivity;
import cn.com.velsatro.page.common.bean.MainNetBean;
import cn.com.velsatro.page.home.activity.ScreenActivity;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.page.wisdomnest.activity.EconomyCalendarDetailActivity;
import cn.com.velsatro.page.wisdomnest.fragment.EconomyCalendarFragment;
import cn.com.velsatro.page.wisdomnest.fragment.News724Fragment;
import cn.com.velsatro.page.wisdomnest.fragment.AnalysesFragment;
import cn.com.velsatro.page.wisdomnest.fragment.NewsFragment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import cn.com.velsatro.page.common.activity.MsgActivity;
import cn.com.velsatro.page.mine.activity.CustomerServiceActivity;
import cn.com.velsatro.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Messages, customer service, WisdomNest content pages and the update screen, driven through the app's screens. */
@RunWith(AppTestRunner.class)
public class ContentScreensTest {

  private final SPUtils sp = SPUtils.getInstance("UserUID");

  @Test
  public void messageCentreListsMessagesAndOpeningItMarksThemRead() throws Exception {
    String token = register("77007" + (System.nanoTime() % 100_000));
    sp.put("token", token);
    assertTrue(unread(token) > 0);

    MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().visible().get();
    RecyclerView list = activity.findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("messages listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    assertTrue("read on open", waitFor(() -> unread(token) == 0));

    activity.findViewById(cn.com.vtpro.R.id.ll_customer_service).performClick();
    assertEquals(CustomerServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void customerServiceShowsFaqCategoriesAndQuestions() throws Exception {
    sp.put("token", register("77006" + (System.nanoTime() % 100_000)));
    CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().visible().get();
    RecyclerView menu = activity.findViewById(cn.com.vtpro.R.id.recycler_CustomerService);
    assertTrue("FAQ categories", waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0));
    layout(menu);
    menu.getChildAt(0).performClick();
    RecyclerView below = activity.findViewById(cn.com.vtpro.R.id.recycler_below);
    assertTrue("questions listed", waitFor(() -> below.getAdapter() != null && below.getAdapter().getItemCount() > 0));
  }

  @Test
  public void calendarListsTodaysEventsNarrowsByTheFilterScreenAndOpensAnEvent() throws Exception {
    sp.put("token", register("77005" + (System.nanoTime() % 100_000)));
    FragmentActivity host = host(new EconomyCalendarFragment());
    RecyclerView list = host.findViewById(cn.com.vtpro.R.id.recycler_EconomicData);
    assertTrue("today's events", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5));

    host.findViewById(cn.com.vtpro.R.id.iv_calendar_filter).performClick();
    Intent filter = shadowOf(host).getNextStartedActivity();
    assertEquals(ScreenActivity.class.getName(), filter.getComponent().getClassName());
    ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, filter).setup().visible().get();
    ViewGroup areas = screen.findViewById(cn.com.vtpro.R.id.fl_country);
    assertTrue("areas listed", waitFor(() -> areas.getChildCount() == 7));
    areas.getChildAt(0).performClick(); // United States
    RecyclerView stars = screen.findViewById(cn.com.vtpro.R.id.recycler_Importance);
    layout(stars);
    stars.getChildAt(3).performClick();
    screen.findViewById(cn.com.vtpro.R.id.tv_complete).performClick();
    assertTrue(screen.isFinishing());
    assertTrue("US events of 3 stars", waitFor(() -> list.getAdapter().getItemCount() == 2));

    layout(list);
    list.getChildAt(0).performClick();
    Intent detail = shadowOf(host).getNextStartedActivity();
    assertEquals(EconomyCalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(5003, detail.getExtras().getInt("dataId"));
  }

  @Test
  public void calendarDetailShowsTheFiguresAndTheReminderToggles() throws Exception {
    String token = register("77004" + (System.nanoTime() % 100_000));
    sp.put("token", token);
    sp.put("accountCd", "0");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EconomyCalendarDetailActivity.class);
    intent.putExtra("dataId", 5006);
    EconomyCalendarDetailActivity activity = Robolectric.buildActivity(EconomyCalendarDetailActivity.class, intent).setup().visible().get();
    TextView previous = activity.findViewById(cn.com.vtpro.R.id.tv_previous);
    assertTrue("figures shown", waitFor(() -> previous.getText().length() > 0));
    TextView remind = activity.findViewById(cn.com.vtpro.R.id.tv_attention_reminding);
    assertEquals(View.VISIBLE, remind.getVisibility());
    String before = remind.getText().toString();
    remind.performClick();
    assertTrue("reminder set", waitFor(() -> !remind.getText().toString().equals(before)));
    assertTrue(post(System.getProperty("vtpro.server") + "getEconomyCalendarDetails",
        new FormBody.Builder().add("userToken", token).add("dataId", "5006").build()).contains("\"isRemind\":1"));
  }

  @Test
  public void calendarReminderWhenLoggedOutOpensLogin() {
    sp.remove("accountCd");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EconomyCalendarDetailActivity.class);
    intent.putExtra("dataId", 5001);
    EconomyCalendarDetailActivity activity = Robolectric.buildActivity(EconomyCalendarDetailActivity.class, intent).setup().visible().get();
    activity.findViewById(cn.com.vtpro.R.id.tv_attention_reminding).performClick();
    assertEquals("cn.com.velsatro.page.common.fm.login.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void newsFeedListsTheLatestNewsAndOpensOneInTheWebPage() throws Exception {
    FragmentActivity host = host(new News724Fragment());
    RecyclerView list = host.findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("news listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 16));
    layout(list);
    list.getChildAt(0).performClick();
    Intent page = shadowOf(host).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(7, page.getExtras().getInt("type"));
  }

  @Test
  public void analysesAndNewslettersListTheServersArticles() throws Exception {
    FragmentActivity analyses = host(new AnalysesFragment());
    RecyclerView a = analyses.findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("analyses listed", waitFor(() -> a.getAdapter() != null && a.getAdapter().getItemCount() == 6));
    FragmentActivity news = host(new NewsFragment());
    RecyclerView n = news.findViewById(cn.com.vtpro.R.id.recyclerview);
    assertTrue("newsletters listed", waitFor(() -> n.getAdapter() != null && n.getAdapter().getItemCount() == 8));
    layout(n);
    n.getChildAt(0).performClick();
    assertEquals(6, shadowOf(news).getNextStartedActivity().getExtras().getInt("type"));
  }

  @Test
  public void forcedUpdateCannotBeDismissedAndUpdateOpensThePlayListing() {
    MainNetBean bean = new MainNetBean();
    bean.setForceFlag(1);
    bean.setUpdateVersionName("9.9.9");
    bean.setUpdateContetn("Faster quotes");
    bean.setAppUpdateUrl("http://localhost/app.apk");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class);
    intent.putExtra("updateData", bean);
    UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().visible().get();
    assertEquals(View.INVISIBLE, activity.findViewById(cn.com.vtpro.R.id.tv_later).getVisibility());
    activity.onBackPressed();
    assertTrue(!activity.isFinishing());

    Intent play = new Intent(Intent.ACTION_VIEW).setPackage("com.android.vending");
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "com.android.vending";
    info.activityInfo.name = "Store";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
            .setPackage("com.android.vending"), info);
    activity.findViewById(cn.com.vtpro.R.id.tv_update).performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertNotNull(started);
    assertEquals("com.android.vending", started.getPackage());
  }

  @Test
  public void noticesListTheServersAnnouncementsAndOpenOneAsType4() {
    cn.com.velsatro.page.home.activity.NoticeActivity activity =
        Robolectric.buildActivity(cn.com.velsatro.page.home.activity.NoticeActivity.class).setup().visible().get();
    RecyclerView list = activity.findViewById(cn.com.vtpro.R.id.recycler_view);
    assertTrue("notices listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
    layout(list);
    list.getChildAt(0).performClick();
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(DetailsPageActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(4, page.getExtras().getInt("type"));
  }

  @Test
  public void analysisPageLoadsItsUrlWithTheUsersToken() {
    sp.put("token", "tok-123");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsPageActivity.class);
    intent.putExtra("type", 1);
    intent.putExtra("id", "a1");
    DetailsPageActivity activity = Robolectric.buildActivity(DetailsPageActivity.class, intent).setup().get();
    String url = shadowOf((android.webkit.WebView) activity.findViewById(cn.com.vtpro.R.id.webview)).getLastLoadedUrl();
    assertTrue(url, url.contains("news/detail.html?id=a1&timeZone="));
    assertTrue(url, url.contains("token=tok-123"));
  }

  @Test
  public void anUnknownCalendarEventShowsTheServersMessage() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EconomyCalendarDetailActivity.class);
    intent.putExtra("dataId", 1);
    Robolectric.buildActivity(EconomyCalendarDetailActivity.class, intent).setup().visible();
    assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
    assertEquals("No such event", ShadowToast.getTextOfLatestToast());
  }

  // ---------------------------------------------------------------- helpers

  static FragmentActivity host(Fragment fragment) {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
    host.setTheme(cn.com.vtpro.R.style.AppTheme);
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    layout(host.getWindow().getDecorView());
    return host;
  }

  static void layout(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1080, 1920);
  }

  static String register(String tel) throws Exception {
    String base = System.getProperty("vtpro.server");
    post(base + "getTelRegisterSms", new FormBody.Builder().add("userTel", tel).add("code", "44").build());
    FormBody form = new FormBody.Builder().add("userTel", tel).add("code", "44")
        .add("randStr", AppTestRunner.SERVER.lastSmsCode(tel)).add("firstName", "Ann").add("lastName", "Lee")
        .add("userPassword", "secret123").add("userPasswordConfirm", "secret123").build();
    JsonObject reply = JsonParser.parseString(post(base + "registerNew", form)).getAsJsonObject();
    return reply.getAsJsonObject("data").getAsJsonObject("obj").get("token").getAsString();
  }

  static int unread(String token) {
    try {
      String body = post(System.getProperty("vtpro.server") + "statisticsMsgCount", new FormBody.Builder().add("token", token).build());
      return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("obj").get("unreadCount").getAsInt();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  static String post(String url, FormBody form) throws Exception {
    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
      return response.body().string();
    }
  }

  /** Lets replies arrive on the main looper until the condition holds (at most about 10 s). */
  static boolean waitFor(BooleanSupplier condition) {
    for (int i = 0; i < 100; i++) {
      if (condition.getAsBoolean()) return true;
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    return condition.getAsBoolean();
  }
}
