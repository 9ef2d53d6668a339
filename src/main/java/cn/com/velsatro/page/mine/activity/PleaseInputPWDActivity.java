/*
 * Collects a fund password and submits one of two requests, chosen by the "type" intent extra.
 * "transfer" moves an amount between the two account numbers passed in, and "outGold" sends an
 * amount with a bank card number, rate and RMB amount. onCreate copies the extras into fields; the
 * confirm click checks that the password is not empty and calls the matching request method, which
 * adds the stored token and the typed password. A success result code opens ApplySuccessActivity
 * with the returned number, while any other code or a network failure shows a message and keeps
 * the screen open. The activity is registered on EventBus from onCreate to onDestroy and closes
 * itself when one of two string events arrives.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResOutGoldResultModel;
import cn.com.velsatro.models.responsemodels.ResTransferResultModel;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PleaseInputPWDActivity extends BaseActivity {

    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tv_Enter;
    @BindView(R.id.et_Input_MoneyPWD)
    EditText et_Input_MoneyPWD;
    @BindView(cn.com.vtpro.R.id.tv_ForgotPassword)
    TextView tv_ForgotPassword;
    @BindView(cn.com.vtpro.R.id.iv_show_pwd)
    ImageView img_SwitchPwd;
    /**
     * Last parsed response of each request kind; each successful callback overwrites it.
     */
    private ResOutGoldResultModel resOutGoldResultModel;
    private ResTransferResultModel resTransferResultModel;
    /**
     * Request inputs start as empty strings, but once extras exist each is replaced by getString,
     * which gives null for a key that was not passed; that null then goes into the request map as
     * is.
     */
    private String amount = "";
    private String tomt4Account = "";
    private String frommt4Account = "";
    private String type = "";
    private String bankCardNum = "";
    private String rate = "";
    private String rmbAmount = "";
    private String uid = "";
    /**
     * Starts false, so the field begins masked; each tap on the eye icon flips it.
     */
    private boolean flagSwitchPwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_please_input_pwd);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitleLeft(getString(R.string.pls_insert_password),R.drawable.ic_back);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.type = extras.getString("type");
            // type must be among the extras, since equals is called on it directly; both known
            // types set the same label, and any other value leaves the layout's text.
            if (type.equals("transfer")) {
                tv_Enter.setText(getString(R.string.confirm));
            } else if (type.equals("outGold")){
                tv_Enter.setText(getString(R.string.confirm));
            }

            this.amount = extras.getString("amount");
            this.tomt4Account = extras.getString("tomt4Account");
            this.frommt4Account = extras.getString("frommt4Account");
            this.bankCardNum = extras.getString("bankCardNum");
            this.rate = extras.getString("rate");
            this.rmbAmount = extras.getString("rmbAmount");
            this.uid = extras.getString("uid");
        }
    }

    @OnClick({cn.com.vtpro.R.id.tv_finish,cn.com.vtpro.R.id.tv_ForgotPassword,cn.com.vtpro.R.id.iv_show_pwd})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case cn.com.vtpro.R.id.tv_finish:
                // The empty check runs before dispatch, so no request is made without a password;
                // a type other than the two known ones makes the click do nothing.
                if(TextUtil.isEmpty(et_Input_MoneyPWD.getText().toString())){
                    showMsgShort(getString(R.string.insert_security_password));
                } else if (type.equals("transfer")){
                    FromMT4ToTransferAccount();
                } else if(type.equals("outGold")){
                    OutGold();
                }
                break;
            case cn.com.vtpro.R.id.tv_ForgotPassword:
                // Tag "2" and type "outGold" are passed unchanged to AddOrForgotMoneyPWDActivity,
                // whatever type this screen was opened with.
                bundle.putString("tag","2");
                bundle.putString("type","outGold");
                showSkipActivity(AddOrForgotMoneyPWDActivity.class,bundle);
                break;
            case cn.com.vtpro.R.id.iv_show_pwd:
                if(flagSwitchPwd){//false即是隐藏 true即是可见显示密码
                    img_SwitchPwd.setImageResource(R.drawable.ic_hide);
                    et_Input_MoneyPWD.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flagSwitchPwd = false;
                } else {
                    img_SwitchPwd.setImageResource(R.drawable.ic_view);
                    // HideReturnsTransformationMethod only hides carriage returns, so the typed
                    // characters become readable.
                    et_Input_MoneyPWD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flagSwitchPwd = true;
                }
                break;
        }
    }

    /**
     * Blocks the screen with a progress dialog, then posts the fields to the outOfGold endpoint;
     * both callbacks close the dialog first, so it does not stay up after a reply.
     */
    private void OutGold() {
        MyLoadingView.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        // Token and account id come from stored preferences under the keys "token" and
        // "accountCd", not from the extras.
        params.put("userToken", spUtils.getString("token"));
        params.put("accountId", spUtils.getString("accountCd"));
        params.put("amount", amount);
        params.put("bankCardNum", bankCardNum);
        params.put("rate", rate);
        params.put("rmbAmount", rmbAmount);
        params.put("fundSafePwd", et_Input_MoneyPWD.getText().toString());
        OkHttpManager.requestAsyn(HttpReqUrl.outOfGold,2,params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                MyLoadingView.closeProgressDialog();
                // The untyped payload is turned back into JSON and parsed into the result model so
                // its fields can be read.
                resOutGoldResultModel = GsonUtil.GsonToBean(GsonUtil.GsonString(data), ResOutGoldResultModel.class);
                // This endpoint signals success with "00000000", unlike the transfer call, which
                // expects "V00000".
                if(resOutGoldResultModel.getResultCode().equals("00000000")){
                    Bundle bundle = new Bundle();
                    bundle.putString("number",resOutGoldResultModel.getData().getObj());
                    bundle.putString("type","outGold");
                    showSkipActivity(ApplySuccessActivity.class,bundle);
                } else {
                    showMsgShort(resOutGoldResultModel.getMsgInfo());
                }

            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(msg);
            }
        });

    }

    /**
     * Same flow as OutGold, but against the transfer endpoint; the keys, including
     * "formMt4Account", are sent exactly as written here.
     */
    private void FromMT4ToTransferAccount() {
        MyLoadingView.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", spUtils.getString("token"));
        params.put("transferAmount", amount);
        params.put("toMt4Account", tomt4Account);
        params.put("formMt4Account", frommt4Account);
        params.put("loginUserId", spUtils.getString("userId"));
        // optType is fixed at "1", and the confirmation password and notes are always sent empty.
        params.put("optType", "1");
        params.put("fundPwd", et_Input_MoneyPWD.getText().toString());
        params.put("confirmPwd", "");
        params.put("uid", uid);
        params.put("applicationNotes", "");
        OkHttpManager.requestAsyn(HttpReqUrl.transferAccounts,2,params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                MyLoadingView.closeProgressDialog();
                resTransferResultModel=GsonUtil.GsonToBean(GsonUtil.GsonString(data), ResTransferResultModel.class);
                if(resTransferResultModel.getResultCode().equals("V00000")){
                    Bundle bundle = new Bundle();
                    // For a transfer, the number shown on the success page is the trading code
                    // inside the returned object.
                    bundle.putString("number",resTransferResultModel.getData().getObj().getTradingCode());
                    bundle.putString("type","TransferAccounts");
                    showSkipActivity(ApplySuccessActivity.class,bundle);
                } else {
                    showMsgShort(resTransferResultModel.getMsgInfo());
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
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(String str){
        if(("finish_TransferAccounts_Success").equals(str))
        {
            finish();
        }
        if(("finish_OutGold_Success").equals(str))
        {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus no longer holds this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
