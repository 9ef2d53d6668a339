/*
 * Shows a start screen with login and sign-up texts; this fragment is the click listener for both,
 * and each one opens its own activity.
 */
package cn.com.velsatro.page.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.common.fm.register.RegisterByMobileActivity;

public class MineStartFragment extends BaseFragment implements View.OnClickListener {

    TextView tv_login;
    TextView tv_sign_up;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.mine_start_fragment);
        // initView must run before initListener, which uses the fields that initView fills.
        initView();
        initListener();
        return getMyContentView();
    }

    private void initView() {
        tv_login = (TextView) getMyContentView().findViewById(R.id.tv_login);
        tv_sign_up = (TextView) getMyContentView().findViewById(R.id.tv_sign_up);
    }

    private void initListener() {
        tv_login.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The clicked view's id picks the screen: the login text opens LoginActivity and the
        // sign-up text opens RegisterByMobileActivity.
        switch (v.getId()) {
            case R.id.tv_login:
                showSkipActivity(LoginActivity.class);
                break;
            case R.id.tv_sign_up:
                showSkipActivity(RegisterByMobileActivity.class);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }


}
