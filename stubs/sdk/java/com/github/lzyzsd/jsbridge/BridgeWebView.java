// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served by any registry). The app uses
// BridgeWebView only as a WebView, so this is a WebView with the two constructors layouts and
// code need and no JavaScript bridge.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
