/*
 * Shows the analysis news list in a pull-to-refresh RecyclerView. Its rows live in one list shared
 * by the adapter and AnalysesModel, which is built with this fragment and the request bean.
 * Pull-to-refresh, load-more and every onResume ask the model for data. refreshAdapter redraws the
 * list and closes the refresh and load-more indicators, using the bean's load-more ban flag.
 * Tapping a row opens the details page, logs an analytics event and bumps that row's view count
 * locally. A string message on EventBus scrolls back to the top after an account switch or logout.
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
import cn.com.velsatro.page.wisdomnest.adapter.AnalysesRecyclerAdapter;
import cn.com.velsatro.page.wisdomnest.bean.AnalysesListBean;
import cn.com.velsatro.page.wisdomnest.bean.AnalysesNetBean;
import cn.com.velsatro.page.wisdomnest.model.AnalysesModel;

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

/**
 * 资讯-分析
 */
public class AnalysesFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private AnalysesRecyclerAdapter adapter;
    private AnalysesModel model;
    private AnalysesNetBean netBean;
    /**
     * The same list instance goes to both the model and the adapter, so changes made through
     * either reference show after a notify call; replacing this reference would break that link.
     */
    List<AnalysesListBean.DataBean.ObjBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_news);
        initParam();
        initView();
        initData();
        initLitener();

        return getMyContentView();
    }

    private void initParam() {
        // Guarded because EventBus rejects registering the same subscriber twice; onDestroy undoes
        // this registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        netBean = new AnalysesNetBean();
        model = new AnalysesModel(this, netBean, dataList);

    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) getMyContentView().findViewById(cn.com.vtpro.R.id.refreshlayout);
        mRecyclerView = (RecyclerView) getMyContentView().findViewById(cn.com.vtpro.R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the very dataList the model was given.
        adapter = new AnalysesRecyclerAdapter(getContext(), dataList);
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
        adapter.setOnItemClickLitener(new AnalysesRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, AnalysesRecyclerAdapter.ItemHolder holder) {
                Bundle bundle = new Bundle();
                // The details screen gets type 1, the row's id and its related-product JSON
                // string.
                bundle.putInt("type", 1);
                bundle.putString("id", dataList.get(position).getId());
                bundle.putString("relateProductData", dataList.get(position).getH5JsonArrayStr());
                showSkipActivity(DetailsPageActivity.class, bundle);

                // An analytics failure is swallowed so it cannot stop the view-count update below.
                try {
                    Map<String, Object> eventVaule = new HashMap<String, Object>();
                    eventVaule.put("categroy_title", "as+" + dataList.get(position).getTitle());
                    AppsFlyerEventUtil.getInstance().logEvent("signals", eventVaule);
                } catch (Exception e) {
                }

                // Increments the shown view count locally without a request, then passes "vfx" as
                // a payload so the adapter can rebind just this row instead of the whole list.
                dataList.get(position).setViews(dataList.get(position).getViews() + 1);
                adapter.notifyItemChanged(position, "vfx");
            }
        });
    }


    private void initData() {
        // First load with false; because onResume follows, refreshNewsList also runs on first
        // display.
        model.queryAnalysesList(false);
    }


    /**
     * isLoad is the load-more success flag and the bean's ban flag is the no-more-data flag, so a
     * true ban shows the no-more-data footer; both indicators close after an 800 ms delay.
     */
    public void refreshAdapter(Boolean isLoad) {

        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(800);
        refreshLayout.finishLoadMore(800, isLoad, netBean.isBanLoadMore());
    }

    /**
     * Runs on the main thread because it scrolls the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String message) {
        if ("switch_account_vfx".equals(message) || "logout_account_vfx".equals(message)
        ) {
            //切换或退出账户后回到列表顶部
            mRecyclerView.scrollToPosition(0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the list each time the fragment resumes, including the first time right
        // after initData.
        model.refreshNewsList();
    }

}
