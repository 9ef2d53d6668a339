package cn.com.velsatro.common.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * Bridge that DetailsPageActivity adds to its WebView as "vfx_android", so the H5 pages can leave
 * the web page for the app's own screens. Calls arrive on a WebView thread; the EventBus
 * subscribers run on the main thread.
 */
public class JavaScriptInterface {

    private final Activity activity;

    public JavaScriptInterface(Activity activity) {
        this.activity = activity;
    }

    /** vfx_android.closePage(): closes the web page. */
    @JavascriptInterface
    public void closePage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /** vfx_android.goMarket(): MainActivity shows the quotes tab, and the web page closes itself. */
    @JavascriptInterface
    public void goMarket() {
        EventBus.getDefault().post("show_market");
    }

    /** vfx_android.goOrders(): MainActivity shows the orders tab, and the web page is closed. */
    @JavascriptInterface
    public void goOrders() {
        EventBus.getDefault().post("show_orders");
        closePage();
    }
}
