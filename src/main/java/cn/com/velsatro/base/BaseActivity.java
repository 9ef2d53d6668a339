package cn.com.velsatro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;

import cn.com.velsatro.R;
import cn.com.velsatro.util.ActivityManagerUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.view.MyLoadingView;

/**
 * Base of the plain screens: theme, shared preferences, the title bar (title_bar with tv_title,
 * the left image iv_left and the right text btn_right), toasts, navigation and the loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    public Context context;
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

    public Activity getActivity() {
        return this;
    }

    /** Shows the title text and the left image; a click on the image calls leftBtnClick. */
    public void initTitleLeft(String title, int leftImgRes) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        ImageView ivLeft = findViewById(R.id.iv_left);
        if (ivLeft != null) {
            ivLeft.setImageResource(leftImgRes);
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftBtnClick();
                }
            });
        }
    }

    /** Like initTitleLeft, plus the right text; a click on it calls rightBtnClick. */
    public void initTitleLefImgtOrRightTxt(String title, int leftImgRes, String rightTxt) {
        initTitleLeft(title, leftImgRes);
        TextView btnRight = findViewById(R.id.btn_right);
        if (btnRight != null) {
            btnRight.setText(rightTxt);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightBtnClick();
                }
            });
        }
    }

    public void hideTitle() {
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /** Title left image clicked. Subclasses decide what happens (usually finish). */
    protected void leftBtnClick() {
    }

    /** Title right text clicked. */
    protected void rightBtnClick() {
    }

    public void showMsgShort(String msg) {
        ToastUtils.showToast(msg);
    }

    public void showSkipActivity(Class<?> cls) {
        showSkipActivity(cls, null);
    }

    public void showSkipActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showSkipActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showLoadingDialog() {
        MyLoadingView.showProgressDialog(this);
    }

    public void hideLoadingDialog() {
        MyLoadingView.closeProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerUtil.getInstance().removeActivity(this);
    }
}
