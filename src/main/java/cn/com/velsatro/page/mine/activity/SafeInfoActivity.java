/*
 * Runs an account security screen: four rows open other screens, and a switch turns the fund
 * password check on or off on the server. The switch is drawn from two flags, hasFundPwd and
 * isFundPwdOpen. On each resume, unless the stored mt4State is "3", queryWhetherPWD fills
 * hasFundPwd. Only on a YES answer does it chain to queryIsOpenFundPWD for isFundPwdOpen.
 * Whichever callback ends the chain closes the loading dialog and calls initFundPwState. A switch
 * click calls UpdateFundSwitch, which records the new state on success and redraws from the
 * unchanged flags on failure.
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
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.BaseBean;
import cn.com.velsatro.models.responsemodels.ResWhetherPWDModel;
import cn.com.velsatro.page.mine.bean.NeedFundPwdBean;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.SwitchView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SafeInfoActivity extends BaseActivity {
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.rl_edit_phone_number)
    RelativeLayout rlEditPhoneNum;
    @BindView(R.id.tv_edit_phone_number_title)
    TextView tv_edit_phone_number_title;
    @BindView(R.id.rl_edit_user_password)
    RelativeLayout rlEditPass;
    @BindView(R.id.tv_edit_user_password_title)
    TextView tv_edit_user_password_title;
    @BindView(R.id.rl_edit_money_password)
    RelativeLayout rlEditMoneyPass;
    @BindView(R.id.tv_edit_money_password_title)
    TextView tv_edit_money_password_title;
    @BindView(R.id.tv_remove_phone_title)
    TextView tv_remove_phone_title;
    @BindView(R.id.rl_remove_phone)
    RelativeLayout rlRemovePhone;
    @BindView(R.id.switch_fund_password)
    SwitchView switch_fund_password;//资金密码开关
    private ResWhetherPWDModel resWhetherPWDModel;
    /**
     * Meaningful only together with hasFundPwd. initFundPwState shows the switch on only when both
     * flags are true, so this default alone never turns it on.
     */
    private boolean isFundPwdOpen = true;// 资金密码开关状态，默认打开
    private boolean hasFundPwd = false;// 是否设置资金密码，默认false

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_info);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.account_security), R.drawable.ic_back);
        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorFour));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the setup or edit screens re-queries the
        // server and redraws the switch.
        if ("3".equals(spUtils.getString("mt4State"))) {//Demo帐户，则资金密码开关按钮关闭，且不能点击
            switch_fund_password.setOpened(false);
            switch_fund_password.setEnable(false);
            rlEditMoneyPass.setVisibility(View.GONE);
        } else {//实盘账户，则资金密码开关按钮可以点击
            switch_fund_password.setEnable(true);
            //查询是否设置过资金密码
            queryWhetherPWD();
        }
    }
    @OnClick({R.id.rl_edit_phone_number, R.id.rl_edit_user_password, R.id.rl_edit_money_password,
            R.id.rl_remove_phone, R.id.switch_fund_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_edit_phone_number:
                showSkipActivity(EditPhoneNumberActivity.class);
                break;
            case R.id.rl_edit_user_password:
                showSkipActivity(EditUserPasswordActivity.class);
                break;
            case R.id.rl_edit_money_password:
                showSkipActivity(EditMoneyPassActivity.class);
                break;
            case R.id.rl_remove_phone:
                showSkipActivity(RemovePhoneActivity.class);
                break;
            case R.id.switch_fund_password:
                // Repeats the onResume check, so an account with mt4State "3" only gets a toast
                // and no request is sent.
                if ("3".equals(spUtils.getString("mt4State"))) {//Demo帐户
                    ToastUtils.showToast(getString(R.string.only_support_live_account));//只支持真实账户
                } else {//实盘账户
                    // An opened switch is treated as a request to enable. If no fund password
                    // exists yet, no request is sent and the dialog offers setup instead.
                    if (switch_fund_password.isOpened()) {
                        if (hasFundPwd) {//有资金密码
                            UpdateFundSwitch("1");
                            //设置显示修改密码
                            rlEditMoneyPass.setVisibility(View.VISIBLE);
                        } else {
                            showSetFundPWDialog();
                        }
                    } else {
                        //关闭修改，发送请求，修改状态
                        UpdateFundSwitch("0");
                        //隐藏编辑密码
                        rlEditMoneyPass.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
    //修改资金密码开关状态
    private void UpdateFundSwitch(final String value){
        // The loading dialog opened here is closed in both onNext and onError.
        MyLoadingView.showProgressDialog(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", "us0010");
        map.put("value", value);
        map.put("userToken", spUtils.getString("token"));
        HttpUtils.loadData(RetrofitHelper.getHttpService()
                .updateUserSet(map), new BaseObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                MyLoadingView.closeProgressDialog();
                // Any result code other than "00000000" counts as failure. Example: with
                // hasFundPwd true and isFundPwdOpen false, the user turns the switch on and "1" is
                // rejected. initFundPwState still sees false, so the switch goes back off and the
                // edit row is hidden.
                if (!baseBean.getResultCode().equals("00000000")) {
                    ToastUtils.showToast(baseBean.getMsgInfo());
                    initFundPwState();
                } else {
                    // The flag changes only after the server accepts, so it follows the confirmed
                    // state, not the switch.
                    isFundPwdOpen = "1".equals(value);
                }
            }
            @Override
            public void onError(Throwable throwable) {
                MyLoadingView.closeProgressDialog();
                initFundPwState();
                // A throwable without a message rolls the switch back with no text shown.
                if (throwable.getMessage() != null) {
                    showMsgShort(throwable.getMessage());
                }
            }
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }
        });
    }
    //查询是否打开资金密码
    private void queryIsOpenFundPWD() {
        // Opens no loading dialog of its own. It is called only from queryWhetherPWD's YES path,
        // whose dialog is still showing and is closed in these callbacks.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userToken", spUtils.getString("token"));
        HttpUtils.loadData(RetrofitHelper.getHttpService()
                .needFundPwdValidation(map), new BaseObserver<NeedFundPwdBean>() {
            @Override
            public void onNext(NeedFundPwdBean obj) {
                MyLoadingView.closeProgressDialog();
                if (obj.getResultCode().equals("00000000")) {
                    // Any value other than "1", including a null obj, means the check is off. A
                    // non-success result code leaves both flags and the switch as they were.
                    if (obj.getData().getObj() != null && obj.getData().getObj().equals("1")) {
                        isFundPwdOpen = true;
                    } else {
                        isFundPwdOpen = false;
                    }
                    //初始化当前状态
                    initFundPwState();
                }
            }
            @Override
            public void onError(Throwable throwable) {
                MyLoadingView.closeProgressDialog();
            }
            @Override
            protected void onHandleSubscribe(Disposable disposable) {

            }
        });
    }
    //查询是否设置资金密码
    private void queryWhetherPWD() {
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.judgeHasSetFundPWD, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object res) {
                // The untyped reply is turned back into JSON and parsed again into
                // ResWhetherPWDModel, so its fields can be read by name.
                resWhetherPWDModel = GsonUtil.GsonToBean(GsonUtil.GsonString(res), ResWhetherPWDModel.class);
                if (resWhetherPWDModel.getResultCode().equals("00000000")) {
                    Bundle bundle = new Bundle();
                    // On YES the loading dialog stays open for queryIsOpenFundPWD to close, so one
                    // dialog spans both requests.
                    if (resWhetherPWDModel.getData().getObj().equals("YES")) {
                        hasFundPwd = true;
                        //查询是否打开资金密码
                        queryIsOpenFundPWD();
                    } else if (resWhetherPWDModel.getData().getObj().equals("NO")) {
                        // Without a fund password the switch must be off, so isFundPwdOpen is
                        // cleared too and no second request is made.
                        MyLoadingView.closeProgressDialog();
                        hasFundPwd = false;
                        isFundPwdOpen = false;
                        //初始化当前状态
                        initFundPwState();
                    }
                } else {
                    MyLoadingView.closeProgressDialog();
                    showMsgShort(resWhetherPWDModel.getMsgInfo());
                }
            }
            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(msg);
            }
        });
    }
    //初始化当前状态
    private void initFundPwState() {
        // Only both flags true gives the on state. Every other combination shows the switch off
        // and hides the edit row, so the row is visible only while the switch is on.
        if (hasFundPwd && isFundPwdOpen) {
            switch_fund_password.setOpened(true);
            rlEditMoneyPass.setVisibility(View.VISIBLE);
        } else {
            switch_fund_password.setOpened(false);
            rlEditMoneyPass.setVisibility(View.GONE);
        }
    }
    //设置资金密码dialog
    private void showSetFundPWDialog() {
        // Declining turns the switch back off. Confirming opens the setup screen without changing
        // any flag, and onResume redraws the switch from the server on return.
        new VFXDialog(this).setMsg(getString(R.string.fund_password_dialog_title))
                .setConfirm(getString(R.string.yes))
                .setCancelStr(getString(R.string.no))
                .setButtonListener(new VFXDialog.CancelButtonListener() {
                    @Override
                    public void onCancelButtonListener() {
                        switch_fund_password.setOpened(false);
                    }

                    @Override
                    public void onConfirmButtonListener() {
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "1");
                        bundle.putString("type", "setup");
                        showSkipActivity(AddOrForgotMoneyPWDActivity.class, bundle);
                    }
                }).show();
    }
    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }
}
