/*
 * Runs the second step of password recovery: the user enters an SMS verification code and a new
 * password twice, and the values are checked locally before being posted to the forgotPWD
 * endpoint. The phone number, country code and code come from the intent extras and go into both
 * the reset request and the resend-code request. A countdown on the get-code button starts when
 * extras arrive and restarts after each successful resend; it is cancelled in onDestroy. On a
 * success result code, the ForgotPasswordX1Activity screen and this one both close. Two flags
 * track whether each password field is masked.
 */
package cn.com.velsatro.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResBaseBean;
import cn.com.velsatro.models.responsemodels.ResForgotPwdModel;
import cn.com.velsatro.util.ActivityManagerUtil;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.TimeCountUtil;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.vtpro.R;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordX2Activity extends BaseActivity {
    @BindView(R.id.title_bar)
    RelativeLayout title_bar;

    @BindView(R.id.iv_left)
    ImageView iv_left;

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.tv_Next)
    TextView tv_Next;
    @BindView(R.id.et_verification_code)
    EditText et_VerificationCode;
    @BindView(R.id.et_NewPwd)
    EditText et_NewPwd;
    @BindView(R.id.et_NewPwdAgain)
    EditText et_NewPwdAgain;

    @BindView(R.id.btn_get_verification_code)
    Button btn_VerificationCode;

    @BindView(R.id.iv_show_pwd)
    ImageView img_SwitchPwd;//显示密文的开关
    @BindView(R.id.iv_show_pwd_again)
    ImageView img_SwitchPwdAgain;//显示密文的开关
    /**
     * Defaults to an empty string, but countryCode and code stay null when the intent has no
     * extras, and are then put into the request maps as null values.
     */
    private String uerTel = "";
    private ResForgotPwdModel resForgotPwdModel;
    /**
     * Overwritten by every reset response and read only inside that response's callback.
     */
    private ResBaseBean resBaseModel;
    private String countryCode;
    private String code;
    private TimeCountUtil mTimeCountUtil;
    /**
     * The toggles read these flags, not the field, so each flag must stay in step with the
     * transformation set on its EditText; both start as masked.
     */
    private boolean flagSwitchPwd = false;//false为密文 true为明文
    private boolean flagSwitchPwdAgain = false;//false为密文 true为明文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, because binding looks up every annotated view in this
        // layout and fails if one is absent.
        setContentView(cn.com.velsatro.R.layout.activity_forgot_password_x2);
        ButterKnife.bind(this);
        initTitleLeft(getString(cn.com.velsatro.R.string.forget_password), cn.com.velsatro.R.drawable.ic_back);
        title_bar.setBackgroundColor(getResources().getColor(cn.com.velsatro.R.color.transparent));
        iv_left.setImageResource(cn.com.velsatro.R.drawable.ic_back);
        title.setTextColor(getResources().getColor(cn.com.velsatro.R.color.black_26));
        // The counter is given the button it controls, a 60000 ms span and a 1000 ms step.
        mTimeCountUtil = new TimeCountUtil(btn_VerificationCode, 60000L, 1000L, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uerTel = bundle.getString("uerTel");
            countryCode = bundle.getString("countryCode");
            code = bundle.getString("code");
            // The countdown starts only when extras arrived; with no extras the button starts idle
            // and uerTel stays empty.
            mTimeCountUtil.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before the activity goes away; the null check covers a timer that
        // was never built.
        if (mTimeCountUtil != null) {
            mTimeCountUtil.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    @OnClick({R.id.tv_Next, R.id.btn_get_verification_code, R.id.iv_show_pwd, R.id.iv_show_pwd_again})
    public void onViewClicked(View view) {
        // All four bound views send their clicks here, and the view id selects the branch.
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                getValidationCode();
                break;
            case R.id.iv_show_pwd://显示或隐藏密码
                // Example: with the flag false, a tap shows the view icon, switches the field to
                // plain text and sets the flag true; the next tap reverses all three.
                if (flagSwitchPwd) {
                    img_SwitchPwd.setImageResource(cn.com.velsatro.R.drawable.ic_hide);
                    et_NewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flagSwitchPwd = false;
                } else {
                    img_SwitchPwd.setImageResource(cn.com.velsatro.R.drawable.ic_view);
                    et_NewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flagSwitchPwd = true;
                }
                break;
            case R.id.iv_show_pwd_again://显示或隐藏密码
                if (flagSwitchPwdAgain) {
                    img_SwitchPwdAgain.setImageResource(cn.com.velsatro.R.drawable.ic_hide);
                    et_NewPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flagSwitchPwdAgain = false;
                } else {
                    img_SwitchPwdAgain.setImageResource(cn.com.velsatro.R.drawable.ic_view);
                    et_NewPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flagSwitchPwdAgain = true;
                }
                break;
            case R.id.tv_Next:
                // Checks run in order and the first failure shows a toast and returns; the code
                // must be exactly 6 characters after trimming, so "12345" is rejected.
                String verificationCode = et_VerificationCode.getText().toString().trim();
                if (TextUtils.isEmpty(verificationCode) || verificationCode.length() != 6) {
                    ToastUtils.showToast(getString(cn.com.velsatro.R.string.pls_insert_verification_code));
                    return;
                }
                String newPwd = et_NewPwd.getText().toString().trim();
                // Length is counted after trimming and must be 8 to 16 inclusive: "abc12345" (8)
                // passes, while a 17-character entry or one padded with spaces down to 7 fails.
                if (TextUtils.isEmpty(newPwd) || newPwd.length() < 8 || newPwd.length() > 16) {
                    ToastUtils.showToast(getString(cn.com.velsatro.R.string.pls_insert_correct_password_8_16));
                    return;
                }
                String newPwdAgain = et_NewPwdAgain.getText().toString().trim();
                // An empty confirmation gets its own message before the shared length message is
                // considered.
                if (TextUtils.isEmpty(newPwdAgain)) {
                    ToastUtils.showToast(getString(cn.com.velsatro.R.string.pls_insert_new_password_again));
                    return;
                }
                if (newPwdAgain.length() < 8 || newPwdAgain.length() > 16) {
                    ToastUtils.showToast(getString(cn.com.velsatro.R.string.pls_insert_correct_password_8_16));
                    return;
                }

                // Compares the content of both strings; it runs last, so both values have already
                // passed the length rule.
                if (!TextUtils.equals(newPwdAgain, newPwd)) {
                    ToastUtils.showToast(getString(cn.com.velsatro.R.string.password_check_fail));
                    return;
                }
                // The request is sent only when every check above has passed.
                getForgetPwd();
                break;
            default:
                break;
        }
    }

    //判断是否是crm用户
    private void judgeIsCrm() {
        MyLoadingView.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        OkHttpManager.requestAsyn(HttpReqUrl.forgotPWD, 2, params,
                new NetCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        MyLoadingView.closeProgressDialog();
                        resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(result), ResBaseBean.class);
                        if (resBaseModel.getResultCode().equals("V00000")) {
                            showMsgShort(getString(cn.com.velsatro.R.string.change_password_succeed));
                            ActivityManagerUtil.getInstance().finishActivity(ForgotPasswordX1Activity.class);
                            finish();
                        } else {
                            showMsgShort(resBaseModel.getMsgInfo());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        MyLoadingView.closeProgressDialog();
                        showMsgShort(msg);
                    }
                });
    }

    //修改密码
    private void getForgetPwd() {
        // Reads the fields again with the same trim as the checks, so the sent values match the
        // validated ones; randStr is the typed code, while code is the value from the intent.
        Map<String, String> params = new HashMap<>();
        params.put("userTel", uerTel);
        params.put("phoneCountryCode", countryCode);
        params.put("code", code);
        params.put("randStr", et_VerificationCode.getText().toString().trim());
        params.put("userNewPassword", et_NewPwd.getText().toString().trim());
        params.put("userPasswordConfirm", et_NewPwdAgain.getText().toString().trim());
        OkHttpManager.requestAsyn(HttpReqUrl.forgotPWD, 2, params,
                new NetCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        MyLoadingView.closeProgressDialog();
                        // The callback result is turned back into JSON and parsed as ResBaseBean,
                        // which gives typed access to the result code and message.
                        resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(result), ResBaseBean.class);
                        // Only the result code "V00000" counts as success; any other code shows
                        // the server's msgInfo and leaves the screen open for another try.
                        if (resBaseModel.getResultCode().equals("V00000")) {
                            showMsgShort(getString(cn.com.velsatro.R.string.change_password_succeed));
                            // Finishes ForgotPasswordX1Activity as well as this screen, so both
                            // steps of the flow close together.
                            ActivityManagerUtil.getInstance().finishActivity(ForgotPasswordX1Activity.class);
                            finish();
                        } else {
                            showMsgShort(resBaseModel.getMsgInfo());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        MyLoadingView.closeProgressDialog();
                        showMsgShort(msg);
                    }
                });
    }

    //获取验证码
    private void getValidationCode() {
        // Asks forgotPWDSMS to send a new code to uerTel, using the same country code and code as
        // the reset request.
        Map<String, String> params = new HashMap<>();
        params.put("count", uerTel);
        params.put("countryCode", countryCode);
        params.put("code", code);
        OkHttpManager.requestAsyn(HttpReqUrl.forgotPWDSMS, 2, params,
                new NetCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        resForgotPwdModel = GsonUtil.GsonToBean(GsonUtil.GsonString(result), ResForgotPwdModel.class);
                        // The countdown restarts only on the success code, but msgInfo is shown in
                        // both branches, so a success message from the server is also displayed.
                        if (resForgotPwdModel.getResultCode().equals("V00000")) {
                            mTimeCountUtil.start();
                        }
                        showMsgShort(resForgotPwdModel.getMsgInfo());
                    }

                    @Override
                    public void onFailure(String msg) {
                        showMsgShort(msg);
                    }
                });
    }
}
