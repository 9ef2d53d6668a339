/*
 * Submits a reminder built from netBean's product name, date and content. On success it notifies
 * listeners and closes the activity; otherwise it shows the message and keeps the screen open.
 */
package cn.com.velsatro.page.market.model;

import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.market.activity.PublishRemindActivity;
import cn.com.velsatro.page.market.bean.PubLishRemindNetBean;
import cn.com.velsatro.page.market.bean.PublishRemindBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PublishRemindModel {

    private final PublishRemindActivity activity;
    private final PubLishRemindNetBean netBean;

    public PublishRemindModel(PublishRemindActivity activity, PubLishRemindNetBean netBean) {
        this.activity = activity;
        this.netBean = netBean;
    }

    public void addRemind() {
        HashMap<String, String> map = new HashMap<>();
        // For a name containing a hyphen, only the part before the first hyphen is sent, so
        // "ABC-X" becomes "ABC".
        if (netBean.getNameEn().contains("-")) {
            String[] split = netBean.getNameEn().split("-");
            map.put("productCode", split[0]);
        } else {
            map.put("productCode", netBean.getNameEn());
        }
        map.put("remindTime", netBean.getDate());
        map.put("content", netBean.getContent());
        map.put("userToken", activity.spUtils.getString("token"));

        OkHttpManager.requestAsyn(HttpReqUrl.addRemind, 2, map, new NetCallBack<PublishRemindBean>() {
            @Override
            public void onSuccess(PublishRemindBean bean) {
                // Any result code other than 00000000 shows the server's message and leaves the
                // screen open.
                if (!"00000000".equals(bean.getResultCode())) {
                    activity.showMsgShort(bean.getMsgInfo());
                    return;
                }
                // The refresh event is posted before the screen finishes. Request failures are
                // shown as a short message.
                EventBus.getDefault().post("refresh_data_publish_remind");
                activity.finish();
            }

            @Override
            public void onFailure(String msg) {
                activity.showMsgShort(msg);
            }
        });
    }
}
