package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.util.CommonUtil;

/**
 * About page opened from the settings: the app name and the installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The title text comes from the layout.
        initTitleLeft(((TextView) findViewById(R.id.tv_title)).getText().toString(), R.drawable.ic_back);
        ((TextView) findViewById(R.id.tv_app_name)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version) + " " + CommonUtil.getVersionName(this));
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }
}
