/*
 * Shows a discover page inside a BridgeWebView, or shows the built address as plain text when it
 * does not contain "http". onCreateView inflates the layout and calls getURL, which builds the
 * address from the saved theme and a language code. For a web address, getURL then runs
 * initWebView to configure the view and load the page. Full-screen video from the page goes
 * through the WebChromeClient to showCustomView and hideCustomView. These share customView,
 * fullscreenContainer and customViewCallback, and a non-null customView marks that full-screen
 * mode is active.
 */
package cn.com.velsatro.page.wisdomnest.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.util.LanguageUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class LearnFragment extends BaseFragment {
    private TextView newsFlashinfo;
    private BridgeWebView webView;
    private String webViewURL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_news_flash);
        newsFlashinfo = getMyContentView().findViewById(R.id.news_flash_info);
        webView = getMyContentView().findViewById(R.id.new_flash_webview);
        getURL();
        return getMyContentView();
    }

    private void getURL() {
        // Any stored value other than 0 maps to 1, and a missing key defaults to 0; e.g.
        // saved_theme 2 gives theme=1, so the page only ever receives 0 or 1.
        int theme = spUtils.getInt("saved_theme", 0) == 0 ? 0 : 1;
        String lan = LanguageUtils.getLanguageLocaleForH5Page();
        webViewURL = HttpReqUrl.WEBVIEW_IP + "vt-h5/support/discover/index.html?lang=" + lan + "&theme=" + theme;
        // The address is loaded only when it contains "http"; otherwise the web view is hidden and
        // the address text is shown in its place.
        if (webViewURL.contains("http")) {
            newsFlashinfo.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            initWebView();
            return;
        }
        newsFlashinfo.setText(webViewURL);
        webView.setVisibility(View.GONE);
        newsFlashinfo.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        // 设置播放视频代码
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {

                // An empty full-size FrameLayout is handed to the WebView while a video loads, so
                // no visible progress indicator is drawn.
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局,一共四种方式
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //不放大字体
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);// 设置支持javas script脚本
        settings.setDatabaseEnabled(true);// 开启数据库存储
        settings.setUseWideViewPort(true); // 将图片调整到适合webView的大小

        // setMixedContentMode exists only from Lollipop (API 21), so older devices skip it;
        // compatibility mode lets an HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Local file access stays on, while the two lines below keep pages loaded from file URLs
        // from reading other files or other origins.
        settings.setAllowFileAccess(true);// 设置可以访问文件
        settings.setAllowFileAccessFromFileURLs(false);// file页面不可跨源访问文件
        settings.setAllowUniversalAccessFromFileURLs(false);// file页面不可跨源访问
        webView.loadUrl(webViewURL);
    }

    /**
     * customView is non-null exactly while a full-screen video view is attached; showCustomView
     * sets all three fields, and hideCustomView clears the view and container but keeps the
     * callback.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared match-parent layout params, used both for the video view inside its holder and for
     * the holder inside the window decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is shown at a time: a second request is refused by telling its
        // callback at once that the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getActivity().getWindow().getDecorView();
        // The video is wrapped in a black FullscreenHolder and added on top of the activity's
        // decor view, so it covers the whole window, including the fragment's own layout.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Black backdrop for full-screen video; onTouchEvent returns true, so touches that reach it
     * are consumed instead of passing to views beneath it in the decor view.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void hideCustomView() {
        // A hide request is ignored when nothing is in full-screen mode, so customViewCallback is
        // never called before showCustomView has set it.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The WebView is told the custom view is gone only after the holder is removed and the
        // state is cleared.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags writes only the FLAG_FULLSCREEN bit because that flag is also the mask: false
        // sets it to hide the status bar, and true writes 0 to clear it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
