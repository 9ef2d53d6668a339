/*
 * Backs SetupActivity's settings screen. requestUserSetItems loads the user's stored settings into
 * SetupNetBean, matching each item by its code, then asks the activity to redraw. checkVersion
 * asks the server whether a newer build exists and stores its details in MainNetBean. It then
 * shows the update dialog, either directly or through initPermission once storage access is in
 * place.
 */
package cn.com.velsatro.page.mine.model;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.velsatro.R;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.MainNetBean;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.home.bean.SetupNetBean;
import cn.com.velsatro.page.mine.activity.SetupActivity;
import cn.com.velsatro.page.mine.bean.AppVersionBean;
import cn.com.velsatro.page.mine.bean.ResSetupBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.HashMap;
import java.util.List;

public class SetupModel {
    private final SetupActivity activity;
    private final SetupNetBean netBean;
    private final MainNetBean mainNetBean;

    /**
     * Results are written into the beans passed in here rather than returned, so the activity
     * reads them from its own references.
     */
    public SetupModel(SetupActivity activity, SetupNetBean netBean, MainNetBean mainNetBean) {
        this.activity = activity;
        this.netBean = netBean;
        this.mainNetBean = mainNetBean;
    }


    public void requestUserSetItems() {
        activity.showLoadingDialog();   //显示loading框
        HashMap<String, String> business = new HashMap<String, String>();
        business.put("userToken", activity.spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.setupItems, 2, business, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // The untyped response is turned back into JSON with Gson and parsed as
                // ResSetupBean, because the callback is declared for Object.
                ResSetupBean resSetupBean = GsonUtil.GsonToBean(GsonUtil.GsonString(obj), ResSetupBean.class);
                activity.hideLoadingDialog();
                // On 00000000 each item is matched by code: us0001 sets language, us0002 timeZone,
                // us0003 fastFlat and us0005 display. Any other code is skipped, and a field with
                // no matching item keeps its old value.
                if (resSetupBean.getResultCode().equals("00000000")) {
                    List<ResSetupBean.DataBean.ObjBean> lists = resSetupBean.getData().getObj();
                    for (int i = 0; i < lists.size(); i++) {
                        ResSetupBean.DataBean.ObjBean objBean = lists.get(i);
                        if ("us0001".equals(objBean.getCode())) {
                            netBean.setLanguage(objBean.getValue());
                        } else if ("us0002".equals(objBean.getCode())) {
                            netBean.setTimeZone(objBean.getValue());
                        } else if ("us0003".equals(objBean.getCode())) {
                            netBean.setFastFlat(objBean.getValue());
                        } else if ("us0005".equals(objBean.getCode())) {
                            netBean.setDisplay(objBean.getValue());
                        }
                    }
                    // refreshSetupData runs once, after the whole list has been applied.
                    activity.refreshSetupData();
                } else {
                    activity.showMsgShort(resSetupBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String error) {
                activity.hideLoadingDialog();
                activity.showMsgShort(error);
            }
        });
    }

    /**
     * 检测版本更新
     */
    public void checkVersion() {
        // No loading dialog is shown here, and onFailure is empty, so a failed check shows nothing
        // to the user.
        HashMap<String, String> business = new HashMap<String, String>();
        business.put("versionName", CommonUtil.getVersionName(activity));
        business.put("apkType", "androidpro");
        business.put("token", VFXSdkUtils.spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.checkVersion, 2, business, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object obj) {
                AppVersionBean appVersionBean = GsonUtil.GsonToBean(GsonUtil.GsonString(obj), AppVersionBean.class);
                // Any code other than 00000000, V50000 included, shows the up-to-date message. On
                // 00000000, resultType 1 shows the server message, 2 opens LoginActivity, 3 does
                // nothing, and any other type reads the version object.
                if (!"00000000".equals(appVersionBean.getResultCode()) || "V50000".equals(appVersionBean.getResultCode())) {
                    activity.showMsgShort(activity.getString(R.string.the_newest_version));
                } else if ("1".equals(appVersionBean.getResultType())) {
                    activity.showMsgShort(appVersionBean.getMsgInfo());
                } else if ("2".equals(appVersionBean.getResultType())) {
                    activity.showSkipActivity(LoginActivity.class);
                } else if ("3".equals(appVersionBean.getResultType())) {
                } else {
                    AppVersionBean.DataBean.ObjBean appInfo = appVersionBean.getData().getObj();
                    // An id of 1 in the returned version object is handled like no update and
                    // shows the up-to-date message.
                    if (appInfo.getId() == 1) {
                        activity.showMsgShort(activity.getString(R.string.the_newest_version));
                    } else {
                        // The update fields are stored before either dialog path runs, so they are
                        // set whichever path follows.
                        mainNetBean.setForceFlag(appInfo.getForceFlag());
                        mainNetBean.setUpdateVersionName(appInfo.getVersionName());      //最新版本名称
                        mainNetBean.setAppUpdateUrl(appInfo.getDlPath());       //下载更新地址
                        mainNetBean.setUpdateContetn(appInfo.getIntroduction());    //版本更新内容

                        // With forGooglePlay set, the dialog opens without any storage permission
                        // check.
                        if (HttpReqUrl.forGooglePlay) {//拦截需要向GooglePlay跳转的环境
                            activity.showUpdateDialog();
                        } else {
                            initPermission();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public void initPermission() {
        // Only write access is checked, but read and write are both requested with request code
        // 100. The answer arrives in the activity's onRequestPermissionsResult, not here, so on
        // that path this method does not open the dialog itself.
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!(permission == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {    //已经获取过权限
            activity.showUpdateDialog();    //已授权下载文件，开启下载弹框
        }
    }
}
