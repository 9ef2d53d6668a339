/*
 * Shows the details of one deposit or withdrawal order. onCreate reads the "type", "accountId" and
 * "orderNo" extras, sets the title and the method label for the type, then starts an asynchronous
 * request. The callback parses the reply into resFundManageDetailsModel and fills the same text
 * fields from either the deposit getters or the withdrawal getters. Type "00" selects the deposit
 * path for both the request and the display, and any other value takes the withdrawal path, though
 * only "01" also sets a title. Tapping the order question row opens online customer service, and
 * the left title button closes the screen.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.zenDesk.ZenDeskCustomerService;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResBaseBean;
import cn.com.velsatro.models.responsemodels.ResFundManageDetailsModel;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import java.util.HashMap;

public class FundManagementDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_AccountName_Title)
    TextView tv_AccountName_Title;
    @BindView(R.id.tv_AccountName)
    TextView tv_AccountName;
    @BindView(R.id.tv_Account_Title)
    TextView tv_Account_Title;
    @BindView(R.id.tv_Account)
    TextView tv_Account;
    @BindView(R.id.tv_time_Title)
    TextView tv_time_Title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_Amount_Title)
    TextView tv_Amount_Title;
    @BindView(R.id.tv_Amount)
    TextView tv_Amount;
    @BindView(R.id.tv_Currency_Title)
    TextView tv_Currency_Title;
    @BindView(cn.com.vtpro.R.id.tv_Currency)
    TextView tv_Currency;
    @BindView(R.id.tv_trade_method_Title)
    TextView tv_trade_method_Title;
    @BindView(R.id.tv_trade_method)
    TextView tv_trade_method;
    @BindView(R.id.tv_Status_Title)
    TextView tv_Status_Title;
    @BindView(R.id.tv_Status)
    TextView tv_Status;
    @BindView(R.id.tv_processed_Title)
    TextView tv_processed_Title;
    @BindView(R.id.tv_processed)
    TextView tv_processed;
    @BindView(R.id.tv_TransactionCoding_Title)
    TextView tv_TransactionCoding_Title;
    @BindView(R.id.tv_TransactionCoding)
    TextView tv_TransactionCoding;
    @BindView(R.id.rl_orderQuestion)
    RelativeLayout rl_orderQuestion;
    @BindView(R.id.tv_orderQuestion)
    TextView tv_orderQuestion;

    private ResBaseBean resBaseModel;
    /**
     * Set in the success callback and read by the two fill methods, which run only after a
     * successful parse has assigned it.
     */
    private ResFundManageDetailsModel resFundManageDetailsModel;
    /**
     * Starts empty and is replaced by the "type" extra when extras exist.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_management_details);
        // Binding has to follow setContentView, otherwise the required views are not yet in the
        // window.
        ButterKnife.bind(this);
        // Without extras no request is sent, and the screen keeps its layout text and default
        // title.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
            // "00" picks the deposit title and payment-method label, and "01" picks the withdrawal
            // ones; any other value leaves both as they are but still loads the order.
            if (type.equals("00")) {
                initTitleLeft(getString(R.string.deposit_detail), R.drawable.ic_back);
                tv_trade_method_Title.setText(getString(R.string.payment_method));
            } else if (type.equals("01")) {
                initTitleLeft(getString(R.string.withdraw_detail), R.drawable.ic_back);
                tv_trade_method_Title.setText(getString(R.string.withdrawal_method));
            }

            // The "orderNo" extra serves both kinds of order and is sent under a key chosen by
            // type in QueryInOutGoldDetails.
            QueryInOutGoldDetails(extras.getString("accountId"), extras.getString("orderNo"), extras.getString("type"));
        }
    }

    @OnClick({R.id.rl_orderQuestion})
    public void onViewClicked(View view) {
        // rl_orderQuestion is the only id wired to this handler, so the default branch ignores
        // anything else.
        switch (view.getId()) {
            case R.id.rl_orderQuestion:
                customerServicesSystem();
                break;
            default:
                break;
        }
    }

    /** 在线客服系统 */
    private void customerServicesSystem() {
        ZenDeskCustomerService.getInstance().callOnLineCustomerService(this, true);
    }

    @Override
    protected void leftBtnClick() {
        finish(); // 回到上一页
    }

    /** 获取各种信息 */
    private void QueryInOutGoldDetails(String accLoginId, String AccountOrder, final String type) {
        // The progress dialog opened here is closed on both the success path and the failure path.
        MyLoadingView.showProgressDialog(FundManagementDetailsActivity.this);
        String url = "";
        HashMap<String, String> maps = new HashMap<>();
        // The stored login token goes with every request, together with the account id.
        maps.put("userToken", spUtils.getString("token"));
        maps.put("accountId", accLoginId);
        // Example: type "00" sends {userToken, accountId, orderNo} to intoGoldDetails, while type
        // "01" sends {userToken, accountId, orderCode} to outOfGoldDetails with the same order
        // value.
        if (type.equals("00")) {
            maps.put("orderNo", AccountOrder);
            url = HttpReqUrl.intoGoldDetails;
        } else {
            maps.put("orderCode", AccountOrder);
            url = HttpReqUrl.outOfGoldDetails;
        }
        OkHttpManager.requestAsyn(url, 2, maps, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object netResponse) {
                MyLoadingView.closeProgressDialog();
                // The callback delivers a generic Object, so it is written back to JSON and read
                // again as the details model.
                resFundManageDetailsModel = GsonUtil.GsonToBean(GsonUtil.GsonString(netResponse), ResFundManageDetailsModel.class);
                // Only the code "00000000" leads to the fields being filled; any other code shows
                // the reply's msgInfo and leaves the screen as it was.
                if (resFundManageDetailsModel.getResultCode().equals("00000000")) {
                    // The final type parameter captured by the callback decides which getter set
                    // is used, matching the endpoint chosen above.
                    if (type.equals("00")) {
                        setDepositDetailInfo();
                    } else {
                        setWithdrawDetailInfo();
                    }
                } else {
                    showMsgShort(resFundManageDetailsModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String error) {
                MyLoadingView.closeProgressDialog();
                // The error text from the network layer is shown as it stands.
                showMsgShort(error);
            }
        });
    }

    // 存入界面赋值
    private void setDepositDetailInfo() {
        // Deposit replies supply createdTime, payType, tranStatus, proccessNote and orderNo, and
        // the withdrawal method reads different getters for the same fields.
        ResFundManageDetailsModel.DataBean.ObjBean objBean = resFundManageDetailsModel.getData().getObj();
        tv_AccountName.setText(objBean.getUserName());
        tv_Account.setText(objBean.getAccountId());
        tv_time.setText(objBean.getCreatedTime());
        // The amount arrives as a string and is parsed before formatting, so "1500.5" becomes
        // 1500.5 and then goes to CommonUtil.totalMoney; a non-numeric string throws from
        // parseDouble.
        tv_Amount.setText(CommonUtil.totalMoney(Double.parseDouble(objBean.getAmount())));
        tv_Currency.setText(objBean.getCurrency());
        tv_trade_method.setText(objBean.getPayType());
        tv_Status.setText(objBean.getTranStatus());
        // An empty processing note is shown as "---" so that the row is never blank.
        if (TextUtil.isEmpty(objBean.getProccessNote())) {
            tv_processed.setText("---");
        } else {
            tv_processed.setText(objBean.getProccessNote());
        }
        tv_TransactionCoding.setText(objBean.getOrderNo());
    }

    //取出界面赋值
    private void setWithdrawDetailInfo() {
        // Withdrawals fill the same fields from applyTime, withdrawMethod, orderStatus, failReason
        // and orderNum.
        ResFundManageDetailsModel.DataBean.ObjBean objBean = resFundManageDetailsModel.getData().getObj();
        tv_AccountName.setText(objBean.getUserName());
        tv_Account.setText(objBean.getAccountId());
        tv_time.setText(objBean.getApplyTime());
        tv_Amount.setText(CommonUtil.totalMoney(Double.parseDouble(objBean.getAmount())));
        tv_Currency.setText(objBean.getCurrency());
        tv_trade_method.setText(objBean.getWithdrawMethod());
        tv_Status.setText(objBean.getOrderStatus());
        // The failure reason takes the place of the deposit's processing note, and "---" is shown
        // when it is empty.
        if (TextUtil.isEmpty(objBean.getFailReason())) {
            tv_processed.setText("---");
        } else {
            tv_processed.setText(objBean.getFailReason());
        }
        tv_TransactionCoding.setText(objBean.getOrderNum());
    }
}
