/*
 * Shows the contract attributes of one product, which is chosen by the English name passed in the
 * intent. onCreate reads the extras, binds the views and attaches an adapter over dataList. Then
 * initData looks the name up in VFXSdkUtils.symbolList and, for a match, appends thirteen label
 * and value rows and fills the trading times, plus the GMT label when a season preference exists.
 * initView has to run before initData, since initData writes to tvWeek and tvGMT and notifies the
 * adapter.
 */
package cn.com.velsatro.page.market.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.adapter.ProductAttrRecyclerAdapter;
import cn.com.velsatro.page.market.bean.AttrBean;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductAttrActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ProductAttrRecyclerAdapter adapter;
    private String nameEn;
    private String nameCn;
    /**
     * Starts empty and is replaced in initData by VFXSdkUtils.symbolList itself, so it then refers
     * to that shared list.
     */
    private List<ShareGoodsBean.DataBean> symbolList = new ArrayList<>();
    /**
     * Rows shown by the list: they are handed to the adapter in initView and appended in initData,
     * which then calls notifyDataSetChanged.
     */
    private List<AttrBean> dataList = new ArrayList<>();
    private TextView tvTitle;
    private TextView tvNameEn;
    private TextView tvNameCn;
    private TextView tvGMT;
    private TextView tvWeek;
    private TextView tv_footer;
    private static CompositeDisposable mCompositeSubscription = new CompositeDisposable();

    private static String DEBUGTAG = "DEBUGLOG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_attr);
        initParam();
        initView();
        initData();
    }

    private void initParam() {
        // Either extra may be missing, which gives null; a null or empty English name makes
        // initData return before adding any rows.
        nameEn = getIntent().getStringExtra("product_name_en");
        nameCn = getIntent().getStringExtra("product_name_cn");
    }


    private void initView() {
        initTitleLeft(getString(R.string.contract_attributes), R.drawable.ic_back);
        tvTitle = (TextView) findViewById(cn.com.vtpro.R.id.tv_title);
        tvNameEn = (TextView) findViewById(R.id.tv_name_en);
        tvNameEn.setText(nameEn);

        tvNameCn = (TextView) findViewById(R.id.tv_name_cn);
        tvNameCn.setText(nameCn);
        // The Chinese name is hidden for every language
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {

            tvNameCn.setVisibility(View.GONE);

        } else {
            tvNameCn.setVisibility(View.GONE);

        }

        tvGMT = (TextView) findViewById(R.id.tv_gmt);
        tvWeek = (TextView) findViewById(R.id.tv_week);
        tv_footer = (TextView) findViewById(R.id.tv_footer);

        recyclerView = (RecyclerView) findViewById(cn.com.vtpro.R.id.recyclerview);
        // A LinearLayoutManager lays the attribute rows out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ProductAttrRecyclerAdapter(this, dataList);

        recyclerView.setAdapter(adapter);

    }

    private void initData() {
        LogUtils.d(DEBUGTAG, "初始合約屬性");
        // With no name, or with no symbols loaded yet, the list stays empty and the trading-time
        // and GMT texts keep their layout values.
        if (TextUtils.isEmpty(nameEn)) return;
        if (VFXSdkUtils.symbolList.size() == 0) return;

        symbolList = VFXSdkUtils.symbolList;

        // Every symbol is checked with a case-sensitive equals on the English name; if two entries
        // share the name, each adds its own thirteen rows, so the rows appear twice.
        for (int i = 0; i < symbolList.size(); i++) {
            ShareGoodsBean.DataBean dataItem = symbolList.get(i);
            if (nameEn.equals(dataItem.getNameEn())) {
                dataList.add(new AttrBean(getString(R.string.pips), getString(R.string.floating)));
                // Numeric values become text by concatenation, e.g. a digits value of 5 shows as
                // "5".
                dataList.add(new AttrBean(getString(R.string.decimal_places), dataItem.getDigits() + ""));
                dataList.add(new AttrBean(getString(R.string.stop_loss_level), dataItem.getStopslevel() + ""));
                dataList.add(new AttrBean(getString(R.string.gtc), dataItem.getGtc()));
                dataList.add(new AttrBean(getString(R.string.contract_size), dataItem.getContractsize() + ""));
                dataList.add(new AttrBean(getString(R.string.stop_loss_model), dataItem.getStopLossModel()));
                dataList.add(new AttrBean(getString(R.string.swap_model), dataItem.getSwapmodel()));
                dataList.add(new AttrBean(getString(R.string.swap_buy), dataItem.getSwapbuy()));


                dataList.add(new AttrBean(getString(R.string.swap_sell), dataItem.getSwapsell()));
                dataList.add(new AttrBean(getString(R.string.margin_model), dataItem.getMarginModel()));
                dataList.add(new AttrBean(getString(R.string.margin_init), dataItem.getMarginInit() + ""));
                dataList.add(new AttrBean(getString(R.string.margin_lock), dataItem.getMarginlock() + ""));
                dataList.add(new AttrBean(getString(R.string.swap_3_days), dataItem.getSwap()));

                // Trading time entries are shown one per line, e.g. two entries give two lines
                // joined by a newline.
                tvWeek.setText(TextUtils.join("\n", dataItem.getTradetime()));
                // The GMT label is written only when the season preference is stored, e.g. a
                // stored 2 gives the trading-time title followed by （GMT+2）; otherwise tvGMT keeps
                // its layout text.
                if (spUtils.contains("season")) {
                    if (spUtils.contains("season")) {
                        int season = spUtils.getInt("season", 3);
                        tvGMT.setText(getString(R.string.trading_time) + "（GMT+" + season + "）");
                    }
                }

                // Called inside the match branch, once per matching symbol, after that symbol's
                // rows are added.
                adapter.notifyDataSetChanged();
            }

        }


    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }
}
