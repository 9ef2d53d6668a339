/*
 * Runs the settings screen: it binds the setting rows, shows locally stored choices such as theme,
 * language, version and image cache size, and asks SetupModel for the user's server-side settings,
 * which come back through refreshSetupData. Tapping a row opens another screen, shows the one
 * shared bottom list popup, or calls UpdateSetup. UpdateSetup posts a code/value pair and changes
 * the switch, label and stored preference only after a success code. The field type carries the
 * tapped choice from onViewClicked to that response callback. Cache clearing runs on a worker
 * thread and finishes on the main thread through the handler.
 */
package cn.com.velsatro.page.mine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.MainActivity;
import cn.com.velsatro.MyApplication;
import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.Constants;
import cn.com.velsatro.common.greendao.dbUtils.DbManager;
import cn.com.velsatro.common.view.dialog.UpdateDialog;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResBaseBean;
import cn.com.velsatro.page.common.activity.UpdateActivity;
import cn.com.velsatro.page.common.bean.MainNetBean;
import cn.com.velsatro.page.home.bean.SetupNetBean;
import cn.com.velsatro.page.mine.cache.GetDiskCacheSizeTask;
import cn.com.velsatro.page.mine.model.SetupModel;
import cn.com.velsatro.page.wisdomnest.activity.PersonalInfoActivity;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.LanguageSPUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.SPSocketUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.UpdateManage;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.Popup.BottomListPopup;
import cn.com.velsatro.view.Popup.DisplaySetupPopup;
import cn.com.velsatro.view.Popup.TimeZoneSetupPopup;
import cn.com.velsatro.view.SwitchView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetupActivity extends BaseActivity {

    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout rl_titleBar;

    @BindView(cn.com.vtpro.R.id.tv_title)
    TextView tv_title;

    //注销
    @BindView(R.id.tv_LogOut)
    TextView tv_LogOut;

    //版本更新角标
    @BindView(R.id.iv_red_dot)
    ImageView iv_red_dot;

    //清理缓存
    @BindView(R.id.rl_WipeCache)
    RelativeLayout rl_WipeCache;
    @BindView(R.id.tv_WipeCache)
    TextView tv_WipeCache;

    //关于我们
    @BindView(R.id.rl_AboutUs)
    RelativeLayout rl_AboutUs;

    //版本更新
    @BindView(R.id.rl_VersionUpdate)
    RelativeLayout rl_VersionUpdate;

    @BindView(R.id.tv_VersionUpdate)
    TextView tv_VersionUpdate;

    //用户资料
    @BindView(R.id.rl_PersonalInfoSetup)
    RelativeLayout rl_PersonalInfoSetup;

    //显示设置
    @BindView(R.id.rl_DisplaySetup)
    RelativeLayout rl_DisplaySetup;

    @BindView(R.id.tv_DisplaySetup)
    TextView tv_DisplaySetup;

    //安全设置
    @BindView(R.id.rl_SafeInfoSetup)
    RelativeLayout rl_SafeInfoSetup;

    //用户日志
    @BindView(R.id.rl_UserJournal)
    RelativeLayout rl_UserJournal;

    //系统语言
    @BindView(R.id.rl_SystemLanguage)
    RelativeLayout rl_SystemLanguage;

    @BindView(R.id.tv_SystemLanguage)
    TextView tv_SystemLanguage;

    //维护时区
    @BindView(R.id.rl_SystemTimeZone)
    RelativeLayout rl_SystemTimeZone;

    @BindView(R.id.tv_SystemTimeZone)
    TextView tv_SystemTimeZone;

    //快速平仓
    @BindView(R.id.sv_FastFlat)
    SwitchView sv_FastFlat;

    //颜色/主题
    @BindView(R.id.rl_Theme)
    RelativeLayout rl_Theme;
    @BindView(R.id.tv_Theme)
    TextView tv_Theme;


    /**
     * Built in initParam around the same netBean and mainNetBean held here, so data the model
     * loads is read straight from those two objects.
     */
    private SetupModel model;

    /**
     * Hands the last choice made in onViewClicked to the response handler in UpdateSetup: "0"/"1"
     * for fast close, "GreenUp"/"RedUp" for display; empty until a row sets it.
     */
    private String type = "";

    /**
     * Item lists for the bottom popup, filled in initData; a position chosen in the popup indexes
     * the list that was passed in.
     */
    private List<String> mDisplayListData,mThemeListData,mLangListData,mTimeZoneListData;
    /**
     * One popup instance is reused by every list row; each tap replaces its data and its select
     * listener before it is shown.
     */
    private BottomListPopup bottomListPopup;
    private DisplaySetupPopup displaySetupPopup;
    private TimeZoneSetupPopup zoneSetupPopup;
    /**
     * Text of the current language, used to mark the selected item when the language popup opens.
     */
    private String selectLangStr;

    /**
     * Filled by SetupModel with the server settings; refreshSetupData and onActivityResult read
     * from it.
     */
    private SetupNetBean netBean;
    /**
     * Passed to UpdateActivity as the "updateData" extra when the update screen opens.
     */
    private MainNetBean mainNetBean;
    private ResBaseBean resBaseModel;

    //app更新
    private UpdateDialog updateDialog = null;

    /**
     * Order matters: views must be bound before initView touches them, and the model from
     * initParam must exist before initData calls requestUserSetItems.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        initParam();
        initView();
        initData();
    }

    private void initParam() {
        netBean=new SetupNetBean();
        mainNetBean=new MainNetBean();
        model = new SetupModel(this,netBean,mainNetBean);
    }

    private void initView() {
        initTitleLeft(getString(R.string.setting), R.drawable.ic_back);
        // Shows the size of the image disk cache folder in the cache row; the task is given the
        // text view and fills it in.
        new GetDiskCacheSizeTask(tv_WipeCache).execute(new File(context.getCacheDir(), "image_manager_disk_cache"));
        tv_VersionUpdate.setText(String.valueOf("V" + CommonUtil.getVersionName(this)));

        // Theme keys: "follow_system_theme" defaults to true, and "saved_theme" is 0 for light and
        // 1 for dark. For example follow=false with saved_theme=1 shows the dark label.
        if (spUtils.getBoolean("follow_system_theme", true)) {
            // 跟随系统模式
            tv_Theme.setText(getString(R.string.follow_system));
        } else {
            // 如果不是跟随系统模式，则获取保存的主题选项
            int themeOption = spUtils.getInt("saved_theme", 0);
            if (themeOption == 1) {
                // 深色模式
                tv_Theme.setText(getString(R.string.dark));
            } else {
                // 默认主题设置为0
                tv_Theme.setText(getString(R.string.light));
            }
        }

        //判断app 是否需要更新
        if (((MyApplication) getApplicationContext()).isSilenceUpdate()) {
            // The red dot on the version row reflects the application-wide silence-update flag,
            // read once when the screen is built.
            iv_red_dot.setVisibility(View.VISIBLE);
        } else {
            iv_red_dot.setVisibility(View.GONE);
        }

        rl_titleBar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorFour));
        // Created once here and shared by the display, language, time zone and theme rows.
        bottomListPopup = new BottomListPopup(this);
    }

    private void initData() {
        mLangListData = LanguageUtils.getLanguageList(this);
        int languageIndex = LanguageSPUtil.getInstance(this).getSelectLanguage();
        // The stored language index must be a valid position in the list from LanguageUtils, or
        // get throws.
        selectLangStr=mLangListData.get(languageIndex);
        tv_SystemLanguage.setText(selectLangStr);
        mDisplayListData = Arrays.asList(getString(R.string.setting_green_up), getString(R.string.setting_red_up));
        mThemeListData = Arrays.asList(getString(R.string.light), getString(R.string.dark), getString(R.string.follow_system));
        // Only one time zone is offered, so the time zone popup has a single item at position 0.
        mTimeZoneListData = Arrays.asList("GMT+8");
        // Starts the server request for the user's settings; the result is applied later in
        // refreshSetupData.
        model.requestUserSetItems();
    }

    @OnClick({R.id.rl_PersonalInfoSetup, R.id.rl_SafeInfoSetup, R.id.rl_VersionUpdate, R.id.rl_WipeCache, R.id.rl_AboutUs,
            R.id.tv_LogOut,R.id.rl_SystemTimeZone,R.id.sv_FastFlat,R.id.rl_DisplaySetup,R.id.rl_Theme,
            R.id.rl_SystemLanguage,R.id.rl_UserJournal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_PersonalInfoSetup://个人信息
                showSkipActivity(PersonalInfoActivity.class);
                break;
            case R.id.rl_DisplaySetup://显示设置
                // The current label is passed so the popup can mark the item already in effect.
                bottomListPopup.setBottomListData(tv_DisplaySetup.getText().toString(),0,mDisplayListData);
                bottomListPopup.showAtLocation(findViewById(R.id.rl_Setup),Gravity.BOTTOM,0,0);
                bottomListPopup.setOnSelectListener(new BottomListPopup.OnSelectListener() {
                    @Override
                    public void onFinishSelect(int position) {
                        switch (position){
                            case 0:
                                // Position 0 maps to value "0" (green up) and position 1 to "1"
                                // (red up), matching how refreshSetupData reads the server display
                                // value.
                                type="GreenUp";
                                UpdateSetup("us0005","0");
                                break;
                            case 1:
                                type="RedUp";
                                UpdateSetup("us0005","1");
                                break;
                        }
                    }
                });
                break;
            case R.id.rl_SafeInfoSetup://安全设置
                showSkipActivity(SafeInfoActivity.class);
                break;
            case R.id.rl_SystemLanguage://系统语言
                bottomListPopup.setBottomListData(selectLangStr,0,mLangListData);
                bottomListPopup.showAtLocation(findViewById(R.id.rl_Setup),Gravity.BOTTOM,0,0);
                bottomListPopup.setOnSelectListener(new BottomListPopup.OnSelectListener() {
                    @Override
                    public void onFinishSelect(int position) {
                        // Nothing happens when the chosen index equals the stored one. Otherwise
                        // the new language text goes to the server, other listeners are told, the
                        // index is saved and applied, and MainActivity is opened so screens are
                        // rebuilt in the new language.
                        if (LanguageSPUtil.getInstance(context).getSelectLanguage() != position) {
                            UpdateSetup("us0001",mLangListData.get(position));
                            EventBus.getDefault().post("language_change");
                            LanguageUtils.saveSelectLanguage(getApplication(), position);
                            LanguageUtils.setApplicationLanguage(getApplication());
                            showSkipActivity(MainActivity.class);
                        }
                    }
                });
                break;
            case R.id.tv_LogOut://退出登录
                VFXDialog button = new VFXDialog(context);
                button.setMsg(getString(R.string.ask_logout_msg)).setButtonListener(new VFXDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirmButtonListener() {
                        // These three values are read before spUtils.clear() and written back
                        // after it, so notice time and theme choice survive logout while every
                        // other stored key is removed.
                        String noticeTime = spUtils.getString("noticeTime");
                        int savedTheme = spUtils.getInt("saved_theme", 0);
                        boolean followSystemTheme = spUtils.getBoolean("follow_system_theme", true);

                        // Posted before the preferences are wiped, so any listener that reads
                        // stored data still finds it.
                        EventBus.getDefault().post("FCM_UnSubscribeTopic");

                        spUtils.clear();
                        spUtils.put("noticeTime", noticeTime);
                        spUtils.put("saved_theme", savedTheme);
                        spUtils.put("follow_system_theme", followSystemTheme);

                        // After the stored data is gone, cached search entries, the push link, the
                        // local database session and the SDK socket are reset, and the screen
                        // closes.
                        SPSocketUtils.clearStorageSearch();
                        EventBus.getDefault().post("hidden_red_point");
                        EventBus.getDefault().post("logout_account_vfx");

                        ((MyApplication) getApplication()).initExitAliYunPushInfo();
                        DbManager.getInstance().loginOut();
                        VFXSdkUtils.reconnectionSDKSocket();
                        SetupActivity.this.finish();
                    }
                }).show();
                break;
            case R.id.rl_WipeCache://清除缓存
                // Glide requires clearDiskCache to run off the main thread; message 11 then brings
                // the rest of the work back to the handler.
                new Thread() {
                    public void run() {
                        Glide.get(context).clearDiskCache();
                        handler.sendEmptyMessage(11);
                    }
                }.start();
                break;
            case R.id.rl_AboutUs://关于我们
                showSkipActivity(AboutUsActivity.class);
                break;
            case R.id.rl_VersionUpdate://版本更新
                // Version checking is left to the model; the update screen is reached through
                // showUpdateDialog or the permission result.
                model.checkVersion();
                break;
            case R.id.rl_SystemTimeZone://系统时区
                bottomListPopup.setBottomListData(tv_SystemTimeZone.getText().toString(),0,mTimeZoneListData);
                bottomListPopup.showAtLocation(findViewById(R.id.rl_Setup),Gravity.BOTTOM,0,0);
                bottomListPopup.setOnSelectListener(new BottomListPopup.OnSelectListener() {
                    @Override
                    public void onFinishSelect(int position) {
                        switch (position){
                            case 0:
                                UpdateSetup("us0007","GMT+8");
                                break;
                        }
                    }
                });
                break;
            case R.id.sv_FastFlat://快速平仓
                // The sent value comes from the switch state at tap time: opened sends "0", closed
                // sends "1". On success UpdateSetup sets the switch to opened for "0" and closed
                // for "1", the same mapping refreshSetupData uses.
                if(sv_FastFlat.isOpened()){
                    type="0";
                    UpdateSetup("us0003","0");
                }else{
                    type="1";
                    UpdateSetup("us0003","1");
                }
                break;
            case R.id.rl_Theme://颜色主题
                bottomListPopup.setBottomListData(tv_Theme.getText().toString(), 0, mThemeListData);
                bottomListPopup.showAtLocation(findViewById(R.id.rl_Setup), Gravity.BOTTOM, 0, 0);
                bottomListPopup.setOnSelectListener(new BottomListPopup.OnSelectListener() {
                    @Override
                    public void onFinishSelect(int position) {
                        // Theme changes are stored locally only, without a server call, and take
                        // effect when MainActivity is reopened.
                        switch (position) {
                            case 0:
                                spUtils.put("follow_system_theme", false);
                                spUtils.put("saved_theme", 0);
                                break;
                            case 1:
                                spUtils.put("follow_system_theme", false);
                                spUtils.put("saved_theme", 1);
                                break;
                            case 2:
                                spUtils.put("follow_system_theme", true);
                                // Following the system still stores a concrete theme: if the
                                // device is in night mode the flag equals UI_MODE_NIGHT_YES and
                                // saved_theme becomes 1, otherwise 0.
                                int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                                spUtils.put("saved_theme", nightModeFlags == Configuration.UI_MODE_NIGHT_YES ? 1 : 0);
                                break;
                        }
                        // The "language_change" event is posted for theme changes too, before
                        // MainActivity is opened.
                        EventBus.getDefault().post("language_change");
                        showSkipActivity(MainActivity.class);
                    }
                });
                break;
            case R.id.rl_UserJournal:
                showSkipActivity(UserJourneyActivity.class);
                break;
        }
    }

    /**
     * Applies the settings SetupModel loaded into netBean. Fast close "1" shows the switch closed
     * and "0" shows it opened, and display "0"/"1" picks green-up or red-up. Each known value is
     * also stored under "fastCloseOrder" or "setting_KLineColor".
     */
    public void refreshSetupData(){
        tv_SystemTimeZone.setText(netBean.getTimeZone());
        // A value other than "0" or "1" changes neither the view nor the stored preference.
        if(netBean.getFastFlat().equals("1")){
            sv_FastFlat.setOpened(false);
            spUtils.put("fastCloseOrder", "1");
        }else if(netBean.getFastFlat().equals("0")){
            sv_FastFlat.setOpened(true);
            spUtils.put("fastCloseOrder", "0");
        }
        if(netBean.getDisplay().equals("0")){
            spUtils.put("setting_KLineColor", "0");
            tv_DisplaySetup.setText(getString(R.string.setting_green_up));
        }else if(netBean.getDisplay().equals("1")){
            spUtils.put("setting_KLineColor", "1");
            tv_DisplaySetup.setText(getString(R.string.setting_red_up));
        }
    }

    /**
     * Sends one setting to the server as userToken, code and value. Codes used here: us0001
     * language, us0003 fast close, us0005 display, us0007 time zone. The view and stored
     * preference change only inside the success callback.
     */
    private void UpdateSetup(String code,String value){
        // The language code skips the loading dialog, since that path moves on to MainActivity
        // right after the request is sent.
        if(!TextUtils.equals(code,"us0001")){
            MyLoadingView.showProgressDialog(SetupActivity.this);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", spUtils.getString("token"));
        map.put("code", code);
        map.put("value", value);
        OkHttpManager.requestAsyn(HttpReqUrl.updateSetupItems, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                MyLoadingView.closeProgressDialog();
                // The response object is turned back into JSON and then parsed as ResBaseBean to
                // read its result code and message.
                resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(response), ResBaseBean.class);
                // Only result code "00000000" counts as success; any other code shows the server
                // message and leaves the current setting unchanged. The language code us0001 has
                // no branch, so its success changes nothing on this screen.
                if (resBaseModel.getResultCode().equals("00000000")) {
                    if(code.equals("us0003")){
                        if(type.equals("1")){
                            sv_FastFlat.setOpened(false);
                            spUtils.put("fastCloseOrder", "1");
                        }else if(type.equals("0")){
                            sv_FastFlat.setOpened(true);
                            spUtils.put("fastCloseOrder", "0");
                        }
                    }else if(code.equals("us0005")){
                        if(type.equals("GreenUp")){
                            spUtils.put("setting_KLineColor", "0");
                            tv_DisplaySetup.setText(getString(R.string.setting_green_up));
                        }else if(type.equals("RedUp")){
                            spUtils.put("setting_KLineColor", "1");
                            tv_DisplaySetup.setText(getString(R.string.setting_red_up));
                        }
                    }else if(code.equals("us0007")){
                        tv_SystemTimeZone.setText("GMT+8");
                    }
                } else {
                    showMsgShort(resBaseModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String message) {
                // Closes the loading dialog on failure too, so it never stays open after a network
                // error.
                MyLoadingView.closeProgressDialog();
                showMsgShort(message);
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    /**
     * Runs on the main thread. Message 11 arrives after the disk cache is cleared, then clears
     * Glide's memory cache, which must happen on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11) {
                Glide.get(context).clearMemory();
                // Measures the cache folder again so the row shows the size left after clearing.
                new GetDiskCacheSizeTask(tv_WipeCache).execute(new File(context.getCacheDir(), "image_manager_disk_cache"));
                ToastUtils.showToast(getString(R.string.cache_cleared));
            }
        }
    };

    /**
     * 点击弹出app升级弹框
     */
    public void showUpdateDialog(){
        // Sends mainNetBean as a Serializable extra, so the update screen gets the version data
        // the model loaded.
        Bundle bundle=new Bundle();
        bundle.putSerializable("updateData",mainNetBean);
        showSkipActivity(UpdateActivity.class,bundle);
    }

    /**
     * Opens the system screen where the user allows this package to install unknown apps; the
     * result comes back to onActivityResult with INSTALL_PERMISSION_CODE.
     */
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, Constants.INSTALL_PERMISSION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once the install permission screen returns RESULT_OK, the download starts with the
        // update URL from netBean, and any update dialog still open is dismissed.
        if (resultCode == RESULT_OK && requestCode == Constants.INSTALL_PERMISSION_CODE) {
            new UpdateManage(this,netBean.getAppUpdateUrl()).showDownloadDialog();
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is handled here; on a grant the update screen opens. On a denial a
        // dialog that cannot be cancelled explains the permission.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showUpdateDialog();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getString(R.string.access_request));
                alertDialog.setMessage(getString(R.string.access_request_msg));
                alertDialog.setNegativeButton(getString(R.string.access_request),
                        (dialog, which) -> {
                            // If the system would still show a rationale, the permission is
                            // requested again through the model. Otherwise the user is sent to the
                            // app details settings to grant it by hand.
                            boolean isFirst = ActivityCompat.shouldShowRequestPermissionRationale(SetupActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (isFirst) {
                                model.initPermission();
                            } else {
                                // NEW_TASK is added so the settings screen opens as its own task.
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= 9) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                } else if (Build.VERSION.SDK_INT <= 8) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings",
                                            "com.android.settings.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName",
                                            getPackageName());
                                }
                                startActivity(intent);
                            }
                        }).setCancelable(false).create().show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 11, so handleMessage does not touch views after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
