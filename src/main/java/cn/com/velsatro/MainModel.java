/*
 * Coordinates the network calls behind the main screen, reading login state from activity.spUtils
 * and writing results back to that store, to netBean and to the activity's dialogs and page jumps.
 * checkVersion starts the startup chain: unless a prompted update is found, it runs
 * initNotifition, which records the login, queries the home event popup and asks for notification
 * permission. The account-opening guide runs through getLiveApplyCurrentStep and, for type 2,
 * checkUploadAddressProof; both set isShowOpenLiveGuide and proofAddrMsg before calling
 * refreshLiveOpenGuide. queryMT4AccountType fills applyTypeList, then startMt4AccountApply picks a
 * page, or calls getCurrentStep to resume the opening flow.
 */
package cn.com.velsatro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.login.OpenSameNameAccountActivity;
import cn.com.velsatro.login.bean.AccountOpeningGuideBean;
import cn.com.velsatro.login.bean.CurrentStepBean;
import cn.com.velsatro.login.bean.UploadAddressProofBean;
import cn.com.velsatro.models.responsemodels.BaseBean;
import cn.com.velsatro.models.responsemodels.MT4AccountTypeBean;
import cn.com.velsatro.models.responsemodels.ResCreditAmountModel;
import cn.com.velsatro.page.common.bean.MT4AccountTypeObj;
import cn.com.velsatro.page.common.bean.MainNetBean;
import cn.com.velsatro.page.common.bean.MessageCountBean;
import cn.com.velsatro.page.common.bean.Mt4AccountApplyTypeBeanList;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.common.fm.openAccountFifth.OpenAccountFifthActivity;
import cn.com.velsatro.page.common.fm.openAccountFifthS.OpenAccountFifthSActivity;
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity;
import cn.com.velsatro.page.common.fm.openAccountFourth.OpenAccountFourthActivity;
import cn.com.velsatro.page.common.fm.openAccountSecond.OpenAccountSecondActivity;
import cn.com.velsatro.page.common.fm.openAccountThird.OpenAccountThirdActivity;
import cn.com.velsatro.page.home.bean.MainEventBean;
import cn.com.velsatro.page.mine.activity.PoliteInvitationActivity;
import cn.com.velsatro.page.mine.bean.AppVersionBean;
import cn.com.velsatro.page.mine.bean.ResSetupBean;
import cn.com.velsatro.page.wisdomnest.bean.HomeUserInfoBean;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.NotifitionUtil;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import com.alibaba.sdk.android.push.common.util.AppInfoUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class MainModel {

    /**
     * Owning screen; every callback here uses it for preferences (spUtils), strings, dialogs and
     * page jumps, so callbacks arriving after the screen is gone still reach it.
     */
    private MainActivity activity;
    /**
     * Shared with the activity; checkVersion writes the force flag, version name, download path
     * and introduction here before asking for the update dialog or red dot.
     */
    private MainNetBean netBean;
    /**
     * Set by the guide callbacks before each refreshLiveOpenGuide call; false after a type 3
     * result or after checkUploadAddressProof maps to 0 or 1.
     */
    public boolean isShowOpenLiveGuide = false;//是否显示开户指引
    /**
     * Guide message: cleared for type 1, type 6 and type 2 step 0, set to a resource string for
     * type 4 and for address-proof cases 2 and 3.
     */
    public String proofAddrMsg = "";
    public String proofAddrMsgDetails = "";
    /**
     * Final, so it is refilled in place by queryMT4AccountType; if the server sends no list, the
     * previous contents stay and are still passed on by startMt4AccountApply.
     */
    private final List<Mt4AccountApplyTypeBeanList> applyTypeList = new ArrayList<>();//账户类型列表

    /**
     * Keeps both references without making any request; each network method must be called on its
     * own.
     */
    MainModel(MainActivity activity, MainNetBean netBean) {
        this.activity = activity;
        this.netBean = netBean;
    }


    /**
     * Asks the server whether a newer build exists and, on every path except a prompted update,
     * falls through to initNotifition so the startup chain still runs.
     */
    void checkVersion() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("versionName", AppInfoUtil.getAppVersionName(activity));
        map.put("apkType", "android");
        // A non-empty accountCd is the logged-in test used across this class; the token is added
        // only then.
        if (!TextUtils.isEmpty(activity.spUtils.getString("accountCd"))) {//登录后才传入
            map.put("token", VFXSdkUtils.spUtils.getString("token"));
        }
        // Uses a plain Observer, so nothing here disposes the subscription; onSubscribe and
        // onComplete are left empty.
        HttpUtils.getData(RetrofitHelper.getHttpService().checkVersion(map), new Observer<AppVersionBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AppVersionBean verb) {
                // Any result code other than "00000000" skips the update logic and goes straight
                // to the notification chain.
                if (!"00000000".equals(verb.getResultCode())||"V50000".equals(verb.getResultCode())) {//未获取到更新数据
                    initNotifition();
                } else {
                    // resultType 1, 2 and 3 each end in initNotifition; only other types read the
                    // version object.
                    if ("1".equals(verb.getResultType())) {//提示信息 系统维护中...
                        activity.showMsgShort(verb.getMsgInfo());
                        initNotifition();
                    }else if ("2".equals(verb.getResultType())){//重新登录
                        activity.showSkipActivity(LoginActivity.class);
                        initNotifition();
                    }else if ("3".equals(verb.getResultType())){
                        initNotifition();
                    } else {
                        // getData().getObj() is used without a null check, so a success response
                        // must carry the object.
                        AppVersionBean.DataBean.ObjBean objBean = verb.getData().getObj();
                        // An id of 1 is treated as no update, the same as an error.
                        if (objBean.getId() == 1) {//未获取到更新数据
                            initNotifition();
                        } else {//有新版本
                            // Fields are copied to netBean before any dialog is shown so the
                            // update dialog can read them.
                            netBean.setForceFlag(objBean.getForceFlag());
                            netBean.setUpdateVersionName(objBean.getVersionName());
                            netBean.setAppUpdateUrl(objBean.getDlPath());
                            netBean.setUpdateContetn(objBean.getIntroduction());

                            // forceFlag 2 only lights the red dot; any other value prompts at
                            // once. On both update paths initNotifition is not called from here.
                            if (objBean.getForceFlag() != 2) {
                                // Store builds show the dialog directly; other builds first need
                                // storage permission through initPermission, which shows the
                                // dialog itself if the permission is already granted.
                                if (HttpReqUrl.forGooglePlay) {
                                    activity.showUpdateDialog();
                                } else {
                                    initPermission();
                                }
                            } else {
                                // With forceFlag 2 the user is not prompted; the update stays
                                // reachable through the red dot.
                                activity.showUpdateRedDot();
                            }
                        }
                    }

                }
            }

            // Network failures still run the startup chain, so a failed version check does not
            // block it.
            @Override
            public void onError(Throwable e) {
                initNotifition();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Second stage of startup, reached from checkVersion: creates the notification channel,
     * records the login if an account key exists, loads the event popup and checks notification
     * permission, in that order.
     */
    void initNotifition() {
        NotifitionUtil.showChannelNotification(activity);
        // Uses contains, unlike the isEmpty checks elsewhere, so a stored but empty accountCd
        // still triggers the login record.
        if (activity.spUtils.contains("accountCd")) {//已登录时通知后台记录登录
            initLoginRecord();
        }
        // Sent for guests too; queryEventData adds the user fields only when logged in.
        queryEventData();

        // The permission dialog opens without waiting for the event request, so both dialogs may
        // end up on screen.
        showNotificationPermissionDialog();

    }

    /**
     * 推送权限弹窗
     */
    private void showNotificationPermissionDialog() {
        // When notifications are enabled nothing is shown; otherwise a dialog offers to open this
        // app's system settings page.
        boolean isNotifyEnable = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (!isNotifyEnable) {
            VFXDialog dialog = new VFXDialog(activity);
            dialog.setTitle(activity.getString(R.string.notify_authority_apply))
                    .setMsg(activity.getString(R.string.notify_authority_apply_msg))
                    .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                        @Override
                        public void onConfirmButtonListener() {
                            // The confirm button builds an app-details settings intent with a
                            // package: URI of this app, so the user lands on its own settings
                            // page.
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(localIntent);
                        }
                    }).show();
        }
    }

    /**
     * 查询首页活动弹窗
     */
    private void queryEventData() {
        // Sends the home-popup query; userId and mt4AccountId are added only when logged in,
        // otherwise just the two fixed type parameters go.
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(activity.spUtils.getString("accountCd"))) {
            map.put("userId", activity.spUtils.getString("userId"));
            map.put("mt4AccountId", activity.spUtils.getString("accountCd"));
        }
        map.put("fitModel", 0);//手机版,仅需要0-手机版
        map.put("imgType", 1);//客户端传 1-首页支持弹窗图 2-交易界面 3-我的页面 4-分享落地页
        // BaseObserver supplies the disposable; onHandleSubscribe needs no work.
        HttpUtils.loadData(RetrofitHelper.getHttpService().mainEventQuery(map), new BaseObserver<MainEventBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MainEventBean mainEventBean) {
                // Disposes after the first item so only one response is handled.
                getDisposable().dispose();
                // Only a "00000000" response opens the event dialog; any other code is ignored
                // silently.
                if (!"00000000".equals(mainEventBean.getResultCode())) {
                    return;
                }
                MainEventBean.DataBean.ObjBean objBean = mainEventBean.getData().getObj();
                activity.showEventDialog(objBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getDisposable().dispose();
            }
        });
    }

    //统计所有活动包括公告点击量
    public void eventAddClicksCount(int eventId) {
        // Reports one click for the given event id; the token is added only when an account is
        // stored, so guest clicks go without it.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(VFXSdkUtils.spUtils.getString("accountCd"))) {
            map.put("token", VFXSdkUtils.spUtils.getString("token"));
        }
        map.put("eventsId", eventId);
        // Fire-and-forget: the result and any error are discarded.
        HttpUtils.loadData(RetrofitHelper.getHttpService().addClicksCount(map), new BaseObserver<BaseBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Called from initNotifition when an accountCd key exists; posts userId with type "1" to the
     * record-time endpoint and ignores the outcome.
     */
    private void initLoginRecord() {
        //记录登录时间接口
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", activity.spUtils.getString("userId"));
        map.put("type", "1");//1-app是用户、2-crm用户
        // The numeric argument 2 is passed through to OkHttpManager as given, as in every other
        // OkHttp request here.
        OkHttpManager.requestAsyn(HttpReqUrl.updateAddRecordTime, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object resulr) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Android 6.0 申请权限
     */
    void initPermission() {
        // Checks only the write permission; if it is missing, both read and write are requested
        // together.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            // The request result arrives in the activity's permission callback with request code
            // 100; the update dialog is shown from here only when the permission is already
            // granted.
            ActivityCompat.requestPermissions(activity, mPermissionList, 100);
        } else {
            activity.showUpdateDialog();
        }
    }

    /**
     * Fetches the unread message count with token, device id (default "-1") and platform, then
     * updates the red-point flag and may report a first-deposit event.
     */
    void initMessageCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", activity.spUtils.getString("token"));
        map.put("deviceId", activity.spUtils.getString("device_id", "-1"));
        map.put("appSys", "android");
        OkHttpManager.requestAsyn(HttpReqUrl.statisticsMsgCount, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object resulr) {
                MessageCountBean messageCountBean = GsonUtil.GsonToBean(GsonUtil.GsonString(resulr), MessageCountBean.class);
                // Only "00000000" with a non-null object changes anything; failures are ignored.
                if (messageCountBean.getResultCode().equals("00000000")) {
                    if (messageCountBean.getData().getObj() != null) {
                        // The tabs' message icons follow red_point_state and these events.
                        activity.spUtils.put("red_point_state", messageCountBean.getData().getObj().getUnreadCount() > 0);
                        EventBus.getDefault().post(messageCountBean.getData().getObj().getUnreadCount() > 0 ? "show_red_point" : "hidden_red_point");
                        // A ftdReport value of 0 means the first deposit still has to be reported;
                        // amount and currency go into both the event map and the Bundle.
                        if (messageCountBean.getData().getObj().getFtdReport().intValue() == 0) {//需要上报
                            try {
                                Map<String, Object> eventData = new HashMap<String, Object>();
                                eventData.put("accountId", VFXSdkUtils.spUtils.getString("accountCd"));
                                eventData.put("ftd_deposit_amount", messageCountBean.getData().getObj().getAmountUSD());
                                eventData.put("currency", messageCountBean.getData().getObj().getCurrency());

                                Bundle bundle = new Bundle();
                                bundle.putString("ftd_deposit_amount", messageCountBean.getData().getObj().getAmountUSD());
                                bundle.putString("currency", messageCountBean.getData().getObj().getCurrency());
                                // userSource "1" logs ftd_app to AppsFlyer and the activity's
                                // logger; any other source logs ftd_crm to AppsFlyer only.
                                if (messageCountBean.getData().getObj().getUserSource().equals("1")) {//移动端上传
                                    String eventName = "ftd_app";
                                    AppsFlyerEventUtil.getInstance().logEvent(eventName, eventData);
                                    activity.logger.logEvent(eventName, bundle);
                                } else {//CRM接口上传
                                    AppsFlyerEventUtil.getInstance().logEvent("ftd_crm", eventData);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

    /**
     * 获取用户设置项
     */
    void getUserSetItems() {
        // Loads the user's setting items and stores the us0003 value under fastCloseOrder in
        // preferences.
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", activity.spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.setupItems, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object resulr) {
                ResSetupBean resSetupBean = GsonUtil.GsonToBean(GsonUtil.GsonString(resulr), ResSetupBean.class);
                if (!resSetupBean.getResultCode().equals("00000000")) {
                    return;
                }

                List<ResSetupBean.DataBean.ObjBean> objBeans = resSetupBean.getData().getObj();
                String fastCloseOrder = null;
                // Scans the whole list without breaking, so if us0003 appears more than once the
                // last value wins.
                for (int i = 0; i < objBeans.size(); i++) {
                    if ("us0003".equals(objBeans.get(i).getCode())) {//持仓订单交易设置项
                        fastCloseOrder = objBeans.get(i).getValue();
                    }
                }
                //[0-没有 1-是 2-否,（持仓订单交易设置，用于控制APP端快速平仓和立即减仓显示与隐藏,无效数据当有，处理]
                fastCloseOrder = fastCloseOrder == null ? "2" : fastCloseOrder;
                // Defaulting to "2" means the key is written on every successful response, even
                // when the item is absent.
                activity.spUtils.put("fastCloseOrder", fastCloseOrder);
            }

            @Override
            public void onFailure(String msg) {
                // Unlike the other OkHttp calls here, a failure is shown to the user as a toast.
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 后台记录登录账号时间 用于注册时判断账号是否已登录过
     */
    void initLoginTimeRecord() {
        // The request is sent only when accountCd is non-empty; the empty branch does nothing.
        if (TextUtils.isEmpty(activity.spUtils.getString("accountCd"))) {
        }else {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", activity.spUtils.getString("userId"));
            map.put("acountCd", activity.spUtils.getString("accountCd"));
            map.put("state", activity.spUtils.getString("mt4State"));//1-Demo/体验账号 2-Live/真实账号
            OkHttpManager.requestAsyn(HttpReqUrl.updateAccountLoginTime, 2, map, new NetCallBack<Object>() {
                @Override
                public void onSuccess(Object resulr) {
                    LogUtils.d("okhttp--", "后台记录登录帐号时间成功");
                }

                @Override
                public void onFailure(String msg) {
                    LogUtils.d("okhttp--", "后台记录登录帐号时间失败");
                }
            });
        }

    }


    /**
     * 统计用户未读消息数
     */
    void statisticsMsgCount() {
        // Calls the same statisticsMsgCount endpoint as initMessageCount with the same parameters,
        // but only logs the response and updates no state.
        if (TextUtils.isEmpty(activity.spUtils.getString("accountCd"))) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", activity.spUtils.getString("token"));
        map.put("deviceId", activity.spUtils.getString("device_id", "-1"));
        map.put("appSys", "android");
        OkHttpManager.requestAsyn(HttpReqUrl.statisticsMsgCount, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object resulr) {
                LogUtils.d("okhttp--", "统计用户未读消息数" + GsonUtil.GsonString(resulr));

            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("okhttp--", "统计用户未读消息数失败");
            }
        });
    }


    /**
     * 查询我的圈子个人信息
     */
    void queryUserInfo() {
        // Logged-in users only; caches the community avatar and nickname in preferences.
        if (TextUtils.isEmpty(activity.spUtils.getString("accountCd"))) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", activity.spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.getUserForum, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                HomeUserInfoBean homeUserInfoBean = GsonUtil.GsonToBean(GsonUtil.GsonString(result), HomeUserInfoBean.class);
                // This endpoint's success code is "V00000", not the "00000000" used by the
                // version, event and message calls.
                if (!homeUserInfoBean.getResultCode().equals("V00000")) {
                    LogUtils.d("okhttp--", "查询我的圈子个人信息失败" + homeUserInfoBean.getResultCode());
                    return;
                }

                HomeUserInfoBean.DataBean.ObjBean objBean = homeUserInfoBean.getData().getObj();
                // Both values are written as returned, so a null field is passed straight to the
                // preference store.
                activity.spUtils.put("communityPIC", objBean.getPic());
                activity.spUtils.put("communityNickName", objBean.getUserNick());
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("okhttp--", "查询我的圈子个人信息失败");
            }
        });
    }

    /**
     * 获取信用额度
     */
    void getCreditAmount() {
        // Runs only for a logged-in user whose mt4State is "2"; a demo state or empty account
        // returns without a request.
        if (TextUtils.isEmpty(activity.spUtils.getString("accountCd"))) {
            return;
        }
        if (!TextUtils.equals(activity.spUtils.getString("mt4State"), "2")) {//实盘账户才有
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", activity.spUtils.getString("userId"));
        map.put("mt4AccountId", activity.spUtils.getString("accountCd"));
        OkHttpManager.requestAsyn(HttpReqUrl.getCreditAmount, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                ResCreditAmountModel resModel = GsonUtil.GsonToBean(GsonUtil.GsonString(result), ResCreditAmountModel.class);
                if (resModel.getResultCode().equals("V00000")) {
                    // Credit is stored under creditAmount only on "V00000"; other codes and
                    // failures just log.
                    activity.spUtils.put("creditAmount", resModel.getData().getObj().getCredit());
                }else {
                    LogUtils.d("okhttp--", "获取信用额度失败" + resModel.getResultCode());
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("okhttp--", "获取信用额度失败");
            }
        });
    }

    /**
     * 记住密码
     */
    void rememberPWD() {
        // Same guards as getCreditAmount; sends userId, account, state and the stored mt4PWD, and
        // only logs the outcome.
        if (TextUtils.isEmpty(activity.spUtils.getString("accountCd"))) {
            return;
        }
        if (!TextUtils.equals(activity.spUtils.getString("mt4State"), "2")) {//实盘账户才有
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", activity.spUtils.getString("userId"));
        map.put("acountCd", activity.spUtils.getString("accountCd"));
        map.put("state", activity.spUtils.getString("mt4State"));//1-Demo/体验账号 2-Live/真实账号
        map.put("mt4Password", activity.spUtils.getString("mt4PWD"));//用户登录账户密码
        OkHttpManager.requestAsyn(HttpReqUrl.rememberPWD, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.d("okhttp--", "记住密码成功or失败" + GsonUtil.GsonString(result));
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("okhttp--", "记住密码失败");
            }
        });
    }

    /**
     * 获取线上开户流程
     */
    public void getLiveApplyCurrentStep(boolean isBtnClick) {
        // isBtnClick picks between jumping to a page (true, with a loading dialog) and only
        // refreshing the home guide (false, no dialog).
        if (isBtnClick) {
            MyLoadingView.showProgressDialog(activity);
        }
        String token = activity.spUtils.getString("token");
        HttpUtils.loadData(RetrofitHelper.getHttpService().getAccountOpeningGuide(token), new BaseObserver<AccountOpeningGuideBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AccountOpeningGuideBean accountOpeningGuideBean) {
                // Disposes and closes the loading dialog before any branching, so every path,
                // including the error toast, ends with no dialog.
                getDisposable().dispose();
                MyLoadingView.closeProgressDialog();
                // Any code other than "V00000" shows the server message and changes no guide
                // state.
                if (accountOpeningGuideBean.getResultCode().equals("V00000")) {
                    int step = accountOpeningGuideBean.getData().getObj().getStep();//进入步骤
                    int type = accountOpeningGuideBean.getData().getObj().getType();//1-线上开户 2-首页开户指引 3-线下补资料 4-线下开户审核中 5-线下开户审核未通过 6-账号开户异常（如重复开户） 7:已开通

                    //是否直接进入开户页面
                    if (isBtnClick) {
                        // Types 3, 5 and 7 have no case here, so a button press with those types
                        // does nothing after the dialog closes.
                        switch (type) {
                            case 1://线上开户，按步骤进入对应页面
                                switch (step) {
                                    case 0://资料预上传页面
                                        activity.showSkipActivity(OpenAccountFirstActivity.class);
                                        break;
                                    case 1://资料预上传页面
                                        activity.showSkipActivity(OpenAccountSecondActivity.class);
                                        break;
                                    case 2://上传资料页面
                                        activity.showSkipActivity(OpenAccountThirdActivity.class);
                                        break;
                                    case 3://信息确认页面
                                        activity.showSkipActivity(OpenAccountFourthActivity.class);
                                        break;
                                    case 4://等待锁单
                                    case 5://服务费支付
                                        activity.showSkipActivity(OpenAccountFifthActivity.class);
                                        break;
                                }
                                break;
                            // Type 2 at step 0 restarts from the first page; any other step opens
                            // the FifthS page limited to uploading the address proof.
                            case 2:
                                switch (step) {
                                    case 0:
                                        activity.showSkipActivity(OpenAccountFirstActivity.class);
                                        break;
                                    default:
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isUploadAddressOnly", true);//是否只上传地址证明
                                        activity.showSkipActivity(OpenAccountFifthSActivity.class, bundle);
                                        break;
                                }

                                break;
                            case 4:
                                //审核中页面
                                activity.showSkipActivity(OpenAccountFifthActivity.class);
                                break;
                            // Type 6 forces logout in both branches, with the account-exception
                            // message.
                            case 6://账号异常-强制退出
                                VFXSdkUtils.forceLogOut(activity.getString(R.string.account_exception));
                                break;
                        }
                    } else {//刷新开户指引
                        // Types 5 and 7 have no case here, so the guide fields keep their previous
                        // values and no refresh is requested.
                        switch (type) {
                            case 1:
                                isShowOpenLiveGuide = true;
                                proofAddrMsg = "";
                                // left_minute is 5 minus the step for steps 0 to 3, e.g. step 2
                                // gives 3; steps 4 and 5 both give 1, and other steps leave the
                                // stored value unchanged.
                                switch (step) {
                                    case 0://资料预上传页面
                                        activity.spUtils.put("left_minute", 5);
                                        break;
                                    case 1://资料预上传页面
                                        activity.spUtils.put("left_minute", 4);
                                        break;
                                    case 2://上传资料页面
                                        activity.spUtils.put("left_minute", 3);
                                        break;
                                    case 3://信息确认页面
                                        activity.spUtils.put("left_minute", 2);
                                        break;
                                    case 4://等待锁单
                                    case 5://服务费支付
                                        activity.spUtils.put("left_minute", 1);
                                        break;
                                }
                                // Refresh happens after the fields and left_minute are set, so the
                                // activity sees the new values.
                                activity.refreshLiveOpenGuide();
                                break;
                            // Only step 0 refreshes here; later steps hand off to
                            // checkUploadAddressProof, which sets the fields and refreshes after
                            // its own request.
                            case 2:
                                if (step == 0) {
                                    isShowOpenLiveGuide = true;
                                    proofAddrMsg = "";
                                    activity.spUtils.put("left_minute", 5);
                                    activity.refreshLiveOpenGuide();
                                } else {//检查是否需要补传地址证明
                                    // This refresh path is asynchronous; the guide stays as it was
                                    // until the second request returns.
                                    checkUploadAddressProof();
                                }
                                break;
                            case 4://开户中
                                isShowOpenLiveGuide = true;
                                proofAddrMsg = activity.getString(R.string.finalise_account_details);
                                activity.refreshLiveOpenGuide();
                                break;
                            case 6://账号异常-强制退出
                                proofAddrMsg = "";
                                VFXSdkUtils.forceLogOut(activity.getString(R.string.account_exception));
                                break;
                            // Offline supplementary documents hide the guide without touching
                            // proofAddrMsg.
                            case 3://线下补资料
                                isShowOpenLiveGuide = false;
                                activity.refreshLiveOpenGuide();
                                break;
                        }
                    }
                } else {
                    ToastUtils.showToast(accountOpeningGuideBean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getDisposable().dispose();
                MyLoadingView.closeProgressDialog();
            }
        });
    }

    /**
     * Asks whether an address proof is still needed and sets the guide fields from the answer;
     * reached from the type 2 refresh path but public for other callers.
     */
    public void checkUploadAddressProof() {
        String token = activity.spUtils.getString("token");
        HttpUtils.loadData(RetrofitHelper.getHttpService().getUploadAddressProof(token), new BaseObserver<UploadAddressProofBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UploadAddressProofBean uploadAddressProofBean) {
                getDisposable().dispose();
                if (uploadAddressProofBean.getResultCode().equals("V00000")) {
                    String needUploadAddressProof = uploadAddressProofBean.getData().getObj().getNeedUploadAddressProof();//是否需要上传地址证明0.不需要 1指引上传 2强制上传 3证件类型变更需要重新补传
                    int needUploadAddressProofId = -1;
                    // Remaps the server string: "0" to 0, "1" to 2, "2" to 1 and "3" to 3; any
                    // other value leaves -1, and the next switch then does nothing. A null string
                    // would throw here.
                    switch (needUploadAddressProof) {
                        case "0":
                            needUploadAddressProofId = 0;
                            break;
                        case "1":
                            needUploadAddressProofId = 2;
                            break;
                        case "2":
                            needUploadAddressProofId = 1;
                            break;
                        case "3":
                            needUploadAddressProofId = 3;
                            break;
                    }
                    // Cases 0 and 1 hide the guide and zero left_minute; 2 and 3 show it with a
                    // specific message. For example, a server value of "1" maps to 2 and shows the
                    // address-certification text.
                    switch (needUploadAddressProofId) {
                        case 0://无需补传地址证明
                        case 1://强制补传地址证明 线上开户
                            activity.spUtils.put("left_minute", 0);
                            isShowOpenLiveGuide = false;
                            activity.refreshLiveOpenGuide();
                            break;
                        case 2://强制补传地址证明 线下开户
                            isShowOpenLiveGuide = true;
                            proofAddrMsg = activity.getString(R.string.address_certification);
                            activity.refreshLiveOpenGuide();
                            break;
                        case 3://证件类型变更需要重新补传地址证明
                            isShowOpenLiveGuide = true;
                            proofAddrMsg = activity.getString(R.string.pls_reupload_addr_proof);
                            activity.refreshLiveOpenGuide();
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getDisposable().dispose();
            }
        });
    }

    //查询是否有实盘账户，没有则跳入创建
    public void queryMT4AccountType(int openType) {
        MyLoadingView.showProgressDialog(activity);
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("token", activity.spUtils.getString("token"));

        String token = activity.spUtils.getString("token");
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryMT4AccountType(token), new BaseObserver<MT4AccountTypeBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MT4AccountTypeBean mt4AccountTypeBean) {
                // The dialog is closed but the subscription is not disposed here, unlike the guide
                // calls.
                MyLoadingView.closeProgressDialog();
                if (!mt4AccountTypeBean.getResultCode().equals("V00000")) {
                    activity.showMsgShort(mt4AccountTypeBean.getMsgInfo());
                    return;
                }

                MT4AccountTypeObj mt4AccountTypeObj = mt4AccountTypeBean.getData().getObj();
                //0-china_new_old 中国新用户或老用户(可以申请同名账户)
                //1-hongkong_vfin_new 香港vfin新用户
                //2-hongkong_vt_old  香港vt老用户(非新用户或离职员工不可同名)
                //3-other_new_old  其他新用户或老用户
                //4-no_applicable_user  本公司员工或离职员工不可申请
                //5-demo_new_old_china 中国用户(仅能申请体验账户)
                //6-demo_new_old_other 其他所有用户(仅能申请体验账户)
                //7-ctid_no 中国用户（未绑定身份证,不能申请实盘）
                if (mt4AccountTypeObj.getListMt4AccountApplyType() != null) {
                    // Clear then add keeps the same list object, which is later passed to other
                    // pages as Serializable.
                    applyTypeList.clear();
                    applyTypeList.addAll(mt4AccountTypeObj.getListMt4AccountApplyType());
                }
                // The apply type, user type and caller's openType decide the next screen.
                startMt4AccountApply(mt4AccountTypeObj.getApplyTpe(), mt4AccountTypeObj.getUserType(), openType);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyLoadingView.closeProgressDialog();
            }
        });
    }

    /**
     * Routes by the server's accountType: 0 only shows an under-review message; 1 and 3 to 7
     * resume the opening flow; 2 opens a page chosen by openType. Any other value does nothing.
     */
    private void startMt4AccountApply(int accountType, String userType, int openType) {
        Bundle bundle = new Bundle();
        if (accountType == 0) {//0:审核中
            activity.showMsgShort(activity.getString(R.string.account_under_review));
        } else if (accountType == 1 || accountType == 3 || accountType == 4 || accountType == 5 || accountType == 6 || accountType == 7) {//1:无账号&ctid未认证，开立MT4实盘账号
            VFXSdkUtils.spUtils.put("enterTheSource", 1);

            // Type 3 with a non-zero openType shows the pending message; type 3 with openType 0,
            // or any of 1 and 4 to 7, calls getCurrentStep.
            if (accountType == 3 && openType != 0) {//其他新用户或老用户,4-开户审核中弹出提示信息
                activity.showMsgShort(activity.getString(R.string.your_account_is_pending));
            } else {
                getCurrentStep();
            }

        } else if (accountType == 2) {//MT4账号申请类型(0-审核中 1开新账号 2启用账号 3其他新用户或老用户申请中)
            // openType 0 opens the same-name account page with the user type and the cached apply
            // list when it is non-empty; 2 and 3 both open account management with isFrom 2; any
            // other openType opens nothing.
            if (openType == 0) {
                //自由开户页面-已有账号查询状态
                bundle.putString("enterTheSource", "afterLoggingIn");
                bundle.putString("userType", userType);
                if (applyTypeList.size() > 0) {
                    bundle.putSerializable("mt4AccountList", (Serializable) applyTypeList);
                }
                activity.showSkipActivity(OpenSameNameAccountActivity.class, bundle);
            } else if (openType == 2) {
                bundle.putInt("isFrom", 2);
                activity.showSkipActivity(AcountManagerActivity.class, bundle);
            } else if (openType == 3) {
                bundle.putInt("isFrom", 2);
                activity.showSkipActivity(AcountManagerActivity.class, bundle);
            }
        }
    }

    /**
     * 登录后已有账号根据此处分流使用禮貌邀約開戶/同名账户开户
     */
    private void startPoliteInvitation() {
        // Passes applyTypeList only when it has items, so the target page receives no list key
        // when it is empty.
        Bundle bundle = new Bundle();
        if (applyTypeList.size() > 0) {
            bundle.putSerializable("mt4AccountList", (Serializable) applyTypeList);
        }
        activity.showSkipActivity(PoliteInvitationActivity.class, bundle);
    }

    //获取流程状态，跳转开户流程
    private void getCurrentStep() {
        // Fetches the stored opening step, caches it as current_step and opens the matching page;
        // the loading dialog is closed on every outcome.
        MyLoadingView.showProgressDialog(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", VFXSdkUtils.spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.getCurrentStep, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object resulr) {
                CurrentStepBean currentStepBean = GsonUtil.GsonToBean(GsonUtil.GsonString(resulr), CurrentStepBean.class);
                MyLoadingView.closeProgressDialog();
                if (currentStepBean.getResultCode().equals("V00000")) {
                    // Steps 1 and 6 both open the first page, 2 to 5 map to the second to fifth
                    // pages, and any other value is cached but opens nothing.
                    int currentStep = currentStepBean.getData().getObj();
                    VFXSdkUtils.spUtils.put("current_step", currentStepBean.getData().getObj());
                    switch (currentStep) {
                        case 1:
                        case 6://跳转开户首页
                            activity.showSkipActivity(OpenAccountFirstActivity.class);
                            break;
                        case 2:
                            activity.showSkipActivity(OpenAccountSecondActivity.class);
                            break;
                        case 3:
                            activity.showSkipActivity(OpenAccountThirdActivity.class);
                            break;
                        case 4:
                            activity.showSkipActivity(OpenAccountFourthActivity.class);
                            break;
                        case 5:
                            activity.showSkipActivity(OpenAccountFifthActivity.class);
                            break;
                    }
                } else {
                    activity.showMsgShort(currentStepBean.getMsgInfo());
                }

            }

            @Override
            public void onFailure(String msg) {
                // Failure closes the dialog and shows the OkHttp message; nothing is cached.
                MyLoadingView.closeProgressDialog();
                activity.showMsgShort(msg);
            }

        });
    }

}
