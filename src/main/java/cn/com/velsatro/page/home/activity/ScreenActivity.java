/*
 * Lets the user pick one importance level (0 to 5) and one country or area as filters, then posts
 * the choice on the default EventBus and closes. The previous star index and area code arrive as
 * intent extras and preselect the matching grid item and chip. The star grid is built locally from
 * starList. The country chips are built only after the asynchronous areas request fills
 * countryList. screenEvent is the shared state: grid clicks, chip clicks and both reset buttons
 * write into it, and the complete button posts it as it stands.
 */
package cn.com.velsatro.page.home.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.eventbus.event.CalendarScreenEvent;
import cn.com.velsatro.page.home.adapter.ScreenImportanceAdapter;
import cn.com.velsatro.page.home.bean.CalendarAreasBean;
import cn.com.velsatro.page.home.bean.CalendarStarBean;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.view.GridDividerItemDecoration;
import cn.com.velsatro.view.ScrollGridLayoutManager;
import cn.com.velsatro.view.SkuFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScreenActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_RegionTitle, tv_ImportanceTitle, tvReset, tvReset2, tvComplete;
    private RecyclerView recycler_Importance;
    private SkuFlowLayout flCountry;
    /**
     * Filled from the areas response; chip i in flCountry is built from entry i here, and each
     * chip's click handler reads the entry at that index.
     */
    private List<CalendarAreasBean.DataBean.ObjBean> countryList = new ArrayList<>();
    /**
     * Always six entries, star "0" to "5". The click and reset loops index 0 to 5 directly, so the
     * list size must stay six.
     */
    private List<CalendarStarBean> starList = new ArrayList<>();
    ScreenImportanceAdapter screenImportanceAdapter;
    /**
     * Holds the pending selection. It is posted only when the complete button is clicked.
     */
    private CalendarScreenEvent screenEvent;

    /**
     * Theme flag read from preferences: 0 picks the blue selected-chip drawable, and any other
     * value picks the alternate one.
     */
    int currentTheme;
    public SPUtils spUtils;
    /**
     * Resolved secondary text colour attribute; its resourceId colours the text of the selected
     * chip.
     */
    TypedValue textColor;

    // 旧的 star 与 areaCode
    private int oldStar;
    private String oldArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        textColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.textColorSecondary, textColor, true);
        spUtils = SPUtils.getInstance("UserUID");
        currentTheme = spUtils.getInt("saved_theme", 0);
        // Order matters. initParam fills starList before initView hands it to the adapter, and
        // initListener needs the views that initView finds.
        initParam();
        initView();
        initListener();
        initData();

    }

    private void initParam() {
        screenEvent = new CalendarScreenEvent();
        Bundle bundle = this.getIntent().getExtras();
        // The extras bundle is dereferenced directly, so it must be present. AreaCode may hold the
        // value "nill", which initFlowLayout treats as "no stored area".
        oldStar = bundle.getInt("Star");
        oldArea = bundle.getString("AreaCode");
        // Builds the star levels as strings "0" to "5". For example, oldStar 3 marks the fourth
        // bean selected and seeds the event's start index with 3.
        for (int i = 0; i < 6; i++) {
            CalendarStarBean starBean = new CalendarStarBean();
            starBean.setStar(i + "");
            if (i == oldStar) {
                starBean.setSelected(true);
                screenEvent.setStartIndex(i);
            }
            starList.add(starBean);
        }

    }

    private void initView() {
        initTitleLeft(getString(R.string.filter), R.drawable.ic_back);
        flCountry = findViewById(R.id.fl_country);
        recycler_Importance = findViewById(R.id.recycler_Importance);
        tv_RegionTitle = findViewById(R.id.tv_region_title);
        tv_ImportanceTitle = findViewById(R.id.tv_importance_title);
        tvReset = findViewById(R.id.tv_reset);
        tvReset2 = findViewById(R.id.tv_reset2);
        tvComplete = findViewById(R.id.tv_complete);
        // Three columns, so the six stars form two rows; scrolling is disabled on this grid.
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        layoutManager.setScrollEnabled(false);
        recycler_Importance.setLayoutManager(layoutManager);
        recycler_Importance.addItemDecoration(new GridDividerItemDecoration(32, getResources().getColor(R.color.transparent)));
        screenImportanceAdapter = new ScreenImportanceAdapter(this, starList);
        screenImportanceAdapter.setOnItemClickLitener(new ScreenImportanceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                // Single-select: the clicked position becomes the event's index, and every other
                // star is cleared before the whole grid redraws.
                screenEvent.setStartIndex(position);
                for (int i = 0; i < 6; i++) {
                    starList.get(i).setSelected(i == position);
                }
                screenImportanceAdapter.notifyDataSetChanged();
            }

        });
        recycler_Importance.setAdapter(screenImportanceAdapter);

    }

    private void initListener() {
        tvReset.setOnClickListener(ScreenActivity.this);
        tvReset2.setOnClickListener(ScreenActivity.this);
        tvComplete.setOnClickListener(ScreenActivity.this);
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        // The request is asynchronous, so the chips appear only when the callback runs. A failure
        // is ignored and leaves the country area empty.
        OkHttpManager.requestAsyn(HttpReqUrl.REQUEST_IP + "/finCalendar/areas", 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                String json = GsonUtil.GsonString(result);
                CalendarAreasBean calendarAreasBean = GsonUtil.GsonToBean(json, CalendarAreasBean.class);
                // Any result code other than this constant leaves countryList and the chips as
                // they were.
                if (!"00000000".equals(calendarAreasBean.getResultCode())) {
                    return;
                }
                List<CalendarAreasBean.DataBean.ObjBean> tempObjList = calendarAreasBean.getData().getObj();
                // Clearing first keeps a repeated response from duplicating entries.
                countryList.clear();
                countryList.addAll(tempObjList);
                initFlowLayout();
            }

            @Override
            public void onFailure(String error) {
            }

        });
    }

    /**
     * 添加标签
     */
    private void initFlowLayout() {
        // Rebuilds every chip from countryList, so chip order matches list order.
        flCountry.removeAllViews();
        for (int i = 0; i < countryList.size(); i++) {
            TextView view = (TextView) View.inflate(context, R.layout.item_flowlayout_calendar_add, null);
            // The minimum width is a third of the screen width minus 106dp. For example, if 106dp
            // converts to 318px on a 1080px-wide screen, the minimum is (1080 - 318) / 3 = 254px.
            view.setMinWidth((ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 106)) / 3);
            view.setText(countryList.get(i).getAreaName());
            // With a stored area, the chip whose code matches is highlighted and its code is
            // written into the event. With "nill", only the first chip is highlighted and the
            // event's country code is not touched here.
            if (!oldArea.equals("nill")) {
                if (countryList.get(i).getAreaCode().equals(oldArea)) {
                    if (currentTheme == 0) {
                        view.setBackground(getResources().getDrawable(R.drawable.shape_blue_transparent_center_r25));
                    } else {
                        view.setBackground(getResources().getDrawable(R.drawable.shape_blue00efff_transparent_center_r25));
                    }
                    view.setTextColor(getResources().getColor(textColor.resourceId));
                    screenEvent.setCountryCodeStr(countryList.get(i).getAreaCode());
                }
            } else {
                if (i == 0) {
                    if (currentTheme == 0) {
                        view.setBackground(getResources().getDrawable(R.drawable.shape_blue_transparent_center_r25));
                    } else {
                        view.setBackground(getResources().getDrawable(R.drawable.shape_blue00efff_transparent_center_r25));
                    }
                    view.setTextColor(getResources().getColor(textColor.resourceId));
                }
            }
            // Copy of the loop index for the listener; the click reads countryList at that index
            // when it fires.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlighting is matched by display name, while the event receives the area
                    // code of this exact entry.
                    refreshCountryTextView(countryList.get(finalI).getAreaName());
                    screenEvent.setCountryCodeStr(countryList.get(finalI).getAreaCode());
                }
            });
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            flCountry.addView(view);
        }
    }

    /**
     * Restyles every chip: chips whose text equals name get the theme's selected drawable and the
     * secondary text colour, and all others get the gray outline style.
     */
    private void refreshCountryTextView(String name) {
        for (int i = 0; i < flCountry.getChildCount(); i++) {
            TextView childView = (TextView) flCountry.getChildAt(i);
            if (name.equals(childView.getText())) {
                childView.setTextColor(getResources().getColor(textColor.resourceId));
                if (currentTheme == 0) {
                    childView.setBackground(getResources().getDrawable(R.drawable.shape_blue_transparent_center_r25));
                } else {
                    childView.setBackground(getResources().getDrawable(R.drawable.shape_blue00efff_transparent_center_r25));
                }
            } else {
                childView.setTextColor(getResources().getColor(R.color.gray_aaaaaf));
                childView.setBackground(getResources().getDrawable(R.drawable.shape_gray88aaaaaf_line_r25));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Visually falls back to the first chip, while the event's country code becomes
                // "nill", the same value initFlowLayout treats as "highlight the first chip".
                for (int i = 0; i < flCountry.getChildCount(); i++) {
                    TextView childView = (TextView) flCountry.getChildAt(i);
                    if (i == 0) {
                        if (currentTheme == 0) {
                            childView.setBackground(getResources().getDrawable(R.drawable.shape_blue_transparent_center_r25));
                        } else {
                            childView.setBackground(getResources().getDrawable(R.drawable.shape_blue00efff_transparent_center_r25));
                        }
                        childView.setTextColor(getResources().getColor(textColor.resourceId));
                    } else {
                        childView.setTextColor(getResources().getColor(R.color.gray_aaaaaf));
                        childView.setBackground(getResources().getDrawable(R.drawable.shape_gray88aaaaaf_line_r25));
                    }
                }
                screenEvent.setCountryCodeStr("nill");
                break;
            case R.id.tv_reset2:
                // Selects star 0 in both the grid and the event, the same result as a grid click
                // on position 0.
                for (int i = 0; i < 6; i++) {
                    starList.get(i).setSelected(i == 0);
                }
                screenImportanceAdapter.notifyDataSetChanged();
                screenEvent.setStartIndex(0);
                break;
            case R.id.tv_complete://完成
                // The only path that publishes the selection; subscribers receive the same
                // screenEvent instance that was changed in this screen.
                EventBus.getDefault().post(screenEvent);
                finish();
                break;
        }
    }

    @Override
    protected void leftBtnClick() {
        // Back closes without posting, so filters chosen here are dropped.
        finish();
    }

}
