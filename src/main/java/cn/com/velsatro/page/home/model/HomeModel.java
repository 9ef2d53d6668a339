package cn.com.velsatro.page.home.model;

import android.text.TextUtils;

import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.BaseBean;
import cn.com.velsatro.page.home.HomeFragment;
import cn.com.velsatro.page.home.bean.LastOnlineTimeBean;
import cn.com.velsatro.page.home.bean.main.HomeNetBean;
import cn.com.velsatro.page.mine.bean.EventDataBean;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Home page: the promotion list (events/getList), its click counter and the notice check.
 */
public class HomeModel {

    private final HomeFragment fragment;
    private final HomeNetBean netBean;
    private final List<EventDataBean.DataBean.ObjBean> eventList;

    public HomeModel(HomeFragment fragment, HomeNetBean netBean, List<EventDataBean.DataBean.ObjBean> eventList) {
        this.fragment = fragment;
        this.netBean = netBean;
        // Filled in place; the fragment's adapter reads the same list.
        this.eventList = eventList;
    }

    /**
     * Reloads the promotions. A pending pull-to-refresh is closed whatever the outcome.
     */
    public void initData() {
        HashMap<String, Object> map = new HashMap<>();
        // Guests (no account) get the public promotions.
        if (!TextUtils.isEmpty(VFXSdkUtils.spUtils.getString("accountCd"))) {
            map.put("token", VFXSdkUtils.spUtils.getString("token"));
        }
        HttpUtils.loadData(RetrofitHelper.getHttpService().eventsGetList(map), new BaseObserver<EventDataBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(EventDataBean bean) {
                if ("00000000".equals(bean.getResultCode()) && bean.getData() != null) {
                    eventList.clear();
                    if (bean.getData().getObj() != null) {
                        eventList.addAll(bean.getData().getObj());
                    }
                    fragment.fillingData();
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
            }
        });
    }

    private void finish() {
        VFXSdkUtils.spUtils.put("isLoadingHomeDataFinish", true);
        if (netBean.isRefresh()) {
            netBean.setRefresh(false);
            fragment.finishRefresh();
        }
    }

    /**
     * Asks for the time of the latest notice and lets the page update its notice icon.
     */
    public void initOnlineTime() {
        OkHttpManager.requestAsyn(HttpReqUrl.lastOnlineTime, 1, null, new NetCallBack<LastOnlineTimeBean>() {
            @Override
            public void onSuccess(LastOnlineTimeBean response) {
                // Only a successful reply carries the time; the icon is refreshed either way.
                if ("00000000".equals(response.getResultCode())) {
                    netBean.setNoticeTime(response.getData().getObj());
                }
                fragment.refreshNoticeIV();
            }

            @Override
            public void onFailure(String error) {
                fragment.refreshNoticeIV();
            }
        });
    }

    /**
     * Counts a click on the promotion at position; the reply is not used.
     */
    public void eventAddClicksCount(int position) {
        if (position < 0 || position >= eventList.size()) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(VFXSdkUtils.spUtils.getString("accountCd"))) {
            data.put("token", VFXSdkUtils.spUtils.getString("token"));
        }
        data.put("eventsId", eventList.get(position).getEventId());
        HttpUtils.loadData(RetrofitHelper.getHttpService().addClicksCount(data), new BaseObserver<BaseBean>() {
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
}
