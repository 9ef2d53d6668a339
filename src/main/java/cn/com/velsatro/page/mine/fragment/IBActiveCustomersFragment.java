/*
 * Fragment that shows one IB account's customers from a single network request. onCreateView
 * inflates and binds the views, reads "ibAccountId" and "ibCurrency" from the arguments, then
 * calls queryViewClients with an empty condition. queryViewClients shows a loading dialog and
 * sends the user id, status "1", the condition and page settings through OkHttpManager. On result
 * code "00000000" it replaces mList and attaches a new layout manager and adapter. Any other code,
 * or a failure, closes the dialog and shows a short message.
 */
package cn.com.velsatro.page.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResIBViewClientsModel;
import cn.com.velsatro.page.mine.adapter.IBActiveCustomersAdapter;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.MyRecyclerView;
import cn.com.vtpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IBActiveCustomersFragment extends BaseFragment {
    /**
     * The recycler id comes from cn.com.velsatro.R, while llNoSearch uses the imported
     * cn.com.vtpro.R.
     */
    @BindView(cn.com.velsatro.R.id.recycler_ActiveCustomers)
    MyRecyclerView recycler_ActiveCustomers;
    @BindView(R.id.llNoSearch)
    LinearLayout llNoSearch;
    private String mIbAccountId;  //IB账户ID
    private String mIbCurrency;   //IB币种
    /**
     * Holds the most recently parsed response and is overwritten on each successful callback.
     */
    private ResIBViewClientsModel resIBViewClientsModel;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ResIBViewClientsModel.DataBean.ObjBean> mList = new ArrayList<ResIBViewClientsModel.DataBean.ObjBean>();
    private IBActiveCustomersAdapter ibActiveCustomersAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(cn.com.velsatro.R.layout.fragment_ibactivecustomers);
        // Binding must follow setMyContentView, because ButterKnife looks up the annotated ids
        // inside getMyContentView().
        ButterKnife.bind(this, getMyContentView());
        // getArguments() must not be null here, or this line throws a NullPointerException; both
        // keys may be absent and then yield null.
        mIbAccountId = getArguments().getString("ibAccountId");
        mIbCurrency = getArguments().getString("ibCurrency");
        // The first load uses an empty condition; callers can run the query again later with a
        // filter string.
        queryViewClients("");
        return getMyContentView();
    }

    //活跃静默客户
    public void queryViewClients(String condition) {
        // The dialog opened here is closed in both onSuccess and onFailure, so every finished
        // request dismisses it.
        MyLoadingView.showProgressDialog(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", spUtils.getString("userId"));
        params.put("status", "1");
        params.put("condition", condition);
        // Only page 1 is requested, with a page size of 1000, and no later pages are fetched.
        params.put("pageNo", "1");
        params.put("pageSize", "1000");
        params.put("mt4AccountId", mIbAccountId);
        OkHttpManager.requestAsyn(HttpReqUrl.queryActiveSilentCustomers, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                MyLoadingView.closeProgressDialog();
                // The untyped response is turned back into a JSON string and then parsed into
                // ResIBViewClientsModel.
                resIBViewClientsModel = GsonUtil.GsonToBean(GsonUtil.GsonString(response), ResIBViewClientsModel.class);

                // getResultCode() must be non-null, because equals is called on it directly.
                if (resIBViewClientsModel.getResultCode().equals("00000000")) {
                    mList.clear();
                    mList.addAll(resIBViewClientsModel.getData().getObj());
                    // Each success builds a new layout manager and adapter instead of notifying
                    // the existing adapter.
                    CustomLinearLayoutManager CustomLinearLayoutManager = new CustomLinearLayoutManager(activity);
                    CustomLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recycler_ActiveCustomers.setLayoutManager(CustomLinearLayoutManager);
                    ibActiveCustomersAdapter = new IBActiveCustomersAdapter(activity, mList,mIbCurrency);
                    recycler_ActiveCustomers.setAdapter(ibActiveCustomersAdapter);
                    recycler_ActiveCustomers.setFocusable(false);
                    // llNoSearch is handed to the recycler as its empty view, for the case where
                    // the server returns no rows.
                    recycler_ActiveCustomers.setEmptyView(llNoSearch);

                } else {
                    // When the result code is not "00000000", mList and the current adapter stay
                    // as they were, and only the server's msgInfo is shown.
                    showMsgShort(resIBViewClientsModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(errorMsg);
            }
        });
    }


}
