/*
 * Shows the current user's invitation details. On creation it binds views, sets a back-arrow title
 * and sends one asynchronous request keyed by the stored userId, with a progress dialog shown
 * until the callback arrives. If the result code matches and the invite count is nonzero, the
 * returned detail rows are appended to mList and shown in a vertical list; otherwise the no-data
 * image replaces the list. A network failure closes the dialog and shows the error text as a short
 * message.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResPoliteInvitationDetailsModel;
import cn.com.velsatro.page.mine.adapter.PoliteInvitationDetailsAdapter;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.CustomLinearLayoutManager;
import cn.com.velsatro.view.MyLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description 推荐明细
 */
public class PoliteInvitationDetailsActivity extends BaseActivity {
    @BindView(R.id.recycler_InvitationDetails)
    RecyclerView recycler_InvitationDetails;
    /**
     * Backing list handed to the adapter by reference; it is filled once, inside the success
     * callback, before the adapter is created.
     */
    private List<ResPoliteInvitationDetailsModel.DataBean.ObjBean.InviteDetailBean> mList = new ArrayList<>();
    private PoliteInvitationDetailsAdapter politeInvitationDetailsAdapter;
    private ResPoliteInvitationDetailsModel resPoliteInvitationDetailsModel;
    @BindView(R.id.img_noData)
    ImageView img_noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polite_invitation_details);
        ButterKnife.bind(this);
        initTitleLeft(getResources().getString(R.string.invitation_details), R.drawable.ic_back);
        // Runs after ButterKnife.bind, so the callback can reach recycler_InvitationDetails and
        // img_noData.
        queryDetails();
    }

    private void queryDetails() {
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("inviteUserId", spUtils.getString("userId"));
        OkHttpManager.requestAsyn(HttpReqUrl.getPoliteInvitationDetails, 2, param, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                MyLoadingView.closeProgressDialog();
                // Round-trips the untyped response through a JSON string so Gson can map it onto
                // the typed model.
                resPoliteInvitationDetailsModel = GsonUtil.GsonToBean(GsonUtil.GsonString(object), ResPoliteInvitationDetailsModel.class);
                // Both conditions must hold to show the list; a code of "00000000" with an invite
                // count of 0 still takes the empty-state branch.
                if (resPoliteInvitationDetailsModel.getResultCode().equals("00000000") && resPoliteInvitationDetailsModel.getData().getObj().getInviteCount() != 0) {
                    mList.addAll(resPoliteInvitationDetailsModel.getData().getObj().getInviteDetail());
                    CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(PoliteInvitationDetailsActivity.this);
                    layoutManager.setScrollEnabled(false);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recycler_InvitationDetails.setLayoutManager(layoutManager);
                    // The adapter is built only on this branch, so on the empty branch
                    // politeInvitationDetailsAdapter stays null.
                    politeInvitationDetailsAdapter = new PoliteInvitationDetailsAdapter(PoliteInvitationDetailsActivity.this, mList);
                    recycler_InvitationDetails.setAdapter(politeInvitationDetailsAdapter);
                } else {
                    img_noData.setVisibility(View.VISIBLE);
                    recycler_InvitationDetails.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorMas) {
                MyLoadingView.closeProgressDialog();
                // The dialog is closed in both callbacks, so a failed request does not leave it on
                // screen.
                showMsgShort(errorMas);
            }
        });
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void leftBtnClick() {
        // The back arrow in the title bar just closes this screen.
        finish();
    }
}
