/*
 * Lists reply messages with pull-to-refresh and load-more, and opens the target of a tapped reply.
 * The flow matches the system message list: initParam, initView, initData and initListener run in
 * that order, and the model fills the shared dataList and calls refreshAdapter when each request
 * ends. Unlike that list, this one sets no empty view. A tapped item whose jump value is null is
 * ignored.
 */
package cn.com.velsatro.page.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.adapter.WisdomnestMsgRecyclerAdapter;
import cn.com.velsatro.page.common.bean.ReplyListBean;
import cn.com.velsatro.page.common.bean.WisdomnestMsgNetBean;
import cn.com.velsatro.page.common.model.WisdomnestMsgFragmentModel;
import cn.com.velsatro.util.VFXStartUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言消息
 *
 */
public class WisdomnestMsgFragment extends BaseFragment {
    private WisdomnestMsgFragmentModel model;
    private WisdomnestMsgNetBean netBean;

    private SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    private WisdomnestMsgRecyclerAdapter adapter;
    /**
     * Package-private, but the adapter and the model hold this same instance, so it must be
     * changed in place and never reassigned.
     */
    List<ReplyListBean.DataBean.ObjBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_wisdomnest_msg);

        // initParam must run first because initData and initListener use the model and netBean
        // that it creates.
        initParam();
        initView();
        initData();
        initListener();

        return getMyContentView();
    }

    private void initParam() {
        netBean = new WisdomnestMsgNetBean();
        model = new WisdomnestMsgFragmentModel(this,netBean,dataList);
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) getMyContentView().findViewById(cn.com.vtpro.R.id.refreshlayout);
        mRecyclerView = (RecyclerView) getMyContentView().findViewById(cn.com.vtpro.R.id.recyclerview);
        adapter = new WisdomnestMsgRecyclerAdapter(getActivity(), dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // isFresh false means the results are appended. The model sends a createTime cursor only
        // if netBean already holds a non-empty createTime, so this first call depends on what a
        // new netBean starts with.
        model.queryReplylist(false);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new WisdomnestMsgRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ReplyListBean.DataBean.ObjBean objBean = dataList.get(position);
                // Replies without a jump value do nothing on tap instead of passing null to
                // openActivity.
                if(objBean.getJumpValue() != null){
                    VFXStartUtils.openActivity(getContext(),objBean.getJumpValue());
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                model.refreshReplyList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                model.loadmoreReplyList();
            }
        });
    }

    /**
     * The model calls this once per request. It redraws the list, then ends both the refresh and
     * the load-more animation after 800 ms, since either gesture may have started the request.
     * banLoadMore, which is true after a page shorter than 15 items, tells the layout that no more
     * data is left.
     */
    public void refreshAdapter(Boolean operateResult) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(800,operateResult);
        refreshLayout.finishLoadMore(800,operateResult,netBean.isBanLoadMore());
    }
}
