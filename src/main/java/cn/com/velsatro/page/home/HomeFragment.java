/*
 * Shows the home screen's vertical list of topic items, with pull-to-refresh. The same eventList
 * object goes to both HomeModel and TopicRecyclerAdapter, so whatever the model puts in it appears
 * once fillingData notifies the adapter. Data is requested when the view is created, on
 * pull-to-refresh, and when an "account switched" or "logged out" string arrives over EventBus;
 * finishRefresh closes the spinner. Tapping an item opens DetailsPageActivity with that item's
 * jump model, logs an analytics event and asks the model to count the click.
 */
package cn.com.velsatro.page.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.models.eventbus.event.MsgRedspotEvent;
import cn.com.velsatro.page.home.adapter.TopicRecyclerAdapter;
import cn.com.velsatro.page.home.bean.main.HomeNetBean;
import cn.com.velsatro.page.home.model.HomeModel;
import cn.com.velsatro.page.mine.bean.EventDataBean;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.bean.AppJumpDefModelBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView topicsRecyclerView;
    HomeModel model;
    private View mStatusBarView;
    TextView tvTitle;
    private HomeNetBean netBean;
    LinearLayoutManager mLayoutManager;

    private TopicRecyclerAdapter topicRecyclerAdapter;
    /**
     * One list shared by the model and the adapter; it must stay the same object, because both
     * keep a reference to it.
     */
    List<EventDataBean.DataBean.ObjBean> eventList = new ArrayList<>();

    /**
     * Index of the item tapped most recently; goDetailsPage and eventAddClicksCount both read it.
     */
    int viewpagerPosition;//广告性位置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_home);
        //判断信息列表界面是否已经开始加载网络数据
        spUtils.put("isLoadingHomeDataFinish", false);
        // Call order matters: initParam creates the model that initData uses, and initView creates
        // refreshLayout and the adapter that initListener attaches listeners to.
        initParam();
        initView();
        initListener();
        initData(true);
        return getMyContentView();
    }

    private void initParam() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        netBean = new HomeNetBean();

        model = new HomeModel(this, netBean, eventList);
    }

    private void initView() {
        mStatusBarView = getMyContentView().findViewById(R.id.mStatusBarView);
        tvTitle = getMyContentView().findViewById(cn.com.vtpro.R.id.tvTitle);

        refreshLayout = getMyContentView().findViewById(cn.com.vtpro.R.id.refreshlayout);
        // Only pull-down refresh is enabled; the list has no paging.
        refreshLayout.setEnableLoadMore(false);
        topicsRecyclerView = getMyContentView().findViewById(R.id.recycler_topics);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        topicsRecyclerView.setLayoutManager(mLayoutManager);
        topicsRecyclerView.setHasFixedSize(true);
        topicsRecyclerView.setNestedScrollingEnabled(false);
        topicRecyclerAdapter = new TopicRecyclerAdapter(getContext(), eventList);
        topicsRecyclerView.setAdapter(topicRecyclerAdapter);
        initMsgRedspot();
    }

    private void setStatusBar() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(getContext()));
        mStatusBarView.setLayoutParams(lp);
        mStatusBarView.setBackgroundColor(getContext().getColor(R.color.transparent));
    }

    /**
     * 拉取数据
     */
    private void initData(boolean isFirstLoad) {
        model.initData();
        // Only onCreateView passes true, so initOnlineTime runs once per view creation, while
        // refreshes reload the list alone.
        if (isFirstLoad) {
            model.initOnlineTime();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Flags the shared netBean as a refresh before reloading, so the model can tell
                // this request apart from the first load.
                netBean.setRefresh(true);
                initData(false);
            }
        });
        topicRecyclerAdapter.setOnItemClickListener(new TopicRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores a second tap that comes too soon, which would otherwise open the details
                // page twice.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                viewpagerPosition = position;
                goDetailsPage(viewpagerPosition);
                model.eventAddClicksCount(viewpagerPosition);
            }
        });

    }

    private void goDetailsPage(int position) {
        // The position must be a valid index into eventList; get throws otherwise.
        AppJumpDefModelBean appJumpDefModel = eventList.get(position).getAppJumpDefModel();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 16);
        bundle.putSerializable("appJumpDefModel", appJumpDefModel);
        showSkipActivity(DetailsPageActivity.class, bundle);
        // Analytics runs after navigation has already started, and any exception here, for example
        // from missing titles, is swallowed, so logging can never block opening the page.
        try {
            Map<String, Object> map = new HashMap<>();
            String title = "";
            // Locales are compared with ==, so a match needs the very same Locale instance: CHINA
            // gives the zh title, FRANCE gives fr, and any other locale falls back to en.
            if (LanguageUtils.getSetLanguageLocale() == Locale.CHINA) {
                title = appJumpDefModel.getTitles().getZh();
            } else if (LanguageUtils.getSetLanguageLocale() == Locale.FRANCE) {
                title = appJumpDefModel.getTitles().getFr();
            } else {
                title = appJumpDefModel.getTitles().getEn();
            }
            map.put("promoted_page_name", title);
            map.put("position", "promotion_button");
            AppsFlyerEventUtil.getInstance().logEvent("promotion_button_click", map);
        } catch (Exception e) {
        }

    }

    /**
     * Called after the shared eventList has changed, to redraw every row.
     */
    public void fillingData() {
        topicRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread for every String posted on EventBus; only the two account strings
     * trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String msg) {
        if ("switch_account_vfx".equals(msg) || "logout_account_vfx".equals(msg)) {
            //切换或退出账户后重新拉取数据
            netBean.setRefresh(true);
            initData(false);
        }
    }

    /**
     * The spinner closes after an 800 ms delay rather than at once.
     */
    public void finishRefresh() {
        //刷新完成
        refreshLayout.finishRefresh(800);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Unregisters here to match the registration in initParam, so EventBus no longer delivers
        // events to this fragment once it is destroyed.
        super.onDestroy();
        //解除EventBus的绑定
        EventBus.getDefault().unregister(this);
    }

    private void initMsgRedspot() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMSGEvent(MsgRedspotEvent msgEvent) {
    }

    public void refreshNoticeIV() {
    }
}
