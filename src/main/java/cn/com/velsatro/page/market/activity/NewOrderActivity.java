/*
 * Runs the order screen. It reads an optional symbol parameter from the launching intent and keeps
 * the shared symbol list entries whose enable flag is 1 or 2. It then picks the symbol to show:
 * the entry matching the intent's English name, or else the first kept entry. Two order fragments,
 * market price and pending order, sit in a ViewPager linked to a TabLayout, and their custom tab
 * views are restyled on selection. Each onResume rebuilds both fragments' arguments, and the
 * symbol selection screen's result updates the header and calls into both fragments.
 */
package cn.com.velsatro.page.market.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.bean.OptionalIntentBean;
import cn.com.velsatro.page.market.fragment.order.NewOrderGuaDanFragment;
import cn.com.velsatro.page.market.fragment.order.NewOrderMarketPriceFragment;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewOrderActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(cn.com.vtpro.R.id.viewPager)
    ViewPager mViewPager;

    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout rl_titleBar;
    @BindView(R.id.ll_SwitchSymbol)
    RelativeLayout ll_SwitchSymbol;
    @BindView(R.id.ll_symbol)
    LinearLayout ll_symbol;
    @BindView(R.id.iv_symbol)
    ImageView iv_symbol;
    @BindView(R.id.tv_Symbol_Name)
    TextView tv_Symbol_Name;
    @BindView(R.id.tv_Symbol_Name_CN)
    TextView tv_Symbol_Name_CN;

    /**
     * Tab indices; they must match the order in which initView adds fragments to listFrag, since
     * the tabs are built from those pages.
     */
    private static final int FRAG_MARKET_PRICE_DEAL = 0;//市价交易
    private static final int FRAG_PENDING_ORDER = 1;//挂单交易
    private TextView tabTitle1;
    private TextView tabTitle2;
    private TextView tabBadge1;
    private TextView tabBadge2;
    private int badge1_old_visible_state = View.INVISIBLE;
    private int badge2_old_visible_state = View.INVISIBLE;


    /**
     * Pager pages in tab order: index 0 is market price, index 1 is pending order.
     */
    private List<Fragment> listFrag = new ArrayList<>();

    /**
     * Both fragments live as long as the activity; onResume sets their arguments and
     * onActivityResult calls initSTSwitch on them directly.
     */
    NewOrderMarketPriceFragment newOrderMarketPriceFragment = new NewOrderMarketPriceFragment();
    NewOrderGuaDanFragment newOrderGuaDanFragment = new NewOrderGuaDanFragment();
    /**
     * Written by the tab listener and returned by getCurrentTabPosition; starts on the market
     * price tab.
     */
    private int currentTabPos = FRAG_MARKET_PRICE_DEAL;
    private MsgFragmentPagerAdapter msgFragmentPagerAdapter;

    /**
     * The chosen symbol's names. They stay empty until initData finds a symbol, and the selection
     * screen's result replaces them.
     */
    private String symbolCn = "";
    private String symbolEn = "";
    // 页面启动时传入的品种参数
    private OptionalIntentBean optionalIntentBean;
    // 传给下单Fragment的业务类型
    private int businessType = 1;
    /**
     * Entries of the shared symbol list whose enable flag is 1 or 2, filled by initData.
     */
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        // Binding must happen before initData, which writes to tv_Symbol_Name and
        // tv_Symbol_Name_CN.
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.place_an_order), R.drawable.ic_back);
        Bundle bundle = getIntent().getExtras();
        // With extras, the intent is expected to hold an OptionalIntentBean under
        // "prod_param_optional", and initData(1) looks that symbol up; without extras, initData(0)
        // takes the first enabled symbol.
        if (bundle != null) {
            optionalIntentBean = (OptionalIntentBean) bundle.getSerializable("prod_param_optional");
            initData(1);
        } else {
            initData(0);
        }
        initView();
    }

    /**
     * Fills dataList and picks the symbol. When a is not 0, it takes the first kept entry whose
     * English name equals the intent bean's and copies the bean's type into businessType; if
     * nothing matches, both names stay empty. When a is 0, it takes the first kept entry.
     */
    private void initData(int a) {
        // An empty shared list returns here, leaving the names empty and the text views untouched.
        if (VFXSdkUtils.symbolList.size() == 0) return;
        List<ShareGoodsBean.DataBean> list = VFXSdkUtils.symbolList;
        for (int i = 0; i < list.size(); i++) {
            ShareGoodsBean.DataBean bean = list.get(i);
            // For example, flags [0, 2, 1] keep the second and third entries.
            if (bean.getEnable() == 2 || bean.getEnable() == 1) {
                dataList.add(bean);
            }
        }
        if (a != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getNameEn().equals(optionalIntentBean.getNameEn())) {
                    symbolCn = dataList.get(i).getNameCn();
                    symbolEn = dataList.get(i).getNameEn();
                    break;
                }
            }
            businessType = optionalIntentBean.getType();
        } else {
            symbolCn = dataList.get(0).getNameCn();
            symbolEn = dataList.get(0).getNameEn();
        }

        // The Chinese locale shows the English name with the Chinese name below it; any other
        // locale shows only the English name and hides the Chinese view.
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
            tv_Symbol_Name.setText(symbolEn);
            tv_Symbol_Name_CN.setText(symbolCn);
        } else {
            tv_Symbol_Name.setText(symbolEn);
            tv_Symbol_Name_CN.setVisibility(View.GONE);
        }
    }

    private void initView() {

        listFrag.add(newOrderMarketPriceFragment);
        listFrag.add(newOrderGuaDanFragment);
        // The adapter pages follow listFrag order, so page 0 is market price and page 1 is pending
        // order.
        msgFragmentPagerAdapter = new MsgFragmentPagerAdapter(getSupportFragmentManager(), listFrag);
        mViewPager.setAdapter(msgFragmentPagerAdapter);//设置适配器

        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.market_price)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.pending_order)));
        // Posted so the indicator change runs once the TabLayout has been attached and laid out; 0
        // and 0 dip give every tab zero margins and equal weight.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 0, 0);
            }
        });
        // setupWithViewPager repopulates the tabs from the adapter's pages, so the custom views
        // below go on the tabs it creates.
        mTabLayout.setupWithViewPager(mViewPager);//绑定、关联TabLayout和ViewPager

        // Tab 0 gets its selected styling here because the listener added below reacts only to
        // later selection changes.
        mTabLayout.getTabAt(FRAG_MARKET_PRICE_DEAL).setCustomView(R.layout.new_order_tab);
        mTabLayout.getTabAt(FRAG_PENDING_ORDER).setCustomView(R.layout.new_order_tab);
        tabTitle1 = (TextView) mTabLayout.getTabAt(FRAG_MARKET_PRICE_DEAL).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle1.setText(getString(R.string.market_price));
        tabTitle1.setTextAppearance(R.style.medium_font);
        tabTitle1.setTextSize(16f);
        TypedValue typedValue = new TypedValue();
        // historyTabSelected resolves to the selected tab's background drawable id; the unselect
        // handler uses historyTab for the plain background.
        getTheme().resolveAttribute(R.attr.historyTabSelected, typedValue, true);
        RelativeLayout rl_tab1 = mTabLayout.getTabAt(FRAG_MARKET_PRICE_DEAL).getCustomView().findViewById(R.id.rl_tab);
        rl_tab1.setBackgroundResource(typedValue.resourceId);

        tabTitle2 = (TextView) mTabLayout.getTabAt(FRAG_PENDING_ORDER).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle2.setText(getString(R.string.pending_order));

        // A selected tab gets 16sp medium text and the selected background; an unselected tab goes
        // back to 14sp regular text and the plain background. Tab 1's title keeps its layout
        // styling until it is first unselected.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 counts as the pending order tab.
                if (tab.getPosition() == FRAG_MARKET_PRICE_DEAL) {
                    currentTabPos = FRAG_MARKET_PRICE_DEAL;
                } else {
                    currentTabPos = FRAG_PENDING_ORDER;
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (null != textView) {
                    textView.setTextSize(16);
                    textView.setTextAppearance(R.style.medium_font);
                }
                TypedValue typedValue1 = new TypedValue();
                getTheme().resolveAttribute(R.attr.historyTabSelected, typedValue1, true);
                RelativeLayout rl_tab = tab.getCustomView().findViewById(R.id.rl_tab);
                if (null != rl_tab) {
                    rl_tab.setBackgroundResource(typedValue1.resourceId);
                }

            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (null != textView) {
                    textView.setTextSize(14);
                    textView.setTextAppearance(R.style.regular_font);
                }
                TypedValue typedValue1 = new TypedValue();
                getTheme().resolveAttribute(R.attr.historyTab, typedValue1, true);
                RelativeLayout rl_tab = tab.getCustomView().findViewById(R.id.rl_tab);
                if (null != rl_tab) {
                    rl_tab.setBackgroundResource(typedValue1.resourceId);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so both fragments get the symbol that onActivityResult may have
        // just set, since the result is delivered before onResume. Without an intent bean, volume
        // defaults to 0 and isRankingTade to false.
        Bundle bundle = new Bundle();
        bundle.putString("symbolEn", symbolEn);
        if (optionalIntentBean != null) {
            bundle.putFloat("volume", optionalIntentBean.getVolume());
            bundle.putBoolean("isRankingTade", optionalIntentBean.getIsRankingTade());
        } else {
            bundle.putBoolean("isRankingTade", false);
            bundle.putFloat("volume", 0f);
        }
        bundle.putInt("businessType", businessType);

        // Both fragments receive the same Bundle instance.
        newOrderMarketPriceFragment.setArguments(bundle);
        newOrderGuaDanFragment.setArguments(bundle);
    }

    /**
     * Request code for the symbol selection screen; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_SELECT = 0xa1;

    public void setTabBadge1Visible(int visible) {

    }

    public void setTabBadge2Visible(int visible) {

    }

    @OnClick({R.id.iv_symbol, R.id.ll_SwitchSymbol, R.id.ll_symbol})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_symbol:
            case R.id.iv_symbol:
            case R.id.ll_SwitchSymbol:
                // All three views trigger the same action. The screen opens only when ButtonUtils
                // reports no fast double click for the three ids, checked in order and stopping at
                // the first that reports one.
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_symbol) && !ButtonUtils.isFastDoubleClick(R.id.iv_symbol)
                        && !ButtonUtils.isFastDoubleClick(R.id.ll_SwitchSymbol)) {
                    bundle.putString("symbolEn", symbolEn);
                    showSkipActivityForResult(SelectionProductsActivity.class, bundle, REQUEST_CODE_SELECT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result data is read, whatever resultCode is. For REQUEST_CODE_SELECT, both
        // names are replaced and the header is redrawn the same way initData does it, then both
        // fragments are told to run initSTSwitch.
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case REQUEST_CODE_SELECT:
                    symbolCn = bundle.getString("symbolCn");
                    symbolEn = bundle.getString("symbolEn");
                    if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
                        tv_Symbol_Name.setText(symbolEn);
                        tv_Symbol_Name_CN.setText(symbolCn);
                    } else {
                        tv_Symbol_Name.setText(symbolEn);
                        tv_Symbol_Name_CN.setVisibility(View.GONE);
                    }
                    newOrderMarketPriceFragment.initSTSwitch();
                    newOrderGuaDanFragment.initSTSwitch();
                    break;
            }
        }
    }

    /**
     * Uses reflection to reach TabLayout's private slidingTabIndicator field, the LinearLayout
     * holding the tab views. Each child then gets zero padding, zero width with weight 1 so all
     * tabs share the width equally, and left and right margins converted from dip.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip is converted to pixels with the system display metrics; for example, at density 2.0,
        // leftDip 8 becomes 16 px.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    public void tradeTypeChange(int tradeType, int previousType) {
    }


    /**
     * The title bar's back button closes the screen.
     */
    @Override
    protected void leftBtnClick() {
        finish();
    }

    /**
     * Returns 0 for market price or 1 for pending order, as last set by the tab listener.
     */
    public int getCurrentTabPosition() {
        return currentTabPos;
    }
}
