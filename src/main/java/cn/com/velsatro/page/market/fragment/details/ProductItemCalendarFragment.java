/*
 * Shows the economic-calendar entries tied to one product in a list. onCreateView reads the
 * product name from the arguments and starts the request, then builds the list and an empty-state
 * header. A successful response replaces the contents of dataList, and setData removes the header
 * once entries exist. Tapping an entry opens the calendar detail screen for it, and pending
 * requests are disposed when the view is destroyed.
 */
package cn.com.velsatro.page.market.fragment.details;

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
import cn.com.velsatro.page.market.adapter.ProdItemCalendarRecyclerAdapter;
import cn.com.velsatro.page.market.bean.ProductItemBean;
import cn.com.velsatro.page.wisdomnest.activity.EconomyCalendarDetailActivity;
import cn.com.velsatro.view.MyRecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductItemCalendarFragment extends BaseFragment{

    private MyRecyclerView mRecyclerView;

    private String nameEn;
    private String nameCn;
    private CompositeDisposable disposables = new CompositeDisposable();

    private ProdItemCalendarRecyclerAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; it is only cleared and refilled here,
     * never reassigned, so the adapter and the click handler see the same object.
     */
    List<ProductItemBean.DataBean.ObjBean.FinIndexBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_product_item_news);
        // initParam starts the request before initView creates mRecyclerView and adapter, and
        // setData, which the response reaches, needs both to be set.
        initParam();
        initView();
        initData();
        initListener();

        View view = getMyContentView();

        return view;
    }

    private void initParam() {
        nameEn = (String) getArguments().get("product_name_en");
        nameCn = (String) getArguments().get("product_name_cn");
        queryRelateItem(nameEn);

    }

    private void initView() {
        View myContentView = getMyContentView();
        mRecyclerView = myContentView.findViewById(cn.com.vtpro.R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        adapter = new ProdItemCalendarRecyclerAdapter(getActivity(), dataList);
        mRecyclerView.setAdapter(adapter);

    }

    private void initListener() {
        adapter.setOnItemClickListener(new ProdItemCalendarRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataId",dataList.get(position).getDataId());
                showSkipActivity(EconomyCalendarDetailActivity.class,bundle);

            }
        });
    }

    private void initData() {
        // The empty-state header is added only while no entries are loaded and the fragment has a
        // context; setData removes it later, but an empty response leaves it showing.
        if (dataList.size() == 0 &&getContext() != null) {
            View mEmptyView = View.inflate(getContext(), R.layout.empty_recycler_product, null);
            TextView tv_empty = mEmptyView.findViewById(R.id.tv_empty);
            tv_empty.setText(getString(R.string.no_economy_calendar));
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
        // The trimmed code fills both productCode and productName, e.g. "ABC-1" is sent as "ABC"
        // in each.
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

                // Any result code other than this exact string returns early and leaves the list
                // and header untouched.
                if (!"00000000".equals(sinaSymbolBean.getResultCode())) {

                    return;
                }
                ProductItemBean.DataBean.ObjBean data = sinaSymbolBean.getData().getObj();
                // Clearing first makes each successful response replace the entries rather than
                // add to them.
                dataList.clear();
                setData(data.getFinIndex());
            }

            @Override
            public void onError(Throwable e) {
            }


        });
    }

    public void setData(List<ProductItemBean.DataBean.ObjBean.FinIndexBean> obj) {

        dataList.addAll(obj);
        if (dataList.size() != 0) {
            mRecyclerView.clearHeaderView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the pending request so its callback cannot reach views that are gone,
        // and it keeps the container usable for the next view.
        disposables.clear();
        super.onDestroyView();
    }
}
