/*
 * Loads the community profile into netBean, which the activity also edits, and saves it back to
 * the server. queryUserInfo copies the server fields into netBean, caches the picture and nickname
 * in spUtils and asks the activity to redraw. checkUserInfoParam rejects an empty nickname and
 * then calls updateUserInfo, which sends every netBean field in a multipart request. A successful
 * save re-caches the nickname, posts an event and closes the screen. Location fields are only
 * filled by queryUserInfo, so a save without a prior load sends whatever netBean holds for them.
 */
package cn.com.velsatro.page.wisdomnest.model;

import android.text.TextUtils;

import cn.com.velsatro.R;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.wisdomnest.activity.PersonalInfoActivity;
import cn.com.velsatro.page.wisdomnest.bean.HomeUserInfoBean;
import cn.com.velsatro.page.wisdomnest.bean.PersonalInfoNetBean;
import cn.com.velsatro.page.wisdomnest.bean.UserInfoUpdateBean;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.MyLoadingView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the community profile (picture, nickname and signature) into the edited profile and saves it.
 */
public class PersonalInfoModel {

    private final PersonalInfoActivity activity;
    /**
     * The edited profile, shared with the activity, which writes the user's changes into it.
     */
    private final PersonalInfoNetBean netBean;

    public PersonalInfoModel(PersonalInfoActivity activity, PersonalInfoNetBean netBean) {
        this.activity = activity;
        this.netBean = netBean;
    }

    public void queryUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", activity.spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.getUserForum, 2, map, new NetCallBack<HomeUserInfoBean>() {
            @Override
            public void onSuccess(HomeUserInfoBean bean) {
                // Any other result code, or missing data or obj, shows the server message and
                // leaves netBean unchanged.
                if (!"V00000".equals(bean.getResultCode()) || bean.getData() == null || bean.getData().getObj() == null) {
                    activity.showMsgShort(bean.getMsgInfo());
                    return;
                }
                netBean.setPic(bean.getData().getObj().getPic());
                netBean.setName(bean.getData().getObj().getUserNick());
                netBean.setSignContent(bean.getData().getObj().getSignContent());
                // Location is copied as well, because updateUserInfo sends it back as it stands.
                netBean.setCountry(bean.getData().getObj().getCountry());
                netBean.setProvince(bean.getData().getObj().getProvince());
                netBean.setCity(bean.getData().getObj().getCity());
                // These cache keys are read elsewhere. The nickname key is written again after a
                // successful save.
                activity.spUtils.put("communityPIC", bean.getData().getObj().getPic());
                activity.spUtils.put("communityNickName", bean.getData().getObj().getUserNick());
                activity.refrreshViewData();
            }

            @Override
            public void onFailure(String msg) {
                activity.showMsgShort(msg);
            }
        });
    }

    /**
     * The nickname is required; then the profile is saved.
     */
    public void checkUserInfoParam() {
        // A null or empty nickname stops before any request is made or the loading dialog is
        // shown.
        if (TextUtils.isEmpty(netBean.getName())) {
            activity.showMsgShort(activity.getString(R.string.pls_insert_account_name));
            return;
        }
        updateUserInfo();
    }

    /**
     * A picture picked on the phone (a local path) is uploaded as the "pic" file part; a picture
     * that is still the server URL is not sent again.
     */
    private void updateUserInfo() {
        // The dialog is closed in both callbacks.
        MyLoadingView.showProgressDialog(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", activity.spUtils.getString("token"));
        map.put("userNick", netBean.getName());
        // A null signature is sent as an empty string. The location values are sent as they are.
        map.put("signContent", netBean.getSignContent() == null ? "" : netBean.getSignContent());
        map.put("country", netBean.getCountry());
        map.put("province", netBean.getProvince());
        map.put("city", netBean.getCity());
        List<File> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        String pic = netBean.getPic();
        if (!TextUtils.isEmpty(pic) && !pic.startsWith("http://") && !pic.startsWith("https://")) {
            files.add(new File(pic));
            names.add("pic");
        }
        // files and names are parallel lists: names.get(i) is the part name of files.get(i).
        OkHttpManager.getFileRequest(HttpReqUrl.updateUserInfo, map, files, names, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object obj) {
                MyLoadingView.closeProgressDialog(activity);
                // The reply is turned into JSON and parsed again to read it as UserInfoUpdateBean.
                UserInfoUpdateBean result = GsonUtil.GsonToBean(GsonUtil.GsonString(obj), UserInfoUpdateBean.class);
                if ("V00000".equals(result.getResultCode())) {
                    // Only the nickname is re-cached here; the cached picture changes on the next
                    // queryUserInfo.
                    activity.spUtils.put("communityNickName", netBean.getName());
                    // A plain string event for subscribers on the default EventBus.
                    EventBus.getDefault().post("refresh_user_info");
                    activity.showMsgShort(activity.getString(R.string.saved_successfully));
                    activity.finish();
                } else {
                    activity.showMsgShort(result.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the screen stays open with the edits intact, so the save can be tried
                // again.
                MyLoadingView.closeProgressDialog(activity);
                activity.showMsgShort(msg);
            }
        });
    }
}
