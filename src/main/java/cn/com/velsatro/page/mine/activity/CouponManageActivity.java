/*
 * Shows the user's coupons in a pull-to-refresh list and sends each coupon action to another
 * screen or back to the caller. On creation it registers with EventBus, reads the launch extras,
 * builds the views, asks CouponManageModel to load the list and then wires the listeners, in that
 * order. The model and the adapter share the same dataList instance. The public methods
 * refreshAdapter, refreshDataSucceed and refreshDataFail update the list view and end the refresh
 * animation. The list reloads on pull-down, on a "withdraw_coupon_success" event, and when a
 * screen started with COUPON_LIST_REFRESH returns.
 */
package cn.com.velsatro.page.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.view.WrapContentLinearLayoutManager;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.page.mine.adapter.CouponListAdapter;
import cn.com.velsatro.page.mine.bean.coupon.CouponListBean;
import cn.com.velsatro.page.mine.model.CouponManageModel;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.DynamicTimeFormat;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠券
 */
public class CouponManageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_redeem_code)
    EditText et_RedeemCode;
    @BindView(R.id.tv_redeem_btn)
    TextView tv_RedeemBtn;
    @BindView(R.id.redeem_rule)
    ImageView redeemRule;
    @BindView(R.id.tv_coupon_history)
    TextView tv_coupon_history;
    @BindView(R.id.ll_coupon_history_btn)
    LinearLayout ll_coupon_history_btn;
    /**
     * Bound by ButterKnife, and looked up again by the same id in initView.
     */
    @BindView(cn.com.vtpro.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ClassicsHeader refreshLayout_header;
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(cn.com.vtpro.R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Not bound by ButterKnife; initView assigns it with findViewById.
     */
    RecyclerView mRecyclerView;

    private CouponManageModel model;
    private Bundle bundle;
    private VFXDialog couponRuleDialog;
    /**
     * Request code for the loss-order screen. Any return carrying this code reloads the list in
     * onActivityResult.
     */
    public static final int COUPON_LIST_REFRESH = 161;
    /**
     * Stays null when the activity starts without extras. Bundle.getLong gives 0 when extras exist
     * but lack the key.
     */
    private Long mUserCouponId;
    private CouponListAdapter adapter;
    /**
     * When true, tapping a coupon returns it to the caller instead of opening another screen.
     */
    private Boolean isFromDeposit = false;

    /**
     * The same instance is passed to the model and the adapter, so it must not be reassigned.
     * Otherwise model changes would no longer reach the adapter through notifyDataSetChanged.
     */
    List<CouponListBean.DataBean.ObjBean> dataList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window rather than resizing it, so the redeem EditText stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_coupon_manage);
        ButterKnife.bind(this);
        // initParam must run before initView, because the adapter needs mUserCouponId and
        // isFromDeposit. initView must run before initListener, because the listeners use the
        // adapter.
        initParam();
        initView();
        initData();
        initListener();
    }

    private void initParam() {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        model = new CouponManageModel(this, dataList);
        // May be null when the activity is started without extras; both fields then keep their
        // defaults.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromDeposit = bundle.getBoolean("isFromDeposit");
            mUserCouponId = bundle.getLong("userCouponId");
        }
    }

    private void initView() {
        initTitleLeft(getString(R.string.coupon_management), R.drawable.ic_back);
        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorFour));
        refreshLayout = (SmartRefreshLayout) findViewById(cn.com.vtpro.R.id.refreshLayout);
        refreshLayout_header = (ClassicsHeader) findViewById(R.id.refreshLayout_header);
        // The header's last-update label is the update_time string with the formatted time
        // substituted for %s.
        refreshLayout_header.setTimeFormat(new DynamicTimeFormat(context, context.getString(R.string.update_time) + " %s"));
        mRecyclerView = (RecyclerView) findViewById(cn.com.vtpro.R.id.recyclerview);
        WrapContentLinearLayoutManager wcllm = new WrapContentLinearLayoutManager(this);
        wcllm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(wcllm);
        adapter = new CouponListAdapter(this, dataList, mUserCouponId, isFromDeposit);
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The first argument is 1 in deposit mode and 3 otherwise. The same call is repeated by
        // every reload path below.
        model.getCouponList(isFromDeposit ? 1 : 3, true);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                model.getCouponList(isFromDeposit ? 1 : 3, true);
            }
        });

        adapter.setOnItemClickListener(new CouponListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CouponListAdapter.ViewHolder holder) {
                // Outside deposit mode, tapping the item itself does nothing.
                if (isFromDeposit) {
                    Intent intent = new Intent();
                    intent.putExtra("select_coupon_title", dataList.get(position).getCouponTitle());
                    intent.putExtra("select_coupon_id", dataList.get(position).getCouponId());
                    intent.putExtra("select_user_coupon_id", dataList.get(position).getUserCouponId());
                    intent.putExtra("money", dataList.get(position).getAmount());
                    // limit_min_deposit is only added when the string is non-empty, so the
                    // receiver must handle its absence. Integer.parseInt throws
                    // NumberFormatException if the text is not an integer.
                    if (!TextUtil.isEmpty(dataList.get(position).getLimitMinDeposit())) {
                        intent.putExtra("limit_min_deposit", Integer.parseInt(dataList.get(position).getLimitMinDeposit()));
                    }
                    // The result code is 1, not RESULT_OK, so the caller has to check for 1.
                    setResult(1, intent);
                    finish();
                }
            }

            @Override
            public void onUseType1BtnClick(int position, String couponHead) {
                Bundle mBundle = new Bundle();
                mBundle.putString("select_coupon_title", dataList.get(position).getCouponTitle());
                mBundle.putLong("select_coupon_id", dataList.get(position).getCouponId());
                mBundle.putLong("select_user_coupon_id", dataList.get(position).getUserCouponId());
                mBundle.putInt("money", dataList.get(position).getAmount());
                if (!TextUtil.isEmpty(dataList.get(position).getLimitMinDeposit())) {
                    mBundle.putInt("limit_min_deposit", Integer.parseInt(dataList.get(position).getLimitMinDeposit()));
                }
                showSkipActivity(DepositActivity.class, mBundle);
            }

            @Override
            public void onUseType3BtnClick(int position, String couponHead) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("money", dataList.get(position).getAmount());
                mBundle.putString("moneyDesc", dataList.get(position).getAmountDes());
                mBundle.putString("expire_day", getString(R.string.days_left, dataList.get(position).getRemainDays()));
                // Joins the start and end times with a hyphen, giving "stime-etime".
                mBundle.putString("expire_date", dataList.get(position).getStime() + "-" + dataList.get(position).getEtime());
                mBundle.putString("coupon_title", dataList.get(position).getCouponTitle());
                mBundle.putString("detail_url", dataList.get(position).getInfoUrl());
                // The ids are sent as strings by concatenation, so 42 becomes "42".
                mBundle.putString("couponId", "" + dataList.get(position).getCouponId());
                mBundle.putString("userCouponId", "" + dataList.get(position).getUserCouponId());
                mBundle.putString("coupon_head", couponHead);
                showSkipActivity(WithdrawCouponActivity.class, mBundle);
            }

            @Override
            public void onUseType5BtnClick(int position, String couponHead) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("money", dataList.get(position).getAmount());
                mBundle.putString("moneyDesc", dataList.get(position).getAmountDes());
                mBundle.putString("expire_day", getString(R.string.days_left, dataList.get(position).getRemainDays()));
                mBundle.putString("expire_date", dataList.get(position).getStime() + "-" + dataList.get(position).getEtime());
                mBundle.putString("coupon_title", dataList.get(position).getCouponTitle());
                mBundle.putString("detail_url", dataList.get(position).getInfoUrl());
                mBundle.putString("couponId", "" + dataList.get(position).getCouponId());
                mBundle.putString("userCouponId", "" + dataList.get(position).getUserCouponId());
                mBundle.putLong("stime_stamp", DateUtils.getDateToStamp(dataList.get(position).getStime()));
                mBundle.putLong("etime_stamp", DateUtils.getDateToStamp(dataList.get(position).getEtime()));
                mBundle.putString("coupon_head", couponHead);
                // The end stamp is divided by 1000 before it is compared with
                // DateUtils.getCurrentTime. A coupon past its end only shows a toast. Otherwise
                // the loss-order screen opens for a result, so its return reloads the list.
                long etime_stamp = (DateUtils.getDateToStamp(dataList.get(position).getEtime())) / 1000;
                long currentTime = DateUtils.getCurrentTime();
                if (currentTime > etime_stamp) {
                    ToastUtils.showToast(getString(R.string.expired_please_refresh));
                } else {
                    showSkipActivityForResult(OrderLossListActivity.class, mBundle, COUPON_LIST_REFRESH);
                }
            }

            @Override
            public void onDetailBtnClick(int position) {
                // Does nothing when the coupon has no info URL. Otherwise it opens
                // DetailsPageActivity with type 3.
                if (!TextUtil.isEmpty(dataList.get(position).getInfoUrl())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("type", 3);
                    mBundle.putString("title", getResources().getString(R.string.details_u));
                    mBundle.putString("url", dataList.get(position).getInfoUrl());
                    showSkipActivity(DetailsPageActivity.class, mBundle);
                }
            }
        });

        tv_RedeemBtn.setOnClickListener(this);
        redeemRule.setOnClickListener(this);
        ll_coupon_history_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_redeem_btn:
                // isFastDoubleClick, keyed by the button id, drops rapid repeat taps. Empty input
                // sends nothing and shows no message.
                if(!ButtonUtils.isFastDoubleClick(R.id.tv_redeem_btn)){
                    if(!TextUtil.isEmpty(et_RedeemCode.getText().toString()))
                    model.fastRedeem(isFromDeposit, et_RedeemCode.getText().toString());
                }
                break;
            case R.id.redeem_rule:
                // A new dialog is built on every tap. Its confirm listener does nothing of its
                // own.
                couponRuleDialog = new VFXDialog(this);
                couponRuleDialog.setMsg(getResources().getString(R.string.coupon_rule_msg)).setSingleButton().setMsgGravity(Gravity.LEFT).setWidthScale(0.9).setButtonListener(new VFXDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirmButtonListener() {
                    }
                }).show();
                break;
            case R.id.ll_coupon_history_btn:
                showSkipActivity(CouponHistoryActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initParam.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    /**
     * With items, it notifies the adapter and shows the list. With none, it hides the list and
     * shows the empty placeholder without notifying the adapter.
     */
    public void refreshAdapter() {
        if (dataList.size() > 0) {
            adapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    public void refreshDataSucceed() {
        // Ends the header's refresh animation as successful after a 500 ms delay.
        refreshLayout.finishRefresh(500);

    }

    public void refreshDataFail() {
        // Passing false marks the refresh as failed, so the header shows its failure state.
        refreshLayout.finishRefresh(false);
    }

    /**
     * Receives every String posted on the bus, on the main thread, but only
     * "withdraw_coupon_success" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String msg) {
        if ("withdraw_coupon_success".equals(msg)) {
            model.getCouponList(isFromDeposit ? 1 : 3, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked; resultCode and data are ignored, so even a cancelled return
        // reloads the list.
        switch (requestCode) {
            case COUPON_LIST_REFRESH:
                model.getCouponList(isFromDeposit ? 1 : 3, true);
                break;
        }
    }
}
