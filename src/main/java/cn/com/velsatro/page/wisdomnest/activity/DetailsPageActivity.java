/*
 * Shows one of several kinds of web content, picked by the integer "type" extra, inside a
 * JS-bridge WebView, or streams a PDF into a PDFView. onCreate runs initParam (reads the extras
 * and registers for EventBus), then initView (WebView settings and clients), then initData (builds
 * the URL for the type and loads it), then initListener. The type and payTypes fields set up front
 * are read again later by the page-start loading dialog and the back key. An account-switch event
 * sets needClearHistory and reruns initData, so the history left from before the switch is
 * dropped. File-chooser callbacks and the fullscreen video view are held in fields until
 * onActivityResult or hideCustomView consumes them.
 */
package cn.com.velsatro.page.wisdomnest.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velsatro.MyApplication;
import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.js.JavaScriptInterface;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.models.responsemodels.BaseBean;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.ParamDataUtil;
import cn.com.velsatro.util.SPUtil;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.SystemUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.util.bean.AppJumpDefModelBean;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import com.appsflyer.AppsFlyerLib;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailsPageActivity extends BaseActivity {

    /**
     * Extras of the launching intent; initData reads them again each time it runs, including after
     * an account switch.
     */
    private Bundle bundle;
    /**
     * Stays "" unless case 13 overwrites it from the "payType" extra; onPageStarted compares it
     * with "g_usdt" and "g_crypt" to skip the loading dialog.
     */
    private String payTypes = "";
    private BridgeWebView webView;

    /**
     * Request code passed to startActivityForResult by openImageChooserActivity and matched again
     * in onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Pending single-Uri file callback from openFileChooser; it is answered once in
     * onActivityResult and then set back to null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri[] callback from onShowFileChooser; onActivityResultAboveL answers it once and
     * nulls it. When both callbacks are set, this one takes precedence.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Black holder added to the decor view while a video is fullscreen; it is null at all other
     * times.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Non-null exactly while fullscreen video is shown; showCustomView, hideCustomView and the
     * back key use it as the fullscreen flag.
     */
    private View customView;
    /**
     * Match-parent params shared by the holder inside the decor view and the video view inside the
     * holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private PDFView pdfView;
    /**
     * Chooses the branch in initData; 0 comes back when the extra is absent, and since no case
     * matches it, nothing loads. Types -1, 8, 11 and 13 also skip web back-navigation in onKeyUp,
     * and -1 skips the loading dialog.
     */
    private int type;
    /**
     * Saved in showCustomView so hideCustomView can tell the WebView that fullscreen has ended.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private RelativeLayout rlTitleBar;
    private TextView tvTitle;

    private static String DEBUGTAG = "DEBUGLOG";
    // 是否清除历史 ，进入网页重置期间使用
    private boolean needClearHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call here or in initView.
        setContentView(R.layout.activity_details_page);
        rlTitleBar = (RelativeLayout) findViewById(cn.com.vtpro.R.id.title_bar);
        tvTitle = (TextView) findViewById(cn.com.vtpro.R.id.tv_title);
        // Order matters: initParam must set bundle and type before initData switches on them, and
        // initView must assign webView before initData loads into it or initListener attaches to
        // it.
        initParam();
        initView();
        initData();
        initListener();
    }

    private void initParam() {
        // Paired with the unregister at the end of onDestroy; onRefresh receives String events
        // from this point on.
        EventBus.getDefault().register(this);
        bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, and no case in initData handles 0.
        type = bundle.getInt("type");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Returning true consumes the long press, so the WebView's own long-press handling never
        // starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }


    /**
     * Reads the session values fresh on each call, because onRefresh calls this again after an
     * account switch. The shared suffix is then built and one URL is loaded for the current type.
     */
    private void initData() {

        final String language = LanguageUtils.getLanguageLocaleForH5Page();
        String userToken = spUtils.getString("token");
        String userId = spUtils.getString("userId");
        String accountId = spUtils.getString("accountCd");
        String currency = VFXSdkUtils.shareAccountBean.getAccountCurrency();
        String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        String AdvertisingId = (String) SPUtil.getData(MyApplication.getContext(), "AdvertisingId", "1234");
        int saved_theme = spUtils.getInt("saved_theme", 0);


        // A suffix starting with "&", meant to follow an existing query; values are joined as they
        // are, without encoding. For example, token "abc" and theme 0 give
        // "&timeZone=...&token=abc&lang=...&theme=0&device=android&...".
        String other = "&timeZone=" + CommonUtil.getTimeZone() +
                "&token=" + userToken +
                "&lang=" + language +
                "&theme=" + saved_theme +
                "&device=android" +
                "&appsflyerid=" + appsFlyerId +
                "&advertisingId=" + AdvertisingId +
                "&uuid=" + SystemUtils.getUUID();
        String url;
        // There is no default branch, so a type outside -1 and 1 to 16 leaves the WebView empty.
        switch (type) {
            // Here the "url" extra holds HTML markup rather than an address. Passing it to
            // loadData as Base64 means characters such as '#' and '%' in the markup are not read
            // as URL syntax.
            case -1:
                String title = bundle.getString("title");

                initTitleLeft(title, R.drawable.ic_back);
                String webData = bundle.getString("url");
                byte[] data = new byte[0];
                try {
                    // UTF-8 is always supported on Java, so the catch below does not fire in
                    // practice, and data is replaced before use.
                    data = webData.getBytes("UTF-8");
                    String base64 = Base64.encodeToString(data, Base64.DEFAULT);
                    webView.loadData(base64, "text/html; charset=utf-8", "base64");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                String newsid = bundle.getString("id");
                String newsProducts = bundle.getString("relateProductData");
                title = getString(R.string.market_analysis);
                initTitleLeft(title, R.drawable.ic_back);
                // For example, id "42" gives ".../news/detail.html?id=42&timeZone=..." followed by
                // the rest of the suffix.
                url = HttpReqUrl.WEBVIEW_IP + "vt-h5/support/news/detail.html?id=" + newsid + other;
                if (!TextUtils.isEmpty(newsProducts)) {
                    // Uri.encode escapes characters such as '&' and '=' inside the product data,
                    // so the data stays one parameter instead of splitting the query.
                    url = url + "&products=" + Uri.encode(newsProducts);
                }
                webView.loadUrl(url);
                break;
            case 2:// 今日话题
                String topicid = bundle.getString("id");
                title = getString(R.string.today_topic_detail);
                initTitleLeft(title, R.drawable.ic_back);
                // This case builds on HttpReqUrl.REQUEST_IP, while the other H5 pages use
                // HttpReqUrl.WEBVIEW_IP.
                url = HttpReqUrl.REQUEST_IP + "vt-h5/topic/detail.html?id=" + topicid + other;
                webView.loadUrl(url);
                break;
            case 3:// 活动页面
                title = bundle.getString("title");
                String action = bundle.getString("url");
                initTitleLeft(title, R.drawable.ic_back);
                if (!TextUtils.isEmpty(action)) {
                    // A plain substring test: "noTitle" anywhere in the address hides the bar. A
                    // null or empty address loads nothing, but the title stays.
                    if (action.contains("noTitle")) hideTitle();

                    // Any address containing ".pdf" is downloaded by LoadPdfTask and rendered in
                    // pdfView instead of the WebView.
                    if (action.contains(".pdf")) {
                        new LoadPdfTask().execute(action);
                    } else {
                        webView.loadUrl(action);
                    }
                }
                break;
            case 4://公告详情
                String noticeId = bundle.getString("id");
                title = getString(R.string.announcemnet_detail);
                initTitleLeft(title, R.drawable.ic_back);
                url = HttpReqUrl.WEBVIEW_IP + "vt-h5/support/notice/notice.html?id=" + noticeId + other;
                webView.loadUrl(url);
                break;
            case 5:// 行情页-周交易报告

                title = getString(R.string.weekly_trading_report);
                initTitleLeft(title, R.drawable.ic_back);
                // Only this case recolors the title bar, using a theme attribute resolved for the
                // current activity theme.
                rlTitleBar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorFour));
                url = HttpReqUrl.WEBVIEW_IP + "vt-h5/active/echarts/1.html?userAccount=" +
                        spUtils.getString("accountCd") +
                        "&userId=" + spUtils.getString("userId")+other;
                webView.loadUrl(url);

                break;
            case 6:// Newsletter
                String id = bundle.getString("id");
                String newsletterProducts = bundle.getString("relateProductData");
                // The bar is hidden here without a condition, not through the "noTitle" substring
                // check used by cases 3, 15 and 16.
                hideTitle();
                url = HttpReqUrl.WEBVIEW_IP +"vt-h5/noTitle/active/newletter/index.html?id=" + id + other;

                if (!TextUtils.isEmpty(newsletterProducts)) {
                    url = url + "&products=" + Uri.encode(newsletterProducts);
                }

                webView.loadUrl(url);

                break;
            case 7:// Fxstreet
                String fxId = bundle.getString("id");
                hideTitle();
                // Only the id is encoded here; the suffix is appended raw, as in the other cases.
                String fxStreetAction = HttpReqUrl.WEBVIEW_IP + "vt-h5/noTitle/active/fxstreet/index.html?id=" + Uri.encode(fxId) + other;
                webView.loadUrl(fxStreetAction);

                break;
            case 8:
                title = bundle.getString("title");
                initTitleLeft(title, R.drawable.ic_back);
                // Defaults to true, so a caller must pass false explicitly to load the address
                // untouched.
                boolean needParam = bundle.getBoolean("need_param", true);
                StringBuffer buffer = new StringBuffer();
                buffer.append(bundle.getString("url"));
                if (needParam) {
                    if (!TextUtil.isEmpty(buffer.toString())) {
                        if (!buffer.toString().contains("?")) buffer.append("?");
                    }
                    // Skipped when any "lang=" substring is already present, so a caller-supplied
                    // language wins.
                    if (!buffer.toString().contains("lang=")) {
                        buffer.append("&lang=");
                        buffer.append(language);
                    }
                }
                webView.loadUrl(buffer.toString());
                break;
            case 9://注册协议
                title = getString(R.string.registration_agreement);
                initTitleLeft(title, R.drawable.ic_back);
                url = HttpReqUrl.WEBVIEW_IP + "vt-h5/support/protocol/regPro.html" + other;
                webView.loadUrl(url);
                break;
            case 10:// 更多公告
                title = getString(R.string.all_notice);
                initTitleLeft(title, R.drawable.ic_back);
                url = HttpReqUrl.WEBVIEW_IP + "vt-h5/active/notice.html" + other;
                webView.loadUrl(url);
                break;
            case 11:// 文档

                title = bundle.getString("title");
                initTitleLeft(title, R.drawable.ic_back);
                String docType = bundle.getString("docType");
                String supervisorType = bundle.getString("supervisorType");
                // docType and supervisorType are inserted without encoding; this page is also
                // exempt from web back-navigation in onKeyUp.
                String doc = HttpReqUrl.WEBVIEW_IP + "vt-h5/support/protocol/doc.html?docType=" + docType + "&type=" + supervisorType
                        + other;
                webView.loadUrl(doc);
                break;

            case 12://开户条款
                title = getString(R.string.registration_terms);
                initTitleLeft(title, R.drawable.ic_back);
                url = HttpReqUrl.WEBVIEW_IP + "vt-h5/protocol/regRealPro.html" + other;
                webView.loadUrl(url);
                break;
            case 13://网页充值
                title = getString(R.string.deposit);
                initTitleLeft(title, R.drawable.ic_back);
                String rechargeUrl = bundle.getString("url");
                payTypes = bundle.getString("payType");
                String rechargeAmount = bundle.getString("amount");
                String rechargeDepositType = bundle.getString("depositType");
                // Starts with "?", so rechargeUrl is expected to carry no query of its own. The
                // final address is rechargeUrl + "?userToken=...&accountId=...&amount=..." plus
                // the suffix.
                String params = "?userToken=" + userToken +
                        "&accountId=" + accountId +
                        "&currency=" + currency +
                        "&payType=" + payTypes +
                        "&amount=" + rechargeAmount +
                        "&depositType=" + rechargeDepositType + other;
                // The coupon pair is added only when couponId is non-empty; userCouponId is then
                // appended as it is.
                if (!TextUtil.isEmpty(bundle.getString("couponId"))) {
                    params += ("&couponId=" + bundle.getString("couponId") +
                            "&userCouponId=" + bundle.getString("userCouponId"));
                }

                webView.loadUrl(rechargeUrl + params);
                break;

            case 14:
                title = getString(R.string.app_name);
                initTitleLeft(title, R.drawable.ic_back);
                tvTitle.setTextColor(AttrResourceUtil.getInstance().getColor(this, R.attr.textColorMain));
                rlTitleBar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorMain));
                String copyTransUrl = "https://myaccount.broker.example/login/to_login";
                // A fixed address; unlike the other cases, no session suffix is appended.
                webView.loadUrl(copyTransUrl);
                break;

            case 15://代理(详情)
                title = bundle.getString("title");
                initTitleLeft(title, R.drawable.ic_back);
                String ibUrl = bundle.getString("url");
                if (ibUrl.contains("noTitle")) hideTitle();
                String ibAccountCd = bundle.getString("ibAccountId");
                String ibCurrency = bundle.getString("ibCurrency");
                // The agent account and currency replace the shared ones only when ibAccountId is
                // non-empty, and only this load's local variables change.
                if (!TextUtils.isEmpty(ibAccountCd)) {
                    accountId = ibAccountCd;
                    currency = ibCurrency;
                }
                // "?currency=" assumes ibUrl has no query of its own.
                webView.loadUrl(ibUrl +
                        "?currency=" + currency +
                        "&mt4AccountId=" + accountId + other);
                break;
            case 16:

                AppJumpDefModelBean appJumpDefModelBean = (AppJumpDefModelBean) bundle.getSerializable("appJumpDefModel");
                StringBuffer routerBaseUrl = new StringBuffer();
                // A non-empty def address wins. Otherwise the zh address is used for Locale.CHINA
                // and the fr address for Locale.FRANCE, each falling back to en, and every other
                // locale gets en.
                if (!TextUtil.isEmpty(appJumpDefModelBean.getUrls().getDef())) {
                    routerBaseUrl.append(appJumpDefModelBean.getUrls().getDef());
                } else {
                    // Locale.equals is exact, so only zh_CN counts as Chinese here, and fr_CA
                    // falls through to the en address.
                    if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
                        if (!TextUtil.isEmpty(appJumpDefModelBean.getUrls().getZh())) {
                            routerBaseUrl.append(appJumpDefModelBean.getUrls().getZh());
                        } else {
                            routerBaseUrl.append(appJumpDefModelBean.getUrls().getEn());
                        }
                    } else if (LanguageUtils.getSetLanguageLocale().equals(Locale.FRANCE)) {
                        if (!TextUtil.isEmpty(appJumpDefModelBean.getUrls().getFr())) {
                            routerBaseUrl.append(appJumpDefModelBean.getUrls().getFr());
                        } else {
                            routerBaseUrl.append(appJumpDefModelBean.getUrls().getEn());
                        }
                    } else {
                        routerBaseUrl.append(appJumpDefModelBean.getUrls().getEn());
                    }

                }
                if (!TextUtil.isEmpty(routerBaseUrl.toString())) {
                    if (!routerBaseUrl.toString().contains("?")) routerBaseUrl.append("?");
                }
                Map map = ParamDataUtil.Companion.objectToMap(appJumpDefModelBean.getParam());
                Set<?> keys = map.keySet();
                for (Object key : keys) {
                    String value = map.get(key).toString();
                    if (!TextUtil.isEmpty(value)) {
                        String str = "&" + key + "=" + value;
                        routerBaseUrl.append(str);
                    }
                    // Fires for the ruleId key when the open type is "url", whether or not its
                    // value was appended above.
                    if (key.toString().equals("ruleId") && appJumpDefModelBean.getOpenType().equals("url")) {
                        notificationMarketingClickCntUpdate(value);
                    }
                }
                // Identity parameters are added only when an account id exists, and each one only
                // when its key is not already in the URL.
                if (!TextUtils.isEmpty(accountId)) {
                    if (!routerBaseUrl.toString().contains("userId=")) {
                        routerBaseUrl.append("&userId=");
                        routerBaseUrl.append(userId);
                    }
                    // contains is case-sensitive, so both the "userId=" and the "userid="
                    // spellings get appended unless each is already present.
                    if (!routerBaseUrl.toString().contains("userid=")) {
                        routerBaseUrl.append("&userid=");
                        routerBaseUrl.append(userId);
                    }
                    if (!routerBaseUrl.toString().contains("mt4=")) {
                        routerBaseUrl.append("&mt4=");
                        routerBaseUrl.append(accountId);
                    }
                    if (!routerBaseUrl.toString().contains("userAccount=")) {
                        routerBaseUrl.append("&userAccount=");
                        routerBaseUrl.append(accountId);
                    }
                    if (!routerBaseUrl.toString().contains("userToken=")) {
                        routerBaseUrl.append("&userToken=");
                        routerBaseUrl.append(userToken);
                    }

                }
                // The suffix goes last, so a token or lang key already in the route can appear
                // twice.
                routerBaseUrl.append(other);

                // The title uses the same locale rules as the address; it stays "" when the bean
                // has no titles.
                title = "";
                if (appJumpDefModelBean.getTitles() != null) {
                    if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
                        if (!TextUtil.isEmpty(appJumpDefModelBean.getTitles().getZh())) {
                            title = appJumpDefModelBean.getTitles().getZh();
                        } else {
                            title = appJumpDefModelBean.getTitles().getEn();
                        }
                    } else if (LanguageUtils.getSetLanguageLocale().equals(Locale.FRANCE)) {
                        if (!TextUtil.isEmpty(appJumpDefModelBean.getTitles().getFr())) {
                            title = appJumpDefModelBean.getTitles().getFr();
                        } else {
                            title = appJumpDefModelBean.getTitles().getEn();
                        }
                    } else {
                        title = appJumpDefModelBean.getTitles().getEn();
                    }
                }
                initTitleLeft(title, R.drawable.ic_back);
                // The check runs on the fully assembled URL, so "noTitle" inside any parameter
                // value also hides the bar.
                if (routerBaseUrl.toString().contains("noTitle")) hideTitle();
                webView.loadUrl(routerBaseUrl.toString());

                break;
        }
    }


    /**
     * Configures the WebView once per activity; initData only loads into it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        pdfView = findViewById(R.id.pdfView);
        webView = (BridgeWebView) findViewById(R.id.webview);
        // 文件选择与视频全屏
        webView.setWebChromeClient(new WebChromeClient() {
            // Holds the single-Uri callback until onActivityResult delivers the picked image or
            // null.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                        String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            // Returning true commits the activity to invoking filePathCallback later, which
            // onActivityResultAboveL does exactly once.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public View getVideoLoadingProgressView() {//视频加载时进程loading
                FrameLayout frameLayout = new FrameLayout(DetailsPageActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {//视频开始播放时全屏
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {//视频播放结束时全屏退出
                hideCustomView();
            }
        });
        WebSettings settings = webView.getSettings();

        // Single-column layout, overview mode and the wide viewport together make pages fit the
        // screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadWithOverviewMode(true);
        // Fixing text zoom at 100 percent keeps page text at the size the page defines.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);

        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 显示放大缩小 controler
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true); // 支持 viewport


        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Page scripts reach this JavaScriptInterface object as window.vfx_android.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "vfx_android");
        webView.getSettings().setDomStorageEnabled(true);

        settings.setAllowFileAccess(true);
        // Scripts of a file page may read neither other files nor other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MyLoadingView.closeProgressDialog();
                if (type != -1 && !payTypes.equals("g_usdt") && !payTypes.equals("g_crypt")) {
                    MyLoadingView.showProgressDialog(view.getContext());
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                MyLoadingView.closeProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MyLoadingView.closeProgressDialog();
                // Only connection, host-lookup and timeout errors close the screen with a toast;
                // other errors just dismiss the dialog.
                if (errorCode == WebViewClient.ERROR_CONNECT ||
                        errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                        errorCode == WebViewClient.ERROR_TIMEOUT) {
                    ToastUtils.showToast(getString(R.string.network_connect_fail));
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.contains(".pdf")) {
                    new LoadPdfTask().execute(url);
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        // startActivity throws when no app handles the scheme; the dialog then
                        // offers to open the Alipay download page in a browser.
                        new AlertDialog.Builder(DetailsPageActivity.this.context)
                                .setMessage(getString(R.string.alipay_not_install))
                                .setPositiveButton(getString(R.string.install_immediately), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Uri uri = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent("android.intent.action.VIEW", uri));
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), null).show();
                    }
                } else
                    view.loadUrl(url);
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // A one-shot flag set by onRefresh: the first history update after an account
                // switch wipes the earlier entries, so back cannot return to pages of the previous
                // account.
                if (needClearHistory) {
                    needClearHistory = false;
                    view.clearHistory();
                }

            }
        });
    }

    /**
     * Always asks for openable images, whatever accept type the page requested; the result comes
     * back under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Nothing is waiting, so there is nothing to answer.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Null when the user cancels or no data is returned, so the page's callback still gets
            // an answer.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback is checked first and handled by onActivityResultAboveL, which
            // reads the intent itself.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else {
            // Results for any other request code answer a pending file callback with null, which
            // releases it.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            } else if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    //营销push点击数
    private void notificationMarketingClickCntUpdate(String ruleId) {
        // Posts {"ruleId": value}, for example {"ruleId":"7"}; the observer ignores both the
        // response and any error, so a failed report never reaches the page load.
        JsonObject object = new JsonObject();
        object.addProperty("ruleId", ruleId);
        RequestBody requestBody = RequestBody.create(MediaType.
                parse("application/json"), object.toString());
        HttpUtils.loadData(RetrofitHelper.getHttpService().
                        notificationMarketingClickCntUpdate(requestBody),
                new BaseObserver<BaseBean>() {
                    @Override
                    protected void onHandleSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        // The analytics "push_redirect" event is sent after the report request is started; any
        // exception is swallowed, so logging cannot interrupt initData.
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("accountId", spUtils.getString("accountCd"));
            eventValue.put("email",
                    spUtils.getString("user_email"));
            eventValue.put("phone", spUtils.getString("tel"));
            eventValue.put("ruleId", ruleId);
            AppsFlyerEventUtil.getInstance().logEvent("push_redirect",
                    eventValue);
        } catch (Exception e) {

        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Re-checks the request code and the pending callback, because this helper answers the
        // callback and nulls it.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // Any result other than RESULT_OK leaves results null, which tells the page the selection
        // was cancelled.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple selections arrive in ClipData, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also has a data string, it replaces the ClipData array with a
                // single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    /**
     * 视频播放全屏
     **/
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Hides the navigation bar while the video covers the screen.
        webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        // The black holder consumes touches, so nothing reaches the WebView beneath the video.
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Fullscreen video is forced to landscape with the status bar hidden; hideCustomView
        // undoes both.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setStatusBarVisibility(false);
        // Set together with customView, so hideCustomView can rely on it whenever customView is
        // non-null.
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView and then tells the WebView through the saved callback that fullscreen
     * has ended.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Returns to portrait, not to whatever orientation was set before fullscreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is used as the mask, so only that bit changes: 0 clears it and shows the
        // status bar, while the flag itself sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * A black container for fullscreen video.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consuming every touch keeps taps on the holder from passing through to the views
            // below.
            return true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up: fullscreen video is closed first, then web history is used
        // where allowed, and otherwise the activity finishes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else if (webView.canGoBack() && !(type == -1)
                        && !(type == 8)
                        && !(type == 11)
                        && !(type == 13)) {
                    webView.goBack();
                } else {
                    finish();
                }
                // Consumes back in every branch; other keys fall through to the default handling.
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Opens the bundled pdf.js viewer with the file name as its "file" query value, appended
     * without encoding.
     */
    public void loadPdfFile(WebView webView, String pdfFileName) {
        String url = "file:///android_asset/pdfjs/web/viewer.html?file=" + pdfFileName;
        webView.loadUrl(url);
    }


    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        ScreenUtils.closeKeyboard(this);
        // Hides a shown PDF before closing, so it is not left visible during the finish
        // transition.
        if (pdfView.getVisibility() == View.VISIBLE) {
            pdfView.setVisibility(View.GONE);
        }
        finish();
    }

    /**
     * Receives every String posted on EventBus while registered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String msg) {
        if ("show_wisdom_myhome".equals(msg) ||
                "show_market".equals(msg)
        ) finish();
        // The flag is set before initData reloads, so the first history update of the new page
        // clears the old account's history.
        if ("switch_account_vfx".equals(msg)) {
            needClearHistory = true;
            initData();
        }


    }


    @Override
    protected void onDestroy() {
        ScreenUtils.fixInputMethodManagerLeak(this);
        // The WebView is detached from its parent before it is destroyed; it is also stopped and
        // its JavaScript disabled first.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        // Posted before unregister, so this activity's own onRefresh also receives the message; it
        // matches none of its checks and is ignored.
        EventBus.getDefault().post("refresh_adapter_details_page");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the stream on a background thread and hands it to pdfView on the main thread. Only the
     * first address passed to execute is used.
     */
    private class LoadPdfTask extends AsyncTask<String, Void, InputStream> {

        @Override
        protected InputStream doInBackground(String... urls) {
            try {
                URL link = new URL(urls[0]);
                InputStream inputStream = link.openStream();
                return inputStream;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            if (inputStream == null) {
                ToastUtils.showToast(getString(R.string.network_connect_fail));
                return;
            }
            // pdfView is shown only after a stream was obtained; leftBtnClick hides it again.
            pdfView.fromStream(inputStream).load();

            pdfView.setVisibility(View.VISIBLE);

        }
    }
}
