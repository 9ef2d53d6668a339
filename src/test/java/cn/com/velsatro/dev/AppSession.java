package cn.com.velsatro.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.login.SplashActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire runs *Test classes only): the host's part for a person driving the app.
 * Starts the launcher activity, follows the activities it opens and closes, prints the view tree,
 * saves screenshots and reads commands on standard input.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

  @Test
  public void run() throws Exception {
    stack.push(Robolectric.buildActivity(SplashActivity.class).setup());
    settle(1000);
    System.out.println("stub back end: " + System.getProperty("vtpro.server"));
    tree();
    shot("start.png");
    System.out.println("commands: click <id> | type <id> <text> | wait <ms> | back | tree | shot <file> | quit");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      String[] cmd = line.trim().split("\\s+", 3);
      if (cmd[0].isEmpty()) continue;
      if (cmd[0].equals("quit")) break;
      try {
        command(cmd);
      } catch (RuntimeException e) {
        System.out.println("app error: " + e);
        e.printStackTrace(System.out);
      }
      System.out.println("screen: " + current().getClass().getName());
    }
  }

  private void command(String[] cmd) throws Exception {
      switch (cmd[0]) {
        case "tree": tree(); break;
        case "shot": shot(cmd.length > 1 ? cmd[1] : "shot.png"); break;
        case "wait": settle(cmd.length > 1 ? Long.parseLong(cmd[1]) : 500); break;
        case "back": current().onBackPressed(); settle(300); break;
        case "click": {
          View v = find(cmd.length > 1 ? cmd[1] : "");
          System.out.println(v == null ? "no view " + cmd[1] : "clicked " + cmd[1] + ": " + v.performClick());
          settle(300);
          break;
        }
        case "type": {
          View v = find(cmd.length > 1 ? cmd[1] : "");
          if (v instanceof TextView) ((TextView) v).setText(cmd.length > 2 ? cmd[2] : "");
          System.out.println(v instanceof TextView ? "typed into " + cmd[1] : "no text view " + cmd[1]);
          settle(100);
          break;
        }
        default: System.out.println("unknown command " + cmd[0]);
      }
  }

  private Activity current() {
    return stack.peek().get();
  }

  /** Runs the main looper for {@code ms} (network replies arrive on it), then follows navigation. */
  private void settle(long ms) throws InterruptedException {
    for (long t = 0; t <= ms; t += 100) {
      try {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      } catch (RuntimeException e) {
        System.out.println("app error: " + e);
        e.printStackTrace(System.out);
      }
      Thread.sleep(20);
      follow();
    }
  }

  private void follow() {
    Intent next;
    while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      try {
        Class<? extends Activity> cls =
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, next).setup());
        System.out.println("opened " + cls.getName());
      } catch (Exception e) {
        System.out.println("cannot open " + next + ": " + e);
        e.printStackTrace(System.out);
      }
    }
    while (stack.size() > 1 && current().isFinishing()) {
      ActivityController<? extends Activity> done = stack.pop();
      done.pause().stop().destroy();
      stack.peek().resume();
      System.out.println("back to " + current().getClass().getName());
    }
  }

  private View find(String name) {
    Activity a = current();
    int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
    return id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
  }

  private void tree() {
    print(current().getWindow().getDecorView(), "");
  }

  private static void print(View v, String indent) {
    String id = "";
    if (v.getId() != View.NO_ID) {
      try {
        id = " #" + v.getResources().getResourceEntryName(v.getId());
      } catch (RuntimeException e) {
        id = " #" + v.getId();
      }
    }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    String shown = v.getVisibility() == View.VISIBLE ? "" : " (hidden)";
    System.out.println(indent + v.getClass().getSimpleName() + id + text + shown);
    if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
    }
  }

  private void shot(String name) throws Exception {
    View view = current().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
        Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
    dir.mkdirs();
    File out = new File(dir, name);
    try (OutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot: " + out.getPath());
  }
}
