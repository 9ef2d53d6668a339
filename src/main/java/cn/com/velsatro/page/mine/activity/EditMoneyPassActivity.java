/*
 * Lets the user change the security (fund) password. Three input boxes hold the old password, the
 * new one and its repeat, and each has an eye icon that switches its text between masked and
 * plain. Clicks from all five bound views arrive in onViewClicked, which branches on the view id.
 * The finish button runs a chain of local checks that stops at the first failure with a short
 * toast. Only when every check passes does getUpdatePwd post the three values with the stored
 * token. A success code closes the screen; any other reply or a network failure only shows a
 * message and leaves the input in place.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import cn.com.velsatro.models.responsemodels.ResBaseBean;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.view.MyLoadingView;

import java.util.HashMap;

/**
 *
 * describe:修改资金密码界面
 */

public class EditMoneyPassActivity extends BaseActivity {

    /**
     * The finish button; tapping it starts the validation chain and, if that passes, the request.
     */
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tv_Enter;
    @BindView(R.id.et_OldPwd)
    EditText et_OldPwd;
    @BindView(R.id.et_NewUserPass)
    EditText etNewPass;
    @BindView(R.id.et_AgainNewUserPass)
    EditText etReNewPass;
    @BindView(R.id.img_OldPwd)
    ImageView img_OldPwd;
    @BindView(cn.com.vtpro.R.id.iv_show_pwd)
    ImageView img_SwitchPwd;
    @BindView(cn.com.vtpro.R.id.iv_show_pwd_again)
    ImageView img_SwitchPwdAgain;
    @BindView(cn.com.vtpro.R.id.tv_ForgotPassword)
    TextView tv_ForgotPassword;

    /**
     * Each flag records whether its box is showing plain text. All start false, so the first tap
     * on an icon sets the view icon and plain text, and the second sets the hide icon and masking
     * again.
     */
    private boolean flagOldPwd = false;
    private boolean flagSwitchPwd = false;//标记眼睛的点击关闭
    private boolean flagSwitchPwdAgain = false;//修改密码重复密码

    /**
     * Holds the last parsed server reply; only the success callback writes it.
     */
    private ResBaseBean resBaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_money_pass);
        // Binding has to come after setContentView, because it looks the views up in the inflated
        // layout, and a missing required view makes it throw.
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.modify_security_password), R.drawable.ic_back);
    }

    @OnClick({R.id.img_OldPwd, cn.com.vtpro.R.id.iv_show_pwd, cn.com.vtpro.R.id.iv_show_pwd_again, cn.com.vtpro.R.id.tv_ForgotPassword, cn.com.vtpro.R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_OldPwd://点击了显示输入到了密码
                if (flagOldPwd) {
                    img_OldPwd.setImageResource(R.drawable.ic_hide);
                    // PasswordTransformationMethod draws each character as a dot, while
                    // HideReturnsTransformationMethod shows the typed characters, so swapping them
                    // changes only the display and never the text itself.
                    et_OldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flagOldPwd = false;
                } else {
                    img_OldPwd.setImageResource(R.drawable.ic_view);
                    et_OldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flagOldPwd = true;
                }
                break;

            case cn.com.vtpro.R.id.iv_show_pwd://点击了显示输入到了密码
                if (flagSwitchPwd) {
                    img_SwitchPwd.setImageResource(R.drawable.ic_hide);
                    etNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flagSwitchPwd = false;
                } else {
                    img_SwitchPwd.setImageResource(R.drawable.ic_view);
                    etNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flagSwitchPwd = true;
                }
                break;
            case cn.com.vtpro.R.id.iv_show_pwd_again:
                if (flagSwitchPwdAgain) {
                    img_SwitchPwdAgain.setImageResource(R.drawable.ic_hide);
                    etReNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flagSwitchPwdAgain = false;
                } else {
                    img_SwitchPwdAgain.setImageResource(R.drawable.ic_view);
                    etReNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flagSwitchPwdAgain = true;
                }
                break;

            // Opens AddOrForgotMoneyPWDActivity with the extra "tag" set to "2"; that screen
            // decides what the value means.
            case cn.com.vtpro.R.id.tv_ForgotPassword://跳转到忘记密码界面
                Bundle bundle = new Bundle();
                bundle.putString("tag", "2");
                showSkipActivity(AddOrForgotMoneyPWDActivity.class, bundle);
                break;
            case cn.com.vtpro.R.id.tv_finish://点击了完成
                // The keyboard is closed before any check, so it is hidden even when a rule then
                // rejects the input.
                ScreenUtils.closeKeyboard(EditMoneyPassActivity.this);
                String UserName = et_OldPwd.getText().toString();   //原密码
                String UserPass = etNewPass.getText().toString();   //新密码
                String AgainPass = etReNewPass.getText().toString();   //确认新密码

                // Checks run in a fixed order and the first failure returns. For example, an old
                // password "abc12345" with a new one "abc1234" (7 characters) stops at the length
                // rule. New passwords of 8 or 16 characters pass that rule, and 17 characters
                // fails it.
                if (TextUtils.isEmpty(UserName)) {
                    showMsgShort(getString(R.string.insert_original_security_password));
                    return;
                }
                if (TextUtils.isEmpty(UserPass)) {
                    showMsgShort(getString(R.string.insert_new_security_password));
                    return;
                }
                if (UserPass.length() < 8 || UserPass.length() > 16) {
                    showMsgShort(getString(R.string.password_format_error));
                    return;
                }

                // An empty confirmation box gets its own message only after the new password has
                // passed the length rule.
                if (AgainPass.length() == 0) {
                    showMsgShort(getString(R.string.insert_security_password_again));
                    return;
                }

                if (!AgainPass.equals(UserPass)) {
                    showMsgShort(getString(R.string.security_password_inconsistent));
                    return;
                }

                // Runs after the match check, so a new password equal to the old one is rejected
                // even when both new boxes agree.
                if(UserPass.equals(UserName)){
                    showMsgShort(getString(R.string.same_as_the_original_password));
                    return;
                }

                getUpdatePwd();
                break;
        }
    }

    /**
     * Reads the three boxes again instead of taking the checked locals. It is called straight
     * after the checks on the same thread, so the text is the same.
     */
    private void getUpdatePwd() {
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // The token is read from shared preferences under the key "token". An absent token is sent
        // as whatever spUtils returns for a missing key.
        objectObjectHashMap.put("userToken", spUtils.getString("token"));
        objectObjectHashMap.put("optType", "1");
        objectObjectHashMap.put("oldFundPwd", et_OldPwd.getText().toString());
        objectObjectHashMap.put("fundPwd", etNewPass.getText().toString());
        objectObjectHashMap.put("confirmPwd", etReNewPass.getText().toString());

        // The request is asynchronous. Each callback closes the progress dialog first, so the
        // dialog does not stay up after either outcome.
        OkHttpManager.requestAsyn(HttpReqUrl.updateFundSafePWD, 2, objectObjectHashMap, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                MyLoadingView.closeProgressDialog();
                // The response comes in as a plain Object, so it is turned back into JSON and then
                // parsed as ResBaseBean to reach its code and message.
                String jsonString = GsonUtil.GsonString(response);
                resBaseModel = GsonUtil.GsonToBean(jsonString, ResBaseBean.class);

                // Only the result code "00000000" is treated as success: it shows the fixed
                // success string and closes the screen. Any other code shows the server's msgInfo
                // and keeps the screen open so the user can correct the input.
                if (resBaseModel.getResultCode().equals("00000000")) {
                    showMsgShort(getString(R.string.successfully_modified));

                    EditMoneyPassActivity.this.finish();
                } else {
                    showMsgShort(resBaseModel.getMsgInfo());

                }

            }

            @Override
            public void onFailure(String message) {
                MyLoadingView.closeProgressDialog();
                // Shows the message handed over by NetCallBack; the entered values stay in the
                // boxes.
                showMsgShort(message);

            }
        });
    }


    //点击了返回
    @Override
    protected void leftBtnClick() {
        // After the base handling runs, the keyboard is closed and the activity is finished
        // explicitly.
        super.leftBtnClick();
        ScreenUtils.closeKeyboard(EditMoneyPassActivity.this);
        EditMoneyPassActivity.this.finish();

    }


}
