package cn.com.velsatro.common.mvpframe.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;

import cn.com.velsatro.R;
import cn.com.velsatro.util.ActivityManagerUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.view.MyLoadingView;

/**
 * Base of the MVP-frame screens. A subclass sets its layout in onCreate; once onCreate is done,
 * initParam, initView, initData and initListener run in that order, so they can use the layout
 * and anything onCreate read from the intent.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context;
    public SPUtils spUtils = SPUtils.getInstance("UserUID");
    public AppEventsLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // saved_theme 1 is the dark theme; it must be set before the layout is inflated.
        setTheme(spUtils.getInt("saved_theme", 0) == 1 ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        context = this;
        logger = AppEventsLogger.newLogger(this);
        ActivityManagerUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initParam();
        initView();
        initData();
        initListener();
    }

    public void initParam() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showNetProgressDialog() {
        MyLoadingView.showProgressDialog(this);
    }

    public void hideNetProgressDialog() {
        MyLoadingView.closeProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerUtil.getInstance().removeActivity(this);
    }
}
