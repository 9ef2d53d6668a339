package cn.com.velsatro.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.velsatro.AppTestRunner;
import cn.com.velsatro.MainActivity;
import cn.com.velsatro.login.SplashActivity;
import cn.com.velsatro.util.bean.AppJumpDefModelBean;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.Set;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Not a test (surefire runs *Test classes only): the host's part for a person driving the app.
 * Starts the launcher activity, follows the activities it opens and closes (pausing and stopping the
 * covered one, handing results back), prints the view tree, saves screenshots and reads commands on
 * standard input. Taps are touches where the view is drawn, in the newest window that holds it.
 * It also plays the rest of the device: toasts, the Back key, swipes, the permission dialog, the
 * picture picker's answer, a tapped notification and the network.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
  /** The activities, the top one last. */
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /** The request code each activity was started with (negative when no result was asked for). */
  private final Map<Activity, Integer> requests = new HashMap<>();
  /** The permission request the system's dialog shows (null when none), and the activity that made it. */
  private ShadowActivity.IntentForResult asked;
  private Activity asker;
  /** How many toasts have been printed. */
  private int toasts;
  /** The address each WebView of the app was last said to load. */
  private final Map<WebView, String> pages = new WeakHashMap<>();

  @Test
  public void run() throws Exception {
    // Windows take the size their content asks for, placed by their gravity (a dialog in the middle).
    System.setProperty("robolectric.windowManager.useRequestedSize", "true");
    stack.add(Robolectric.buildActivity(SplashActivity.class).setup());
    settle(1000);
    System.out.println("stub back end: " + System.getProperty("vtpro.server"));
    tree();
    shot("start.png");
    System.out.println("commands: click <id> | text <visible text> | row <list id> <n> [<child id>] | type <id> <text>"
        + " | swipe <id> left|right|up|down | wait <ms> | back | allow | deny | pick <png> | push <json>"
        + " | network off|on | texts | tree | shot <file> | # comment | quit");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      String[] cmd = line.trim().split("\\s+", 3);
      if (cmd[0].isEmpty() || cmd[0].startsWith("#")) continue;
      if (cmd[0].equals("quit")) break;
      try {
        command(cmd, line.trim().substring(cmd[0].length()).trim());
      } catch (RuntimeException e) {
        System.out.println("app error: " + e);
        e.printStackTrace(System.out);
      }
      System.out.println("screen: " + current().getClass().getName());
      if (current().isFinishing()) {
        System.out.println("the app has closed");
        break;
      }
    }
  }

  private void command(String[] cmd, String rest) throws Exception {
      switch (cmd[0]) {
        case "tree": tree(); break;
        case "texts": texts(); break;
        case "shot": shot(cmd.length > 1 ? cmd[1] : "shot.png"); break;
        case "wait": settle(cmd.length > 1 ? Long.parseLong(cmd[1]) : 500); break;
        case "back": back(); break;
        case "click": tap(find(id(rest)), rest); break;
        case "text": {
          View v = find(showing(rest, true));
          if (v == null || !onScreen(v, new Rect())) {
            View part = find(showing(rest, false));
            if (part != null && (v == null || onScreen(part, new Rect()))) v = part;
          }
          tap(v, rest);
          break;
        }
        case "row": {
          String[] a = rest.split("\\s+");
          row(a[0], Integer.parseInt(a[1]), a.length > 2 ? a[2] : null);
          break;
        }
        case "type": {
          // A finger on the field first (focus moves, the left field's checks run), then the keyboard.
          String name = cmd.length > 1 ? cmd[1] : "";
          View v = find(id(name));
          if (!(v instanceof TextView)) {
            System.out.println("no text view " + name);
          } else if (tap(v, name)) {
            if (!onScreen(v, new Rect())) {
              System.out.println("not on screen after the touch: " + name);
            } else if (!v.isFocused()) {
              System.out.println("no keyboard for " + name + ": it took no focus");
            } else {
              ((TextView) v).setText(cmd.length > 2 ? cmd[2] : "");
              System.out.println("typed into " + name);
              settle(100);
            }
          }
          break;
        }
        case "swipe": {
          int cut = Math.max(rest.lastIndexOf(' '), 0);
          swipe(rest.substring(0, cut).trim(), rest.substring(cut).trim());
          break;
        }
        case "allow": case "deny": answer(cmd[0].equals("allow")); break;
        case "pick": pick(new File(rest)); break;
        case "push": push(new Gson().fromJson(rest, AppJumpDefModelBean.class)); break;
        case "network": network(rest.equals("on")); break;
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
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
          System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) pages(root);
        frame().recycle();
        Thread.sleep(Math.max(20, start + t + 100 - System.currentTimeMillis()));
        follow();
      } catch (RuntimeException e) {
        System.out.println("app error: " + e);
        e.printStackTrace(System.out);
      }
    }
  }

  /**
   * Opens started activities over the current one and ends finished ones, as Android does. A
   * permission request waits for allow or deny; a screen of another app is not opened.
   */
  private void follow() {
    for (ShadowActivity.IntentForResult next;
        (next = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
      if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
        asked = next;
        asker = current();
        System.out.println("permission request: "
            + String.join(", ", next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
            + " (allow | deny)");
      } else if (next.intent.getComponent() == null) {
        System.out.println("not a screen of the app: " + next.intent);
      } else {
        open(next.intent, next.requestCode);
      }
    }
    for (int i = stack.size() - 2; i >= 0; i--) if (stack.get(i).get().isFinishing()) end(i);
    while (stack.size() > 1 && current().isFinishing()) end(stack.size() - 1);
  }

  private void open(Intent intent, int requestCode) {
    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
    try {
      Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      below.pause();
      stack.add(Robolectric.buildActivity(cls, intent).setup());
      requests.put(current(), requestCode);
      below.stop();
      System.out.println("opened " + cls.getName());
    } catch (Exception e) {
      System.out.println("cannot open " + intent + ": " + e);
      e.printStackTrace(System.out);
    }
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

  private static Predicate<View> showing(String text, boolean whole) {
    return v -> v instanceof TextView
        && (whole ? ((TextView) v).getText().toString().equals(text) : ((TextView) v).getText().toString().contains(text));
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
  private boolean tap(View v, String name) throws InterruptedException {
    Rect r = new Rect();
    if (!reached(v, name, r)) return false;
    long down = SystemClock.uptimeMillis();
    touch(v, down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
    touch(v, down, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
    System.out.println("tapped " + name);
    settle(300);
    return true;
  }

  /** Whether a finger can reach the view (its visible part put in {@code r}); says why not. */
  private boolean reached(View v, String name, Rect r) {
    boolean on = v != null && onScreen(v, r);
    if (!on) System.out.println(v == null ? "no view " + name : "not on screen: " + name);
    return on;
  }

  private static void touch(View v, long down, int action, float x, float y) {
    MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
    v.getRootView().dispatchTouchEvent(e);
    e.recycle();
  }

  /**
   * A finger drawn across 60% of the view's visible part, over 200 ms, towards the side named. The
   * view is named by its id or, for one without (a date wheel's number), by the text it shows.
   */
  private void swipe(String name, String side) throws InterruptedException {
    int dx = side.equals("left") ? -1 : side.equals("right") ? 1 : 0, dy = side.equals("up") ? -1 : side.equals("down") ? 1 : 0;
    Rect r = new Rect();
    if (dx == dy) {
      System.out.println("swipe " + name + " left, right, up or down");
      return;
    }
    View v = find(id(name));
    if (v == null) v = find(showing(name, true));
    // A wheel's number (shown until the wheel is first touched) names its wheel.
    if (v != null && v.getParent() instanceof NumberPicker) v = (View) v.getParent();
    if (!reached(v, name, r)) return;
    float x = r.exactCenterX() - dx * 0.3f * r.width(), y = r.exactCenterY() - dy * 0.3f * r.height();
    long down = SystemClock.uptimeMillis();
    touch(v, down, MotionEvent.ACTION_DOWN, x, y);
    for (int i = 1; i <= 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      touch(v, down, i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
          x + dx * 0.06f * i * r.width(), y + dy * 0.06f * i * r.height());
    }
    System.out.println("swiped " + name + " " + side);
    settle(500);
  }

  /** The Back key, to the newest window that takes keys: a focusable popup or dialog, else the activity. */
  private void back() throws InterruptedException {
    View w = windows().stream().filter(r -> (params(r).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0)
        .findFirst().orElse(current().getWindow().getDecorView());
    long down = SystemClock.uptimeMillis();
    for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
      w.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_BACK, 0));
    }
    System.out.println("Back key to " + params(w).getTitle());
    settle(300);
  }

  /** The user's answer in the system's permission dialog, handed to the activity that asked, as Android does. */
  private void answer(boolean allow) throws InterruptedException {
    if (asked == null || asker.isFinishing()) {
      System.out.println("no permission request is shown");
      return;
    }
    String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    int[] results = new int[names.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
    else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
    // Once denied, the system asks the app to explain before asking again.
    for (String p : names) shadowOf(asker.getPackageManager()).setShouldShowRequestPermissionRationale(p, !allow);
    Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
    Activity a = asker;
    int code = asked.requestCode;
    asked = null;
    ReflectionHelpers.callInstanceMethod(Activity.class, a, "dispatchActivityResult",
        ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, code),
        ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
        ClassParameter.from(String.class, "permission"));
    System.out.println((allow ? "allowed " : "denied ") + String.join(", ", names));
    settle(300);
  }

  /** The picture picker the app opened (album or camera) returns that picture, compressed as the app asked. */
  private void pick(File png) throws InterruptedException {
    if (asked != null || !current().getClass().getName().startsWith("com.luck.picture.lib.") || !png.isFile()) {
      System.out.println(asked != null ? "the permission request waits for allow or deny"
          : png.isFile() ? "no album or camera is open" : "no file " + png);
      return;
    }
    LocalMedia media = new LocalMedia();
    media.setPath(png.getAbsolutePath());
    media.setCompressPath(png.getAbsolutePath());
    media.setCompressed(true);
    media.setMimeType("image/png");
    current().setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
    current().finish();
    System.out.println("picked " + png);
    settle(300);
  }

  /**
   * A tapped notification: its intent goes to MainActivity (clear top, single top), which gets it in
   * onNewIntent, or starts anew when it is not running.
   */
  private void push(AppJumpDefModelBean jump) throws InterruptedException {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .putExtra("appJumpDefModel", jump);
    int main = stack.size() - 1;
    while (main >= 0 && !(stack.get(main).get() instanceof MainActivity)) main--;
    if (main < 0) {
      open(intent, -1);
    } else {
      for (int i = main + 1; i < stack.size(); i++) stack.get(i).get().finish();
      follow();
      stack.get(main).newIntent(intent);
      System.out.println("notification delivered to " + MainActivity.class.getName());
    }
    settle(500);
  }

  /** The device loses or regains its connection (Wi-Fi), with the system's connectivity broadcast. */
  private void network(boolean on) throws InterruptedException {
    ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
    System.out.println("network " + (on ? "on" : "off"));
    settle(500);
  }

  /** Scrolls row n of a RecyclerView or ListView into view, then taps it, or the view with that id inside it. */
  private void row(String list, int n, String child) throws InterruptedException {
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
    if (child == null) {
      tap(row, list + " row " + n);
    } else {
      tap(views(row, new ArrayList<>()).stream().filter(id(child)).findFirst().orElse(null), list + " row " + n + " " + child);
    }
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

  /** Prints the address a WebView under the view loads, each time it changes. */
  private void pages(View v) {
    if (v instanceof WebView) {
      String url = shadowOf((WebView) v).getLastLoadedUrl();
      if (url != null && !url.equals(pages.put((WebView) v, url))) System.out.println("web page: " + url);
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pages(((ViewGroup) v).getChildAt(i));
    }
  }

  /** Draws the shown windows as the screen shows them; a frame also moves scrolls and page changes on. */
  private Bitmap frame() {
    View view = current().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    List<View> windows = windows();
    Collections.reverse(windows);
    int[] at = new int[2];
    for (View w : windows) {
      WindowManager.LayoutParams lp = params(w);
      // a dialog's window dims what lies behind it, as the screen shows it
      if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
      w.getLocationOnScreen(at);
      canvas.save();
      canvas.translate(at[0], at[1]);
      w.draw(canvas);
      canvas.restore();
    }
    return bitmap;
  }

  private void shot(String name) throws Exception {
    Bitmap bitmap = frame();
    File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
    dir.mkdirs();
    File out = new File(dir, name);
    try (OutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot: " + out.getPath());
  }
}
