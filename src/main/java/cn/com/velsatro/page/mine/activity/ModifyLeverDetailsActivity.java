/*
 * Displays one leverage change record, passed in the intent extras under "LeverRecord" as a
 * serialised ListLeverageBean. It fills the name, account, new and old ratios, create and update
 * times, review status, remark and reject reason.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.models.responsemodels.ResIBModifyLeverRecordModel;

public class ModifyLeverDetailsActivity extends BaseActivity
{
    @BindView(R.id.tv_Name)
    TextView tv_Name;
    @BindView(R.id.tv_AccountName)
    TextView tv_AccountName;
    @BindView(R.id.tv_Lever)
    TextView tv_Lever;
    @BindView(R.id.tv_OldLever)
    TextView tv_OldLever;
    @BindView(R.id.tv_Remark)
    TextView tv_Remark;
    @BindView(R.id.tv_Status)
    TextView tv_Status;
    @BindView(R.id.tv_RejectReason)
    TextView tv_RejectReason;
    @BindView(R.id.tv_CreateTime)
    TextView tv_CreateTime;
    @BindView(R.id.tv_UpdateTime)
    TextView tv_UpdateTime;
    private ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean listLeverageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_lever_details);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.modify_leverage_detail), R.drawable.ic_back);
        Bundle extras = getIntent().getExtras();
        // With no extras, every view keeps the text from its layout.
        if (extras != null)
        {
            listLeverageBean = (ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean) extras.getSerializable("LeverRecord");
            tv_Name.setText(listLeverageBean.getName());
            tv_AccountName.setText(listLeverageBean.getAccountName());
            // Ratios use the same "1:N" form as the modify screen, e.g. leverage 200 shows
            // "1:200".
            tv_Lever.setText("1:" + listLeverageBean.getLeverage());
            tv_OldLever.setText("1:" + listLeverageBean.getOldLeverage());
            tv_CreateTime.setText(listLeverageBean.getCreateTime());
            tv_UpdateTime.setText(listLeverageBean.getUpdateTime());
            // Status 0, 1 and 3 map to reviewing, passed and not passed. Any other value leaves
            // tv_Status as it was laid out.
            if (listLeverageBean.getStatus() == 0)
            {
                tv_Status.setText(getString(R.string.reviewing));
            } else if (listLeverageBean.getStatus() == 1)
            {
                tv_Status.setText(getString(R.string.review_passed));
            } else if (listLeverageBean.getStatus() == 3)
            {
                tv_Status.setText(getString(R.string.review_not_passed));
            }
            tv_Remark.setText(listLeverageBean.getRemark());
            tv_RejectReason.setText(listLeverageBean.getRejectReason());
        }
    }

    @Override
    protected void leftBtnClick() {
        // Runs the base class handling first, then closes this screen.
        super.leftBtnClick();
        ModifyLeverDetailsActivity.this.finish();
    }
}
