/*
 * Deposit screen: the user picks a payment method, enters an amount and may pick a coupon, and the
 * amount is checked against the method's limits and the coupon's minimum before the request goes
 * to DepositModel. The same dataList of pay types is passed to DepositModel and to both
 * DepositPayTypeAdapter lists, and its clicked flags mark the chosen method. setChoosePay copies
 * that method's code, deposit type, H5 path and limits into fields read by checkAmountRange and
 * the next-step handler. The amount field's watcher first normalises the text with
 * dealDigitsFormat and then revalidates it with checkAmountRange, which also shows the amount left
 * after the coupon discount. ButterKnife binding in onCreate must run before initParam, because
 * initParam writes to bound views.
 */
package cn.com.velsatro.page.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.page.mine.adapter.DepositPayTypeAdapter;
import cn.com.velsatro.page.mine.bean.deposit.DepositNetBean;
import cn.com.velsatro.page.mine.bean.deposit.DepositPayTypesBean;
import cn.com.velsatro.page.mine.model.DepositModel;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入金页面
 */
public class DepositActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to showSkipActivityForResult when opening the coupon screen, and matched
     * again in onActivityResult.
     */
    public static final int COUPON_SELECT_RESULT = 1;

    private List<Fragment> fragmentList = new ArrayList<>();
    private int totalViewPage;
    /**
     * Built in initParam around netBean and dataList; its mCurrency is the currency shown in every
     * label and used in the amount checks and the logged event.
     */
    private DepositModel model;
    /**
     * Set only when the chosen pay type has a non-empty H5 path, so choosing a method without one
     * keeps the previous path; sent as the "url" extra in openWebViewDeposit.
     */
    private String h5Path;
    /**
     * Code of the chosen pay type; stays null until setChoosePay runs, and the next-step click
     * returns early while it is null.
     */
    private String payType;
    private String depositType;
    /**
     * -1 is the starting value; setChoosePay replaces it with the chosen method's minimum, and
     * checkAmountRange treats -1 as no lower limit.
     */
    private int mMinLimitAmount = -1;// 最小入金
    /**
     * -1 is the starting value; checkAmountRange shows the maximum only when it is above 0 and
     * skips the upper check only when it equals -1.
     */
    private int mMaxLimitAmount = -1;// 最大入金
    /**
     * Lower bound required by the chosen coupon; checkAmountRange takes the larger of this and the
     * method minimum plus the discount.
     */
    private int mCouponMinLimitAmount = 0; // 優惠券的最小限制入金
    /**
     * Greater than 0 means a coupon is in use: it is added to the method minimum, subtracted from
     * the entered amount to get the actual amount, and sets useCoupon on the next step.
     */
    private int mCouponDiscount = 0;// 当前使用的优惠券的优惠金额
    /**
     * Null until a coupon is chosen, either from the launch extras or from the coupon screen's
     * result; when non-null the ids go to the coupon screen and the web deposit page.
     */
    private Long mCouponId;
    private Long mUserCouponId;
    private DepositNetBean netBean;
    /**
     * Inline pay-type list on the form; adapterDeposit is the full list shown by the "more" link,
     * and both wrap the same dataList, so a change made through one must notify both.
     */
    DepositPayTypeAdapter adapter;
    DepositPayTypeAdapter adapterDeposit;
    // 顏色值容器
    TypedValue textColor;
    /**
     * Filled from the theme attributes in onCreate; the resolved resourceId feeds getColor for the
     * title bar background and for the amount text in its normal state.
     */
    TypedValue bgColor;
    @BindView(R.id.tv_account_id)
    TextView tvAccountId;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_actual_amount)
    TextView tvActualAmount;
    @BindView(R.id.tv_actual_currency)
    TextView tvActualCurrency;
    @BindView(R.id.tv_min_deposit_text)
    TextView tvMinDepositText;
    @BindView(R.id.tv_max_deposit_text)
    TextView tvMaxDepositText;
    @BindView(R.id.tv_deposit_range_text)
    TextView tvDepositRangeText;
    @BindView(R.id.ll_amount_area)
    View llAmountArea;
    @BindView(R.id.ll_max_min_deposit_info)
    View llMAxMinDepositInfo;
    @BindView(R.id.ll_actual_amount_area)
    View llActualAmountArea;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.et_deposit_amount)
    EditText etDepositAmount;
    @BindView(R.id.iv_cancel_amount)
    ImageView ivCancelAmount;
    @BindView(R.id.currency_500)
    TextView currency500;
    @BindView(R.id.currency_1000)
    TextView currency1000;
    @BindView(R.id.currency_5000)
    TextView currency5000;
    @BindView(R.id.ll_plus_500)
    View llPlus500;
    @BindView(R.id.ll_plus_1000)
    View llPlus1000;
    @BindView(R.id.ll_plus_5000)
    View llPlus5000;
    @BindView(R.id.tv_account_id_title)
    TextView tv_account_id_title;
    @BindView(R.id.tv_amount_title)
    TextView tv_amount_title;
    @BindView(R.id.tv_actual_amount_title)
    TextView tv_actual_amount_title;
    @BindView(R.id.recyclerView_payType)
    RecyclerView recyclerView_payType;
    @BindView(R.id.tv_1000)
    TextView tv_1000;
    @BindView(R.id.tv_500)
    TextView tv_500;
    @BindView(R.id.tv_5000)
    TextView tv_5000;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Shared list of pay types, also passed to DepositModel and to both adapters, so selection
     * flags and reordering are seen by all of them.
     */
    List<DepositPayTypesBean.DataBean.ObjBean> dataList = new ArrayList<>();
    @BindView(R.id.tv_deposit_rule_title)
    TextView tv_deposit_rule_title;
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.tv_pay_way_title)
    TextView tv_pay_way_title;
    @BindView(R.id.tv_deposit_rule)
    TextView tv_deposit_rule;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(cn.com.vtpro.R.id.layoutrecycle)
    RelativeLayout layoutrecycle;
    @BindView(R.id.rcyDeposit)
    RecyclerView rcyDeposit;
    @BindView(R.id.ll_choose_coupon)
    LinearLayout ll_choose_coupon;
    @BindView(R.id.tv_select_coupon_title)
    TextView tv_select_coupon_title;
    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    /**
     * True while the full pay-type list replaces the form; leftBtnClick reads it to go back to the
     * form instead of closing the screen.
     */
    Boolean showRecycleView = false;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window so the focused amount field stays visible when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_deposit);
        textColor = new TypedValue();
        bgColor = new TypedValue();
        // Theme colours are resolved before initView, which reads bgColor for the title bar.
        getTheme().resolveAttribute(R.attr.textColorMain, textColor, true);
        getTheme().resolveAttribute(R.attr.bgColorFour, bgColor, true);
        // Binding must come before initParam and initView, both of which touch bound views.
        ButterKnife.bind(this);
        initParam();
        initView();
        // Only starts the pay-type query; the inline list itself is built by iniViewPager.
        initData();
        initListener();
    }

    private void initParam() {
        netBean = new DepositNetBean();
        model = new DepositModel(this, netBean, dataList);
        // A stored account currency takes precedence; otherwise the currency of the shared account
        // bean is used.
        if (!TextUtil.isEmpty(spUtils.getString("account_currency"))) {
            model.mCurrency = spUtils.getString("account_currency");
        }else{
            model.mCurrency = VFXSdkUtils.shareAccountBean.getAccountCurrency();
        }
        // A launching screen can preselect a coupon through extras. Bundle.getLong returns 0 for a
        // missing key, so mCouponId becomes non-null whenever any extras are present.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tv_select_coupon_title.setText(extras.getString("select_coupon_title"));
            mCouponDiscount = extras.getInt("money");
            mCouponId = extras.getLong("select_coupon_id");
            mUserCouponId = extras.getLong("select_user_coupon_id");
            mCouponMinLimitAmount = extras.getInt("limit_min_deposit");
            // Runs before any pay type is chosen, so the limits are still -1 here and only the
            // coupon minimum can affect the result.
            checkAmountRange(etDepositAmount);
        }
    }

    private void initView() {
        initTitleLeft(getString(R.string.deposit), R.drawable.ic_back);
        title_bar.setBackgroundColor(getColor(bgColor.resourceId));
        tvAccountId.setText(spUtils.getString("accountCd"));
        tvCurrency.setText(model.mCurrency);
        tvActualCurrency.setText(model.mCurrency);
        currency500.setText(String.format(getResources().getString(R.string.currency_s), model.mCurrency));
        currency1000.setText(String.format(getResources().getString(R.string.currency_s), model.mCurrency));
        currency5000.setText(String.format(getResources().getString(R.string.currency_s), model.mCurrency));

        tv_account_id_title.setText(getString(R.string.account2) + ":");
        // JPY amounts accept whole numbers only; every other currency also allows a decimal point.
        if (TextUtils.equals(model.mCurrency, "JPY")) {
            etDepositAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            etDepositAmount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
        // dealDigitsFormat may call setText, which fires this watcher again, so formatting settles
        // over nested calls before afterTextChanged validates the final text.
        etDepositAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dealDigitsFormat(s, etDepositAmount, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAmountRange(etDepositAmount);
            }
        });
    }

    /**
     * Builds the inline pay-type list from dataList and, when the list has entries, marks the
     * first one clicked and applies it through setChoosePay, so dataList must be filled before
     * this is called.
     */
    public void iniViewPager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView_payType.setHasFixedSize(true);
        recyclerView_payType.setNestedScrollingEnabled(false);
        recyclerView_payType.setLayoutManager(layoutManager);
        adapter = new DepositPayTypeAdapter(this, dataList, recyclerView_payType, false);
        recyclerView_payType.setAdapter(adapter);
        if (dataList.size() > 0) {
            dataList.get(0).setClicked(true);
            setChoosePay(0);
        }
        adapter.setOnItemClickListener(new DepositPayTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, DepositPayTypeAdapter.ViewHolder viewHolder) {
                // The amount is cleared because the new method has different limits; clearing it
                // also fires the watcher, which hides the actual-amount row.
                etDepositAmount.setText(""); // 先清空
                for (DepositPayTypesBean.DataBean.ObjBean data : dataList) {
                    data.setClicked(false);
                }
                dataList.get(position).setClicked(true);
                setChoosePay(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        model.queryPayType();
    }

    private void initListener() {
        ivCancelAmount.setOnClickListener(this);
        llPlus500.setOnClickListener(this);
        llPlus1000.setOnClickListener(this);
        llPlus5000.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        ll_choose_coupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Single click handler for the clear icon, the coupon row, the three quick-add buttons,
        // the next step and the "more" link.
        int id = v.getId();
        if (id == R.id.iv_cancel_amount) {
            etDepositAmount.setText("");
            tvActualAmount.setText(CommonUtil.totalMoney(0.00d));
            ivCancelAmount.setVisibility(View.GONE);
            etDepositAmount.setTextColor(getColor(textColor.resourceId));
            ScreenUtils.closeKeyboard(this);
        } else if (id == R.id.ll_choose_coupon) {
            // The double-click guard stops the coupon screen from being opened twice; the current
            // user coupon id is passed so that screen can show it as selected.
            if (!ButtonUtils.isFastDoubleClick(id)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromDeposit", true);
                if (mCouponId != null) {
                    bundle.putLong("userCouponId", mUserCouponId);
                }
                this.showSkipActivityForResult(CouponManageActivity.class, bundle, COUPON_SELECT_RESULT);
            }
        } else if (id == R.id.ll_plus_500) {
            // Quick add: an empty field takes the button value; otherwise the value is added only
            // while the text is short enough, e.g. "12.5" plus 500 gives "512.5" through
            // BigDecimal, and "300" plus 500 gives "800" through Integer.parseInt.
            if (etDepositAmount.getText().length() == 0) {
                etDepositAmount.setText(500 + "");
            } else {
                if (etDepositAmount.getText().toString().contains(".")) {
                    if (etDepositAmount.getText().toString().length() <= 11) {
                        etDepositAmount.setText(new BigDecimal(etDepositAmount.getText().toString()).add(new BigDecimal(500)).toPlainString());
                    }
                } else {
                    // Nine digits at most keeps the int sum in range: 999999999 + 5000 =
                    // 1000004999, still below Integer.MAX_VALUE.
                    if (etDepositAmount.getText().toString().length() <= 9) {
                        // 如果超过 9位数， 就不再加了
                        etDepositAmount.setText((Integer.parseInt(etDepositAmount.getText().toString()) + 500) + "");
                    }
                }
            }
            // Moves the cursor to the end so typing continues after the new value.
            etDepositAmount.setSelection(etDepositAmount.getText().length());

        } else if (id == R.id.ll_plus_1000) {
            if (etDepositAmount.getText().length() == 0) {
                etDepositAmount.setText(1000 + "");
            } else {
                if (etDepositAmount.getText().toString().contains(".")) {
                    if (etDepositAmount.getText().toString().length() <= 11) {
                        etDepositAmount.setText(new BigDecimal(etDepositAmount.getText().toString()).add(new BigDecimal(1000)).toPlainString());
                    }
                } else {
                    if (etDepositAmount.getText().toString().length() <= 9) {
                        // 如果超过 9位数， 就不再加了
                        etDepositAmount.setText((Integer.parseInt(etDepositAmount.getText().toString()) + 1000) + "");
                    }
                }
            }
            etDepositAmount.setSelection(etDepositAmount.getText().length());

        } else if (id == R.id.ll_plus_5000) {
            if (etDepositAmount.getText().length() == 0) {
                etDepositAmount.setText(5000 + "");
            } else {
                if (etDepositAmount.getText().toString().contains(".")) {
                    if (etDepositAmount.getText().toString().length() <= 11) {
                        etDepositAmount.setText(new BigDecimal(etDepositAmount.getText().toString()).add(new BigDecimal(5000)).toPlainString());
                    }
                } else {
                    if (etDepositAmount.getText().toString().length() <= 9) {
                        // 如果超过 9位数， 就不再加了
                        etDepositAmount.setText((Integer.parseInt(etDepositAmount.getText().toString()) + 5000) + "");
                    }
                }
            }
            etDepositAmount.setSelection(etDepositAmount.getText().length());

        } else if (id == R.id.tv_next_step) {
            // 防止暴力点击
            if (ButtonUtils.isFastDoubleClick(v.getId(), 6000L))
                return;
            if (payType == null)
                return;
            boolean useCoupon = false;
            if (mCouponDiscount > 0) {
                useCoupon = true;
            }
            try {
                // Scales the entered amount by a fixed factor per currency code for the logged
                // event only; USD and unknown codes keep their value, e.g. 100 EUR is logged as
                // 110.0. The amount sent to the model is the raw text.
                double preDepositAmt = Double.parseDouble(etDepositAmount.getText().toString());
                switch (model.mCurrency) {
                    case "USD":
                        preDepositAmt = preDepositAmt * 1d;
                        break;
                    case "EUR":
                        preDepositAmt = preDepositAmt * 1.1d;
                        break;
                    case "GBP":
                        preDepositAmt = preDepositAmt * 1.27d;
                        break;
                    case "AUD":
                        preDepositAmt = preDepositAmt * 0.68d;
                        break;
                    case "CAD":
                        preDepositAmt = preDepositAmt * 0.73d;
                        break;
                    case "NZD":
                        preDepositAmt = preDepositAmt * 0.62d;
                        break;
                    case "JPY":
                        preDepositAmt = preDepositAmt * 0.0092d;
                        break;
                    default:
                        break;
                }
                Map<String, Object> eventValues = new HashMap<>();
                eventValues.put("accountId", spUtils.getString("accountCd"));
                eventValues.put("pre_deposit_amount", preDepositAmt);
                eventValues.put("coupon_value", mCouponDiscount);
                eventValues.put("currency", model.mCurrency);
                AppsFlyerEventUtil.getInstance().logEvent("deposit_button_click_next", eventValues);
            } catch (Exception e) {

            }
            // Hands the raw amount text, the method code and deposit type, and the coupon ids to
            // the model for checking.
            model.depositPreCheck(etDepositAmount.getText().toString(), payType, useCoupon, mCouponId, mUserCouponId, depositType);
        } else if (id == R.id.tv_more) {
            showRecycleView();
        }
    }

    /**
     * Swaps the form for the full pay-type list: it hides the scroll view and the actual-amount
     * row, retitles the bar and builds a new adapter over the same dataList each time it opens.
     */
    private void showRecycleView() {
        initTitleLeft(getString(R.string.payment_method), R.drawable.ic_back);
        scroll_view.setVisibility(View.GONE);
        llActualAmountArea.setVisibility(View.GONE);
        layoutrecycle.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcyDeposit.setHasFixedSize(true);
        rcyDeposit.setNestedScrollingEnabled(false);
        rcyDeposit.setLayoutManager(layoutManager);
        adapterDeposit = new DepositPayTypeAdapter(this, dataList, rcyDeposit, true);
        rcyDeposit.setAdapter(adapterDeposit);
        adapterDeposit.setOnItemClickListener(new DepositPayTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, DepositPayTypeAdapter.ViewHolder viewHolder) {
                // With more than three methods, choosing one at index 3 or later moves it to the
                // top through swapeItem, and the click is then handled as index 0. For example,
                // tapping index 4 in [A,B,C,D,E] gives [E,A,B,C,D] and selects E.
                if (dataList.size() > 2) {   // 如果数据大于2. 就需要换位置
                    if (position > 2) { // 如果点击的不是前三个
                        swapeItem(position, 0);
                        position = 0;
                    }
                }
                showRecycleView = false;
                scroll_view.setVisibility(View.VISIBLE);
                layoutrecycle.setVisibility(View.GONE);
                initTitleLeft(getString(R.string.deposit), R.drawable.ic_back);
                etDepositAmount.setText(""); // 先清空
                for (DepositPayTypesBean.DataBean.ObjBean data : dataList) {
                    data.setClicked(false);
                }
                // Exactly one item is flagged as clicked; both adapters are notified because they
                // render the same list.
                dataList.get(position).setClicked(true);
                adapter.notifyDataSetChanged();
                adapterDeposit.notifyDataSetChanged();
                setChoosePay(position);
            }
        });
        showRecycleView = true;
    }

    public void  refreshAdapter(){
    }

    // 交换位置
    public void swapeItem(int from, int to) {
        netBean.setMoveFromNameEn(dataList.get(from).getName());
        netBean.setMoveFromIndex(from);
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        netBean.setMoveToIndex(to);
        adapterDeposit.notifyItemMoved(from, to);
        adapter.notifyItemMoved(from, to);
    }


    /**
     * Opens the deposit web page with the chosen method, its H5 path, the raw amount text and the
     * coupon ids when a coupon id is set.
     */
    public void openWebViewDeposit(String depositType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 13);
        bundle.putString("title", getString(R.string.deposit));
        bundle.putString("url", h5Path);
        bundle.putString("payType", payType);
        bundle.putString("amount", etDepositAmount.getText().toString());
        bundle.putString("depositType",depositType);
        if (mCouponId != null) {
            bundle.putString("couponId", mCouponId.toString());
            bundle.putString("userCouponId", mUserCouponId.toString());
        }
        showSkipActivity(DetailsPageActivity.class, bundle);
    }

    /**
     * Applies the pay type at position: it copies its code, deposit type, H5 path and limits into
     * the fields, and hides the limit row only when both limits are negative.
     */
    private void setChoosePay(int position) {
        llAmountArea.setVisibility(View.VISIBLE);
        payType = dataList.get(position).getCode();
        depositType = dataList.get(position).getDepositType();
        if (!TextUtil.isEmpty(dataList.get(position).getH5Path())) {
            h5Path = dataList.get(position).getH5Path();
        }
        mMaxLimitAmount = dataList.get(position).getLimitAmountMax();
        mMinLimitAmount = dataList.get(position).getLimitAmountMin();
        if (mMinLimitAmount < 0 && mMaxLimitAmount < 0) {
            llMAxMinDepositInfo.setVisibility(View.INVISIBLE);
        } else {
            llMAxMinDepositInfo.setVisibility(View.VISIBLE);
        }
        // llAmountArea was made visible just above, so the amount is rechecked against the new
        // limits whenever the limit row is shown.
        if (llAmountArea.getVisibility() == View.VISIBLE && llMAxMinDepositInfo.getVisibility() == View.VISIBLE) {
            checkAmountRange(etDepositAmount);
        }
    }

    // region 处理小数点输入
    private void dealDigitsFormat(CharSequence s, EditText editText, int count) {
        // A decimal amount may be 11 characters long, while a whole number is limited to 9 by the
        // length filter.
        if (s.toString().contains(".")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            int index = s.toString().indexOf(".");
            int lastIndex = s.toString().indexOf(".", index + 1);
            // A second decimal point is cut off together with the rest of the text after it, e.g.
            // "1.2." becomes "1.2".
            if (lastIndex != -1) {//说明输入了第二个小数点 ，执行删除
                if (index != 0) { // 说明第二次从.后面输入
                    editText.setText(s.subSequence(0, lastIndex));
                    editText.setSelection(lastIndex);
                    return;
                } else {// 如果第一次就是从.输入，前面补0
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
            }


            // Truncates the decimals to count places, e.g. "12.345" with count 2: the point is at
            // index 2 and 6 - 1 - 2 = 3 > 2, so the text becomes substring(0, 5) = "12.34". The
            // cursor is clamped to the new length.
            if (s.length() - 1 - s.toString().indexOf(".") > count) { //小数位数超过限制时截断
                s = s.toString()
                        .subSequence(0,
                                s.toString().indexOf(".") + count + 1);
                int selectionStart = editText.getSelectionStart();
                editText.setText(s);
                editText.setSelection(s.length() < selectionStart ? s.length() : selectionStart);
            }

        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        }
        // A lone "." becomes "0." with the cursor placed after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading zero followed by a digit is reduced to "0", e.g. "05" becomes "0", while "0.5"
        // is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }
    // endregion

    // region 错误提示
    public void showErrorDialog(String message) {
        // Shows the message in a dialog with a single confirm button whose listener does nothing
        // further.
        new VFXDialog(this)
                .setMsg(message)
                .setSingleButton()
                .setConfirm(getString(R.string.confirm))
                .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                    @Override
                    public void onConfirmButtonListener() {
                    }
                })
                .show();
    }
    // endregion

    private void checkAmountRange(EditText editText) {
        boolean enoughAmt = true;

        if (mMaxLimitAmount > 0) {
            tvMaxDepositText.setText(String.format(getResources().getString(R.string.max_deposit_amount), mMaxLimitAmount, model.mCurrency));
            tvMaxDepositText.setVisibility(View.VISIBLE);
            llMAxMinDepositInfo.setVisibility(View.VISIBLE);
        } else {
            tvMaxDepositText.setVisibility(View.GONE);
        }
        // The minimum shown is max(method minimum, or 0 when it is -1, plus discount, coupon
        // minimum), e.g. minimum 100, discount 20, coupon minimum 200 gives max(120, 200) = 200.
        if (mMinLimitAmount > 0 || mCouponMinLimitAmount > 0) {
            int minMatch = mMinLimitAmount == -1 ? 0 : mMinLimitAmount;
            minMatch = minMatch + mCouponDiscount; // 讲优惠券金额考虑进去
            minMatch = Math.max(minMatch, mCouponMinLimitAmount);
            tvMinDepositText.setText(String.format(getResources().getString(R.string.min_deposit_amount), minMatch, model.mCurrency));
            tvMinDepositText.setVisibility(View.VISIBLE);
            llMAxMinDepositInfo.setVisibility(View.VISIBLE);
        } else {
            tvMinDepositText.setVisibility(View.GONE);
        }
        tvDepositRangeText.setText(getResources().getString(R.string.deposit) + " : ");
        // The same minimum is recomputed for the check; it applies whenever the method minimum is
        // not -1 or a coupon minimum exists, so a method minimum of 0 still requires at least the
        // discount.
        if (editText.getText().length() != 0) {
            ivCancelAmount.setVisibility(View.VISIBLE);
            int minMatch = mMinLimitAmount == -1 ? 0 : mMinLimitAmount;
            minMatch = minMatch + mCouponDiscount; // 讲优惠券金额考虑进去
            minMatch = Math.max(minMatch, mCouponMinLimitAmount);
            BigDecimal minLimitAmount = new BigDecimal(minMatch);
            BigDecimal enterAmount = new BigDecimal(editText.getText().toString());
            // BigDecimal comparison keeps decimal input exact, e.g. 199.99 against 200 is below
            // the minimum and turns red.
            if ((mMinLimitAmount != -1 || mCouponMinLimitAmount > 0) && enterAmount.compareTo(minLimitAmount) == -1) {
                //若有優惠券，還要判斷入金是否大於優惠券要求的最低額
                editText.setTextColor(getColor(R.color.red_FFD61838));
                tvMinDepositText.setTextColor(getColor(R.color.red_FFD61838));
                tvMaxDepositText.setTextColor(getColor(R.color.red_FFD61838));
                tvDepositRangeText.setTextColor(getColor(R.color.red_FFD61838));
                enoughAmt = false;
            } else if (mMaxLimitAmount != -1 && enterAmount.compareTo(new BigDecimal(mMaxLimitAmount)) == 1) {
                editText.setTextColor(getColor(R.color.red_FFD61838));
                tvMinDepositText.setTextColor(getColor(R.color.red_FFD61838));
                tvMaxDepositText.setTextColor(getColor(R.color.red_FFD61838));
                tvDepositRangeText.setTextColor(getColor(R.color.red_FFD61838));
                enoughAmt = false;
            } else {
                editText.setTextColor(getColor(textColor.resourceId));
                tvMinDepositText.setTextColor(getColor(R.color.gray_aaaaaf));
                tvMaxDepositText.setTextColor(getColor(R.color.gray_aaaaaf));
                tvDepositRangeText.setTextColor(getColor(R.color.gray_aaaaaf));
            }
        } else {
            ivCancelAmount.setVisibility(View.GONE);
            editText.setTextColor(getColor(textColor.resourceId));
            tvMinDepositText.setTextColor(getColor(R.color.gray_aaaaaf));
            tvMaxDepositText.setTextColor(getColor(R.color.gray_aaaaaf));
            tvDepositRangeText.setTextColor(getColor(R.color.gray_aaaaaf));
            enoughAmt = false;
        }
        if (enoughAmt) {
            // Actual amount = entered amount minus coupon discount, e.g. 500 with a 20 discount
            // shows 480.
            BigDecimal actualAmount = new BigDecimal(editText.getText().toString());
            BigDecimal discount = new BigDecimal(String.valueOf(mCouponDiscount));
            actualAmount = actualAmount.subtract(discount);
            tvActualAmount.setText(actualAmount.toString());
            llActualAmountArea.setVisibility(View.VISIBLE);
        } else {
            tvActualAmount.setText("0.00");
            llActualAmountArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only data returned for the coupon request is used; it replaces the coupon title,
        // discount, ids and minimum, and the amount is then rechecked.
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case COUPON_SELECT_RESULT:
                    tv_select_coupon_title.setText(bundle.getString("select_coupon_title"));
                    mCouponDiscount = bundle.getInt("money");
                    mCouponId = bundle.getLong("select_coupon_id");
                    mUserCouponId = bundle.getLong("select_user_coupon_id");
                    mCouponMinLimitAmount = bundle.getInt("limit_min_deposit");
                    checkAmountRange(etDepositAmount);
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // 覆盖 从新 title
    @Override
    protected void leftBtnClick() {
        // While the full pay-type list is open, back returns to the form and clears the amount;
        // otherwise it closes the screen.
        super.leftBtnClick();
        if (showRecycleView) {
            etDepositAmount.setText(""); // 先清空
            showRecycleView = false;
            scroll_view.setVisibility(View.VISIBLE);
            layoutrecycle.setVisibility(View.GONE);
            initTitleLeft(getString(R.string.deposit), R.drawable.ic_back);
        } else {
            finish();
        }
    }
}
