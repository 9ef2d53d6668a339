/*
 * Shows one week of the current account's daily net worth as a filled curve and lets the user page
 * back to older weeks. onCreate reads the week count from the intent. loadWeek then puts the
 * week's range into chartBean and its seven days into worthQueryDateList, updates the label and
 * arrows, and calls queryMyChart. Its callback matches each of those days to a returned value,
 * stores the points in chartBean and calls showChart, which styles the chart from the theme and
 * hands it chartBean.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.mine.bean.MyChartBean;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.view.MineChartsBean;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.VFXBesselChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Weekly net-worth chart of the current account. The arrows page back and forth by week; "maxIndex"
 * (from the statistics page) holds per chart how many weeks of data exist, 99 when unknown.
 */
public class ChartsActivity extends BaseActivity implements View.OnClickListener {

    private VFXBesselChart besselChart;
    private TextView tvChartDate;
    private View ivChartLeft;
    private View ivChartRight;
    /**
     * Shared paging state: the week shown, the week count, the query range and the points drawn.
     */
    private final MineChartsBean chartBean = new MineChartsBean();
    /**
     * The seven days of the shown week, oldest first; filled by loadWeek and read when the
     * response arrives.
     */
    private final List<String> worthQueryDateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        initTitleLeft(getString(R.string.my_statistics), R.drawable.ic_back);

        besselChart = findViewById(R.id.besselchart);
        tvChartDate = findViewById(R.id.tv_chart_date);
        ivChartLeft = findViewById(R.id.iv_chart_left);
        ivChartRight = findViewById(R.id.iv_chart_right);
        ivChartLeft.setOnClickListener(this);
        ivChartRight.setOnClickListener(this);

        ArrayList<Integer> maxIndex = null;
        if (getIntent().getExtras() != null) {
            maxIndex = (ArrayList<Integer>) getIntent().getExtras().getSerializable("maxIndex");
        }
        chartBean.setTitle(" ");
        chartBean.setSortIndex(1);
        chartBean.setWeekIndex(0);
        // Only the first entry is used. A missing or empty list gives 1, which keeps the left
        // arrow hidden and the user on week 0.
        chartBean.setMaxIndex(maxIndex != null && !maxIndex.isEmpty() ? maxIndex.get(0) : 1);
        chartBean.setDatas(new ArrayList<MineChartsBean.DataBean>());
        loadWeek(0);
    }

    @Override
    public void onClick(View v) {
        int weekIndex = chartBean.getWeekIndex();
        // Same limits as the arrow visibility in loadWeek: left moves to an older week while
        // weekIndex + 1 is below maxIndex, and right moves newer down to week 0.
        if (v.getId() == R.id.iv_chart_left && weekIndex + 1 < chartBean.getMaxIndex()) {
            loadWeek(weekIndex + 1);
        } else if (v.getId() == R.id.iv_chart_right && weekIndex > 0) {
            loadWeek(weekIndex - 1);
        }
    }

    /**
     * Week 0 is the last seven days up to yesterday, week 1 the seven days before, and so on.
     */
    private void loadWeek(int weekIndex) {
        chartBean.setWeekIndex(weekIndex);
        // For week 1 the offsets are -14 for the start and -8 for the end. The loop below adds -8
        // down to -14, and the reverse puts them in the range's order, so the x axis runs oldest
        // to newest.
        chartBean.setQueryFrom(DateUtils.getBeforeDate((weekIndex + 1) * 7 * -1));
        chartBean.setQueryTo(DateUtils.getBeforeDate((weekIndex * 7 + 1) * -1));
        worthQueryDateList.clear();
        for (int i = 0; i < 7; i++) {
            worthQueryDateList.add(DateUtils.getBeforeDate((i + weekIndex * 7 + 1) * -1));
        }
        Collections.reverse(worthQueryDateList);
        tvChartDate.setText(chartBean.getQueryFrom() + " - " + chartBean.getQueryTo());
        ivChartLeft.setVisibility(weekIndex + 1 < chartBean.getMaxIndex() ? View.VISIBLE : View.INVISIBLE);
        ivChartRight.setVisibility(weekIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        queryMyChart();
    }

    private void queryMyChart() {
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("mt4AccountId", spUtils.getString("accountCd"));
        params.put("worthQueryFrom", chartBean.getQueryFrom());
        params.put("worthQueryTo", chartBean.getQueryTo());
        OkHttpManager.requestAsyn(HttpReqUrl.queryMyChart, 2, params, new NetCallBack<MyChartBean>() {
            @Override
            public void onSuccess(MyChartBean bean) {
                MyLoadingView.closeProgressDialog(ChartsActivity.this);
                // Any other result code shows the server message and leaves the chart's points as
                // they were.
                if (!"00000000".equals(bean.getResultCode())) {
                    showMsgShort(bean.getMsgInfo());
                    return;
                }
                List<MyChartBean.DataBean.ObjBean.NetWorthBean> netWorth = bean.getData().getObj().getNetWorth();
                // One point per day; a day without a value is drawn as 0.
                List<MineChartsBean.DataBean> points = new ArrayList<>();
                for (String day : worthQueryDateList) {
                    MineChartsBean.DataBean point = new MineChartsBean.DataBean();
                    // The label is the day without its first five characters, while the match
                    // below compares the full string with the clearing date.
                    point.setDateStr(day.substring(5));
                    point.setPoint(0.0);
                    if (netWorth != null) {
                        for (MyChartBean.DataBean.ObjBean.NetWorthBean worth : netWorth) {
                            // The first entry for the day wins; a null list leaves every point at
                            // 0.
                            if (day.equals(worth.getClearingDate())) {
                                point.setPoint(worth.getNetWorth());
                                break;
                            }
                        }
                    }
                    points.add(point);
                }
                chartBean.setDatas(points);
                showChart();
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog(ChartsActivity.this);
                showMsgShort(msg);
            }
        });
    }

    private void showChart() {
        TypedValue lineColor = new TypedValue();
        TypedValue textColor = new TypedValue();
        // Only resourceId is read, so both attributes must reference colour resources.
        getTheme().resolveAttribute(R.attr.textColorSecondary, lineColor, true);
        getTheme().resolveAttribute(R.attr.textColorMain, textColor, true);
        besselChart.setCubicLineColor(ContextCompat.getColor(this, lineColor.resourceId));
        besselChart.setCubicIsFill(true);
        besselChart.setReferenceLeftTextColor(ContextCompat.getColor(this, textColor.resourceId));
        besselChart.setReferenceBottomTextColor(ContextCompat.getColor(this, textColor.resourceId));
        besselChart.setData(chartBean);
        besselChart.setCurrency(spUtils.getString("account_currency"));
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }
}
