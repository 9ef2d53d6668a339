/*
 * Shows a non-scrolling vertical list of the products in one trading group and sends the tapped
 * product back to the calling activity. The creating code passes a group index and the current
 * English symbol as arguments. initParam reads them, initView builds the list and its click
 * handling, and initData fills dataList from the group held in VFXSdkUtils.shareGoodList. The
 * adapter is built on that same dataList instance, so refills must change the list in place rather
 * than replace it.
 */
package cn.com.velsatro.page.market.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.adapter.SelectionProductsAdapter;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectionProductSubFragment extends BaseFragment {
    private SelectionProductsAdapter selectionProductsAdapter;

    RecyclerView recycler_Product;
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();
    private int dealIndex;
    String symbolEn;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_product_list);
        // initParam has to run before initView, because the adapter is built with symbolEn.
        initParam();
        initView(getMyContentView());
        initData();
        return getMyContentView();
    }

    private void initParam() {
        //获取传递值
        Bundle bundle = getArguments();
        // The arguments must hold an int under "index_deal"; if it is missing, unboxing the null
        // value throws.
        dealIndex = (int) bundle.get("index_deal");
        symbolEn = bundle.getString("symbolEn");
    }

    private void initView(View view) {
        recycler_Product = view.findViewById(R.id.recycler_Product);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setScrollEnabled(false);
        recycler_Product.setLayoutManager(linearLayoutManager);
        recycler_Product.setNestedScrollingEnabled(false);
        selectionProductsAdapter = new SelectionProductsAdapter(getContext(), dataList, symbolEn);
        recycler_Product.setAdapter(selectionProductsAdapter);
        selectionProductsAdapter.setOnItemClickLitener(new SelectionProductsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, SelectionProductsAdapter.ItemHolder holder) {
                //判断默认状态
                if (!"".equals(symbolEn)) {
                    for (int j = 0; j < dataList.size(); j++) {
                        if (dataList.get(position).getNameEn().equals(symbolEn) && holder.img_ProductPic.getVisibility() != View.VISIBLE) {
                            holder.img_ProductPic.setVisibility(View.GONE);//设置聚集状态
                            return;
                        }
                    }
                }
                holder.img_ProductPic.setVisibility(View.VISIBLE);//设置聚集状态
                //回传数据
                Intent i = new Intent();
                i.putExtra("symbolEn", dataList.get(position).getNameEn());
                i.putExtra("symbolCn", dataList.get(position).getNameCn());
                // Result code 161 carries the English and Chinese names back to the activity that
                // started this screen for a result.
                getActivity().setResult(161, i);
                getActivity().finish();
            }
        });
    }

    private void initData() {
        initData(dealIndex);
    }

    public void initData(int dealIndex) {
        // Clearing and notifying first means the list is left empty, not stale, when the index is
        // past the end of shareGoodList.
        dataList.clear();
        selectionProductsAdapter.notifyDataSetChanged();
        if (VFXSdkUtils.shareGoodList.size() <= dealIndex) {
            return;
        }
        List<ShareGoodsBean.DataBean> symbols = VFXSdkUtils.shareGoodList.get(dealIndex).getSymbols();
        //判断是否有数据，只保留 enable 为 1 或 2 的商品
        if (symbols != null && symbols.size() > 0) {
            for (int i = 0; i < symbols.size(); i++) {
                ShareGoodsBean.DataBean dataBean = symbols.get(i);
                // Only products with enable 1 or 2 are kept; for example, enable values 1, 0, 2
                // keep the first and third items.
                if (dataBean.getEnable() == 2 || dataBean.getEnable() == 1) {
                    dataList.add(dataBean);
                }
            }
            selectionProductsAdapter.notifyDataSetChanged();
        }else {
            selectionProductsAdapter.notifyDataSetChanged();
        }
    }
}
