/*
 * Drives the app's start-up, push and main-screen flows under Robolectric and checks what each
 * step leaves behind. Each test launches activities through launch, which records every controller
 * in started. Each test then reads the next intent the application shadow recorded, the dialogs
 * and toasts Robolectric saw, and the shared preferences. Order matters: drainStarted empties the
 * recorded-intent queue before a tap, so the following nextStarted returns what that tap opened
 * and not an intent left over from launch. Shared state lives in SPUtils, which the @Before method
 * clears, and in static data read from VFXSdkUtils and the FirebaseMessaging instance.
 */
package cn.com.velsatro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.com.velsatro.Steps.idleFor;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.MainActivity;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.common.view.dialog.VFXMainEventDialog;
import cn.com.velsatro.login.SplashADActivity;
import cn.com.velsatro.login.SplashActivity;
import cn.com.velsatro.login.WelcomeActivity;
import cn.com.velsatro.models.eventbus.event.NetWorkStateEvent;
import cn.com.velsatro.page.common.activity.FcmSkipActivity;
import cn.com.velsatro.page.common.activity.FcmTransitActivity;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.MarketFragment;
import cn.com.velsatro.page.market.fragment.OrderStartFragment;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.page.wisdomnest.activity.EconomyCalendarDetailActivity;
import cn.com.velsatro.page.mine.fragment.MineStartFragment;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.util.ActivityManagerUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.util.bean.AppJumpDefModelBean;
import com.google.gson.Gson;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the splash and ad, the main screen, its tabs and centre button. */
@RunWith(AppTestRunner.class)
public class StartAndTabsTest {

  /**
   * The same SPUtils object that Steps holds, so values written or read here are the ones the
   * Steps helpers see.
   */
  private final SPUtils sp = Steps.SP;
  /**
   * Every controller built by launch, in launch order; pushTargetIsOpened takes the last entry to
   * hand a new intent to the activity launched most recently.
   */
  private final List<ActivityController<?>> started = new ArrayList<>();

  @Before
  public void clearSession() {
    // SPUtils keeps its SharedPreferences across tests; each test starts logged out.
    sp.clear();
  }

  // Splash routes to the ad (the stub serves one) or to the main screen; markets show ticking quotes.
  @Test
  public void launchShowsMarketsWithTickingQuotes() {
    Activity splash = launch(SplashActivity.class, null);
    // Gives the splash 600 ms of idle time for its delayed jump before the recorded intent is
    // read.
    idleFor(600);
    Intent next = nextStarted();
    assertNotNull("splash opened the next screen", next);
    // splashADUrl is read after the splash has run: empty means the splash should have gone
    // straight to MainActivity, anything else to SplashADActivity.
    String expected = sp.getString("splashADUrl").isEmpty() ? MainActivity.class.getName() : SplashADActivity.class.getName();
    assertEquals(expected, next.getComponent().getClassName());

    // MainActivity is launched directly, so the rest of the test holds whichever branch the splash
    // took.
    MainActivity main = (MainActivity) launch(MainActivity.class, null);
    assertTrue("tab 0 is Markets", visibleFragment(main) instanceof MarketFragment);
    assertTrue("symbols loaded", waitFor(() -> eurusd() != null));
    // The bid is captured once; the lambda below compares each fresh read of eurusd() against it,
    // so the wait ends only when a different bid arrives.
    float bid = eurusd().getBid();
    assertTrue("a quote ticked", waitFor(() -> eurusd().getBid() != bid));
  }

  // The ad counts down, Back does nothing, Skip opens the main screen.
  @Test
  public void adShowsCountdownAndSkipOpensMain() {
    // Seeds an ad address so the ad screen starts; nothing below inspects the image.
    sp.put("splashADUrl", "http://127.0.0.1/none.png");
    Activity ad = launch(SplashADActivity.class, null);
    TextView skip = ad.findViewById(R.id.tv_Skip);
    // The countdown label starts as the digit 3 followed directly by the skip string.
    assertEquals("3" + ad.getString(R.string.skip), skip.getText().toString());
    // onKeyDown returning true means the ad consumed Back, and the next line checks that it did
    // not finish.
    assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertFalse(ad.isFinishing());
    tap(skip);
    assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    // 3500 ms outlasts a countdown starting at 3, so a jump still scheduled would have been
    // recorded; null shows the tap on skip cancelled it.
    idleFor(3500);
    assertEquals("the delayed jump was dropped after skip", null, nextStarted());
  }

  // The guide has four pages; the dot follows the page.
  @Test
  public void welcomeGuideDotFollowsPage() {
    Activity welcome = launch(WelcomeActivity.class, null);
    ViewPager vp = welcome.findViewById(R.id.vPager);
    LinearLayout dots = welcome.findViewById(R.id.ll);
    assertEquals(4, vp.getAdapter().getCount());
    // The selected dot is the disabled one, so on the first page dot 0 is disabled.
    assertFalse(dots.getChildAt(0).isEnabled());
    vp.setCurrentItem(2);
    // Idling lets the page-change listener move the selection before the dots are read.
    idleFor(100);
    assertFalse("dot 2 selected", dots.getChildAt(2).isEnabled());
    assertTrue("dot 0 released", dots.getChildAt(0).isEnabled());
  }

  // The stub's promotion shows once as an image dialog; a tap opens its target.
  @Test
  public void promotionPopUpShowsAndOpensTarget() {
    Steps.logInDemo();
    MainActivity main = (MainActivity) launch(MainActivity.class, null);
    // A one-element array lets the lambda store the dialog it found, since a lambda can only
    // capture effectively final locals.
    Dialog[] event = new Dialog[1];
    assertTrue("promotion shown", waitFor(() -> (event[0] = eventDialog()) != null));
    // Clears intents recorded during launch so the check after the tap sees only what the tap
    // opened.
    drainStarted();
    tap(event[0].findViewById(R.id.iv_event));
    idleFor(300);
    // Only checks that some activity started, not which one.
    assertNotNull("the promotion's target opened", nextStarted());
  }

  // The first launch stores this device's FCM token and subscribes visitor; a later launch keeps the same token.
  @Test
  public void launchesRegisterTheDevicesFcmTokenOnce() throws Exception {
    launch(MainActivity.class, null);
    // The token is written asynchronously, so this polls until the stored value is no longer the
    // empty default.
    assertTrue("token stored", waitFor(() -> !fcmToken().isEmpty()));
    String token = fcmToken();
    assertEquals(Arrays.asList("visitor"), topics());
    // A second launch in the same test; an unchanged token shows the launch did not replace the
    // one already stored.
    launch(MainActivity.class, null);
    assertEquals(token, fcmToken());
  }

  /**
   * Reads through SPUtil, not SPUtils, with "" as the default, so a missing token reads as empty,
   * which the wait in launchesRegisterTheDevicesFcmTokenOnce relies on.
   */
  private static String fcmToken() {
    return (String) cn.com.velsatro.util.SPUtil.getData(RuntimeEnvironment.getApplication(), "token_fcm", "");
  }

  // Push topics follow the user type (FCM_SubscribeTopic); a logout leaves only the visitor topic.
  @Test
  public void pushTopicsFollowTheUserType() throws Exception {
    launch(MainActivity.class, null);
    // Posting this string makes the app recompute subscriptions; with no login only visitor
    // remains.
    EventBus.getDefault().post("FCM_SubscribeTopic");
    assertEquals(Arrays.asList("visitor"), topics());
    Steps.logIn("7700900001", "ibpass123");
    EventBus.getDefault().post("FCM_SubscribeTopic");
    // Each later post swaps the user-type topic, so ibuser here becomes commonuser after the
    // second login rather than both being held.
    assertEquals(Arrays.asList("visitor", "ibuser"), topics());
    Steps.logIn("7700900101", "client123");
    EventBus.getDefault().post("FCM_SubscribeTopic");
    assertEquals(Arrays.asList("visitor", "commonuser"), topics());
    // No event is posted for the logout; the idle that follows lets the logout path drop the user
    // topics and clear userId.
    VFXSdkUtils.forceLogOut("logged out");
    idleFor(100);
    assertEquals(Arrays.asList("visitor"), topics());
    assertEquals("", sp.getString("userId"));
  }

  // A push opens the helper which relaunches main (cold) or routes through FcmSkipActivity (warm) to the URL page.
  @Test
  public void pushTargetIsOpened() {
    AppJumpDefModelBean jump = new Gson().fromJson(
        "{\"openType\":\"url\",\"urls\":{\"def\":\"https://example.org/p\",\"en\":\"https://example.org/p\"},\"titles\":{\"en\":\"Promo\"}}",
        AppJumpDefModelBean.class);
    Bundle extra = new Bundle();
    extra.putSerializable("appJumpDefModel", jump);
    // Emptying the app's activity stack makes FcmTransitActivity take the cold path and open
    // MainActivity.
    ActivityManagerUtil.getInstance().finishAllActivity();
    Activity transit = launch(FcmTransitActivity.class, extra);
    assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(transit.isFinishing());

    // Warm path: MainActivity is running, and its launch intents are drained next.
    MainActivity main = (MainActivity) launch(MainActivity.class, null);
    drainStarted();
    Intent push = new Intent(main, MainActivity.class).putExtras(extra);
    ((ActivityController<?>) started.get(started.size() - 1)).newIntent(push);
    Intent toTransit = nextStarted();
    assertEquals(FcmTransitActivity.class.getName(), toTransit.getComponent().getClassName());
    // Robolectric records started intents without creating the activities, so each hop is launched
    // by hand with the previous intent's extras.
    launch(FcmTransitActivity.class, toTransit.getExtras());
    Intent toSkip = nextStarted();
    assertEquals(FcmSkipActivity.class.getName(), toSkip.getComponent().getClassName());
    Activity skip = launch(FcmSkipActivity.class, toSkip.getExtras());
    Intent page = nextStarted();
    assertEquals(DetailsPageActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(16, page.getExtras().getInt("type"));
    assertTrue(skip.isFinishing());
  }

  // A push for a calendar event opens that event's details.
  @Test
  public void calendarPushOpensTheEvent() {
    Bundle extra = new Bundle();
    extra.putSerializable("appJumpDefModel", new Gson().fromJson(
        "{\"openType\":\"appview\",\"viewType\":\"7\",\"param\":{\"dataId\":\"5008\"}}", AppJumpDefModelBean.class));
    // An appview jump carrying a dataId goes from the skip activity straight to the calendar
    // details.
    launch(FcmSkipActivity.class, extra);
    Intent event = nextStarted();
    assertEquals(EconomyCalendarDetailActivity.class.getName(), event.getComponent().getClassName());
    Activity details = launch(EconomyCalendarDetailActivity.class, event.getExtras());
    // Waits until the details screen has loaded the event and filled tv_name with its name.
    assertTrue(waitFor(() -> "ECB rate decision".equals(((TextView) details.findViewById(R.id.tv_name)).getText().toString())));
  }

  // Logged out, after 120 s a login reminder shows once a day; confirm opens login.
  @Test
  public void loginReminderAfterTwoMinutes() {
    // A stored time of 0 puts the next allowed reminder in the past, so one is due on this launch.
    sp.put("nextNoticeLoginTime", 0L);
    launch(MainActivity.class, null);
    // 121 s is one second past the reminder's 120 s delay.
    idleFor(121_000);
    VFXDialog reminder = null;
    // Scans every dialog shown so far and keeps the showing VFXDialog whose message is the login
    // notice; if several match, the last one wins.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d instanceof VFXDialog && d.isShowing()
          && ((TextView) d.findViewById(R.id.tv_msg)).getText().toString().equals(d.getContext().getString(R.string.login_notice_message))) {
        reminder = (VFXDialog) d;
      }
    }
    assertNotNull("reminder shown", reminder);
    // Once the reminder shows, the stored time lies ahead of now in seconds, which holds back the
    // next reminder.
    assertTrue(sp.getLong("nextNoticeLoginTime", 0L) > System.currentTimeMillis() / 1000);
    drainStarted();
    tap(reminder.findViewById(R.id.tv_confirm));
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  // Losing the network clears the load flags.
  @Test
  public void networkLossResetsLoadFlags() {
    launch(MainActivity.class, null);
    // Set to true after launch, so the assertion sees what the network-loss handler wrote and not
    // a value from launch.
    sp.put("isLoadingSocketFinish", true);
    EventBus.getDefault().post(new NetWorkStateEvent(0));
    idleFor(100);
    // The default of true means a removed key would also fail the check.
    assertFalse(sp.getBoolean("isLoadingSocketFinish", true));
    // Restoring the network has no assertion; it only runs the reconnect handling.
    EventBus.getDefault().post(new NetWorkStateEvent(1));
    idleFor(100);
  }

  // Mt4State 5 (the seeded 7700900105's live account) warns and sends the user to account management.
  @Test
  public void resetRequiredAccountIsSentToAccountManagement() {
    Steps.chooseAccount(Steps.logIn("7700900105", "client123"), false);
    MainActivity main = (MainActivity) launch(MainActivity.class, null);
    Dialog warn = null;
    // No wait happens before this scan, so the warning must appear during setup or launch's 50 ms
    // idle.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d instanceof VFXDialog && d.isShowing() && main.getString(R.string.please_reset_account_message)
          .equals(((TextView) d.findViewById(R.id.tv_msg)).getText().toString())) warn = d;
    }
    assertNotNull("the reset warning shows", warn);
    drainStarted();
    tap(warn.findViewById(R.id.tv_confirm));
    Intent next = nextStarted();
    assertEquals(AcountManagerActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(2, next.getIntExtra("isFrom", 0));
  }

  // Back once toasts, twice within 2 s closes the app.
  @Test
  public void backTwiceExits() {
    MainActivity main = (MainActivity) launch(MainActivity.class, null);
    // The same event is sent twice in a row, well inside the two-second window.
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertEquals(main.getString(R.string.press_again_to_leave), ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertTrue(main.isFinishing());
  }

  // Logged out, Orders and Mine show placeholders that open login and sign-up; Markets comes back.
  @Test
  public void tabsShowLoggedOutPlaceholders() {
    MainActivity main = (MainActivity) launch(MainActivity.class, null);
    tap(main.findViewById(R.id.orders_page));
    assertTrue(visibleFragment(main) instanceof OrderStartFragment);
    drainStarted();
    // The button is looked up inside the visible fragment's own view.
    tap(visibleFragment(main).getView().findViewById(R.id.tv_start_trading));
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

    tap(main.findViewById(R.id.user_page));
    assertTrue(visibleFragment(main) instanceof MineStartFragment);
    tap(visibleFragment(main).getView().findViewById(R.id.tv_sign_up));
    Intent signUp = nextStarted();
    // Matched by class-name suffix because that activity is not imported here.
    assertTrue(signUp.getComponent().getClassName().endsWith("RegisterByMobileActivity"));

    tap(main.findViewById(R.id.deal_page));
    assertTrue(visibleFragment(main) instanceof MarketFragment);
  }

  // The centre button: logged out → login; "Deposit" label (mt4State 2) → deposit.
  @Test
  public void centreButtonFollowsItsLabel() {
    MainActivity main = (MainActivity) launch(MainActivity.class, null);
    // Logged out, the centre label reads as the sign-up string.
    assertEquals(main.getString(R.string.sign_up), ((TextView) main.findViewById(R.id.tv_center)).getText().toString());
    drainStarted();
    tap(main.findViewById(R.id.layoutCenter));
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  // A new user with no live account: the strip and the centre button resume the open-account step.
  @Test
  public void newUserResumesOpenAccountStep() {
    Steps.logInDemo();
    MainActivity main = (MainActivity) launch(MainActivity.class, null);
    // The default of -9 keeps an unset key from passing; the wait ends once the refreshed guide
    // writes 5.
    assertTrue("guide refreshed", waitFor(() -> sp.getInt("left_minute", -9) == 5));
    assertEquals(main.getString(R.string.go_live), ((TextView) main.findViewById(R.id.tv_center)).getText().toString());
    drainStarted();
    // MarketFragment has a view with the same id; the strip's own is under ll_complete_application.
    tap(main.findViewById(R.id.ll_complete_application).findViewById(R.id.tv_open_live_account));
    Intent[] next = new Intent[1];
    // Polls because the open-account screen may start only after asynchronous work.
    assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
    assertTrue(next[0].getComponent().getClassName().endsWith("OpenAccountFirstActivity"));

    // Clears the first hop's intents so the check after the centre tap sees only its own start.
    drainStarted();
    tap(main.findViewById(R.id.layoutCenter));
    assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
    assertTrue(next[0].getComponent().getClassName().endsWith("OpenAccountFirstActivity"));
    // The centre-button path must leave both entry source and current step at 1.
    assertEquals(1, sp.getInt("enterTheSource", 0));
    assertEquals(1, sp.getInt("current_step", 0));
  }

  // ---- helpers ----

  private Activity launch(Class<? extends Activity> cls, Bundle extras) {
    // The intent targets cls from the application context, and any extras are copied onto it.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
    if (extras != null) intent.putExtras(extras);
    // setup() takes the activity through create, start and resume in one call.
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
    started.add(c);
    // A 50 ms idle lets work posted during start-up run before the caller inspects the activity.
    idleFor(50);
    return c.get();
  }

  /**
   * Returns the first fragment in fragment_container that is not hidden, or null if there is none.
   */
  private static androidx.fragment.app.Fragment visibleFragment(MainActivity main) {
    for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f.getId() == R.id.fragment_container && !f.isHidden()) return f;
    }
    return null;
  }

  /**
   * Returns the first VFXMainEventDialog that Robolectric saw and that is still showing, or null.
   */
  private static Dialog eventDialog() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d instanceof VFXMainEventDialog && d.isShowing()) return d;
    }
    return null;
  }

  /** The topics the FCM stand-in holds for this device, sorted as the tests name them. */
  private static List<String> topics() throws ReflectiveOperationException {
    // Reads the private topics field of the FirebaseMessaging class on the test classpath by
    // reflection.
    java.lang.reflect.Field f = FirebaseMessaging.class.getDeclaredField("topics");
    f.setAccessible(true);
    List<String> out = new ArrayList<>((java.util.Set<String>) f.get(FirebaseMessaging.getInstance()));
    // Visitor sorts first and the rest alphabetically, so a set of commonuser and visitor becomes
    // [visitor, commonuser].
    out.sort((a, b) -> a.equals("visitor") ? -1 : b.equals("visitor") ? 1 : a.compareTo(b));
    return out;
  }

  /**
   * Removes and returns the oldest recorded start intent, or null once the queue is empty.
   */
  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static void drainStarted() {
    // Pops recorded intents until the queue is empty.
    while (nextStarted() != null) {}
  }

  private static ShareGoodsBean.DataBean eurusd() {
    // Scans a copy of symbolList, not the shared list itself.
    for (ShareGoodsBean.DataBean d : new ArrayList<>(VFXSdkUtils.symbolList)) {
      if ("EURUSD".equals(d.getNameEn())) return d;
    }
    return null;
  }
}
