/*
 * Runs the Mine screens against the test server: about us, changing and removing the bound phone,
 * the statistics and journey pages, and an avatar upload. Each test logs in first. Screens are
 * opened with the Intent that a tap on the previous screen starts, through next, so the navigation
 * is checked along with each screen. Outcomes are read from the screen's text, the latest toast
 * and SP. For the phone and avatar tests, the server is also checked through http, by a fresh
 * login with the phone number or by the account home's picture URL.
 */
package cn.com.velsatro.mine;

import static cn.com.velsatro.Steps.PASSWORD;
import static cn.com.velsatro.Steps.SP;
import static cn.com.velsatro.Steps.form;
import static cn.com.velsatro.Steps.http;
import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.text;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.page.mine.MineFragment;
import cn.com.velsatro.page.mine.activity.AboutUsActivity;
import cn.com.velsatro.page.mine.activity.EditPhoneNumberActivity;
import cn.com.velsatro.page.mine.activity.MyJourneyActivity;
import cn.com.velsatro.page.mine.activity.MyStatisticsActivity;
import cn.com.velsatro.page.mine.activity.RemovePhoneActivity;
import cn.com.velsatro.page.mine.activity.SafeInfoActivity;
import cn.com.velsatro.page.mine.activity.SetupActivity;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.CommonUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The avatar, about us, the bound phone (change, remove) and my statistics through their screens. */
@RunWith(AppTestRunner.class)
public class MineScreensTest {

  /**
   * Holds the avatar file. JUnit creates the folder for each test and removes it afterwards.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void aboutUsFromSettingsShowsTheInstalledVersion() {
    Steps.logInDemo();
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(setup, R.id.rl_AboutUs)).setup().get();
    // The expected text is the version label, one space, and the version name that CommonUtil
    // reads for the app.
    assertEquals(about.getString(R.string.version) + " " + CommonUtil.getVersionName(about), text(root(about), R.id.tv_version));
  }

  @Test
  public void theBoundPhoneIsChangedWithTheNewNumbersSmsCode() {
    Steps.logInDemo();
    // Builds an 11-digit number from "7702" and nanoTime modulo 10,000,000, zero-padded to seven
    // digits. For example, a remainder of 42137 gives 77020042137, so repeated runs rarely reuse a
    // number.
    String tel = String.format("7702%07d", System.nanoTime() % 10_000_000);
    EditPhoneNumberActivity edit = Robolectric.buildActivity(EditPhoneNumberActivity.class).setup().get();
    type(edit, R.id.et_mobile, tel);
    type(edit, R.id.et_InputPWD, PASSWORD);
    tap(edit.findViewById(R.id.tv_finish));
    // Finishing before any code is requested must be refused with the wrong-code toast.
    assertEquals(edit.getString(R.string.pls_insert_correct_verification_code), ShadowToast.getTextOfLatestToast());

    tap(edit.findViewById(R.id.btn_get_verification_code));
    assertTrue("code sent", waitFor(() -> edit.getString(R.string.verification_code_sent_to_phone).equals(ShadowToast.getTextOfLatestToast())));
    // The code typed is the one the test server last recorded for the new number.
    type(edit, R.id.et_verification_code, AppTestRunner.SERVER.lastSmsCode(tel));
    tap(edit.findViewById(R.id.tv_finish));
    assertTrue("screen closed", waitFor(edit::isFinishing));
    // Both the app and the server must know the new number: SP holds it, and a server login by it
    // is checked through its result code.
    assertEquals(tel, SP.getString("tel"));
    assertEquals("V10017", logInBy(tel));
  }

  @Test
  public void removingTheBoundPhoneFromSecurityUnbindsIt() {
    // logInDemo returns the phone bound to the demo account, and the remove screen must show that
    // number.
    String tel = Steps.logInDemo();
    SafeInfoActivity safe = Robolectric.buildActivity(SafeInfoActivity.class).setup().get();
    RemovePhoneActivity remove = Robolectric.buildActivity(RemovePhoneActivity.class, next(safe, R.id.rl_remove_phone)).setup().get();
    assertEquals(tel, text(root(remove), R.id.tv_phone));
    tap(remove.findViewById(R.id.tv_confirm));
    // The first confirm opens a dialog. The second tap confirms inside that dialog, found as the
    // latest one.
    tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    assertTrue("screen closed", waitFor(remove::isFinishing));
    // The stored phone becomes an empty string, and a login by the old number must no longer give
    // the same result code.
    assertEquals("", SP.getString("tel"));
    assertNotEquals("V10017", logInBy(tel));
  }

  @Test
  public void myStatisticsOpensTheAccountJourneyAndTheWeeklyReport() {
    // Uses its own login instead of the demo one, then picks an account from that login's result
    // through chooseAccount.
    Steps.chooseAccount(Steps.logIn("7700900101", "client123"), false);
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.setTheme(cn.com.vtpro.R.style.AppTheme);
    MineFragment mine = new MineFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    View stats = mine.getView().findViewById(R.id.rl_my_statistics);
    // The statistics row is tapped only after it is visible and the nickname is filled, which
    // shows the account home has loaded.
    assertTrue("live rows shown", waitFor(() -> stats.getVisibility() == View.VISIBLE
        && !text(mine.getView(), R.id.tv_nickName).isEmpty()));

    // Uses the three-argument next with the fragment's view as the root to search. The started
    // Intent is still read from the host activity.
    MyStatisticsActivity statistics = Robolectric.buildActivity(MyStatisticsActivity.class, next(host, mine.getView(), R.id.rl_my_statistics)).setup().get();
    Intent report = next(statistics, R.id.tv_weekly_summery);
    assertEquals(DetailsPageActivity.class.getName(), report.getComponent().getClassName());
    // The weekly report is not its own screen. It is a details page, told apart by type 5.
    assertEquals(5, report.getIntExtra("type", 0));

    MyJourneyActivity journey = Robolectric.buildActivity(MyJourneyActivity.class, next(statistics, R.id.tv_account_summery)).setup().get();
    assertTrue("journey loaded", waitFor(() -> !text(root(journey), R.id.tv_LeverageRatio).isEmpty()));
    // The poll above waits only for the leverage text. The other fields are then read once.
    assertEquals("1:100", text(root(journey), R.id.tv_LeverageRatio));
    int trades = Integer.parseInt(text(root(journey), R.id.tv_TransactionPenNumber));
    assertTrue(trades > 0);
    // The profitable-trades field must parse as a whole number no larger than the total. A
    // percentage sign or a decimal shown there fails the parse.
    assertTrue("profitable trades, not a rate", Integer.parseInt(text(root(journey), R.id.tv_ProfitTrading)) <= trades);
    // The first transaction date must read as four digits, a dot, two digits, a dot and two
    // digits.
    assertTrue("dates read", text(root(journey), R.id.tv_FirstTransaction).matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
  }

  @Test
  public void anAvatarPickedFromTheAlbumIsUploadedAndBecomesTheUsersPicture() throws Exception {
    Steps.logInDemo();
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.setTheme(cn.com.vtpro.R.style.AppTheme);
    MineFragment mine = new MineFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    assertTrue("home loaded", waitFor(() -> !text(mine.getView(), R.id.tv_nickName).isEmpty()));

    tap(mine.getView().findViewById(R.id.iv_edit_photo));
    // The edit tap shows a popup window. Its list of choices is taken from the application's
    // latest popup and laid out so that its rows can be tapped.
    RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mRecyclerView);
    Steps.layout(choices);
    // The second choice starts the picker for a result. Its Intent is kept so that the result can
    // be delivered back for that request.
    tap(choices.getChildAt(1));
    Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;

    // Fixed bytes are written to a temporary file, and the server's copy is later compared with
    // them byte for byte.
    byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    File photo = tmp.newFile("avatar.png");
    Files.write(photo.toPath(), png);
    // The picked media has its path and its compressed path both set to that file and is flagged
    // as compressed. PictureSelector then wraps it into the result Intent.
    LocalMedia media = new LocalMedia();
    media.setPath(photo.getPath());
    media.setCompressPath(photo.getPath());
    media.setCompressed(true);
    // receiveResult hands RESULT_OK and that Intent to the host, for the request the picker Intent
    // was started with.
    shadowOf(host).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    assertTrue("uploaded", waitFor(() -> host.getString(R.string.saved_successfully).equals(ShadowToast.getTextOfLatestToast())));

    // Reads the account home from the server with the saved token and account code. The pic URL in
    // it is fetched with a plain OkHttp client and must return exactly the uploaded bytes, and the
    // try block closes the response.
    HashMap<String, Object> me = new HashMap<>(Steps.map("token", SP.getString("token"), "mt4AccountId", SP.getString("accountCd")));
    String pic = http().accountHome(me).blockingFirst().getData().getObj().getMyHome().getPic();
    try (Response r = new OkHttpClient().newCall(new Request.Builder().url(pic).build()).execute()) {
      assertArrayEquals(png, r.body().bytes());
    }
  }

  // ------------------------------------------------------------------ helpers

  private static View root(Activity a) {
    return a.getWindow().getDecorView();
  }

  /** Taps a view of the screen and returns the Intent of the screen it starts. */
  private static Intent next(Activity a, int id) {
    return next(a, root(a), id);
  }

  /**
   * Taps the view found under root, then polls with peekNextStartedActivity, which leaves the
   * Intent in place, and takes it with getNextStartedActivity only once one exists. A tap that
   * starts nothing fails the assertion instead of returning null.
   */
  private static Intent next(Activity a, View root, int id) {
    tap(root.findViewById(id));
    assertTrue("a screen started", waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
    return shadowOf(a).getNextStartedActivity();
  }

  /**
   * Logs in by phone number through the HTTP API with the shared test password and fixed country
   * fields. Only the server's result code is returned, for callers to compare.
   */
  private static String logInBy(String tel) {
    return http().login(form("count", tel, "userPassword", PASSWORD, "countryCode", "GB", "code", "44")).blockingFirst().getResultCode();
  }
}
