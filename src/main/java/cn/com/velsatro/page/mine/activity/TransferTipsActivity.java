/*
 * Shows a static transfer-tips screen: onCreate sets the layout, binds views and puts a titled
 * back icon in the title bar, and pressing that left button runs the base handling and then closes
 * the activity.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;

public class TransferTipsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_tips);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.transfer_hint), R.drawable.ic_back);
    }


    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }
}
