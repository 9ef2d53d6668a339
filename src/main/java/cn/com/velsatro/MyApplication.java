/*
 * Runs process-wide startup for the app's main process. A static block installs default
 * pull-to-refresh header and footer factories themed from a saved setting; onCreate then registers
 * activity start/stop counting, stores this instance as the static context, starts an
 * advertising-ID lookup and a splash-ad request, and applies the app language. It also initializes
 * Alibaba Cloud push, AppsFlyer attribution and deep links, Facebook and the greenDAO database.
 * Most steps share the "UserUID" preference store, which holds the theme, the login fields token,
 * accountCd and userId, and the cached splash image URL. Push account and tag binding on login and
 * logout is done by public methods that other code calls.
 */
package cn.com.velsatro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.com.velsatro.common.Constants;
import cn.com.velsatro.common.greendao.dbUtils.DbManager;
import cn.com.velsatro.common.socket.WsManager;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.SplashADBean;
import cn.com.velsatro.page.common.bean.UserInfoDetail;
import cn.com.velsatro.util.DynamicTimeFormat;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.SPUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.SystemUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.app.test.textgreendao.db.DaoSession;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends MultiDexApplication but also calls MultiDex.install itself in attachBaseContext, after
 * the locale-wrapped base context is attached.
 */
public class MyApplication extends MultiDexApplication {


    private static DaoSession daoSession;
    /**
     * Set only in initParam; getContext throws while this is null, so any static caller, including
     * the background thread started here, relies on onCreate having passed the main-process check.
     */
    private static MyApplication mApplication;
    /**
     * Assigned in initParam, so onCreate's theme step, querySplashAD and initLoginAliYunPushInfo
     * can only use it after that call has run in the main process.
     */
    private SPUtils spUtils;
    /**
     * Tag for the AppsFlyer conversion and deep-link log lines.
     */
    private static String DEBUGTAG = "DEBUGLOG";
    //判断app是否在前后台
    private int activityCount = 0;
    //判断是否为静默更新状态
    private Boolean silenceUpdate = false;

    public static UserInfoDetail userInfo;

    static {
        // The static block runs once when the class loads, before any Application instance exists,
        // so these defaults are in place before the first activity inflates a SmartRefreshLayout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //设置下拉刷新头部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {

                // saved_theme is read again each time a header is created, so a theme change
                // affects refresh layouts built afterward; 1 selects the dark colour pair and any
                // other value the light pair. onCreate writes this key when the app follows the
                // system theme.
                if (SPUtils.getInstance("UserUID").getInt("saved_theme", 0) == 1) {
                    layout.setPrimaryColorsId(R.color.black_262633, R.color.gray_aaaaaf);
                } else {
                    layout.setPrimaryColorsId(R.color.white, R.color.gray_aaaaaf);
                }

                new ClassicsHeader(context);
                // These labels are static fields shared by every ClassicsHeader; reassigning them
                // from the given context on each creation keeps them in that context's current
                // language.
                ClassicsHeader.REFRESH_HEADER_PULLING = context.getString(R.string.pull_down_to_load_more);
                ClassicsHeader.REFRESH_HEADER_REFRESHING = context.getString(R.string.refreshing);
                ClassicsHeader.REFRESH_HEADER_LOADING = context.getString(R.string.loading);
                ClassicsHeader.REFRESH_HEADER_RELEASE = context.getString(R.string.release_to_refresh);
                ClassicsHeader.REFRESH_HEADER_FINISH = context.getString(R.string.successful_h);
                ClassicsHeader.REFRESH_HEADER_FAILED = context.getString(R.string.failed_h);
                // This is the header actually returned; its time pattern is the localized
                // update_time label followed by a %s placeholder for the time text.
                ClassicsHeader header = new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat(context, context.getString(R.string.update_time) + " %s"));
                return header;
            }
        });

        //设置上拉加载尾部
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {

                // Same theme rule as the header factory, so headers and footers in one layout use
                // matching colours.
                if (SPUtils.getInstance("UserUID").getInt("saved_theme", 0) == 1) {
                    layout.setPrimaryColorsId(R.color.black_262633, R.color.gray_aaaaaf);
                } else {
                    layout.setPrimaryColorsId(R.color.white, R.color.gray_aaaaaf);
                }
                ClassicsFooter footer = new ClassicsFooter(context);
                // Footer labels are static as well and are refreshed per creation;
                // REFRESH_FOOTER_NOTHING is the text shown once the list reports no more data.
                ClassicsFooter.REFRESH_FOOTER_PULLING = context.getString(R.string.pull_up_to_load_more);
                ClassicsFooter.REFRESH_FOOTER_REFRESHING = context.getString(R.string.refreshing);
                ClassicsFooter.REFRESH_FOOTER_LOADING = context.getString(R.string.loading);
                ClassicsFooter.REFRESH_FOOTER_RELEASE = context.getString(R.string.release_to_refresh);
                ClassicsFooter.REFRESH_FOOTER_FINISH = context.getString(R.string.successful_f);
                ClassicsFooter.REFRESH_FOOTER_FAILED = context.getString(R.string.failed_f);
                ClassicsFooter.REFRESH_FOOTER_NOTHING = context.getString(R.string.no_more_data);
                // With the Translate style the footer moves together with the content as it is
                // pulled up, rather than staying fixed behind it.
                footer.setSpinnerStyle(SpinnerStyle.Translate);
                return footer;
            }
        });
    }

    @Override
    public void onCreate() {

        // Application.onCreate runs in every process the app starts. Comparing the /proc name with
        // the package name limits setup to the main process; a null name from a failed read also
        // skips it. In other processes super.onCreate is not called and no field is set, so
        // getContext would throw there.
        String processName = getProcessName();
        if (!TextUtils.isEmpty(processName) && processName.equals(getPackageName())) {// 判断判断进程名，保证只有主进程运行
            super.onCreate();
            // Done before the other SDK calls so that it takes effect before they touch platform
            // internals.
            closeAndroidPDialog();
            //监听绑定
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            // Must come first: it sets mApplication and spUtils, which the advertising thread
            // (through getContext) and the theme step below depend on.
            initParam();
            LanguageUtils.setApplicationLanguage(this);
            initCloudChannel(this);
            initAppsflyer();
            // Facebook event auto-logging and auto-init both follow HttpReqUrl.official, and
            // fullyInitialize runs only when that flag is true.
            FacebookSdk.setAutoLogAppEventsEnabled(HttpReqUrl.official);
            FacebookSdk.setAutoInitEnabled(HttpReqUrl.official);
            if (HttpReqUrl.official)
                FacebookSdk.fullyInitialize();

            //判断是否遵循系统主题更改主题
            if (spUtils.getBoolean("follow_system_theme", true)) {
                // Masking uiMode keeps only the night bits. For example, 0x21 & 0x30 gives 0x20,
                // which equals UI_MODE_NIGHT_YES, so saved_theme becomes 1; NO or UNDEFINED store
                // 0. Because the default of follow_system_theme is true, a fresh install follows
                // the system setting.
                int systemTheme = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                Log.i("[MyApplication]", "systemTheme: " + systemTheme + " | UI_MODE_NIGHT_NO: " + Configuration.UI_MODE_NIGHT_NO + " | UI_MODE_NIGHT_YES: " + Configuration.UI_MODE_NIGHT_YES);
                spUtils.put("saved_theme", systemTheme == Configuration.UI_MODE_NIGHT_YES ? 1 : 0);
            }
            // Database setup runs last and is also limited to the main process.
            DbManager.getInstance().initGreenDao(this);
        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, which for an app process holds the process
     * name, such as the package name for the main process. Returns null on any failure, including
     * an empty file, where readLine yields null and trim throws.
     */
    public static String getProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // cmdline is NUL-terminated rather than newline-terminated; trim also strips the
            // trailing NUL characters, because it removes every character up to U+0020.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses reflection on platform internals. It first makes a PackageParser$Package constructor
     * accessible, then sets the current ActivityThread's mHiddenApiWarningShown flag to true, so
     * the platform treats its hidden-API warning as already shown. Each step has its own try
     * block, so a failure in the first still lets the second run; errors are only printed.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化广告id
     */
    private void initAdvertisingId() {
        // The lookup runs on its own thread, so onCreate does not wait for it. A value is always
        // saved under AdvertisingId: the fallback literal is kept when Play services are not
        // available or when the lookup returns an empty result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String advertisingId = "1234";
                // Any status other than SUCCESS, such as missing, disabled or needing an update,
                // leaves the fallback in place.
                int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
                if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
                    advertisingId = SystemUtils.getGoogleAdvertisingId();
                    if (TextUtils.isEmpty(advertisingId)) {
                        advertisingId = "1234";
                    }
                }
                SPUtil.saveData(getContext(), "AdvertisingId", advertisingId);
            }
        }).start();
    }

    /**
     * Runs before onCreate and in every process, so the locale wrapping applies even where
     * onCreate skips setup. The system language is saved before setLocal replaces it, and
     * MultiDex.install comes after super.attachBaseContext because it needs the attached base
     * context.
     */
    @Override
    protected void attachBaseContext(Context base) {

        // 保存系統選擇語言
        LanguageUtils.saveSystemCurrentLanguage(base);
        // 傳入配置
        super.attachBaseContext(LanguageUtils.setLocal(base));
        MultiDex.install(this);
    }

    /**
     * 初始化Appsflyer
     */
    private void initAppsflyer() {
        // Every callback only logs, so attribution data is not stored or acted on here.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    LogUtils.d(DEBUGTAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LogUtils.d(DEBUGTAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    LogUtils.d(DEBUGTAG, "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtils.d(DEBUGTAG, "error onAttributionFailure : " + errorMessage);
            }
        };

        // init is always called with the key; start runs only when the key is non-empty, and the
        // deep-link subscription below is registered in both cases.
        AppsFlyerLib.getInstance().init(HttpReqUrl.AF_DEV_KEY, conversionListener, getApplicationContext());

        if (!TextUtil.isEmpty(HttpReqUrl.AF_DEV_KEY)) {

            AppsFlyerLib.getInstance().start(this);
        }
        initAppsFlyerDeepLink();

    }


    /**
     * 初始化AppsFlyerDeepLink
     */
    private void initAppsFlyerDeepLink() {
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {

                LogUtils.d(DEBUGTAG, "onDeepLinking");
                // Three outcomes: FOUND parses and stores values, NOT_FOUND only logs, and
                // anything else is handled as an error.
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    LogUtils.d(DEBUGTAG, "Deep link found");

                    try {

                        // If the result has no deep link or no value, the resulting
                        // NullPointerException is caught below and only logged, and no stored
                        // value changes.
                        String deepLinkStr = deepLinkResult.getDeepLink().getDeepLinkValue();

                        //Deeplink链接地址样式 "cid-cid值|cxd-cxd值|raf-RAF值|ls-ls|cp-cp值"
                        String[] deepLinkStrArr = deepLinkStr.split("\\|");

                        //Use the retrieved link data
                        for (String s : deepLinkStrArr) {
                            // cid, cxd and raf exclude each other: a matching segment saves its
                            // own value and blanks the other two, so when several appear the last
                            // one in the string decides.
                            if (s.startsWith("cid")) {
                                SPUtil.saveData(getContext(), Constants.DeepLink_CID, s.replace("cid-", ""));
                                SPUtil.saveData(getContext(), Constants.DeepLink_CXD, "");
                                SPUtil.saveData(getContext(), Constants.DeepLink_RAF, "");
                            } else if (s.startsWith("cxd")) {
                                SPUtil.saveData(getContext(), Constants.DeepLink_CID, "");
                                SPUtil.saveData(getContext(), Constants.DeepLink_CXD, s.replace("cxd-", ""));
                                SPUtil.saveData(getContext(), Constants.DeepLink_RAF, "");
                            } else if (s.startsWith("raf")) {
                                SPUtil.saveData(getContext(), Constants.DeepLink_CID, "");
                                SPUtil.saveData(getContext(), Constants.DeepLink_CXD, "");
                                SPUtil.saveData(getContext(), Constants.DeepLink_RAF, s.replace("raf-", ""));
                            }

                            // ls and cp are checked apart from that chain and are written only
                            // when present, so earlier stored values survive links that omit them.
                            if (s.startsWith("ls")) {
                                SPUtil.saveData(getContext(), Constants.DeepLink_LS, s.replace("ls-", ""));
                            }

                            if (s.startsWith("cp")) {
                                SPUtil.saveData(getContext(), Constants.DeepLink_CP, s.replace("cp-", ""));
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.d(DEBUGTAG, "DeepLink data came back null");
                    }

                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    LogUtils.d(DEBUGTAG, "Deep link not found");
                } else {
                    // dlStatus == DeepLinkResult.Status.ERROR
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    LogUtils.d(DEBUGTAG, "There was an error getting Deep Link data: " + dlError.toString());
                }


            }
        });
    }


    /**
     * 初始化全局变量
     */
    private void initParam() {
        // mApplication is assigned before initAdvertisingId starts its thread, and spUtils before
        // querySplashAD reads it; reordering these calls would make getContext throw or leave
        // spUtils null.
        mApplication = this;
        spUtils = SPUtils.getInstance("UserUID");
        initAdvertisingId();

        querySplashAD();
    }

    /**
     * 通过该静态地法获取APP的Context对象
     */
    public static Context getContext() {
        // Only main-process startup assigns mApplication, so in other processes this always
        // throws.
        if (mApplication == null) {
            throw new NullPointerException("u should init first");
        }
        return mApplication;
    }

    private void initCloudChannel(final Context context) {
        // The push service is initialized before registration. Both register callbacks call
        // initAliYunPushInfo, so tag binding happens whether registration succeeds or fails.
        PushServiceFactory.init(context);
        // 注册接口
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                initAliYunPushInfo();
            }

            @Override
            public void onFailed(String s, String s1) {
                initAliYunPushInfo();
            }
        });
    }

    /**
     * 初始化阿里云推送
     */
    public void initAliYunPushInfo() {
        // A user counts as a guest when either token or accountCd is missing, and only then is the
        // account unbound; the visitor tag of type 1 is bound in every case.
        SPUtils mSPUtils = SPUtils.getInstance("UserUID");
        if (!mSPUtils.contains("token") || !mSPUtils.contains("accountCd")) {//游客
            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailed(String s, String s1) {

                }
            });
        }

        // 1：本设备
        PushServiceFactory.getCloudPushService().bindTag(1, new String[]{"visitor"}, null, new CommonCallback() {
            @Override
            public void onFailed(String s, String s1) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * 登陆时绑定当前客户
     */
    public void initLoginAliYunPushInfo() {

        // Returns without binding when no userId is stored. Otherwise the first character is
        // dropped: "u123" binds account "123", and a one-character id binds an empty string.
        String userId = spUtils.getString("userId");
        if (TextUtils.isEmpty(userId)) return;
        PushServiceFactory.getCloudPushService().bindAccount(userId.substring(1, userId.length()), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                // 2：本账号
                if ("V10016".equals(spUtils.getString("user_type"))) {
                    // The type-2 tag is bound only after bindAccount succeeds: ibuser when
                    // user_type equals the literal above, commonuser otherwise. All failures are
                    // silently ignored.
                    PushServiceFactory.getCloudPushService().bindTag(2, new String[]{"ibuser"}, null, new CommonCallback() {
                        @Override
                        public void onFailed(String s, String s1) {

                        }

                        @Override
                        public void onSuccess(String s) {

                        }
                    });
                } else {
                    PushServiceFactory.getCloudPushService().bindTag(2, new String[]{"commonuser"}, null, new CommonCallback() {
                        @Override
                        public void onFailed(String s, String s1) {

                        }

                        @Override
                        public void onSuccess(String s) {

                        }
                    });
                }
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    /**
     * 退出时解绑当前客户信息, 走游客流程
     */
    public void initExitAliYunPushInfo() {

        // Both type-2 tags are unbound because the code does not record which one was bound.
        // unbindAccount runs inside each successful unbindTag callback, so it can run twice, or
        // not at all if both unbinds fail.
        PushServiceFactory.getCloudPushService().unbindTag(2, new String[]{"ibuser"}, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });

        PushServiceFactory.getCloudPushService().unbindTag(2, new String[]{"commonuser"}, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, not when a device kills
        // the process, so this cleanup is not a guaranteed shutdown path.
        VFXSdkUtils.removeHandler();
        WsManager.getInstance().breakSocket();
    }


    //监听app前后台切换
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

            // The count rises on start and falls on stop, so a step from 0 to 1 means an activity
            // became visible after all had stopped. Example: A starts (1, fetch); A opens B, B
            // starts (2) and A stops (1) with no fetch; going home stops B (0); returning starts B
            // (1, fetch). The first launch also fetches, because registration happens before any
            // activity starts.
            activityCount++;
            if (activityCount == 1) {//应用由后台回到前台
                VFXSdkUtils.getServerTime();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pairs with the increment in onActivityStarted; a start without a matching stop would
            // keep the count above zero and suppress later fetches.
            activityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * 获取开屏广告
     */
    private void querySplashAD() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // userId and the account number are sent only when accountCd is non-empty; guests request
        // with just the two display-type parameters.
        if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {//操盘账号
            mHashMap.put("userId", spUtils.getString("userId"));//用户Id
            mHashMap.put("mt4AccountId", spUtils.getString("accountCd"));//mt4号
        }

        mHashMap.put("imgType", "0");//图片显示类型 0：图片 1：视频
        mHashMap.put("fitModel", "0");//屏幕适配类型 0：根据宽度适配 1：根据高度适配

        OkHttpManager.requestAsyn(HttpReqUrl.querySplashAD, 2, mHashMap, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                // The response arrives as a generic Object, so it is serialized back to JSON and
                // parsed into SplashADBean.
                SplashADBean splashADBean = GsonUtil.GsonToBean(GsonUtil.GsonString(t), SplashADBean.class);
                // The cache is touched only when resultCode equals the success literal. Net effect
                // of the branches below: the image URL is written when no URL is cached or when it
                // differs from the cached one, and a failed request leaves the cache as it was.
                if (splashADBean.getResultCode().equals("00000000")) {
                    if (!TextUtils.isEmpty(spUtils.getString("splashADUrl"))) {//判断是否有缓存
                        if (!spUtils.getString("splashADUrl").equals(splashADBean.getData().getObj().getImgUrl())) {//判断url是否有更换
                            spUtils.put("splashADUrl", splashADBean.getData().getObj().getImgUrl());
                        }
                    } else {
                        spUtils.put("splashADUrl", splashADBean.getData().getObj().getImgUrl());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    /**
     * Only stores the flag; it is written and read by code outside this class. Because it is a
     * boxed Boolean, null can be stored, and isSilenceUpdate returns it unchanged, so unboxing it
     * at a caller would then throw.
     */
    public void setSilenceUpdate(Boolean silenceUpdate) {
        this.silenceUpdate = silenceUpdate;
    }

    public Boolean isSilenceUpdate() {
        return silenceUpdate;
    }
}
