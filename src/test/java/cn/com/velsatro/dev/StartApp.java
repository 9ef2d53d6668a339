package cn.com.velsatro.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: boots the app as Android would (MyApplication, then the launcher activity) under
 * Robolectric, with the stub back end on localhost, through the one session class AppSession.
 */
public final class StartApp {
  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(AppSession.class);
    result.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
