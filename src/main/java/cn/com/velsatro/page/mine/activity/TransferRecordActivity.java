/*
 * Shows the user's transfer records in a vertical list and opens a detail screen for a tapped
 * record. onCreate binds the views, sets up the title bar and starts one asynchronous request. The
 * success callback parses the response, builds the list and installs the layout manager, adapter
 * and item-click handler. A tapped record is passed as a Serializable extra to
 * TransferRecordDetailsActivity.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResTransferRecordModel;
import cn.com.velsatro.page.mine.adapter.TransferRecordAdapter;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.MyLoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 划转记录
 * */
public class TransferRecordActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until that call.
     */
    @BindView(R.id.recycler_TransferRecord)
    RecyclerView recycler_TransferRecord;
    private ResTransferRecordModel resTransferRecordModel;
    private TransferRecordAdapter transferRecordAdapter;
    /**
     * Built only on a successful response. The click handler reads records from this same list,
     * which is the one handed to the adapter.
     */
    private List<ResTransferRecordModel.DataBean.ObjBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record);
        // Must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.transfer_record), R.drawable.ic_back);
        // The list stays empty until the request returns. A failure shows only a short message.
        QueryTransferRecord();
    }

    /**
     * 划转记录
     */
    private void QueryTransferRecord() {
        // Both callbacks close this dialog first, so every outcome of the request dismisses it.
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", spUtils.getString("token"));
        // Only page 1 with 10 records per page is requested, and no later page is asked for in
        // this class.
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        params.put("loginUserId", spUtils.getString("userId"));
        OkHttpManager.requestAsyn(HttpReqUrl.queryTransferAccountsRecord, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                MyLoadingView.closeProgressDialog();
                // The callback delivers a plain Object, so it is written back to JSON and parsed
                // again into ResTransferRecordModel.
                resTransferRecordModel = GsonUtil.GsonToBean(GsonUtil.GsonString(data), ResTransferRecordModel.class);
                // Only this result code counts as success; any other code shows the server's
                // msgInfo text instead of a list.
                if (resTransferRecordModel.getResultCode().equals("V00000")) {
                    mList = new ArrayList<>();
                    mList.addAll(resTransferRecordModel.getData().getObj());
                    // The layout manager and adapter are created here, after the data arrives, so
                    // each successful response replaces both.
                    CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(TransferRecordActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recycler_TransferRecord.setLayoutManager(layoutManager);
                    transferRecordAdapter = new TransferRecordAdapter(TransferRecordActivity.this, mList);
                    recycler_TransferRecord.setAdapter(transferRecordAdapter);
                    transferRecordAdapter.setOnItemClickLitener(new TransferRecordAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View v, int position, TransferRecordAdapter.ItemHolder holder) {
                            Bundle bundle = new Bundle();
                            // The cast requires ObjBean to implement Serializable, or the tap
                            // throws ClassCastException. The key TransferRecord must match the one
                            // the details screen reads.
                            bundle.putSerializable("TransferRecord", (Serializable) mList.get(position));
                            showSkipActivity(TransferRecordDetailsActivity.class,bundle);
                        }
                    });
                } else {
                    showMsgShort(resTransferRecordModel.getMsgInfo());
                }

            }

            @Override
            public void onFailure(String errMsg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(errMsg);
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        // Finishing after the base handling makes the title's back icon close this screen.
        finish();
    }
}
