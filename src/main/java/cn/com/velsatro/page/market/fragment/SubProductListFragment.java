/*
 * Lists the enabled symbols of one group in VFXSdkUtils.shareGoodList, chosen by the "index_deal"
 * argument. Tapping a row opens ProductDetailsActivity, except when "fragment_from" is "add".
 * Heart taps are passed to ProductListModel, which shares this fragment's dataList. The fragment
 * registers with EventBus in initParam and unregisters in onDestroy; each ShareGoodsBean.DataBean
 * event redraws the heart of the rows with the same English name. initParam must run before
 * initData, which needs dealIndex, and initView must run before initListener, which needs the
 * adapter.
 */
package cn.com.velsatro.page.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.view.WrapContentLinearLayoutManager;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.market.adapter.ProductListAdapter;
import cn.com.velsatro.page.market.model.ProductListModel;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubProductListFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    private ProductListAdapter adapter;
    private int dealIndex;
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();

    private ProductListModel model;

    String fragmentfrom;

    public boolean allRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_foreignexchange);

        initParam();
        initData(); // 初始化数据
        initView(getMyContentView());  // 初始化视图
        initListener();
        return getMyContentView();
    }

    private void initParam() {
        // The check avoids registering the same instance twice if onCreateView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // "index_deal" must be present and hold an Integer; a missing key gives null, and unboxing
        // it throws.
        dealIndex = (int) getArguments().get("index_deal");
        fragmentfrom = getArguments().getString("fragment_from");
        model = new ProductListModel(this, dataList);
    }

    public void refreshResult(int index) {
        // The "refreshHeartImg" payload lets the adapter do a partial rebind of that row instead
        // of a full bind.
        adapter.notifyItemChanged(index, "refreshHeartImg");
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(cn.com.vtpro.R.id.recyclerview);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(wrapContentLinearLayoutManager);

        // Change animations are off, so payload updates redraw the row in place without a
        // cross-fade.
        mRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new ProductListAdapter(activity, dataList);
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        //提供的数据
        if (VFXSdkUtils.shareGoodList.size() <= dealIndex) {
            return;
        }
        List<ShareGoodsBean.DataBean> list = VFXSdkUtils.shareGoodList.get(dealIndex).getSymbols();
        // A null or empty group clears the list, so no rows are shown.
        if (list == null || list.size() <= 0) {
            dataList.clear();
            return;
        } else {
            for (int i = 0; i < list.size(); i++) {
                ShareGoodsBean.DataBean dataBean = list.get(i);
                if (dataBean.getEnable() == 2 || dataBean.getEnable() == 1) {
                    dataList.add(dataBean);
                }
            }
        }
    }

    private void initListener() {
        adapter.setOnItemClickLitener(new ProductListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ProductListAdapter.ItemHolder holder) {
                // When opened from "add", row taps do nothing; only heart taps act.
                if (!fragmentfrom.equals("add")) {
                    Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                    intent.putExtra("product_name_en", dataList.get(position).getNameEn());
                    intent.putExtra("product_name_cn", dataList.get(position).getNameCn());
                    intent.putExtra("isRankingTade", false);
                    startActivity(intent);
                }
            }

            @Override
            public void onHeartClick(View view, int position, ProductListAdapter.ItemHolder holder) {
                ShareGoodsBean.DataBean dataBean = dataList.get(position);
                // The model receives the same DataBean object that is held in dataList.
                model.editProd(dataBean);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ShareGoodsBean.DataBean dataBean) {
        // The whole list is scanned, so every row whose nameEn matches is refreshed, duplicates
        // included.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getNameEn().equals(dataBean.getNameEn())) {
                refreshResult(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initParam, so events stop reaching
        // this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
