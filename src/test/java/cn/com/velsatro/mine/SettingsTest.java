/*
 * Exercises SetupActivity, EditUserPasswordActivity and SafeInfoActivity against the stub back
 * end, and every test logs in a newly registered user first. Choices made in bottom list popups
 * are driven by the pick helper, which reaches the popup's RecyclerView by reflection and clicks
 * one row. Results are checked in the SPUtils store, in the intent the screen started, in toasts,
 * or by rebuilding the screen so it reloads from the server. Language and theme choices persist
 * beyond a test, so the Chinese-language test restores language 0 in a finally block. The password
 * tests confirm a change by calling the login endpoint directly through Steps.http().
 */
package cn.com.velsatro.mine;

import static cn.com.velsatro.Steps.PASSWORD;
import static cn.com.velsatro.Steps.form;
import static cn.com.velsatro.Steps.http;
import static cn.com.velsatro.Steps.logIn;
import static cn.com.velsatro.Steps.register;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.MainActivity;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.mine.activity.EditUserPasswordActivity;
import cn.com.velsatro.page.mine.activity.SetupActivity;
import cn.com.velsatro.util.LanguageSPUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.view.SwitchView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Settings (SetupActivity) and the login password screen against the stub back end. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

  /**
   * The preferences store shared through Steps, where the settings screen writes keys such as
   * setting_KLineColor, fastCloseOrder, saved_theme and token.
   */
  private final SPUtils sp = Steps.SP;

  @Test
  public void settingsShowTheServersValuesAndAChosenTimeZoneIsKept() {
    logIn(register(), PASSWORD);
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    TextView zone = setup.findViewById(R.id.tv_SystemTimeZone);
    TextView display = setup.findViewById(R.id.tv_DisplaySetup);
    // Waits for the settings reply; the two checks after it read what that reply wrote, the
    // green-up label and a stored setting_KLineColor of 0.
    assertTrue("settings loaded", waitFor(() -> !display.getText().toString().isEmpty()));
    assertEquals(setup.getString(R.string.setting_green_up), display.getText().toString());
    assertEquals("0", sp.getString("setting_KLineColor"));

    tap(setup.findViewById(R.id.rl_SystemTimeZone));
    // Row 0 of the time-zone popup is expected to be GMT+8; the reopened screen must show the same
    // zone, which proves it reached the server and not only the view.
    pick(setup, 0);
    assertTrue(waitFor(() -> "GMT+8".equals(zone.getText().toString())));
    SetupActivity again = Robolectric.buildActivity(SetupActivity.class).setup().get();
    assertTrue("the chosen zone is the server's", waitFor(() -> "GMT+8".equals(Steps.text(again.getWindow().getDecorView(), R.id.tv_SystemTimeZone))));
  }

  @Test
  public void redUpPriceColoursAreStored() {
    logIn(register(), PASSWORD);
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    TextView display = setup.findViewById(R.id.tv_DisplaySetup);
    assertTrue(waitFor(() -> !display.getText().toString().isEmpty()));
    tap(setup.findViewById(R.id.rl_DisplaySetup));
    // Row 1 of the display popup selects red-up; setting_KLineColor only changes from 0 to 1 once
    // the save completes, hence waitFor before the label check.
    pick(setup, 1);
    assertTrue(waitFor(() -> "1".equals(sp.getString("setting_KLineColor"))));
    assertEquals(setup.getString(R.string.setting_red_up), display.getText().toString());
  }

  @Test
  public void fastCloseToggleIsStored() {
    logIn(register(), PASSWORD);
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    // fastCloseOrder may be left over from an earlier test; the display row is only filled by the reply
    assertTrue(waitFor(() -> !((TextView) setup.findViewById(R.id.tv_DisplaySetup)).getText().toString().isEmpty()));
    SwitchView fast = setup.findViewById(R.id.sv_FastFlat);
    // The value is read after the screen has loaded, so the comparison catches the change made by
    // the tap whatever value an earlier test left behind.
    String before = sp.getString("fastCloseOrder");
    tap(fast);
    assertTrue(waitFor(() -> !before.equals(sp.getString("fastCloseOrder"))));
    // A stored 0 must go with an opened switch and any other stored value with a closed one; for
    // example a new value of 0 requires isOpened() to be true.
    assertEquals("0".equals(sp.getString("fastCloseOrder")), fast.isOpened());
  }

  @Test
  public void choosingAnotherLanguageSavesItAndRestartsMain() {
    logIn(register(), PASSWORD);
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    int before = LanguageSPUtil.getInstance(setup).getSelectLanguage();
    // Picks a language different from the current one: a saved 0 gives 1, and any other saved
    // value gives 0, so the tap always changes the choice.
    int other = before == 0 ? 1 : 0;
    tap(setup.findViewById(R.id.rl_SystemLanguage));
    pick(setup, other);
    // Read straight after the click with no waiting, so the choice has to be saved during the
    // click itself.
    assertEquals(other, LanguageSPUtil.getInstance(setup).getSelectLanguage());
    Intent next = shadowOf(setup).getNextStartedActivity();
    // The screen restarts MainActivity after a language change, seen here as the next started
    // intent.
    assertNotNull(next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void choosingSimplifiedChineseShowsTheMainTabsInChinese() {
    logIn(register(), PASSWORD);
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    try {
      tap(setup.findViewById(R.id.rl_SystemLanguage));
      // Row 2 of the language popup; MainActivity is built from the started intent so its tab
      // labels come from the newly saved language.
      pick(setup, 2);
      Intent next = shadowOf(setup).getNextStartedActivity();
      MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
      // The expected label is the literal text of the deal_button tab under that language.
      assertEquals("行情", Steps.text(main.getWindow().getDecorView(), R.id.deal_button));
    } finally {
      // Runs even when the assertion fails, so later tests do not start in the language chosen
      // here.
      LanguageSPUtil.getInstance(setup).saveSelectLanguage(0); // the saved choice outlives this test
    }
  }

  @Test
  public void darkThemeIsSavedAndRestartsMain() {
    logIn(register(), PASSWORD);
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    tap(setup.findViewById(R.id.rl_Theme));
    // Row 1 of the theme popup; the defaults passed to getInt and getBoolean below are the
    // opposite of the expected values, so a key that was never written fails the check.
    pick(setup, 1);
    assertEquals(1, sp.getInt("saved_theme", 0));
    assertEquals(false, sp.getBoolean("follow_system_theme", true));
    Intent next = shadowOf(setup).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void clearingTheCacheSaysSo() {
    logIn(register(), PASSWORD);
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    tap(setup.findViewById(R.id.rl_WipeCache));
    // The toast must match the cache_cleared string resource; waitFor allows the clearing to
    // finish before the toast appears.
    assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null
        && setup.getString(R.string.cache_cleared).equals(ShadowToast.getTextOfLatestToast().toString())));
  }

  @Test
  public void passwordChangeLetsTheNewPasswordLogIn() {
    String tel = register();
    logIn(tel, PASSWORD);
    EditUserPasswordActivity screen = Robolectric.buildActivity(EditUserPasswordActivity.class).setup().get();
    // The old password typed here must match the one the account was registered with, as the
    // wrong-old-password test shows the server rejects anything else.
    type(screen, R.id.et_OldPwd, "secret123");
    type(screen, R.id.et_NewUserPass, "newsecret1");
    type(screen, R.id.et_AgainNewUserPass, "newsecret1");
    tap(screen.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue("screen closed", waitFor(screen::isFinishing));
    // Logs in through the HTTP client, bypassing the screens; form builds the request map from
    // alternating keys and values, here with the new password.
    LoginBean login = http().login(form("count", tel, "userPassword", "newsecret1", "countryCode", "GB", "code", "44"))
        .blockingFirst();
    assertEquals("V10017", login.getResultCode());
  }

  @Test
  public void aWrongOldPasswordShowsTheServersMessageAndKeepsTheScreen() {
    logIn(register(), PASSWORD);
    EditUserPasswordActivity screen = Robolectric.buildActivity(EditUserPasswordActivity.class).setup().get();
    type(screen, R.id.et_OldPwd, "wrongpass9");
    type(screen, R.id.et_NewUserPass, "newsecret1");
    type(screen, R.id.et_AgainNewUserPass, "newsecret1");
    tap(screen.findViewById(cn.com.vtpro.R.id.tv_finish));
    // The toast text is the server's message, so waiting is needed until the failed request
    // returns.
    assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null
        && "The current password is incorrect".equals(ShadowToast.getTextOfLatestToast().toString())));
    // After the server's error the screen stays open instead of finishing as on success.
    assertTrue(!screen.isFinishing());
  }

  @Test
  public void mismatchedNewPasswordsShowTheScreensMessage() {
    logIn(register(), PASSWORD);
    EditUserPasswordActivity screen = Robolectric.buildActivity(EditUserPasswordActivity.class).setup().get();
    type(screen, R.id.et_OldPwd, "secret123");
    type(screen, R.id.et_NewUserPass, "newsecret1");
    type(screen, R.id.et_AgainNewUserPass, "newsecret2");
    tap(screen.findViewById(cn.com.vtpro.R.id.tv_finish));
    // The mismatch toast is read without waiting, so the check happens before any request is made.
    assertEquals(screen.getString(R.string.password_inconsistent), ShadowToast.getTextOfLatestToast().toString());
  }

  @Test
  public void loggingOutClearsTheSessionButKeepsTheTheme() {
    logIn(register(), PASSWORD);
    // Theme values are set before logging out so the test can show they survive while the session
    // keys are cleared.
    sp.put("saved_theme", 1);
    sp.put("follow_system_theme", false);
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    tap(setup.findViewById(R.id.tv_LogOut));
    // Logging out first shows a confirmation dialog; tapping its tv_confirm finishes the settings
    // screen.
    android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertNotNull("asks first", confirm);
    tap(confirm.findViewById(R.id.tv_confirm));
    assertTrue(setup.isFinishing());
    // Cleared keys read back as empty strings from getString.
    assertEquals("", sp.getString("token"));
    assertEquals("", sp.getString("userId"));
    assertEquals(1, sp.getInt("saved_theme", 0));
    assertEquals(false, sp.getBoolean("follow_system_theme", true));
  }

  @Test
  public void securityHubShowsTheFundPasswordOffAndOpensThePasswordScreen() {
    logIn(register(), PASSWORD);
    cn.com.velsatro.page.mine.activity.SafeInfoActivity safe =
        Robolectric.buildActivity(cn.com.velsatro.page.mine.activity.SafeInfoActivity.class).setup().get();
    // A condition that never becomes true makes waitFor spend its whole limit of 10, and the false
    // it returns is ignored.
    waitFor(() -> false, 10); // lets the hub's replies arrive
    // For a new user the fund password switch is expected off.
    assertEquals(false, ((SwitchView) safe.findViewById(R.id.switch_fund_password)).isOpened());
    tap(safe.findViewById(R.id.rl_edit_user_password));
    Intent next = shadowOf(safe).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(EditUserPasswordActivity.class.getName(), next.getComponent().getClassName());
  }

  // ------------------------------------------------------------------ helpers

  /** Taps row `position` of the screen's bottom list popup (its field `bottomListPopup`). */
  static void pick(Activity screen, int position) {
    // The popup is not a public member of the screen, so both it and its list are read through
    // reflection.
    try {
      // getDeclaredField only searches the screen's own class, so the field must be declared on
      // the activity itself, not on a superclass.
      java.lang.reflect.Field f = screen.getClass().getDeclaredField("bottomListPopup");
      f.setAccessible(true);
      Object popup = f.get(screen);
      // The same lookup on the popup's class finds its list field mRecyclerView.
      java.lang.reflect.Field v = popup.getClass().getDeclaredField("mRecyclerView");
      v.setAccessible(true);
      RecyclerView list = (RecyclerView) v.get(popup);
      // Measures at 1080 wide and at most 1920 high and then lays out, so the RecyclerView creates
      // ViewHolders; without layout findViewHolderForAdapterPosition finds none.
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
      list.layout(0, 0, 1080, list.getMeasuredHeight());
      // A position without a laid-out row gives a null holder and fails here with a
      // NullPointerException.
      list.findViewHolderForAdapterPosition(position).itemView.performClick();
    } catch (ReflectiveOperationException e) {
      // Turns a missing field or access failure into a test failure instead of a checked
      // exception.
      throw new AssertionError(e);
    }
  }
}
