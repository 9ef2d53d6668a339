/*
 * Lists the news items related to one product, and for each item the enabled symbols whose English
 * name starts with that item's related-item text. onCreateView empties dataList, reads the product
 * name and starts the request, then builds the list and an empty-state header. A successful
 * response appends the news items, and setPerChangeData attaches the matching symbols with their
 * change rates. The matches are also serialized as a JSON array string that goes with a click to
 * the details screen. Pending requests are disposed when the view is destroyed.
 */
package cn.com.velsatro.page.market.fragment.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.adapter.ProdItemNewsRecyclerAdapter;
import cn.com.velsatro.page.market.bean.ProductItemBean;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.page.wisdomnest.bean.AnalysesListBean;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyRecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductItemNewsFragment extends BaseFragment{

    private MyRecyclerView mRecyclerView;

    private String nameEn;
    private String nameCn;
    private CompositeDisposable disposables = new CompositeDisposable();

    private ProdItemNewsRecyclerAdapter adapter;
    List<ProductItemBean.DataBean.ObjBean.ProductNewsBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_product_item_news);

        // dataList outlives the view and onNext appends to it without clearing, so it is emptied
        // here to keep a recreated view from showing the previous view's items.
        dataList.clear();
        initParam();
        initView();
        initData();
        initListener();

        return getMyContentView();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes any in-flight request so onNext cannot call setData on a destroyed
        // view, and it leaves the container reusable.
        disposables.clear();
        super.onDestroyView();
    }

    private void initParam() {
        nameEn = (String) getArguments().get("product_name_en");
        nameCn = (String) getArguments().get("product_name_cn");
        queryRelateItem(nameEn);
    }

    private void initView() {
        mRecyclerView = getMyContentView().findViewById(cn.com.vtpro.R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new ProdItemNewsRecyclerAdapter(getActivity(), dataList,nameEn);
        mRecyclerView.setAdapter(adapter);

    }

    private void initData() {
        // The empty-state header is added only while no items are loaded and the fragment has an
        // activity; an empty response leaves it in place.
        if (dataList.size() == 0 && getActivity() != null) {
            View mEmptyView = View.inflate(getActivity(), R.layout.empty_recycler_product, null);
            TextView tv_empty = mEmptyView.findViewById(R.id.tv_empty);
            tv_empty.setText(getString(R.string.no_relate_info));
            mRecyclerView.addHeaderView(mEmptyView);
            adapter.notifyDataSetChanged();
        }
    }


    public void queryRelateItem(String productCode) {

        HashMap<String, Object> map = new HashMap<>();
        // only the part before the first "-" is sent as the product code
        if (productCode.contains("-")) {
            String[] array = productCode.split("-");
            productCode = array[0];
        }
        map.put("productCode", productCode);
        map.put("productName", productCode);
        map.put("userToken", spUtils.getString("token"));

        HttpUtils.loadData(RetrofitHelper.getHttpService().listRelatedItems(map), new BaseObserver<ProductItemBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ProductItemBean sinaSymbolBean) {

                // Any other result code drops the response and leaves the list as it was.
                if (!"00000000".equals(sinaSymbolBean.getResultCode())) {

                    return;
                }
                ProductItemBean.DataBean.ObjBean data = sinaSymbolBean.getData().getObj();
                setData(data.getProductNews());
            }

            @Override
            public void onError(Throwable e) {
            }


        });
    }

    public void setData(List<ProductItemBean.DataBean.ObjBean.ProductNewsBean> obj) {

        dataList.addAll(obj);

        // This runs over all of dataList, so items from any earlier call are rebuilt too before
        // the adapter is notified.
        setPerChangeData();
        if (dataList.size() != 0) {
            mRecyclerView.clearHeaderView();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds the symbol matches of each item from the shared VFXSdkUtils.symbolList. Only
     * symbols whose enable is 1 or 2 count, and a symbol matches when its nameEn begins with the
     * item's relateItem, e.g. relateItem "AB" matches "ABC" but not "XAB".
     */
    private void setPerChangeData() {

        for (int i = 0; i < dataList.size(); i++) {
            // Clearing first keeps repeated runs from adding the same symbol to an item twice.
            dataList.get(i).getPerChangeData().clear();
            JsonArray jsonArray = new JsonArray();
            List<ShareGoodsBean.DataBean> symbolList = VFXSdkUtils.symbolList;
            for (ShareGoodsBean.DataBean value : symbolList) {
                if (value.getEnable() == 2 || value.getEnable() == 1) {
                    if (value.getNameEn().indexOf(dataList.get(i).getRelateItem()) == 0){
                        AnalysesListBean.PerChangeData perChangeData = new AnalysesListBean.PerChangeData();
                        perChangeData.setSymbolEn(value.getNameEn());
                        perChangeData.setSymbolCn(value.getNameCn());
                        perChangeData.setRate(value.getRose());
                        dataList.get(i).getPerChangeData().add(perChangeData);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("symbol", value.getNameEn());
                        // The JSON entry holds the rate as text, ParamUtils.format(rose, 2, false)
                        // with a percent sign appended, while perChangeData keeps the raw rose
                        // value.
                        jsonObject.addProperty("rate", ParamUtils.format(value.getRose(),2,false)+"%");
                        jsonArray.add(jsonObject);
                        // The string is rewritten after every match, so it ends as the full array
                        // for the item; an item with no match keeps whatever string it already
                        // had.
                        dataList.get(i).setH5JsonArrayStr(jsonArray.toString());
                    }
                }
            }
        }
    }

    private void initListener() {
        adapter.setOnItemClickListener(new ProdItemNewsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), DetailsPageActivity.class);
                intent.putExtra("type",1);
                // The details screen receives type 1, the news id and the related-symbol JSON
                // string built by setPerChangeData.
                intent.putExtra("id",dataList.get(position).getId());
                intent.putExtra("relateProductData",dataList.get(position).getH5JsonArrayStr());

                startActivity(intent);

            }
        });
    }
}
