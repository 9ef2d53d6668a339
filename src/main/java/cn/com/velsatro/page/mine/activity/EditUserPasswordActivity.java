/*
 * Lets the user change the login password with the same pattern of three boxes: old password, new
 * password and repeat. Each box has an eye icon that switches masking, and all four bound
 * clickable views are handled in onViewClicked. The finish button first drops fast repeated taps.
 * It then checks the input in order, stopping at the first failure with a toast. When every check
 * passes, getUpdatePwd posts the old, new and repeated values with the token. The result code then
 * decides whether the screen closes or stays open for correction.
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
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.view.MyLoadingView;

import java.util.HashMap;

/**
 *
 * describe:修改登录密码界面
 */

public class EditUserPasswordActivity extends BaseActivity {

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


    /**
     * Each flag starts false, meaning the first tap on an icon reveals its box and the next tap
     * masks it again.
     */
    private boolean flagOldPwd = false;
    private boolean flagSwitchPwd = false;//标记眼睛的点击关闭
    private boolean flagSwitchPwdAgain = false;//修改密码重复密码

    /**
     * Written only in the success callback, from the parsed reply.
     */
    private ResBaseBean resBaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_password);
        // Must come after setContentView, since the bound views are looked up in that layout.
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.change_password), R.drawable.ic_back);

    }

    @OnClick({R.id.img_OldPwd,cn.com.vtpro.R.id.iv_show_pwd, cn.com.vtpro.R.id.iv_show_pwd_again,cn.com.vtpro.R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_OldPwd://点击了显示输入到了密码
                if (flagOldPwd) {
                    img_OldPwd.setImageResource(R.drawable.ic_hide);
                    // Only the display changes between dots and plain characters; the text in the
                    // box stays the same.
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

            case cn.com.vtpro.R.id.tv_finish://点击了完成
                // A tap that ButtonUtils.isFastDoubleClick flags returns before the keyboard
                // closes or any check runs, so it has no effect at all.
                if (ButtonUtils.isFastDoubleClick())
                    return;
                ScreenUtils.closeKeyboard(EditUserPasswordActivity.this);
                String UserName = et_OldPwd.getText().toString();   //原密码
                String UserPass = etNewPass.getText().toString();   //新密码
                String AgainPass = etReNewPass.getText().toString();   //确认新密码

                if (TextUtils.isEmpty(UserName)) {
                    showMsgShort(getString(R.string.insert_original_password));
                    return;
                }
                if (TextUtils.isEmpty(UserPass)) {
                    showMsgShort(getString(R.string.insert_new_password));
                    return;
                }
                // The allowed length is 8 to 16 characters inclusive. For example, "pass1234" (8)
                // passes, "pass123" (7) fails, and a 17-character password fails.
                if (UserPass.length() < 8 || UserPass.length() > 16) {
                    showMsgShort(getString(R.string.password_format_error));
                    return;
                }

                // Reached only once the new password is valid, so an empty confirmation box is
                // reported after any length error.
                if (AgainPass.length()  ==0) {
                    showMsgShort(getString(R.string.insert_password_again));
                    return;
                }

                if (!AgainPass.equals(UserPass)) {
                    showMsgShort(getString(R.string.password_inconsistent));
                    return;
                }
                // Checked last, so it only fires when both new boxes already match.
                if(UserPass.equals(UserName)){
                    showMsgShort(getString(R.string.same_as_the_original_password));
                    return;
                }
                getUpdatePwd();
                break;
        }
    }

    /**
     * Reads the boxes again right after validation on the same thread, so it sends the values that
     * were just checked.
     */
    private void getUpdatePwd() {
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // This request uses the keys "token", "userPassword", "userNewPassword" and
        // "userPasswordConfirm". The confirmation is sent as well as the new password.
        objectObjectHashMap.put("token", spUtils.getString("token"));
        objectObjectHashMap.put("userPassword", et_OldPwd.getText().toString());
        objectObjectHashMap.put("userNewPassword", etNewPass.getText().toString());
        objectObjectHashMap.put("userPasswordConfirm", etReNewPass.getText().toString());

        OkHttpManager.requestAsyn(HttpReqUrl.updatePWD, 2, objectObjectHashMap, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                MyLoadingView.closeProgressDialog();
                // The Object response is turned back into JSON and parsed as ResBaseBean to get
                // its result code and message.
                String jsonString = GsonUtil.GsonString(response);
                resBaseModel = GsonUtil.GsonToBean(jsonString, ResBaseBean.class);

                // Only the code "V00000" counts as success. Both branches show the server's
                // msgInfo, and only the success branch also closes the activity.
                if (resBaseModel.getResultCode().equals("V00000")) {
                    showMsgShort(resBaseModel.getMsgInfo());
                    EditUserPasswordActivity.this.finish();
                } else {
                    showMsgShort(resBaseModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String message) {
                // Closes the dialog before showing the failure text, so the user can try again
                // right away.
                MyLoadingView.closeProgressDialog();
                showMsgShort(message);
            }
        });
    }

    //点击了返回
    @Override
    protected void leftBtnClick() {
        // Overrides without calling super, so back only closes the keyboard and finishes this
        // activity.
        ScreenUtils.closeKeyboard(EditUserPasswordActivity.this);
        EditUserPasswordActivity.this.finish();

    }


}
