/*
 * Hosts the app's main screen: a bottom tab bar whose five pages swap cached fragments inside one
 * container, plus a centre button whose label and action depend on the stored account state.
 * Startup runs in a fixed order: initParam registers listeners, push tokens and the model,
 * initView shows the saved tab, initData resets loading flags and starts SDK loading, and
 * initListener wires clicks. Other screens drive it by posting String commands on the EventBus,
 * which onShowChildView turns into tab switches, model queries or delayed handler messages. A
 * static weak-reference Handler runs three timed jobs: a repeating message count refresh, a
 * once-per-day login notice, and a delayed account refresh. Most decisions read SharedPreferences
 * keys such as accountCd, mt4State, userId and user_type through spUtils.
 */
package cn.com.velsatro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.Constants;
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.receiver.NetworkChangeReceiver;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.common.socket.WsManager;
import cn.com.velsatro.common.view.dialog.UpdateDialog;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.common.view.dialog.VFXMainEventDialog;
import cn.com.velsatro.models.eventbus.event.NetWorkStateEvent;
import cn.com.velsatro.page.common.activity.FcmTransitActivity;
import cn.com.velsatro.page.common.activity.UpdateActivity;
import cn.com.velsatro.page.common.bean.BasicBean;
import cn.com.velsatro.page.common.bean.MainNetBean;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.home.HomeFragment;
import cn.com.velsatro.page.home.bean.MainEventBean;
import cn.com.velsatro.page.market.MarketFragment;
import cn.com.velsatro.page.market.OrdersFragment;
import cn.com.velsatro.page.market.fragment.OrderStartFragment;
import cn.com.velsatro.page.mine.MineFragment;
import cn.com.velsatro.page.mine.activity.DepositActivity;
import cn.com.velsatro.page.mine.fragment.MineStartFragment;
import cn.com.velsatro.page.wisdomnest.WisdomNestFragment;
import cn.com.velsatro.util.ActivityManagerUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.SPUtil;
import cn.com.velsatro.util.SystemUtils;
import cn.com.velsatro.util.UpdateManage;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.util.VFXStartUtils;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView layoutCenter;
    private TextView tv_center;
    /**
     * Static, so it is shared by every instance; it is created only by handler message 9, and is
     * dismissed and cleared on an account switch and in onDestroy.
     */
    private static VFXDialog loginNoticeDialog;
    /**
     * Built once in initParam and reused by onResume, which dismisses it before showing it again
     * so repeated resumes do not stack copies.
     */
    private VFXDialog accountExpiredDialog;

    private LinearLayout ll_complete_application;
    private TextView tv_complete_application;
    private TextView tv_open_live_account;

    //Fragment管理器
    private FragmentManager fragmentManager;
    //当前的Fragment
    private Fragment currentFragment;
    //当前选中Fragment的索引
    private int currentIndex = 0;
    //保存所有的Fragment
    private HashMap<Integer, Fragment> fragmentMap = new HashMap<>();

    //操作行情界面
    private RelativeLayout dealPage;
    //操作委托界面
    private RelativeLayout ordersPage;
    //操作首页界面
    private RelativeLayout homePage;
    //操作智慧殿堂界面
    private RelativeLayout wisdomPage;
    //操作我的界面
    private RelativeLayout userPage;

    private RadioButton rBtnDeal;
    private RadioButton rBtnOrder;
    private RadioButton rBtnHome;
    private RadioButton rBtnWisdom;
    private RadioButton rBtnUser;

    private UpdateDialog updateDialog = null;

    private MainNetBean netBean;
    private MainModel model;

    /**
     * Carries message 8 (message count, repeating), 9 (daily login notice) and 10 (delayed account
     * refresh); every pending message is removed in onDestroy.
     */
    public MyHandler mHandler = new MyHandler(this);

    private NetworkChangeReceiver networkChangeReceiver;

    private static String DEBUGTAG = "DEBUGLOG";

    private int currentTheme = 0;

    private Window window;

    /**
     * Decides the centre button branch in onClick: true opens the account manager, false starts
     * the account type query.
     */
    Boolean haveLiveAccount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the status bar setup below, because the theme selects which system UI flags
        // are applied.
        currentTheme = spUtils.getInt("saved_theme",0);
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex", 0);
        }
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= 21) {
            window = getWindow();
            //需要设置这个 flag 才能设置状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Theme 0 asks for a light status bar, i.e. dark icons over a light page; any other
            // theme leaves the icons light.
            if (currentTheme == 0) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            //添加支持状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置颜色透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Order matters: initParam creates fragmentManager and model, which initView's
        // showFragment and initData's checkVersion use.
        initParam();
        initView();
        initData();
        initListener();

        // The token check runs only for a stored accountCd whose mt4State is not "4", the same
        // condition used in initParam and initData.
        if(!TextUtils.isEmpty(spUtils.getString("accountCd")) && !"4".equals(spUtils.getString("mt4State"))){
            VFXSdkUtils.checkUserToken();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
    }

    /**
     * 初始化参数
     */
    private void initParam() {
        // Besides push setup, registers the network receiver and the EventBus subscriber, creates
        // the model, and schedules the handler messages; each registration here is undone in
        // onDestroy.
        initFireBase();

        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Stores "-1" when the cloud push service has no device id yet, so readers of device_id
        // never get an empty value.
        if(TextUtils.isEmpty(pushService.getDeviceId())){
            spUtils.put("device_id","-1");
        }else {
            spUtils.put("device_id",pushService.getDeviceId());
        }
        //注册广播，监听网络变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        //订阅广播
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        netBean = new MainNetBean();
        model = new MainModel(this, netBean);

        accountExpiredDialog = new VFXDialog(this);

        // The first message count refresh fires after 4 seconds; handler case 8 then reschedules
        // itself every 240000 ms (4 minutes).
        mHandler.sendEmptyMessageDelayed(8, 4000);
        // The stored time is in seconds and defaults to 0, so on a first launch the login notice
        // is queued for 2 minutes later; once shown, handler case 9 pushes it to the next day.
        if (System.currentTimeMillis() / 1000 > spUtils.getLong("nextNoticeLoginTime", 0L)) {
            mHandler.sendEmptyMessageDelayed(9, 120000);
        }

        if(!TextUtils.isEmpty(spUtils.getString("accountCd")) && !"4".equals(spUtils.getString("mt4State"))){
            model.getLiveApplyCurrentStep(false);
        }
        JournalUtils.openAppInstance().saveApiJournal();
    }

    private void initFireBase(){

        // The Firebase token is compared with the one in SharedPreferences: with a stored token,
        // any change is saved and the server is told via refreshFcmToken; without one, the token
        // is saved and topics are subscribed and bound.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token fetch is ignored, leaving the stored token and topic
                        // subscriptions as they were.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        String token = task.getResult();
                        String oldToken = (String) SPUtil.getData(MyApplication.getContext(),"token_fcm","");

                        if(!TextUtils.isEmpty(oldToken)){
                            if(!token.equals(oldToken)){
                                SPUtil.saveData(MyApplication.getContext(),"token_fcm",token);
                            }

                            // Called even when the token is unchanged, so the server gets the
                            // current userId for the token on every launch; refreshFcmToken only
                            // resubscribes topics when the two differ.
                            refreshFcmToken(oldToken,token);

                        }else{
                            SPUtil.saveData(MyApplication.getContext(),"token_fcm",token);
                            subscribeTopic(false);
                        }
                    }
                });
    }


    /**
     * 初始化View
     */
    private void initView() {
        dealPage = findViewById(R.id.deal_page);
        ordersPage = findViewById(R.id.orders_page);
        homePage = findViewById(R.id.home_page);
        wisdomPage = findViewById(R.id.wisdom_page);
        userPage = findViewById(R.id.user_page);

        rBtnDeal = findViewById(R.id.deal_button);
        rBtnOrder = findViewById(R.id.order_button);
        rBtnHome = findViewById(R.id.home_button);
        rBtnWisdom = findViewById(R.id.wisdom_button);
        rBtnUser = findViewById(R.id.user_button);

        layoutCenter = findViewById(R.id.layoutCenter);
        tv_center = findViewById(R.id.tv_center);

        ll_complete_application = findViewById(R.id.ll_complete_application);
        tv_complete_application = findViewById(R.id.tv_complete_application);
        // Fills the format placeholder of complete_application with the stored left_minute, 0 when
        // absent.
        tv_complete_application.setText(String.format(getResources().getString(R.string.complete_application), spUtils.getInt("left_minute", 0)));
        tv_open_live_account = findViewById(R.id.tv_open_live_account);

        //默认显示第几个Fragment
        showFragment(currentIndex);
        showCenterButton();
    }

    /**
     * Picks the centre button from stored state: no accountCd gives "sign up", mt4State "2" gives
     * "deposit", any other state gives "go live" and sets haveLiveAccount; onClick later
     * dispatches on this label text, so label and action stay in step.
     */
    private void showCenterButton(){
        if (spUtils.contains("accountCd")) {
            if ("2".equals(spUtils.getString("mt4State"))) {
                layoutCenter.setImageResource(R.drawable.ic_deposit_tab_bar);
                tv_center.setText(getResources().getString(R.string.deposit));
            }else{
                // This method only ever sets the flag to true; callers that need false set it
                // themselves afterwards, as refreshLiveOpenGuide and the logout command do.
                haveLiveAccount = true;
                layoutCenter.setImageResource(R.drawable.ic_live_tab_bar);
                tv_center.setText(getResources().getString(R.string.go_live));
            }
        }else{
            layoutCenter.setImageResource(R.drawable.ic_live_tab_bar);
            tv_center.setText(getResources().getString(R.string.sign_up));
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        //重置各项加载完成标记，并记录开始时间
        spUtils.put("isLoadingTradeRecordFinish",false);
        spUtils.put("isLoadingGoodsListFinish",false);
        spUtils.put("isLoadingAccountFinish",false);
        spUtils.put("isLoadingSocketFinish",false);

        spUtils.put("eventTradeRecordsStartTime",System.currentTimeMillis());
        spUtils.put("eventProductListStartTime",System.currentTimeMillis());
        spUtils.put("eventAccountStartTime",System.currentTimeMillis());
        LogUtils.d(DEBUGTAG,"MyApplication 初始時令");
        VFXSdkUtils.initTradeSeason();

        LogUtils.d(DEBUGTAG,"MyApplication 初始產品列表");
        // A logged-in account with mt4State other than "4" binds its account through the SDK;
        // otherwise only the hot product list is loaded.
        if(!TextUtils.isEmpty(spUtils.getString("accountCd")) && !"4".equals(spUtils.getString("mt4State"))){
            LogUtils.d(DEBUGTAG,"MyApplication 初始帳號 bindMT4Account");
            VFXSdkUtils.bindMT4Account();
        }else{
            VFXSdkUtils.initHotProduct();
        }

        model.checkVersion();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        homePage.setOnClickListener(this);
        dealPage.setOnClickListener(this);
        ordersPage.setOnClickListener(this);
        wisdomPage.setOnClickListener(this);
        userPage.setOnClickListener(this);
        layoutCenter.setOnClickListener(this);

        tv_open_live_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets currentIndex, swaps the fragment, updates the radio buttons and
        // status bar icon colour together, so they must stay in step when a tab is added.
        switch (v.getId()) {
            case R.id.deal_page:
                currentIndex = 0;
                showFragment(0);
                selectBtnState(true, false, false, false, false);
                setStatusBarTextColor(true);
                break;
            case R.id.orders_page:
                currentIndex = 1;
                // Without an accountCd the Orders tab shows placeholder fragment 5 with light
                // status bar icons instead of the real orders fragment.
                if(TextUtils.isEmpty(spUtils.getString("accountCd"))){
                    showFragment(5);
                    selectBtnState(false, true, false, false, false);
                    setStatusBarTextColor(false);
                }else{
                    showFragment(currentIndex);
                    selectBtnState(false, true, false, false, false);
                    setStatusBarTextColor(true);
                }
                break;
            case R.id.wisdom_page:
                currentIndex = 3;
                showFragment(3);
                selectBtnState(false, false, false, true, false);
                setStatusBarTextColor(true);
                break;
            case R.id.user_page:
                // Repeated taps inside the double-click window are dropped before any fragment
                // swap.
                if (ButtonUtils.isFastDoubleClick(R.id.user_page)) {
                    return;
                }
                // Logged-in users get fragment 4 and currentIndex 4; logged-out users see
                // placeholder fragment 6 while currentIndex keeps its previous value.
                if(!TextUtils.isEmpty(spUtils.getString("accountCd"))){
                    currentIndex = 4;
                    showFragment(4);
                    selectBtnState(false, false, false, false, true);
                    setStatusBarTextColor(false);
                }else{
                    showFragment(6);
                    selectBtnState(false, false, false, false, true);
                    setStatusBarTextColor(true);
                }
                break;
            case R.id.layoutCenter:
                String tvCenter = tv_center.getText().toString();
                // The branch is chosen from the button's displayed text, so it relies on
                // showCenterButton and refreshLiveOpenGuide having set one of the three string
                // resources.
                if(spUtils.contains("accountCd")){
                    if(getString(R.string.deposit).equals(tvCenter)){
                        goDeposit();
                    }else if (getString(R.string.sign_up).equals(tvCenter) || getString(R.string.go_live).equals(tvCenter)) {
                        // Uses the ll_accounts id as the double-click key, so this guard shares
                        // its timing window with whatever else uses that key.
                        if (ButtonUtils.isFastDoubleClick(R.id.ll_accounts)) {
                            return;
                        }
                        if(haveLiveAccount){
                            Bundle bundle = new Bundle();
                            // user_type "V10016" maps to ibOrdinaryType 2; every other value,
                            // including a missing one, maps to 1.
                            int userType = TextUtils.equals(spUtils.getString("user_type"), "V10016") ? 2 : 1;
                            bundle.putInt("ibOrdinaryType", userType);
                            bundle.putInt("isFrom", 2);
                            bundle.putString("userId",spUtils.getString("userId"));
                            showSkipActivity(AcountManagerActivity.class,bundle);
                        }else{
                            // Event logging errors are swallowed so a logging failure never blocks
                            // the query below.
                            try {
                                HashMap<String, Object> eventValue = new HashMap<>();
                                AppsFlyerEventUtil.getInstance().logEvent("live_button_click", eventValue);
                            } catch (Exception e) {
                            }
                            // Mode 0 marks a tap here; the EventBus commands use modes 1, 2 and 3
                            // for the guide, deposit and coupon checks.
                            model.queryMT4AccountType(0);
                        }
                    }
                }else{
                    showSkipActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_open_live_account:
                // A 5000 ms guard, longer than the default, keeps repeated taps from sending
                // several step queries.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_open_live_account,5000)) return;
                model.getLiveApplyCurrentStep(true);
                break;
        }
    }

    private void goDeposit() {
        try {
            HashMap<String, Object> eventValue = new HashMap<>();
            AppsFlyerEventUtil.getInstance().logEvent("deposit_button_click", eventValue);
        } catch (Exception e) {
        }
        showSkipActivity(DepositActivity.class);

    }

    /**
     * When the model says the open-live guide should show for a logged-in user, any mt4State other
     * than "2" gets "go live" with haveLiveAccount false, so a tap starts the account type query;
     * otherwise the normal showCenterButton state is restored.
     */
    public void refreshLiveOpenGuide() {
        if (model.isShowOpenLiveGuide && spUtils.contains("accountCd")) {
            if ("2".equals(spUtils.getString("mt4State"))) {
                showCenterButton();
            }else{
                haveLiveAccount = false;
                layoutCenter.setImageResource(R.drawable.ic_live_tab_bar);
                tv_center.setText(getResources().getString(R.string.go_live));
            }
        } else {
            haveLiveAccount = true;
            showCenterButton();
        }
    }

    /**
     * 设置底栏RadioButton选中状态
     */
    private void selectBtnState(boolean rBtn1, boolean rBtn2, boolean rBtn3, boolean rBtn4, boolean rBtn5) {
        rBtnDeal.setChecked(rBtn1);
        rBtnOrder.setChecked(rBtn2);
        rBtnHome.setChecked(rBtn3);
        rBtnWisdom.setChecked(rBtn4);
        rBtnUser.setChecked(rBtn5);
    }

    /**
     * window is only assigned on API 21+, matching this guard; isDark true follows the theme as in
     * onCreate, while false always uses the stable layout flags, which drops the light status bar
     * flag.
     */
    private void setStatusBarTextColor(boolean isDark) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (isDark) {
                if (currentTheme == 0) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 显示指定的Fragment
     */
    private void showFragment(int position) {
        // Adds the target fragment on first use and shows it afterwards, hiding the previous one,
        // so fragments are never destroyed by tab switches.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment to = getFragment(position);
        if (to.isAdded()) {
            ft.show(to);
        } else {
            ft.add(R.id.fragment_container, to);
        }
        if (currentFragment != null) {
            // Re-selecting the current tab shows it again instead of hiding it, which would leave
            // the container empty.
            if (currentFragment == to) {
                ft.show(to);
            } else {
                ft.hide(currentFragment);
            }
        }
        // Allowing state loss lets tab switches triggered by EventBus commands run after the state
        // has been saved without throwing.
        ft.commitAllowingStateLoss();
        // Running the transaction at once makes isAdded true before the next call, so a quick
        // second switch does not add the same fragment twice.
        getSupportFragmentManager().executePendingTransactions();//立即执行事务
        currentFragment = to;
    }

    /**
     * 根据索引获取指定的Fragment
     */
    private Fragment getFragment(int position) {
        // Only positions 0 to 6 produce a fragment; showFragment dereferences the result, so
        // callers must stay within that range.
        Fragment fragment = fragmentMap.get(position);
        if (fragment != null) {
            return fragment;
        }
        switch (position) {
            case 0:
                fragment = new MarketFragment();
                break;
            case 1:
                fragment = new OrdersFragment();
                break;
            case 2:
                fragment = new HomeFragment();
                break;
            case 3:
                fragment = new WisdomNestFragment();
                break;
            case 4:
                fragment = new MineFragment();
                break;
            case 5:
                fragment = new OrderStartFragment();
                break;
            case 6:
                fragment = new MineStartFragment();
                break;
        }
        fragmentMap.put(position, fragment);
        return fragment;
    }

    public void showUpdateRedDot() {
        ((MyApplication) getApplicationContext()).setSilenceUpdate(true);
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.selector_tab_user_red_dot);
        // setCompoundDrawables draws using the drawable's own bounds, so an 18x18 dp size must be
        // set before it is attached.
        drawable.setBounds(0, 0, SystemUtils.dpToPx(this, 18), SystemUtils.dpToPx(this, 18)); // 设置 dot 位置和大小
        rBtnUser.setCompoundDrawables(null, drawable, null, null); // 重新设置“我的”图标
    }

    public void showUpdateDialog() {
        Bundle bundle = new Bundle();
        // netBean is the object the model was given in initParam, so it carries whatever update
        // data checkVersion stored.
        bundle.putSerializable("updateData", netBean);
        showSkipActivity(UpdateActivity.class, bundle);
    }

    public void showEventDialog(MainEventBean.DataBean.ObjBean dataBean) {
        // Nothing is shown without an image URL, and nothing after the activity has started
        // finishing, since its window is going away.
        if(TextUtils.isEmpty(dataBean.getImgUrl())){
            return;
        }
        if (isFinishing()) return;
        VFXMainEventDialog mainEventDialog = new VFXMainEventDialog(this);
        mainEventDialog.setImageUrl(dataBean.getImgUrl()).setButtonListener(new VFXMainEventDialog.ConfirmButtonListener() {
            @Override
            public void onConfirmButtonListener() {
                //AF统计
                try {
                    HashMap<String, Object> eventValue = new HashMap<>();
                    // The promoted page name uses the zh title for Locale.CHINA, the fr title for
                    // Locale.FRANCE, and the en title otherwise; a missing title object is
                    // absorbed by the catch below.
                    eventValue.put("promoted_page_name", LanguageUtils.getSetLanguageLocale() == Locale.CHINA ?dataBean.getAppJumpDefModel().getTitles().getZh() : LanguageUtils.getSetLanguageLocale() == Locale.FRANCE ? dataBean.getAppJumpDefModel().getTitles().getFr() : dataBean.getAppJumpDefModel().getTitles().getEn());
                    eventValue.put("position", "pop-up");
                    AppsFlyerEventUtil.getInstance().logEvent("promotion_button_click", eventValue);
                } catch (Exception e) {
                }

                // The click is counted on the server before the jump target is opened.
                model.eventAddClicksCount(dataBean.getEventId());
                VFXStartUtils.openActivity(MyApplication.getContext(),dataBean.getAppJumpDefModel());
            }
        }).show();
    }

    /**
     * Time of the previous back press in milliseconds; it starts at 0, so the first press always
     * shows the toast.
     */
    long lastClickBackMilli;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickFinish();//双击退出app
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two presses within 2000 ms close every activity: a press at 10000 shows the toast, a press
     * at 11500 gives 1500 < 2000 and exits, while a press at 13000 gives 3000 and only shows the
     * toast again; the time is stored on every press.
     */
    private void doubleClickFinish() {
        long currentTime = System.currentTimeMillis();
        long doubleTime = 2000;
        if (currentTime - lastClickBackMilli < doubleTime) {
            ActivityManagerUtil.getInstance().finishAllActivity();
        } else {
            Toast.makeText(this, getString(R.string.press_again_to_leave), Toast.LENGTH_SHORT).show();
        }
        lastClickBackMilli = currentTime;
    }

    /**
     * Remembers a state 0 event so that only the first state 1 or 2 event after it triggers a
     * socket reconnect.
     */
    private boolean disNet = false;
    /**
     * 订阅网络状态改变通知
     *
     * @param event 网络状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkChage(NetWorkStateEvent event) {
        // State 0 clears the loading-finished flags so loading progress restarts after the
        // connection returns.
        if(event.getState() == 0){
            disNet = true;
            spUtils.put("isLoadingTradeRecordFinish",false);
            spUtils.put("isLoadingGoodsListFinish",false);
            spUtils.put("isLoadingAccountFinish",false);
            spUtils.put("isLoadingSocketFinish",false);
        }
        if((event.getState() == 1 || event.getState() == 2) && disNet){
            VFXSdkUtils.reconnectionSDKSocket();
            disNet = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowChildView(String bean) {
        System.out.println("bean tag : " + bean);
        if (bean.contains("switch_account_vfx")) {
            if (loginNoticeDialog != null && loginNoticeDialog.isShowing()) {
                loginNoticeDialog.dismiss();
            }
            // Drops a pending daily login notice, since an account is now chosen.
            mHandler.removeMessages(9);
            // Balance, credit and free margin are zeroed so stale figures of the old account are
            // not shown while the model reloads them.
            VFXSdkUtils.shareAccountBean.setBalance(0);
            VFXSdkUtils.shareAccountBean.setCredit(0);
            VFXSdkUtils.shareAccountBean.setMarginAvailable(0);
            model.getUserSetItems();
            model.initLoginTimeRecord();
            model.statisticsMsgCount();
            model.queryUserInfo();
            model.getCreditAmount();

            currentIndex = 0;
            showFragment(0);
            selectBtnState(true, false, false, false, false);
            setStatusBarTextColor(true);

            // The step query runs only for a logged-in account with mt4State other than "4" and
            // left_minute equal to -1; in every other case the centre button is rebuilt as having
            // a live account.
            if(!TextUtils.isEmpty(spUtils.getString("accountCd")) && !"4".equals(spUtils.getString("mt4State")) && spUtils.getInt("left_minute") == -1){
                model.getLiveApplyCurrentStep(false);
            }else{
                haveLiveAccount = true;
                showCenterButton();
            }
            return;
        } else if (bean.equals("refresh_optionAccount_data")) {
            model.getLiveApplyCurrentStep(false);
        }
        if (bean.equals("FCM_SubscribeTopic")) {
            subscribeTopic(false);
        }

        if (bean.equals("FCM_UnSubscribeTopic")) {
            unSubscribeTopic();
        }

        if (bean.equals("FCM_UnSubscribeTopic")) {
            unSubscribeTopic();
        }
        // Only the first matching command in this chain runs, so a string containing two keys acts
        // on the earlier one.
        if (bean.contains("record_mt4_acount_pwd")) {
            model.rememberPWD();
        }else if (bean.contains("show_market")) {
            dealPage.callOnClick();
        }else if (bean.contains("show_orders")) {
            ordersPage.callOnClick();
        }else if (bean.contains("show_wisdom")) {
            wisdomPage.callOnClick();
        }else if (bean.contains("show_profile")) {
            userPage.callOnClick();
        }else if (bean.contains("open_account_guide")) {
            model.queryMT4AccountType(1);
        }else if (bean.contains("check_open_account_state_for_deposit")) {
            model.queryMT4AccountType(2);
        }else if (bean.contains("check_open_account_state_for_coupon")) {
            model.queryMT4AccountType(3);
        }else if (bean.contains("logout_account_vfx")) {
            showCenterButton();
            currentIndex = 0;
            showFragment(0);
            selectBtnState(true, false, false, false, false);
            haveLiveAccount = false;
        }

        // Message 10 refreshes account info and trade records after a 5 second delay; accounts
        // with mt4State "4" skip it.
        if (bean.equals("outIntoGold_refresh")) {
            if("4".equals(spUtils.getString("mt4State"))){
                return;
            }

            mHandler.sendEmptyMessageDelayed(10, 5000);
        }

        // The socket is closed before finishing so no connection outlives this screen after a
        // language change.
        if (bean.equals("language_change")) {
            WsManager.getInstance().breakSocket();
            finish();
        }
    }

    /**
     * 请求权限的回调，请求下载安装权限成功后继续下载
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is the download permission request; granting it continues to the update
        // screen.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showUpdateDialog();
            } else {
                new AlertDialog.Builder(this).setTitle(getString(R.string.access_request))
                        .setMessage(getString(R.string.access_request_msg))
                        .setNegativeButton(getString(R.string.access_request_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When no rationale would be shown, the app opens its own settings
                                // page; otherwise it asks again through the model.
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Intent intent = new Intent();//跳转到应用的权限设置页
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // API 9 and later use the application details settings action
                                    // with a package URI; older versions open the settings app's
                                    // InstalledAppDetails screen by class name.
                                    if (Build.VERSION.SDK_INT >= 9) {//根据不同系统做适配
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);

                                    } else if (Build.VERSION.SDK_INT <= 8) {
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                    }
                                    startActivity(intent);
                                } else {
                                    model.initPermission();
                                }
                            }
                        }).setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    /**
     * 订阅FCM更新通知
     */
    private void subscribeTopic(boolean flag) {
        // Logged-in users with user_type "V10017" get visitor and commonuser topics, those with
        // "V10016" get visitor and ibuser; other types with a userId keep their current topics,
        // and logged-out users keep only visitor.
        if (!TextUtils.isEmpty(spUtils.getString("userId"))) {
            if (spUtils.getString("user_type").equals("V10017")) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("ibuser");
                FirebaseMessaging.getInstance().subscribeToTopic("visitor");
                FirebaseMessaging.getInstance().subscribeToTopic("commonuser");
            }else if(spUtils.getString("user_type").equals("V10016")){
                FirebaseMessaging.getInstance().unsubscribeFromTopic("commonuser");
                FirebaseMessaging.getInstance().subscribeToTopic("visitor");
                FirebaseMessaging.getInstance().subscribeToTopic("ibuser");
            }
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("ibuser");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("commonuser");
            FirebaseMessaging.getInstance().subscribeToTopic("visitor");
        }
        // flag true skips binding the token, which the refreshFcmToken success path uses because
        // the server was just sent the new token.
        if(!flag)
            VFXSdkUtils.bindFcmToken((String) SPUtil.getData(MyApplication.getContext(),"token_fcm",""),1);
    }

    /**
     * 注销FCM更新通知
     */
    private void unSubscribeTopic() {
        // The visitor topic is kept; the stored token is bound with 0 where subscribeTopic binds
        // with 1.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ibuser");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("commonuser");
        VFXSdkUtils.bindFcmToken((String)SPUtil.getData(MyApplication.getContext(),"token_fcm",""),0);
    }

    /**
     * 重新打开主程式，接口刷新token
     */
    private void refreshFcmToken(String oldFcmToken, String newFcmToken) {
        //未登录用户的userId传-1
        HashMap<String, Object> params = new HashMap<>();
        // Logged-out users are sent the number -1 in place of a userId string.
        params.put("userId", TextUtil.isEmpty(spUtils.getString("userId"))?-1:spUtils.getString("userId"));
        params.put("oldFcmToken", oldFcmToken);
        params.put("newFcmToken", newFcmToken);
        HttpUtils.loadData(RetrofitHelper.getHttpService().fcmRefresh(params), new BaseObserver<BasicBean>() {
            @Override
            public void onNext(BasicBean bean) {
                // Topics are re-subscribed only when the token actually changed; binding is
                // skipped as the refresh call already reported it.
                if (!oldFcmToken.equals(newFcmToken)) {
                    subscribeTopic(true);
                }
            }

            @Override
            protected void onHandleSubscribe(Disposable d) {
            }
        });
    }

    /**
     * 打开“安装未知应用”权限开关
     */
    private void toInstallPermissionSettingIntent() {
        // Opens the system page for installing unknown apps; the result comes back to
        // onActivityResult under INSTALL_PERMISSION_CODE.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent installIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(installIntent, Constants.INSTALL_PERMISSION_CODE);
    }

    /**
     * Only a RESULT_OK reply to the install permission request starts the download, using the
     * update URL that netBean holds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否是许可未知应用权限
        if (resultCode == RESULT_OK && requestCode == Constants.INSTALL_PERMISSION_CODE) {
            //权限打开
            new UpdateManage(this, netBean.getAppUpdateUrl()).showDownloadDialog();
            // The update dialog, if still shown, is closed once the download dialog has taken
            // over.
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent; a notification's appJumpDefModel
        // extra is forwarded to FcmTransitActivity.
        setIntent(intent);
        if(intent.getExtras()!=null){
            if (intent.getExtras().containsKey("appJumpDefModel")) {
                Bundle bundle=new Bundle();
                bundle.putSerializable("appJumpDefModel", intent.getExtras().getSerializable("appJumpDefModel"));
                showSkipActivity(FcmTransitActivity.class,bundle);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mt4State "5" shows the reset-account dialog on every resume until the state changes; its
        // button opens the account manager with isFrom 2.
        if ( "5".equals(spUtils.getString("mt4State") ) ) {
            accountExpiredDialog.dismiss();
            accountExpiredDialog.setMsg(getResources().getString(R.string.please_reset_account_message))
                    .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                        @Override
                        public void onConfirmButtonListener() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("isFrom",2);
                            startActivity(new Intent(context, AcountManagerActivity.class).putExtras(bundle));
                        }
                    }).setSingleButton().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears all messages, including the self-rescheduling message 8, so none runs against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // The static dialog is dismissed and cleared here because it would otherwise keep a
        // reference to this activity.
        if (loginNoticeDialog != null) {
            loginNoticeDialog.dismiss();
            loginNoticeDialog = null;
        }
        // Undoes initParam's receiver and EventBus registrations.
        unregisterReceiver(networkChangeReceiver);
        //解注册订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; the constructor takes a
     * BaseActivity but handleMessage casts it to MainActivity.
     */
    private static class MyHandler extends Handler {
        WeakReference<BaseActivity> weakReference;

        MyHandler(BaseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = (MainActivity) weakReference.get();
            // A collected activity means the message is dropped, which also ends the repeating
            // message 8 cycle.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 8:
                    activity.model.initMessageCount();
                    // Re-queues itself every 240000 ms (4 minutes) until onDestroy removes it.
                    activity.mHandler.sendEmptyMessageDelayed(8,240000);
                    break;
                case 9:
                    // Stores getTodayZero plus 86400, one day in seconds, which initParam compares
                    // against the current time in seconds, so later launches before that point do
                    // not schedule message 9.
                    activity.spUtils.put("nextNoticeLoginTime", DateUtils.getTodayZero() + 86400L);
                    // The notice appears only when no accountCd is stored; the next-time value is
                    // updated either way.
                    if (TextUtils.isEmpty(activity.spUtils.getString("accountCd"))) {
                        loginNoticeDialog = new VFXDialog(activity);
                        loginNoticeDialog.setMsg(activity.getResources().getString(R.string.login_notice_message))
                                .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                                    @Override
                                    public void onConfirmButtonListener() {
                                        activity.showSkipActivity(LoginActivity.class);
                                    }
                                }).show();
                    }
                    break;
                case 10:
                    VFXSdkUtils.getAccountInfo();
                    VFXSdkUtils.tradeRecords();
                    break;
            }

        }
    }
}
