/*
 * Lets the user apply a coupon by submitting it against one of their welfare trading accounts.
 * onCreate fills the coupon card from Intent extras and starts the account request, then picks
 * which label to show and wires the click handlers. The account response fills mList and selects
 * the account stored under "accountCd", or else the first one, recording its currency in
 * currentAccountCurrency. The account picker popup and the submit request both read mList, the
 * displayed account and that currency. A successful submit posts "withdraw_coupon_success" on the
 * default EventBus and closes the screen.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.page.common.bean.BasicBean;
import cn.com.velsatro.page.common.bean.NoviceWelfareAccountBean;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.Popup.TransferAccountsPopup;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;
import cn.com.vtpro.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithdrawCouponActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView iv_left;

    @BindView(cn.com.velsatro.R.id.tv_money)
    TextView tv_money;

    @BindView(cn.com.velsatro.R.id.tv_expire_day)
    TextView tv_expire_day;

    @BindView(cn.com.velsatro.R.id.tv_coupon)
    TextView tv_coupon;

    @BindView(cn.com.velsatro.R.id.tv_coupon_title)
    TextView tv_coupon_title;

    @BindView(cn.com.velsatro.R.id.tv_expire_date)
    TextView tv_expire_date;

    @BindView(cn.com.velsatro.R.id.tv_detail)
    TextView tv_detail;


    @BindView(cn.com.velsatro.R.id.tv_minus)
    TextView tv_minus;

    @BindView(cn.com.velsatro.R.id.tv_use)
    TextView tv_use;

    @BindView(cn.com.velsatro.R.id.tv_MT4Account)
    TextView tv_MT4Account;

    @BindView(cn.com.velsatro.R.id.tv_submit)
    TextView tv_Submit;
    @BindView(R.id.title_bar)
    RelativeLayout title_bar;


    /**
     * Recreated on every tap of the account field; its click listener reads the chosen account
     * back through getmTpye.
     */
    private TransferAccountsPopup pop;
    /**
     * Kept so that withdrawCoupon can read the integer "money" extra at submit time; it stays null
     * when the Intent carries no extras.
     */
    private   Bundle bundle;

    private String detailUrl;

    private String couponId;

    private String userCouponId;


    /**
     * Currency type of the account shown in tv_MT4Account. The account load and the picker set it,
     * and it is sent as "currency" on submit.
     */
    private String currentAccountCurrency;
    /**
     * Accounts from the last response that had code "V00000" and type 1; each such response
     * replaces the whole list.
     */
    private List<NoviceWelfareAccountBean.DataBean.ObjBean.ListAccountBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // ADJUST_PAN makes the soft keyboard pan the window instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(cn.com.velsatro.R.layout.activity_withdraw_coupon);
        ButterKnife.bind(this);
        // initParam must run before initData, because initData reads the tv_coupon text that
        // initParam sets.
        initParam();
        initView();
        initData();
        initListener();

    }

    private void initParam() {
         bundle = getIntent().getExtras();
        if (bundle != null) {
            tv_money.setText(bundle.getString("moneyDesc"));
            // length() counts the characters shown, and longer amounts get smaller text. For
            // example "1,000.00" (8 chars) gets 15dip, "500.0" (5 chars) gets 20dip and "50" gets
            // 22dip.
            if (tv_money.length() > 7) {
                tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            } else if (tv_money.length() > 4) {
                tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            } else {
                tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
            tv_expire_day.setText(bundle.getString("expire_day"));
            tv_coupon.setText(bundle.getString("coupon_head"));
            tv_coupon_title.setText(bundle.getString("coupon_title"));
            tv_expire_date.setText(bundle.getString("expire_date"));
            detailUrl = bundle.getString("detail_url");
            couponId = bundle.getString("couponId");
            userCouponId= bundle.getString("userCouponId");

        }

        // The request starts whether or not extras were present. Its result is applied later in
        // onNext, not before initData runs.
        getWelfareAccount();
    }

    private void initView() {
        initTitleLefImgtOrRightTxt(getString(cn.com.velsatro.R.string.coupon_management), cn.com.velsatro.R.drawable.ic_back, "");
        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, cn.com.velsatro.R.attr.bgColorFour));
    }

    private void initData() {
        // Only the discount_coupon heading shows tv_minus. Any other heading, including an empty
        // one when there were no extras, shows tv_use.
        if (tv_coupon.getText().toString().equals(getResources().getString(cn.com.velsatro.R.string.discount_coupon))) {
            tv_minus.setVisibility(View.VISIBLE);
            tv_use.setVisibility(View.GONE);
        } else {
            tv_use.setVisibility(View.VISIBLE);
            tv_minus.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        iv_left.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        tv_MT4Account.setOnClickListener(this);
        tv_Submit.setOnClickListener(this);
    }


    /**
     * 获取新手福利账户
     */
    private void getWelfareAccount() {
        // The dialog opened here is closed in onNext or onError. onComplete does not touch it.
        MyLoadingView.showProgressDialog(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", spUtils.getString("userId"));
        HttpUtils.getData(RetrofitHelper.getHttpService().queryWelfareAccount(map), new Observer<NoviceWelfareAccountBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NoviceWelfareAccountBean bean) {
                MyLoadingView.closeProgressDialog();
                // Any other result code is only logged, which leaves mList and the shown account
                // as they were.
                if (bean.getResultCode().equals("V00000")) {
                    // Responses whose type is not 1 change nothing on screen.
                    if (bean.getData().getObj().getType() == 1) {
                        mList.clear();
                        mList.addAll(bean.getData().getObj().getListAccount());
                        // Account ids are compared as strings against the stored "accountCd". The
                        // first match wins, and its currency becomes current.
                        for (int i = 0; i < mList.size(); i++) {
                            if (String.valueOf(mList.get(i).getAccountId()).equals(spUtils.getString("accountCd"))) {
                                tv_MT4Account.setText(String.valueOf(mList.get(i).getAccountId()));
                                currentAccountCurrency = mList.get(i).getCurrencyType();
                                break;
                            }
                        }
                        // This falls back to the first account only when no text is shown yet;
                        // text left from an earlier load is kept. The fallback relies on the list
                        // having at least one entry.
                        if (TextUtil.isEmpty(tv_MT4Account.getText().toString())){
                            tv_MT4Account.setText(String.valueOf(mList.get(0).getAccountId()));
                            currentAccountCurrency = mList.get(0).getCurrencyType();
                        }

                    }
                } else {
                    LogUtils.d("okhttp--", "获取活动用户账号失败" + bean.getResultCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a failed request no message is shown, and the account list stays as it was.
                MyLoadingView.closeProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 提交申请
     */
    private void withdrawCoupon() {
        // The payload sends token, the displayed account as "login", the amount, the current
        // currency and both coupon ids.
        MyLoadingView.showProgressDialog(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", spUtils.getString("token"));
        map.put("login", tv_MT4Account.getText().toString());
        // Bundle.getInt returns 0 when "money" is absent or is not an int.
        map.put("money", bundle.getInt("money"));
        map.put("currency", currentAccountCurrency);
        map.put("couponId", couponId);
        map.put("userCouponId", userCouponId);
        HttpUtils.getData(RetrofitHelper.getHttpService().withdrawCoupon(map), new Observer<BasicBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BasicBean bean) {
                MyLoadingView.closeProgressDialog();
                // This success code, "00000000", differs from the "V00000" code checked by the
                // account query. Both outcomes show the server's msgInfo.
                if (bean.getResultCode().equals("00000000")) {
                    showMsgShort(bean.getMsgInfo());
                    // The event is posted before finish so that subscribers for String events can
                    // refresh while this screen closes.
                    EventBus.getDefault().post("withdraw_coupon_success");
                    finish();
                } else {
                    showMsgShort(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                // On a network or parsing failure the throwable's message is shown instead of a
                // server message.
                showMsgShort(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id comes from the imported cn.com.vtpro R class, while the other cases use
            // cn.com.velsatro ids.
            case R.id.iv_left:
                finish();
                break;

            case cn.com.velsatro.R.id.tv_MT4Account:
                ScreenUtils.closeKeyboard(WithdrawCouponActivity.this);
                // The string list is rebuilt from mList on each tap, so the popup lists the
                // accounts from the latest load. It is empty if no load has succeeded.
                dataList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    dataList.add(String.valueOf(mList.get(i).getAccountId()));
                }
                // The currently shown account is passed as the popup's initial selection.
                pop = new TransferAccountsPopup(this, dataList, String.valueOf(tv_MT4Account.getText().toString()), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop.dismiss();
                        int id = view.getId();
                        // Only the finish button applies the choice; any other click in the popup
                        // just dismisses it. If the chosen id matches no entry, the currency keeps
                        // its previous value.
                        if (id == R.id.tv_finish) {
                            tv_MT4Account.setText(pop.getmTpye());
                            for (int i = 0; i < mList.size(); i++) {
                                if (String.valueOf(mList.get(i).getAccountId()).equals(pop.getmTpye())) {
                                    currentAccountCurrency = mList.get(i).getCurrencyType();
                                    return;
                                }
                            }
                        }
                    }
                });
                // The popup is anchored at the bottom of the ll_Current view, centred
                // horizontally.
                pop.showAtLocation(findViewById(cn.com.velsatro.R.id.ll_Current), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case cn.com.velsatro.R.id.tv_detail:

                // A fast repeat tap on tv_detail is ignored. Otherwise the details page opens with
                // type 3, an empty title and the coupon's detail_url.
                if (!ButtonUtils.isFastDoubleClick(cn.com.velsatro.R.id.tv_detail)) {
                    // This local bundle shadows the field, so the stored coupon extras are left
                    // untouched.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    bundle.putString("title", "");
                    bundle.putString("url", detailUrl);
                    showSkipActivity(DetailsPageActivity.class, bundle);
                }


                break;

            case cn.com.velsatro.R.id.tv_submit:
                // The submit uses whatever account and currency are current at the moment of the
                // tap.
                withdrawCoupon();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The base handling runs first, then the screen closes, the same as tapping iv_left.
     */
    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    //-------修改账号数据-----------
    private List<String> dataList = new ArrayList<>();

    public void refreshAdapter() {
    }
}
