/*
 * Shows the commission detail rows for one IB account on one date. onCreate reads the date,
 * account id and currency from the Intent extras. Only when extras exist does it set the title and
 * start a single network request; the date label is set in every case. The reply is converted into
 * ResCommissionDetailsModel, and on success its result list fills a vertical RecyclerView whose
 * adapter also receives the currency.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResCommissionDetailsModel;
import cn.com.velsatro.page.mine.adapter.IBCommissionDetailsAdapter;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.MyLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IBCommissionDetailsActivity extends BaseActivity {

    @BindView(cn.com.vtpro.R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.recycler_CommissionDetails)
    RecyclerView recycler_CommissionDetails;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_account2)
    TextView tv_account2;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_lot)
    TextView tv_lot;
    @BindView(R.id.tv_commissions)
    TextView tv_commissions;

    private String dateStr = "";
    private String mIbAccountId, mIbCurrency;
    private ResCommissionDetailsModel resCommissionDetailsModel;
    /**
     * Rows are only appended, and the request runs once per onCreate, so the list holds the
     * results of one reply.
     */
    private List<ResCommissionDetailsModel.DataBean.ObjBean.ResultListBean> mList = new ArrayList<>();
    private IBCommissionDetailsAdapter ibCommissionDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibcommission_details);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            dateStr = bundle.getString("date");
            mIbAccountId = bundle.getString("ibAccountId");
            mIbCurrency = bundle.getString("ibCurrency");
            initTitleLeft(getString(R.string.commission_detail), R.drawable.ic_back);
            getCommissionDetails();
        }
        // Without extras, dateStr keeps its empty default, no request is made and no title is set.
        tv_date.setText(dateStr);
    }

    private void getCommissionDetails() {
        // The progress dialog opened here is closed first thing in both the success and the
        // failure callback.
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("token", spUtils.getString("token"));
        // From and to are the same date, so the query covers a single day.
        mParams.put("queryFrom", dateStr);
        mParams.put("queryTo", dateStr);
        // Only page 1 with up to 1000 rows is requested; any rows beyond that are not fetched.
        mParams.put("pageNo", "1");
        mParams.put("pageSize", "1000");
        mParams.put("mt4AccountId", mIbAccountId);
        OkHttpManager.requestAsyn(HttpReqUrl.queryCommissionDetails, 2, mParams, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                MyLoadingView.closeProgressDialog();
                // The result arrives as a generic object, so it is written back to JSON and parsed
                // again into the typed model.
                resCommissionDetailsModel = GsonUtil.GsonToBean(GsonUtil.GsonString(result), ResCommissionDetailsModel.class);
                // Only the code "00000000" counts as success; any other code shows the server's
                // message text and no rows are displayed.
                if (resCommissionDetailsModel.getResultCode().equals("00000000")) {
                    mList.addAll(resCommissionDetailsModel.getData().getObj().getResultList());

                    // The layout manager and adapter are attached only after a successful reply,
                    // so until then the RecyclerView has no adapter and shows nothing.
                    CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(IBCommissionDetailsActivity.this);
                    customLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recycler_CommissionDetails.setLayoutManager(customLinearLayoutManager);
                    ibCommissionDetailsAdapter = new IBCommissionDetailsAdapter(IBCommissionDetailsActivity.this, mList, mIbCurrency);
                    recycler_CommissionDetails.setAdapter(ibCommissionDetailsAdapter);
                } else {
                    showMsgShort(resCommissionDetailsModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(msg);
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }
}
