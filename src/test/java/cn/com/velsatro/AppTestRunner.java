package cn.com.velsatro;

import cn.com.velsatro.stub.StubServer;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for the app's tests and the start command: before any app class loads it
 * starts the stub back end (stubs/server) on a free localhost port and points the app's setting
 * {@code vtpro.server} at it. The stub's classes stay outside the sandbox, so tests and the app
 * talk to the one server. It also names the app's process as Android would (ShadowMyApplication).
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
}
