/*
 * Shows a list of intentional customers fetched from the queryReturnVisit endpoint. onCreate loads
 * the list with an empty condition, and tapping the query image reloads it with the trimmed text
 * from the input box. Each successful response replaces the list, layout manager and adapter on
 * the RecyclerView instead of updating them, so only the latest response is shown. A progress
 * dialog opens before each request and closes in both the success and failure callbacks.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResIBIntentioalCustomerModel;
import cn.com.velsatro.page.mine.adapter.IBIntentionalCustomerAdapter;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.MyLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IBIntentionalCustomerActivity extends BaseActivity {


    @BindView(R.id.recycler_IntentionalCustomer)
    RecyclerView recycler_IntentionalCustomer;
    @BindView(R.id.et_IntentionalQuery)
    EditText et_IntentionalQuery;
    @BindView(R.id.img_Query)
    ImageView img_Query;


    /**
     * Holds the last parsed response and is overwritten by every successful callback.
     */
    private ResIBIntentioalCustomerModel resIBIntentioalCustomerModel;
    /**
     * A fresh list is created for each response, so no adapter shares a list with an earlier one.
     */
    private List<ResIBIntentioalCustomerModel.DataBean.ObjBean> mList;

    private IBIntentionalCustomerAdapter ibIntentionalCustomerAdapter;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being
     *                           shut down then this Bundle contains the data it most recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibintentional_customer);
        ButterKnife.bind(this);

        initTitleLeft(getString(R.string.customer_intent), R.drawable.ic_back);
        // An empty condition gives the initial, unfiltered query.
        QueryIntentionalCustomer("");
    }

    /**
     * 获取意向客户
     */
    private void QueryIntentionalCustomer(String search) {
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> map = new HashMap<>();
        // The token is read from spUtils at call time, so each query uses the value stored at that
        // moment.
        map.put("token", spUtils.getString("token"));
        // A single page of up to 1000 records is requested, and nothing here asks for a second
        // page.
        map.put("pageNo", "1");
        map.put("pageSize", "1000");
        map.put("condition", search);

        OkHttpManager.requestAsyn(HttpReqUrl.queryReturnVisit, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The response arrives as a plain Object, so it is serialized back to JSON and
                // then parsed into the typed model.
                String respnseStr = GsonUtil.GsonString(response);
                resIBIntentioalCustomerModel = GsonUtil.GsonToBean(respnseStr, ResIBIntentioalCustomerModel.class);
                // The dialog closes before the result code is checked, so it is dismissed on both
                // the success and the error branch.
                MyLoadingView.closeProgressDialog();

                // Only the result code "00000000" counts as success; any other code shows the
                // server's msgInfo and leaves the current list in place.
                if (resIBIntentioalCustomerModel.getResultCode().equals("00000000")) {

                    //赋值一家新的数据
                    mList = new ArrayList<>();

                    mList.addAll(resIBIntentioalCustomerModel.getData().getObj());
                    // A new layout manager and a new adapter are set on every successful query,
                    // which replaces the previous results entirely.
                    CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(IBIntentionalCustomerActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recycler_IntentionalCustomer.setLayoutManager(linearLayoutManager);

                    ibIntentionalCustomerAdapter = new IBIntentionalCustomerAdapter(IBIntentionalCustomerActivity.this, mList);
                    recycler_IntentionalCustomer.setAdapter(ibIntentionalCustomerAdapter);

                } else {
                    showMsgShort(resIBIntentioalCustomerModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the dialog is closed and the error text is shown, leaving the current
                // list as it was.
                MyLoadingView.closeProgressDialog();
                showMsgShort(strMsg);
            }
        });
    }

    @OnClick({R.id.img_Query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_Query:
                // The text is trimmed, so a box holding only spaces sends the same empty condition
                // as the first load.
                QueryIntentionalCustomer(et_IntentionalQuery.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }

}
