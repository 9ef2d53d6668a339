package cn.com.velsatro.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.login.SplashActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Not a test (surefire runs *Test classes only): the host's part for a person driving the app.
 * Starts the launcher activity, follows the activities it opens and closes (pausing and stopping the
 * covered one, handing results back), prints the view tree, saves screenshots and reads commands on
 * standard input. Taps are touches where the view is drawn, in the newest window that holds it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
  /** The activities, the top one last. */
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /** The request code each activity was started with (negative when no result was asked for). */
  private final Map<Activity, Integer> requests = new HashMap<>();

  @Test
  public void run() throws Exception {
    // Windows take the size their content asks for, placed by their gravity (a dialog in the middle).
    System.setProperty("robolectric.windowManager.useRequestedSize", "true");
    stack.add(Robolectric.buildActivity(SplashActivity.class).setup());
    settle(1000);
    System.out.println("stub back end: " + System.getProperty("vtpro.server"));
    tree();
    shot("start.png");
    System.out.println("commands: click <id> | text <visible text> | row <list id> <n> | type <id> <text>"
        + " | wait <ms> | back | texts | tree | shot <file> | quit");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      String[] cmd = line.trim().split("\\s+", 3);
      if (cmd[0].isEmpty()) continue;
      if (cmd[0].equals("quit")) break;
      try {
        command(cmd, line.trim().substring(cmd[0].length()).trim());
      } catch (RuntimeException e) {
        System.out.println("app error: " + e);
        e.printStackTrace(System.out);
      }
      System.out.println("screen: " + current().getClass().getName());
    }
  }

  private void command(String[] cmd, String rest) throws Exception {
      switch (cmd[0]) {
        case "tree": tree(); break;
        case "texts": texts(); break;
        case "shot": shot(cmd.length > 1 ? cmd[1] : "shot.png"); break;
        case "wait": settle(cmd.length > 1 ? Long.parseLong(cmd[1]) : 500); break;
        case "back": current().onBackPressed(); settle(300); break;
        case "click": tap(find(id(rest)), rest); break;
        case "text": {
          View v = find(t -> t instanceof TextView && ((TextView) t).getText().toString().equals(rest));
          tap(v != null ? v : find(t -> t instanceof TextView && ((TextView) t).getText().toString().contains(rest)), rest);
          break;
        }
        case "row": row(cmd[1], Integer.parseInt(cmd[2])); break;
        case "type": {
          View v = find(id(cmd.length > 1 ? cmd[1] : ""));
          if (v instanceof TextView) ((TextView) v).setText(cmd.length > 2 ? cmd[2] : "");
          System.out.println(v instanceof TextView ? "typed into " + cmd[1] : "no text view " + cmd[1]);
          settle(100);
          break;
        }
        default: System.out.println("unknown command " + cmd[0]);
      }
  }

  private Activity current() {
    return stack.get(stack.size() - 1).get();
  }

  /**
   * Runs the main looper for {@code ms} (network replies arrive on it) and lets as much wall-clock
   * time pass (the app's tap guards read it), then follows navigation.
   */
  private void settle(long ms) throws InterruptedException {
    long start = System.currentTimeMillis();
    for (long t = 0; t <= ms; t += 100) {
      try {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(Math.max(20, start + t + 100 - System.currentTimeMillis()));
        follow();
      } catch (RuntimeException e) {
        System.out.println("app error: " + e);
        e.printStackTrace(System.out);
      }
    }
  }

  /** Opens started activities over the current one and ends finished ones, as Android does. */
  private void follow() {
    for (ShadowActivity.IntentForResult next;
        (next = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
      ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
      try {
        Class<? extends Activity> cls =
            Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
        below.pause();
        stack.add(Robolectric.buildActivity(cls, next.intent).setup());
        requests.put(current(), next.requestCode);
        below.stop();
        System.out.println("opened " + cls.getName());
      } catch (Exception e) {
        System.out.println("cannot open " + next.intent + ": " + e);
        e.printStackTrace(System.out);
      }
    }
    for (int i = stack.size() - 2; i >= 0; i--) if (stack.get(i).get().isFinishing()) end(i);
    while (stack.size() > 1 && current().isFinishing()) end(stack.size() - 1);
  }

  /** Ends a finished activity; its result goes to the one below, which comes back if it was covered. */
  private void end(int i) {
    ActivityController<? extends Activity> gone = stack.remove(i);
    Activity done = gone.get();
    Activity below = i > 0 ? stack.get(i - 1).get() : null;
    boolean top = i == stack.size();
    if (top) {
      gone.pause();
      stack.get(i - 1).restart();
    }
    Integer code = requests.remove(done);
    if (below != null && code != null && code >= 0) {
      shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
    if (top) {
      stack.get(i - 1).resume();
      gone.stop();
    }
    Set<IBinder> tokens = tokens(done);
    gone.destroy();
    for (IBinder t : tokens) WindowManagerGlobal.getInstance().closeAll(t, null, null);
    System.out.println(top ? "back to " + below.getClass().getName() : "closed " + done.getClass().getName());
  }

  /** The tokens of an activity's windows: its own, and its decor's for popups anchored in it. */
  private static Set<IBinder> tokens(Activity a) {
    Set<IBinder> tokens = new HashSet<>();
    tokens.add(a.getActivityToken());
    tokens.add(a.getWindow().getDecorView().getWindowToken());
    tokens.remove(null);
    return tokens;
  }

  /** The shown windows' root views as a touch meets them: dialogs and popups, newest first, then the top activity. */
  private List<View> windows() {
    Set<IBinder> covered = new HashSet<>();
    for (int i = 0; i < stack.size() - 1; i++) covered.addAll(tokens(stack.get(i).get()));
    List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
    Collections.reverse(roots);
    roots.removeIf(r -> !r.isShown() || covered.contains(params(r).token));
    roots.sort(Comparator.comparingInt(r -> -params(r).type));
    return roots;
  }

  private static WindowManager.LayoutParams params(View root) {
    return (WindowManager.LayoutParams) root.getLayoutParams();
  }

  private Predicate<View> id(String name) {
    Activity a = current();
    int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
    return v -> id != 0 && v.getId() == id;
  }

  /** The first matching view, newest window first, one on the screen before one that is not. */
  private View find(Predicate<View> match) {
    View found = null;
    for (View root : windows()) {
      for (View v : views(root, new ArrayList<>())) {
        if (!match.test(v)) continue;
        if (onScreen(v, new Rect())) return v;
        if (found == null) found = v;
      }
    }
    return found;
  }

  private static List<View> views(View v, List<View> out) {
    out.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
    }
    return out;
  }

  /**
   * Whether a finger can reach the view: shown, not 0 px, inside its window, and at the centre of
   * its visible part (put in {@code r}, window coordinates) neither a newer window nor another view
   * takes the touch first.
   */
  private boolean onScreen(View v, Rect r) {
    if (!v.isShown() || !v.getGlobalVisibleRect(r)) return false;
    View root = v.getRootView();
    int[] at = new int[2];
    root.getLocationOnScreen(at);
    int x = at[0] + r.centerX(), y = at[1] + r.centerY();
    for (View w : windows()) {
      if (w == root) {
        View h = hit(root, r.exactCenterX(), r.exactCenterY(), v);
        for (Object p = h; p instanceof View; p = ((View) p).getParent()) if (p == v) return true;
        return false;
      }
      int flags = params(w).flags;
      w.getLocationOnScreen(at);
      boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
      boolean inside = new Rect(at[0], at[1], at[0] + w.getWidth(), at[1] + w.getHeight()).contains(x, y);
      if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (modal || inside)) return false;
    }
    return false;
  }

  /** The view a touch at (x, y) in v's coordinates goes to first: the topmost clickable one, or the target. */
  private static View hit(View v, float x, float y, View target) {
    if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) return null;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      List<View> children = new ArrayList<>();
      for (int i = 0; i < g.getChildCount(); i++) children.add(g.getChildAt(i));
      children.sort(Comparator.comparingDouble(View::getZ));
      for (int i = children.size() - 1; i >= 0; i--) {
        View c = children.get(i);
        View h = hit(c, x + g.getScrollX() - c.getLeft() - c.getTranslationX(),
            y + g.getScrollY() - c.getTop() - c.getTranslationY(), target);
        if (h != null) return h;
      }
    }
    return v == target || v.isClickable() || v.isLongClickable() ? v : null;
  }

  /** A finger's tap: down, then up, at the centre of the view's visible part in its window. */
  private void tap(View v, String name) throws InterruptedException {
    Rect r = new Rect();
    if (v == null || !onScreen(v, r)) {
      System.out.println(v == null ? "no view " + name : "not on screen: " + name);
      return;
    }
    long down = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, r.exactCenterX(), r.exactCenterY(), 0);
      e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
      v.getRootView().dispatchTouchEvent(e);
      e.recycle();
    }
    System.out.println("tapped " + name);
    settle(300);
  }

  /** Scrolls row n of a RecyclerView or ListView into view, then taps it. */
  private void row(String list, int n) throws InterruptedException {
    View v = find(id(list)), row = null;
    if (v instanceof RecyclerView) {
      ((RecyclerView) v).scrollToPosition(n);
      settle(100);
      row = ((RecyclerView) v).getLayoutManager().findViewByPosition(n);
    } else if (v instanceof AdapterView) {
      ((AdapterView<?>) v).setSelection(n);
      settle(100);
      row = ((AdapterView<?>) v).getChildAt(n - ((AdapterView<?>) v).getFirstVisiblePosition());
    }
    if (row == null) {
      System.out.println(v == null ? "no view " + list : "no row " + n + " in " + list);
      return;
    }
    row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
    settle(100);
    tap(row, list + " row " + n);
  }

  private void tree() {
    for (View root : windows()) print(root, "");
  }

  /** Each text on the screen with its id, newest window first. */
  private void texts() {
    for (View root : windows()) {
      System.out.println("window " + params(root).getTitle() + " " + root.getWidth() + "x" + root.getHeight());
      for (View v : views(root, new ArrayList<>())) {
        if (v instanceof TextView && ((TextView) v).length() > 0 && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
          System.out.println("  " + name(v) + " \"" + ((TextView) v).getText() + "\"");
        }
      }
    }
  }

  private static String name(View v) {
    if (v.getId() == View.NO_ID) return "-";
    try {
      return "#" + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return "#" + v.getId();
    }
  }

  private static void print(View v, String indent) {
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    String shown = v.getVisibility() == View.VISIBLE ? "" : " (hidden)";
    System.out.println(indent + v.getClass().getSimpleName() + " " + name(v) + text + shown);
    if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
    }
  }

  /** Draws the shown windows, the top activity first and the newest window last. */
  private void shot(String name) throws Exception {
    View view = current().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    List<View> windows = windows();
    Collections.reverse(windows);
    int[] at = new int[2];
    for (View w : windows) {
      w.getLocationOnScreen(at);
      canvas.save();
      canvas.translate(at[0], at[1]);
      w.draw(canvas);
      canvas.restore();
    }
    File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
    dir.mkdirs();
    File out = new File(dir, name);
    try (OutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot: " + out.getPath());
  }
}
