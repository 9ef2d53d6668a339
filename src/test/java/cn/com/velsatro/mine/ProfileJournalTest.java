/*
 * Drives the profile screens and the operation journal through Robolectric against the stub back
 * end, and every test first logs in as the demo user. The nickname and signature tests open
 * PersonalInfoActivity and follow its started intent into ModifyInfoActivity. They type the new
 * text, hand the editor's result back with receiveResult, save, and then build a fresh
 * PersonalInfoActivity to confirm the server returns the value. The journal test writes one API
 * journal entry itself, counts today's stored lines, expects UserJourneyActivity to list exactly
 * that many, then submits a description and waits for the server's toast.
 */
package cn.com.velsatro.mine;

import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.type;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.common.greendao.dbUtils.DbManager;
import cn.com.velsatro.page.mine.activity.UserJourneyActivity;
import cn.com.velsatro.page.wisdomnest.activity.ModifyInfoActivity;
import cn.com.velsatro.page.wisdomnest.activity.PersonalInfoActivity;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils;
import cn.com.velsatro.util.SPUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Personal info (nickname) and the user operation journal against the stub back end. */
@RunWith(AppTestRunner.class)
public class ProfileJournalTest {

  /**
   * The preferences store shared through Steps; the tests read values the screens wrote into it,
   * such as communityNickName.
   */
  private final SPUtils sp = Steps.SP;

  @Test
  public void aNewNicknameIsSavedAtTheServer() {
    Steps.logInDemo();
    PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    TextView nick = info.findViewById(R.id.tv_UserNickName);
    // Polls until the profile reply has filled the nickname, so the edit below is made on a loaded
    // screen rather than on an empty one.
    assertTrue("profile loaded", waitFor(() -> !nick.getText().toString().isEmpty()));

    tap(info.findViewById(R.id.rl_UserNickName));
    // getNextStartedActivity consumes the intent, and the same intent object is reused below with
    // receiveResult to match the result to the request.
    Intent toModify = shadowOf(info).getNextStartedActivity();
    assertEquals(ModifyInfoActivity.class.getName(), toModify.getComponent().getClassName());
    ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class, toModify).setup().get();
    type(modify, R.id.et_NickName, "Zed");
    tap(modify.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue(modify.isFinishing());
    // Robolectric does not pass results between activities on its own, so the editor's result code
    // and intent are delivered to info by hand before the nickname text is checked.
    shadowOf(info).receiveResult(toModify, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
    assertEquals("Zed", nick.getText().toString());

    tap(info.findViewById(R.id.tv_SavePersonalInfo));
    assertTrue("saved", waitFor(info::isFinishing));
    // Saving also writes the nickname into the preferences under communityNickName, checked once
    // the screen has finished.
    assertEquals("Zed", sp.getString("communityNickName"));
    // A new instance loads the profile again from the server, so this checks the saved value
    // rather than the view left over from editing.
    PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    TextView nickAgain = again.findViewById(R.id.tv_UserNickName);
    assertTrue("the server returns the new nickname", waitFor(() -> "Zed".equals(nickAgain.getText().toString())));
  }

  @Test
  public void aSignatureTypedOnPersonalInfoIsShownAgainOnReopening() {
    Steps.logInDemo();
    PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    assertTrue("profile loaded", waitFor(() -> !Steps.text(info.getWindow().getDecorView(), R.id.tv_UserNickName).isEmpty()));
    tap(info.findViewById(R.id.rl_UserIntro));
    Intent toModify = shadowOf(info).getNextStartedActivity();
    ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class, toModify).setup().get();
    // The editor opened from the intro row still takes its text in the et_NickName field.
    type(modify, R.id.et_NickName, "Be patient");
    tap(modify.findViewById(cn.com.vtpro.R.id.tv_finish));
    assertTrue(modify.isFinishing());
    shadowOf(info).receiveResult(toModify, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
    tap(info.findViewById(R.id.tv_SavePersonalInfo));
    assertTrue("saved", waitFor(info::isFinishing));
    PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    assertTrue("the server returns the signature",
        waitFor(() -> "Be patient".equals(Steps.text(again.getWindow().getDecorView(), R.id.tv_UserIntro))));
  }

  @Test
  public void todaysJournalIsListedAndSubmitted() {
    Steps.logInDemo();
    // A request body shaped like a login call; saving it under the login path guarantees at least
    // one journal line for today, so the lines > 0 check below holds.
    RequestBody body = RequestBody.create(MediaType.parse("application/json"),
        "{\"data\":\"{\\\"login\\\":\\\"800123\\\",\\\"serverId\\\":\\\"demo\\\"}\"}");
    JournalUtils.loginInstance().saveApiJournal("trade/account/login", body);
    // Journal lines are looked up by a date key in dd/MM/yyyy form, the same format formatDateTime
    // produces here.
    String today = DateUtils.formatDateTime(System.currentTimeMillis(), "dd/MM/yyyy");
    // The count is taken from the database before the screen exists, so the list below is compared
    // with what was stored, not with itself.
    int lines = DbManager.getInstance().retrieveLogByLatest(today).size();

    // Both storage permissions are granted on the application shadow before the journal screen is
    // created, so its setup runs with them already held.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    UserJourneyActivity journal = Robolectric.buildActivity(UserJourneyActivity.class).setup().get();
    RecyclerView list = journal.findViewById(R.id.user_journal_recyclerView);
    // The adapter must show exactly as many rows as the database returned for today; any entry
    // written between the two reads would make them differ.
    assertEquals(lines, list.getAdapter().getItemCount());
    assertTrue(lines > 0);

    type(journal, R.id.et_user_desc, "orders look wrong");
    tap(journal.findViewById(R.id.tv_SubmitJournal));
    // The null check keeps toString from failing while no toast has been shown yet; the expected
    // text is the message the stub server returns.
    assertTrue("the server's message is shown", waitFor(() -> ShadowToast.getTextOfLatestToast() != null
        && "Success".equals(ShadowToast.getTextOfLatestToast().toString())));
  }
}
