/*
 * Loads one list of customers for an account and shows it in a recycler view. When the view is
 * created it reads the account id and currency from the fragment arguments and at once calls
 * queryViewClients with an empty condition. That method shows a progress dialog and posts the
 * query to the active/silent customers endpoint. On the success code it refills mList and attaches
 * a new layout manager and adapter. Any other result code, or a network failure, is shown as a
 * short message.
 */
package cn.com.velsatro.page.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import cn.com.velsatro.view.MyRecyclerView;
import cn.com.vtpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IBSilenceCustomersFragment extends BaseFragment {

    @BindView(cn.com.velsatro.R.id.recycler_ActiveCustomers)
    MyRecyclerView recycler_ActiveCustomers;
    @BindView(R.id.llNoSearch)
    LinearLayout llNoSearch;

    private List<ResIBViewClientsModel.DataBean.ObjBean> mList = new ArrayList<>();
    private ResIBViewClientsModel resIBViewClientsModel;
    private IBActiveCustomersAdapter ibActiveCustomersAdapter;
    private String mIbAccountId;
    private String mIbCurrency;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(cn.com.velsatro.R.layout.fragment_ibactivecustomers);
        ButterKnife.bind(this, getMyContentView());
        // getArguments() must not be null here, so the fragment has to be created with a Bundle; a
        // missing key leaves the field null, and that null is later sent as mt4AccountId.
        mIbAccountId = getArguments().getString("ibAccountId");
        mIbCurrency = getArguments().getString("ibCurrency");
        // The first load sends an empty condition; because queryViewClients is public, other code
        // can run it again with its own text.
        queryViewClients("");
        return getMyContentView();
    }

    /**
     * The text is sent unchanged as the condition parameter; status is always "0".
     */
    public void queryViewClients(String trim) {
        showNetProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", spUtils.getString("userId"));
        map.put("status", "0");
        map.put("condition", trim);
        // Only page 1, with at most 1000 rows, is ever requested, so rows beyond that are not
        // fetched.
        map.put("pageNo", "1");
        map.put("pageSize", "1000");
        map.put("mt4AccountId", mIbAccountId);
        OkHttpManager.requestAsyn(HttpReqUrl.queryActiveSilentCustomers, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The progress dialog is hidden in both callbacks, so it is closed whether or not
                // the request succeeds.
                hideNetProgressDialog();
                // The response object is turned back into JSON and then parsed into the typed
                // model.
                resIBViewClientsModel = GsonUtil.GsonToBean(GsonUtil.GsonString(data), ResIBViewClientsModel.class);
                if (resIBViewClientsModel.getResultCode().equals("00000000")) {
                    // Clearing before addAll makes a repeat query replace the shown rows instead
                    // of adding to them.
                    mList.clear();
                    mList.addAll(resIBViewClientsModel.getData().getObj());
                    CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(activity);
                    // 1 = vertical orientation
                    linearLayoutManager.setOrientation(1);
                    recycler_ActiveCustomers.setLayoutManager(linearLayoutManager);
                    // A new adapter is built on every success and is given the same mList
                    // instance.
                    ibActiveCustomersAdapter = new IBActiveCustomersAdapter(activity, mList, mIbCurrency);
                    recycler_ActiveCustomers.setAdapter(ibActiveCustomersAdapter);
                    recycler_ActiveCustomers.setFocusable(false);
                    recycler_ActiveCustomers.setEmptyView(llNoSearch);
                } else {
                    showMsgShort(resIBViewClientsModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure mList and the adapter are left as they were, so the last result stays
                // on screen.
                hideNetProgressDialog();
                showMsgShort(msg);
            }
        });
    }
}
