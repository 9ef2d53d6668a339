/*
 * Logs in with the demo account, hosts the Mine fragment in a plain FragmentActivity, and checks
 * the header and the settings row. The fragment is committed with commitNow, so its view exists as
 * soon as the transaction returns. The nickname is polled until the server's account home fills
 * it, and the settings tap is judged by the next Intent the host starts.
 */
package cn.com.velsatro.mine;

import static cn.com.velsatro.Steps.tap;
import static cn.com.velsatro.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.R;
import cn.com.velsatro.Steps;
import cn.com.velsatro.page.mine.MineFragment;
import cn.com.velsatro.page.mine.activity.SetupActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The logged-in Mine page: the stub's account home fills the header, and the settings row opens settings. */
@RunWith(AppTestRunner.class)
public class MineHomeTest {

  @Test
  public void mineShowsTheNameFromTheServerAndOpensSettings() {
    Steps.logInDemo();

    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // The host gets the app theme before the fragment is added, so the fragment's views are
    // inflated under that theme.
    host.setTheme(cn.com.vtpro.R.style.AppTheme);
    MineFragment mine = new MineFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    TextView name = mine.getView().findViewById(R.id.tv_nickName);
    assertTrue("account home loaded", waitFor(() -> !name.getText().toString().isEmpty()));

    tap(mine.getView().findViewById(R.id.rl_setting));
    Intent next = shadowOf(host).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
  }
}
