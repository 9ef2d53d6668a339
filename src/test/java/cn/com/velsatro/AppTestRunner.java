package cn.com.velsatro;

import android.app.Activity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import cn.com.velsatro.stub.StubServer;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric runner for the app's tests and the start command: before any app class loads it
 * starts the stub back end (stubs/server) on a free localhost port and points the app's setting
 * {@code vtpro.server} at it. The stub's classes stay outside the sandbox, so tests and the app
 * talk to the one server. It also names the app's process as Android would (ShadowMyApplication),
 * and ends what each test started before the next one begins (EndOfTest).
 */
public class AppTestRunner extends RobolectricTestRunner {
  public static final StubServer SERVER = new StubServer();

  static {
    try {
      int port = SERVER.start(0);
      System.setProperty("vtpro.server", "http://127.0.0.1:" + port + "/");
    } catch (Exception e) {
      throw new IllegalStateException("stub back end did not start", e);
    }
  }

  public AppTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotAcquirePackage("cn.com.velsatro.stub")
        .doNotAcquireClass(AppTestRunner.class.getName())
        .addInstrumentedClass(MyApplication.class.getName())
        .build();
  }

  @Override
  protected Class<?>[] getExtraShadows(FrameworkMethod method) {
    return new Class<?>[] {ShadowMyApplication.class};
  }

  @Override
  protected Class<? extends TestLifecycle> getTestLifecycleClass() {
    return EndOfTest.class;
  }

  /**
   * Robolectric keeps the main looper and the app's static clients across the tests of a class, so
   * after each test (and the application's onTerminate, which closes the quote socket) the
   * activities it built are paused, stopped and destroyed as Android would, and the calls and
   * sockets still open finish, their replies handled, before the next test begins.
   */
  public static class EndOfTest extends DefaultTestLifecycle {
    @Override
    public void afterTest(Method method) {
      for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED}) {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
          ActivityController<?> c = ReflectionHelpers.getField(Shadow.extract(activity), "controller");
          if (stage == Stage.RESUMED) c.pause();
          if (stage != Stage.STOPPED && stage != Stage.CREATED) c.stop();
          c.destroy();
        }
      }
      Steps.settle(true);
      super.afterTest(method);
    }
  }
}
