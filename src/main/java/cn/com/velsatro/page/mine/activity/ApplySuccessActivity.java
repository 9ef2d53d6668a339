package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;

/**
 * Result page of a withdrawal ("type" outGold) or a transfer ("type" TransferAccounts): the
 * request was accepted and "number" is its order / trading code. Leaving it closes the screens
 * of the flow that led here.
 */
public class ApplySuccessActivity extends BaseActivity {

    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);

        Bundle bundle = getIntent().getExtras();
        type = bundle != null ? bundle.getString("type", "") : "";
        String number = bundle != null ? bundle.getString("number", "") : "";

        String title = "outGold".equals(type) ? getString(R.string.withdraw) : getString(R.string.transfer);
        initTitleLeft(title, R.drawable.ic_back);
        ((TextView) findViewById(R.id.tv_apply_result)).setText(title + " " + getString(R.string.success));
        ((TextView) findViewById(R.id.tv_apply_number)).setText(number);
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }

    @Override
    public void finish() {
        EventBus.getDefault().post("outGold".equals(type) ? "finish_OutGold_Success" : "finish_TransferAccounts_Success");
        super.finish();
    }
}
