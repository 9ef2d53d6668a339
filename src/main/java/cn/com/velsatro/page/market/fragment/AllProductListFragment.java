/*
 * Lists tradable products taken from VFXSdkUtils.symbolList and lets the user open a product's
 * detail screen or toggle it as an optional product. It also redraws a row when an EventBus event
 * for that product arrives. onCreateView runs initParam, initData and initView in that order: the
 * model and the adapter share dataList, and the adapter is built only after initData has filled
 * it, so no change notification is needed. The fragment stays registered on EventBus from
 * initParam until onDestroy.
 */
package cn.com.velsatro.page.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.market.adapter.ProductListAdapter;
import cn.com.velsatro.page.market.model.AllProductModel;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllProductListFragment extends BaseFragment {
    RecyclerView recycler_Product;
    private ProductListAdapter selectionProductsAdapter;

    /**
     * Read from the fragment_from argument; the value add turns off navigation on item clicks.
     */
    String fragmentfrom;
    private AllProductModel model;
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_product_list);
        initParam();
        initData();
        initView(getMyContentView());
        return getMyContentView();
    }

    private void initParam() {
        // Checking first avoids EventBus throwing when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // getArguments() must be non-null and hold fragment_from, since both are used without a
        // check.
        Bundle arguments = getArguments();
        fragmentfrom = arguments.getString("fragment_from");
        model = new AllProductModel(this, dataList);

    }

    private void initData() {
        // With no symbols, dataList stays empty and the list shows no rows.
        if (VFXSdkUtils.symbolList.size() == 0) return;
        List<ShareGoodsBean.DataBean> fullList = VFXSdkUtils.symbolList;
        // 填充dataList
        for (int j = 0; j < fullList.size(); j++) {
            ShareGoodsBean.DataBean s = fullList.get(j);
            // Only enable values 1 and 2 are listed; the same objects are added, so
            // setIsAddOptional also changes the entries held in VFXSdkUtils.symbolList.
            if (s.getEnable() == 2 || s.getEnable() == 1) {
                dataList.add(s);
                // optional_prod holds comma-separated English names; the substring test gates the
                // split, and the flag becomes true only when a split entry equals getNameEn
                // exactly.
                if (spUtils.getString("optional_prod").contains(s.getNameEn())) {
                    String optionalProdArray[] = spUtils.getString("optional_prod").split(",");
                    for (String b : optionalProdArray) {
                        if (b.equals(s.getNameEn())) {
                            s.setIsAddOptional(true);
                        }
                    }
                } else {
                    s.setIsAddOptional(false);
                }
            }
        }
    }

    /**
     * Passing a payload makes RecyclerView hand it to the adapter's bind call as a partial update
     * of that row rather than a full rebind.
     */
    public void refreshResult(int position) {
        selectionProductsAdapter.notifyItemChanged(position, "refreshHeartImg");
    }

    private void initView(View view) {
        recycler_Product = view.findViewById(R.id.recycler_Product);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setScrollEnabled(false);
        recycler_Product.setLayoutManager(linearLayoutManager);
        recycler_Product.setNestedScrollingEnabled(false);
        selectionProductsAdapter = new ProductListAdapter(getActivity(), dataList);
        recycler_Product.setAdapter(selectionProductsAdapter);
        selectionProductsAdapter.setOnItemClickLitener(new ProductListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ProductListAdapter.ItemHolder holder) {
                // position indexes dataList directly, which holds because the adapter was built on
                // the same list.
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

                model.editProd(dataBean);
            }
        });
    }

    /**
     * Runs on the main thread, where the adapter must be touched; every row whose English name
     * matches is refreshed, so duplicates all update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ShareGoodsBean.DataBean shareGoodsBean) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getNameEn().equals(shareGoodsBean.getNameEn())) {
                refreshResult(i);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
