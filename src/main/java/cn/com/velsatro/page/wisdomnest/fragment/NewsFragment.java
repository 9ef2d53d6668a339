/*
 * Shows a news list with pull-to-refresh and load-more, and opens a details page when an item is
 * tapped. onCreateView runs initParam, initView, initData and initLitener in order. The model and
 * the adapter share dataList, and refreshAdapter makes the adapter redraw it and ends the refresh
 * layout's animations. The fragment also listens on EventBus for account switch and logout events,
 * which return the list to the top.
 */
package cn.com.velsatro.page.wisdomnest.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.page.wisdomnest.adapter.NewsRecyclerAdapter;
import cn.com.velsatro.page.wisdomnest.bean.NewsListBean;
import cn.com.velsatro.page.wisdomnest.bean.NewsNetBean;
import cn.com.velsatro.page.wisdomnest.model.NewsModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment {
    private NewsRecyclerAdapter adapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private NewsNetBean netBean;
    private NewsModel model;
    List<NewsListBean.DataBean.ObjBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_news);
        initParam();
        initView();//初始化控件：config所有的数据
        initData();//获取到json数据后：填充所有的数据。
        initLitener();
        return getMyContentView();
    }

    private void initParam() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        netBean = new NewsNetBean();
        model = new NewsModel(this, netBean, dataList);
    }

    private void initView() {
        refreshLayout = getMyContentView().findViewById(cn.com.vtpro.R.id.refreshlayout);
        mRecyclerView = getMyContentView().findViewById(cn.com.vtpro.R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsRecyclerAdapter(getContext(), dataList);
        mRecyclerView.setAdapter(adapter);
    }

    private void initLitener() {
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
        adapter.setOnItemClickLitener(new NewsRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, NewsRecyclerAdapter.ItemHolder holder) {
                Bundle bundle = new Bundle();
                // Type 6, a title, the item's id and its related-product string form the extras
                // DetailsPageActivity gets for a news item.
                bundle.putInt("type", 6);
                bundle.putString("title", getString(R.string.wisdom_tab_string_3));
                bundle.putString("id", dataList.get(position).getId());
                bundle.putString("relateProductData", dataList.get(position).getH5JsonArrayStr());
                showSkipActivity(DetailsPageActivity.class, bundle);

                // The analytics event is sent after navigation starts, and any exception is
                // swallowed so a logging failure cannot interrupt the click. The category value
                // has the form "ns+<title>+<date>".
                try {
                    Map map = new HashMap<>();
                    map.put("categroy_title", "ns+" + dataList.get(position).getTitle() + "+" + dataList.get(position).getDate());
                    AppsFlyerEventUtil.getInstance().logEvent("signals", map);
                } catch (Exception e) {
                }

                // After the id is recorded through the model, only the clicked row is rebound, and
                // the "vfx" payload is passed on to the adapter's bind.
                model.addRecord(dataList.get(position).getId());
                adapter.notifyItemChanged(position, "vfx");
            }
        });
    }

    private void initData() {
        model.queryNewsList(false);
    }

    public void refreshAdapter(Boolean isLoadMoreData) {
        adapter.notifyDataSetChanged();
        // Both animations close after 800 ms; isLoadMoreData is the load-more success flag, and
        // netBean.isBanLoadMore() marks that no more pages exist.
        refreshLayout.finishRefresh(800);
        refreshLayout.finishLoadMore(800, isLoadMoreData, netBean.isBanLoadMore());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String eventCode) {
        // An account switch or logout returns the list to its first item.
        if ("switch_account_vfx".equals(eventCode) || "logout_account_vfx".equals(eventCode)) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
