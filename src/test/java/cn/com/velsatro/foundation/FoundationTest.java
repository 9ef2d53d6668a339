/*
 * Checks the layers below the screens against the stub back end: a journal entry saved through
 * JournalUtils is read back from the database by its day, LoginModel's password login returns the
 * server's result code through Retrofit, and SystemMsgFragment fills its list through OkHttp or,
 * given a bad token, shows the server's message as a toast. Replies are asynchronous, so each
 * check polls a condition with Steps.waitFor. The token lives in Steps.SP, so the bad-token case
 * works by overwriting the token that the earlier login stored there.
 */
package cn.com.velsatro.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.Steps;
import cn.com.velsatro.common.greendao.dbUtils.DbManager;
import cn.com.velsatro.common.greendao.dbUtils.DealLogInfo;
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.page.common.fm.login.LoginModel;
import cn.com.velsatro.page.common.fragment.SystemMsgFragment;
import cn.com.velsatro.util.DateUtils;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The foundation the screens stand on: journal database, OkHttp and Retrofit paths to the back end. */
@RunWith(AppTestRunner.class)
public class FoundationTest {

  @Test
  public void journalEntryIsReadBackForItsDay() {
    // The request fields sit as a JSON string inside "data"; the saved journal line is expected to
    // carry the login value from it, 800123, ahead of the path.
    RequestBody body = RequestBody.create(MediaType.parse("application/json"),
        "{\"data\":\"{\\\"login\\\":\\\"800123\\\",\\\"serverId\\\":\\\"demo\\\"}\"}");
    JournalUtils.loginInstance().saveApiJournal("trade/account/login", body);

    // The day key uses the same dd/MM/yyyy form that retrieveLogByLatest is queried with, taken
    // from the current clock so the entry saved above falls on it.
    String today = DateUtils.formatDateTime(System.currentTimeMillis(), "dd/MM/yyyy");
    List<DealLogInfo> logs = DbManager.getInstance().retrieveLogByLatest(today);
    // Position 0 must be the entry just saved: "Account:", the login, six spaces, then the path.
    assertEquals("Account:800123      trade/account/login", logs.get(0).getLog());
    // A day with no entries gives an empty list, not null.
    assertTrue(DbManager.getInstance().retrieveLogByLatest("01/01/2001").isEmpty());
  }

  @Test
  public void loginModelReachesTheServerThroughRetrofit() {
    // The stub gives a different result code for each case: one client number, another number, and
    // a wrong password. Only the code is checked.
    assertEquals("V10017", login("7700900101", "client123").getResultCode());
    assertEquals("V10016", login("7700900001", "ibpass123").getResultCode());
    assertEquals("V10003", login("7700900101", "wrong-password").getResultCode());
  }

  @Test
  public void systemMessagesLoadThroughOkHttpAndABadTokenShowsTheServersMessage() {
    // register makes a fresh user, and logIn stores its token in Steps.SP for the fragment's
    // request.
    Steps.logIn(Steps.register(), Steps.PASSWORD);
    RecyclerView list = showMessages();
    assertTrue(list.getAdapter().getItemCount() > 0);

    // With the stored token replaced, the next load gets no rows; the list stays empty and the
    // server's message arrives as a toast.
    Steps.SP.put("token", "not-a-token");
    list = showMessages();
    assertEquals(0, list.getAdapter().getItemCount());
    assertFalse(ShadowToast.getTextOfLatestToast().toString().isEmpty());
  }

  private static RecyclerView showMessages() {
    // A bare FragmentActivity hosts the fragment, themed with AppTheme so the fragment's layout
    // resolves its themed attributes when it inflates.
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.setTheme(cn.com.vtpro.R.style.AppTheme);
    SystemMsgFragment fragment = new SystemMsgFragment();
    // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    RecyclerView list = fragment.getView().findViewById(cn.com.vtpro.R.id.recyclerview);
    // the list's reply: rows, or the server's message for a bad token
    Steps.waitFor(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
    return list;
  }

  private static LoginBean login(String count, String password) {
    // The field map a password login sends: the number as "count", the password, country GB and
    // dialing code 44.
    HashMap<String, String> map = Steps.form("count", count, "userPassword", password, "countryCode", "GB", "code", "44");
    // A one-element array lets the anonymous observer hand its value out, because locals captured
    // by an inner class must be effectively final.
    LoginBean[] reply = new LoginBean[1];
    new LoginModel().pwdLogin(map, new BaseObserver<LoginBean>() {
      @Override
      protected void onHandleSubscribe(Disposable d) {}

      @Override
      public void onNext(LoginBean bean) {
        reply[0] = bean;
      }
    });
    // pwdLogin returns before the reply arrives; waitFor polls until onNext has stored it. If it
    // never comes, null is returned and the caller's getResultCode fails.
    Steps.waitFor(() -> reply[0] != null);
    return reply[0];
  }
}
