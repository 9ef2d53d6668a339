/*
 * Lists system messages with pull-to-refresh and load-more, and opens the target of a tapped
 * message. onCreateView runs four steps in a fixed order: initParam builds netBean and the model,
 * initView wires the list, initData starts the first query, and initListener hooks up taps and
 * gestures. The model, the adapter and this fragment all hold the same dataList. The model fills
 * it asynchronously and then calls refreshAdapter, which redraws the list and ends any refresh or
 * load-more animation.
 */
package cn.com.velsatro.page.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.adapter.SystemMsgRecyclerAdapter;
import cn.com.velsatro.page.common.bean.SystemMsgBean;
import cn.com.velsatro.page.common.bean.SystemMsgNetBean;
import cn.com.velsatro.page.common.model.SystemMsgFragmentModel;
import cn.com.velsatro.util.VFXStartUtils;
import cn.com.velsatro.view.MyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 *
 */
public class SystemMsgFragment extends BaseFragment {
    /**
     * Runs the queries and writes results into dataList; it keeps this fragment so it can call
     * refreshAdapter and showMsgShort.
     */
    private SystemMsgFragmentModel model;
    private SystemMsgNetBean netBean;

    private SmartRefreshLayout refreshLayout;
    private MyRecyclerView mRecyclerView;
    private SystemMsgRecyclerAdapter adapter;

    /**
     * The adapter and the model both hold this same list object, so it must be changed in place
     * and never reassigned; otherwise one of them would stop seeing the other's changes.
     */
    private List<SystemMsgBean.DataBean.ObjBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_system_msg);

        // initParam must come before initData, which uses netBean and model; initView must come
        // before initListener, which attaches to adapter and refreshLayout.
        initParam();
        initView();
        initData();
        initListener();

        return getMyContentView();
    }

    private void initParam() {
        netBean = new SystemMsgNetBean();
        model = new SystemMsgFragmentModel(this,netBean,dataList);
    }

    private void initView() {
        // These ids come from the cn.com.vtpro R class rather than the R used for the layout, so
        // they must resolve to views inside fragment_system_msg or the casts and calls below fail.
        refreshLayout = (SmartRefreshLayout) getMyContentView().findViewById(cn.com.vtpro.R.id.refreshlayout);
        mRecyclerView = (MyRecyclerView) getMyContentView().findViewById(cn.com.vtpro.R.id.recyclerview);
        adapter = new SystemMsgRecyclerAdapter(getActivity(), dataList);
        LinearLayout emptyView = (LinearLayout) getMyContentView().findViewById(cn.com.vtpro.R.id.ll_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setEmptyView(emptyView);
    }

    private void initData() {
        // The first load is not a load-more, so the model sends no createTime cursor, and because
        // isFresh is false the results are appended to the still empty list.
        netBean.setLoadmoreing(false);
        model.querySystemMsgList(false);
    }

    private void initListener() {

        adapter.setOnItemClickListener(new SystemMsgRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes dataList directly, which matches the adapter's rows because the
                // adapter was given this same list.
                SystemMsgBean.DataBean.ObjBean objBean = dataList.get(position);
                VFXStartUtils.openActivity(getContext(),objBean.getJumpValue());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                model.refreshSystemMsgList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                model.loadMoreSystemMsgList();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The model calls this after every query, whether it succeeds or fails. Both finish calls are
     * made because this method does not know whether a refresh or a load-more started the query.
     * Each call ends its animation after 800 ms and marks success with operateResult. The third
     * argument comes from banLoadMore and marks that no more data is left after a page shorter
     * than 15 items.
     */
    public void refreshAdapter(Boolean operateResult) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(800,operateResult);
        refreshLayout.finishLoadMore(800,operateResult,netBean.isBanLoadMore());
    }
}
