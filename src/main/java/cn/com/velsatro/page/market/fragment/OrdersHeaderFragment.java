/*
 * Renders the account header on the orders screen and routes its shortcut taps. The header shows
 * the stored account number, a live or demo label, the floating profit and the equity from
 * VFXSdkUtils.shareAccountBean, or masks these values when hidden. onCreateView sets the layout,
 * caches the parent OrdersFragment, binds the views and then fills them once if an account code is
 * stored. Callers can later call initViewData to switch between shown and masked values. The fund,
 * coupon and deposit shortcuts are debounced and are refused with a short message when the stored
 * mt4State is "3".
 */
package cn.com.velsatro.page.market.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.market.OrdersFragment;
import cn.com.velsatro.page.market.activity.MoreFunctionActivity;
import cn.com.velsatro.page.mine.activity.CouponManageActivity;
import cn.com.velsatro.page.mine.activity.DepositActivity;
import cn.com.velsatro.page.mine.activity.FundManagementActivity;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.Popup.BottomDialogPopup;

import java.util.HashMap;

public class OrdersHeaderFragment extends BaseFragment implements View.OnClickListener {


    TextView tvAccountNumber, tvAccountState, tvProfit;
    private ImageView iv_upDown;
    TextView tv_equity;
    private LinearLayout ll_Deposit;
    private LinearLayout ll_Accounts;
    private LinearLayout ll_Funds;
    /**
     * Set once in initParam, and used only to show the floating P&L hint; the host fragment must
     * therefore be an OrdersFragment, or the cast fails.
     */
    private OrdersFragment mParentFragment;
    private LinearLayout ll_Coupon;
    private ImageView iv_floating_pnl_info;
    TextView profit_and_loss_title;
    private BottomDialogPopup bottomDialogPopup;
    private ImageView iv_account;
    TextView tv_account;
    private ImageView iv_arrow_right;
    private LinearLayout ll_account_no;
    /**
     * Last shown/masked choice passed to initViewData; it starts false, so the first render from
     * initLoginView shows masked values.
     */
    private boolean isShow = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view must be set before initView, because every lookup goes through
        // getMyContentView().
        setMyContentView(R.layout.fragment_orders_header);
        initParam();
        initView();
        initListener();
        return getMyContentView();
    }

    private void initParam() {
        mParentFragment = (OrdersFragment) getParentFragment();
    }

    private void initView() {
        // Some ids come from cn.com.vtpro.R rather than the app's R; each one must exist in
        // fragment_orders_header, or findViewById returns null.
        tvAccountNumber = getMyContentView().findViewById(cn.com.vtpro.R.id.tv_AccountNumber);
        tvAccountState = getMyContentView().findViewById(R.id.tv_account_state);
        tv_equity = getMyContentView().findViewById(R.id.tv_equity);
        tvProfit = getMyContentView().findViewById(R.id.tv_profit);
        iv_upDown = getMyContentView().findViewById(R.id.iv_up_down);
        ll_Deposit = getMyContentView().findViewById(cn.com.vtpro.R.id.ll_deposit);
        ll_Accounts = getMyContentView().findViewById(R.id.ll_accounts);
        ll_Funds = getMyContentView().findViewById(cn.com.vtpro.R.id.ll_funds);
        ll_Coupon = getMyContentView().findViewById(cn.com.vtpro.R.id.ll_coupon);
        iv_floating_pnl_info = getMyContentView().findViewById(R.id.iv_floating_pnl_info);
        profit_and_loss_title = getMyContentView().findViewById(R.id.profit_and_loss_title);
        iv_account = getMyContentView().findViewById(R.id.iv_account);
        tv_account = getMyContentView().findViewById(R.id.tv_account);
        iv_arrow_right = getMyContentView().findViewById(R.id.iv_arrow_right);
        ll_account_no = getMyContentView().findViewById(R.id.ll_account_no);
        initLoginView();
    }

    private void initLoginView() {
        // Values are filled only when an "accountCd" key is stored; otherwise the views keep their
        // layout defaults until initViewData is called.
        if (spUtils.contains("accountCd")) {
            initViewData(isShow);    // 更新页面下方显示账号 盈亏
        }
    }


    /**
     * Returns early when the fragment is not attached, because the steps below need getContext()
     * and getString(); otherwise it records isOPen in isShow for the next initial render.
     */
    public void initViewData(boolean isOPen) {
        if (!isAdded())
            return;
        isShow = isOPen;
        TypedValue typedValue = new TypedValue();
        // The resolved resourceId is used only in the masked branch to colour the profit text.
        getContext().getTheme().resolveAttribute(R.attr.textColorMain, typedValue, true);

        // State "2" turns the accounts shortcut into a "more" shortcut, matching the ll_accounts
        // branch in onClick.
        if (spUtils.getString("mt4State").equals("2")) {
            iv_account.setImageResource(R.drawable.ic_more);
            tv_account.setText(R.string.more);
        } else {
            iv_account.setImageResource(R.drawable.ic_accounts);
            tv_account.setText(R.string.accounts);
        }


        tvAccountNumber.setText(spUtils.getString("accountCd"));

        // Only "2" or "4" give the live label; any other stored value, including an empty one,
        // gives demo.
        tvAccountState.setText(("2".equals(spUtils.getString("mt4State")) || "4".equals(spUtils.getString("mt4State"))) ? getString(R.string.live) : getString(R.string.demo));

        String currencyStr = VFXSdkUtils.shareAccountBean.getAccountCurrency();
        if (isOPen) {
            double profit = VFXSdkUtils.shareAccountBean.getProfit();

            // An exact zero gets the main text colour, no arrow and no sign; for example, 0 in
            // currency X is formatted to 2 decimals and shown with " X" appended.
            if (profit == 0) {
                tvProfit.setText(ParamUtils.formatCurrency(profit, 2, true, currencyStr) + " " + currencyStr);
                tvProfit.setTextColor(AttrResourceUtil.getInstance().getColor(requireContext(), R.attr.textColorMain));
                iv_upDown.setVisibility(View.GONE);

            } else if (VFXSdkUtils.shareAccountBean.getProfit() >= 0) {
                tvProfit.setTextColor(getContext().getResources().getColor(R.color.green_1fd187));
                tvProfit.setText("+" + ParamUtils.formatCurrency(profit, 2, true, currencyStr) + " " + currencyStr);
                iv_upDown.setVisibility(View.VISIBLE);
                iv_upDown.setImageResource(R.mipmap.up);

            } else {
                tvProfit.setTextColor(getContext().getResources().getColor(R.color.red_red));
                // No prefix is added for losses; the text is the formatted amount alone, in red
                // with the down arrow.
                tvProfit.setText(ParamUtils.formatCurrency(profit, 2, true, currencyStr) + " " + currencyStr);
                iv_upDown.setVisibility(View.VISIBLE);
                iv_upDown.setImageResource(R.mipmap.down);

            }


            // Equity always uses 2 decimals, but unlike profit it has no currency suffix appended
            // here.
            tv_equity.setText(ParamUtils.formatCurrency(VFXSdkUtils.shareAccountBean.getEquity(), 2, false, currencyStr));
        } else {
            // Masked state: fixed asterisks replace both values, and the arrow is hidden whatever
            // the profit is.
            tvProfit.setTextColor(getContext().getColor(typedValue.resourceId));
            tvProfit.setText("***");
            iv_upDown.setVisibility(View.GONE);
            tv_equity.setText("*****");
        }


    }


    /**
     * Every bound view uses this fragment as its listener, so all taps are dispatched by id in
     * onClick.
     */
    private void initListener() {
        iv_floating_pnl_info.setOnClickListener(this);
        profit_and_loss_title.setOnClickListener(this);
        ll_Deposit.setOnClickListener(this);
        ll_Accounts.setOnClickListener(this);
        ll_Funds.setOnClickListener(this);
        ll_Coupon.setOnClickListener(this);

        ll_account_no.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {


        // The info icon and the title share one case, so both open the same hint through the
        // parent fragment.
        switch (v.getId()) {
            case R.id.iv_floating_pnl_info:
            case R.id.profit_and_loss_title:
                mParentFragment.showPopupHint(getString(R.string.profit_and_loss2), getString(R.string.floating_pnl_hint));
                break;
            case cn.com.vtpro.R.id.ll_funds:
                // The debounce is keyed by view id; a second tap arriving too soon returns without
                // doing anything.
                if (ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.ll_funds)) return;

                if (spUtils.getString("mt4State").equals("3")) {
                    showMsgShort(getString(R.string.only_support_live_account));
                    return;
                }

                showSkipActivity(FundManagementActivity.class);

                break;

            case cn.com.vtpro.R.id.ll_coupon:
                if (ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.ll_coupon)) return;

                if (spUtils.getString("mt4State").equals("3")) {
                    showMsgShort(getString(R.string.only_support_live_account));
                    return;
                }

                showSkipActivity(CouponManageActivity.class);

                break;

            case cn.com.vtpro.R.id.ll_deposit:
                if (ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.ll_deposit)) return;

                if (spUtils.getString("mt4State").equals("3")) {
                    showMsgShort(getString(R.string.only_support_live_account));
                    return;
                }
                showSkipActivity(DepositActivity.class);
                // Logging runs after navigation starts and sends an empty parameter map; any
                // exception is swallowed, so a logging failure cannot affect the tap.
                try {
                    HashMap params = new HashMap<>();
                    AppsFlyerEventUtil.getInstance().logEvent("deposit_button_click", params);

                } catch (Exception e) {
                }


                break;

            case R.id.ll_accounts:// 更多
                if (ButtonUtils.isFastDoubleClick(R.id.ll_accounts)) return;
                Bundle bundle2 = new Bundle();
                // For every state except "2", this shortcut opens account management with the same
                // extras as the account-number row. State "2" opens the More screen.
                if (!spUtils.getString("mt4State").equals("2")) {
                    // ibOrdinaryType is 2 when the stored user_type equals "V10016" and 1
                    // otherwise; isFrom is fixed at 2.
                    bundle2.putInt("ibOrdinaryType", TextUtils.equals(spUtils.getString("user_type"), "V10016") ? 2 : 1);
                    bundle2.putInt("isFrom", 2);
                    bundle2.putString("userId", spUtils.getString("userId"));
                    showSkipActivity(AcountManagerActivity.class, bundle2);
                } else {
                    showSkipActivity(MoreFunctionActivity.class);
                }

                break;
            // Unlike ll_accounts, this row always opens account management whatever the mt4State
            // value is.
            case R.id.ll_account_no:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_account_no)) return;
                Bundle bundle3 = new Bundle();
                bundle3.putInt("ibOrdinaryType", TextUtils.equals(spUtils.getString("user_type"), "V10016") ? 2 : 1);
                bundle3.putInt("isFrom", 2);
                bundle3.putString("userId", spUtils.getString("userId"));
                showSkipActivity(AcountManagerActivity.class, bundle3);
                break;
        }


    }

    /**
     * These lifecycle overrides only delegate to BaseFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
