package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.mine.adapter.IBEntryPayDetailsAdapter;
import cn.com.velsatro.view.CustomLinearLayoutManager;

/**
 * IB入金出金明细
 */
public class IBEntryPayDetailsActivity extends BaseActivity {


    @BindView(R.id.recycler_EntryPayDetails)
    RecyclerView recycler_EntryPayDetails;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being
     *                           shut down then this Bundle contains the data it most recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibentry_pay_details);
        // Must follow setContentView, or the @BindView field has no view to resolve to.
        ButterKnife.bind(this);

        initTitleLeft(getString(R.string.deposit_withdraw_detail), R.drawable.ic_back);

        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
        CustomLinearLayoutManager linearLayout = new CustomLinearLayoutManager(this);
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        recycler_EntryPayDetails.setLayoutManager(linearLayout);

        // The adapter receives only the context. No data list is passed from this screen.
        IBEntryPayDetailsAdapter adapter = new IBEntryPayDetailsAdapter(this);
        recycler_EntryPayDetails.setAdapter(adapter);
    }

    @Override
    protected void leftBtnClick() {
        // The back icon just closes this screen.
        finish();
    }

}
