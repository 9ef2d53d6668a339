/*
 * Shows a flash-news list that refreshes on pull, pages on load-more, and polls for updates while
 * the fragment is visible. onCreateView runs initParam, initView, initData and initListener in
 * that order. The model is built with the same dataList the adapter displays, so changes to that
 * list appear once refreshAdapter calls notifyDataSetChanged. MyHandler drives the polling:
 * becoming visible posts message 9 at once, each handled message queries and reposts itself two
 * minutes later, and becoming invisible removes all pending messages. A notice view offers a jump
 * back to the top, and scrolling decides whether it may be shown.
 */
package cn.com.velsatro.page.wisdomnest.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.Constants;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.page.wisdomnest.adapter.News724Adapter;
import cn.com.velsatro.page.wisdomnest.bean.News724ListBean;
import cn.com.velsatro.page.wisdomnest.bean.News724NetBean;
import cn.com.velsatro.page.wisdomnest.model.News724Model;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息 - 快讯
 */
public class News724Fragment extends BaseFragment {
    private TextView tv_latest_news_notice;

    private News724Adapter adapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * True while the list is scrolled away from its first item; showUpdateNotice reads it to
     * decide whether the notice may appear.
     */
    private boolean canShowUpdateNotice = false;

    /**
     * Static so the static MyHandler can read the last refresh time directly; each initParam call
     * replaces it with a new instance.
     */
    private static News724NetBean netBean;
    private News724Model model;
    List<News724ListBean.DataBean.DatasBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_news);
        initParam();
        initView();//初始化控件：config所有的数据
        initData();//获取到json数据后：填充所有的数据。
        initListener();
        return getMyContentView();
    }

    private void initParam() {
        // The guard stops a second onCreateView on the same instance from registering it twice,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        netBean = new News724NetBean();
        model = new News724Model(this, netBean, dataList);
    }

    private void initView() {
        tv_latest_news_notice = getMyContentView().findViewById(R.id.tv_latest_news_notice);

        refreshLayout = getMyContentView().findViewById(cn.com.vtpro.R.id.refreshlayout);
        mRecyclerView = getMyContentView().findViewById(cn.com.vtpro.R.id.recyclerview);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new News724Adapter(getContext(), dataList);
        mRecyclerView.setAdapter(adapter);
        mLayoutManager.findFirstVisibleItemPosition();
        mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Leaving the first item only arms the notice; reaching position 0 disarms it and
                // hides the notice at once through showUpdateNotice.
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem != 0) {
                    canShowUpdateNotice = true;
                } else {
                    canShowUpdateNotice = false;
                    showUpdateNotice();
                }
            }
        });
    }

    private int firstVisibleItem = 0;

    private void initListener() {
        tv_latest_news_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the notice scrolls smoothly to the newest item and hides the notice.
                mRecyclerView.smoothScrollToPosition(0);
                tv_latest_news_notice.setVisibility(View.GONE);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                model.refreshNewsList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                model.loadMoreNewsList();
            }
        });
        adapter.setOnItemClickListener(new News724Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, News724Adapter.ItemHolder holder) {
                Bundle bundle = new Bundle();
                // Type 7 and the item's id are the extras DetailsPageActivity receives for a
                // flash-news item; position indexes dataList, the list the adapter shows.
                bundle.putInt("type", 7);
                bundle.putString("id", dataList.get(position).getId());
                showSkipActivity(DetailsPageActivity.class, bundle);
            }
        });
    }

    private void initData() {
        model.queryNewsHistoryList(0, 1);//最新的数据
    }

    public void showUpdateNotice() {
        if (canShowUpdateNotice) {
            tv_latest_news_notice.setVisibility(View.VISIBLE);
        } else {
            tv_latest_news_notice.setVisibility(View.GONE);
        }
    }

    public void refreshAdapter(Boolean isLoadMoreData) {
        adapter.notifyDataSetChanged();
        // Both finish calls wait 800 ms before closing their animations. finishLoadMore's second
        // argument is the success flag, and its third, from netBean.isBanLoadMore(), marks that no
        // more data is available.
        refreshLayout.finishRefresh(800);
        refreshLayout.finishLoadMore(800, isLoadMoreData, netBean.isBanLoadMore());
    }

    public void refreshAdapterFail(Boolean isLoadMoreData) {
        // Unlike refreshAdapter, this does not re-notify the list, and it also passes
        // isLoadMoreData as the success flag for pull-to-refresh.
        refreshLayout.finishRefresh(800, isLoadMoreData);
        refreshLayout.finishLoadMore(800, isLoadMoreData, netBean.isBanLoadMore());
    }


    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Pending messages are removed before posting, so repeated visibility changes never leave
        // two polling loops running; going invisible stops the loop entirely.
        if (isVisibleToUser) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler.sendEmptyMessageDelayed(9, 0);
        } else {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    public MyHandler myHandler = new MyHandler(this);

    /**
     * Holds the fragment only weakly so queued messages do not keep it alive; if it has been
     * collected, the message is dropped and the loop is not rescheduled.
     */
    static class MyHandler extends Handler {
        WeakReference<News724Fragment> mFragments;

        MyHandler(News724Fragment fragment) {
            mFragments = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            News724Fragment fragment = mFragments.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == 9) {
                // Elapsed time uses the local clock corrected by Constants.OFFSET_SERVER_TIME. A
                // last refresh 11 minutes ago gives 660000 ms, which is above 600000, so the full
                // history list is fetched again; 5 minutes gives 300000, so only the latest items
                // are fetched.
                long currenttime = System.currentTimeMillis() - Constants.OFFSET_SERVER_TIME;
                long lastRefreshTime = netBean.getLastRefreshTime();
                long time = currenttime - lastRefreshTime;
                // 超过10分钟重新拉取历史列表，否则只取最新数据
                if (time > 600000L) {
                    fragment.model.queryNewsHistoryList(0, 1);
                } else {
                    fragment.model.queryNewsLatestList();
                }
                // Reposting here keeps the poll running every 120000 ms (two minutes) until the
                // handler's messages are removed.
                fragment.myHandler.sendEmptyMessageDelayed(9, 120000L);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String eventCode) {
        // Switching or logging out of an account jumps the list back to its first item.
        if ("switch_account_vfx".equals(eventCode) || "logout_account_vfx".equals(eventCode)) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParam, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
