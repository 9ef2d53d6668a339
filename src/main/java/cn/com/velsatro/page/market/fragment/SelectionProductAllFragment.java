/*
 * Shows a picker list of the enabled symbols from VFXSdkUtils.symbolList and hands the tapped
 * symbol back to the calling activity. The "symbolEn" argument, taken in onCreateView, is passed
 * to the adapter and checked on each tap. initData fills dataList before initView hands that same
 * list to SelectionProductsAdapter.
 */
package cn.com.velsatro.page.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.adapter.SelectionProductsAdapter;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectionProductAllFragment extends BaseFragment {

    RecyclerView recycler_Product;
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();

    String symbolEn;
    private SelectionProductsAdapter selectionProductsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_product_list);
        symbolEn = getArguments().getString("symbolEn");
        initData(); // 初始化数据
        initView(getMyContentView());  // 初始化视图
        return getMyContentView();
    }

    private void initData() {

        // With an empty shared list, dataList stays empty and the adapter has no rows.
        if (VFXSdkUtils.symbolList.size() == 0) return;
        List<ShareGoodsBean.DataBean> list = VFXSdkUtils.symbolList;
        for (int i = 0; i < list.size(); i++) {
            ShareGoodsBean.DataBean dataBean = list.get(i);
            // Only entries whose enable value is 1 or 2 are kept, in their source order.
            if (dataBean.getEnable() == 2 || dataBean.getEnable() == 1) {
                dataList.add(dataBean);
            }
        }

    }

    private void initView(View view) {
        recycler_Product = view.findViewById(R.id.recycler_Product);
        CustomLinearLayoutManager productLinearLayout = new CustomLinearLayoutManager(getContext());
        productLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        // Scrolling is turned off on both the layout manager and nested scrolling.
        productLinearLayout.setScrollEnabled(false);
        recycler_Product.setLayoutManager(productLinearLayout);
        recycler_Product.setNestedScrollingEnabled(false);
        selectionProductsAdapter = new SelectionProductsAdapter(getContext(), dataList, symbolEn);
        recycler_Product.setAdapter(selectionProductsAdapter);

        selectionProductsAdapter.setOnItemClickLitener(new SelectionProductsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, SelectionProductsAdapter.ItemHolder holder) {
                // When the tapped row's nameEn equals symbolEn and its picture is not visible, the
                // picture stays hidden and the tap returns without a result; every other tap goes
                // on below.
                if (!"".equals(symbolEn)) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(position).getNameEn().equals(symbolEn)) {
                            if (holder.img_ProductPic.getVisibility() != View.VISIBLE) {
                                holder.img_ProductPic.setVisibility(View.GONE);
                                return;
                            }
                        }
                    }
                }
                holder.img_ProductPic.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("symbolEn", dataList.get(position).getNameEn());
                intent.putExtra("symbolCn", dataList.get(position).getNameCn());
                // Result code 161 carries the English and Chinese names back to the caller, then
                // the picker closes.
                getActivity().setResult(161, intent);// 返回码
                getActivity().finish();
            }
        });
    }

}
