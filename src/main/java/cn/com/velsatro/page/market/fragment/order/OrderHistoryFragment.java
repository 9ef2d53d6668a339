/*
 * Shows the signed-in account's closed orders for the last 7 days, the last 30 days, or a range
 * picked in DateSelectionActivity, and reloads them on pull-to-refresh, selector taps, becoming
 * visible and EventBus string tags. Every path ends in getOrderHistory, which reads the shared
 * state (1, 2 or 3) and the from and to fields, posts one request, then refills mList in place and
 * copies nameCn and digits from dataList into each order before notifying historyAdapter. The
 * click handlers, onActivityResult and onRefreshHistory set state and the flagWeek/flagMonth pair
 * before requesting, and setHistoryTypeBtn keeps the three selectors' look in step. Views must be
 * bound and initView run before any request, because the callbacks use refreshLayout and the bound
 * views.
 */
package cn.com.velsatro.page.market.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.activity.DateSelectionActivity;
import cn.com.velsatro.page.market.adapter.HistoryAdapter;
import cn.com.velsatro.page.market.bean.OrderHistoryBean;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderHistoryFragment extends BaseFragment {

    @BindView(R.id.recycler_History)
    RecyclerView recycler_History;
    @BindView(R.id.tv_wk)
    TextView tv_wk;
    @BindView(R.id.tv_mo)
    TextView tv_mo;
    @BindView(R.id.iv_calendar)
    ImageView iv_calendar;
    @BindView(cn.com.vtpro.R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_wk)
    LinearLayout ll_wk;
    @BindView(R.id.ll_mo)
    LinearLayout ll_mo;
    @BindView(R.id.ll_calendar)
    LinearLayout ll_calendar;

    /**
     * This fragment's request subscriptions, cleared when it is destroyed.
     */
    private CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    private static String DEBUGTAG = "DEBUGLOG";
    /**
     * Marks which preset is selected; a week or month tap reloads only while its own flag is
     * false, so tapping the selector that is already active does nothing.
     */
    private boolean flagWeek = true;
    private boolean flagMonth = false;
    //採用狀態來確認上一次點了什麼日期
    //1為 7天 2為 30天 3為 指定日期
    private int state = 1;
    /**
     * Request code for the date picker; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE_SELECT = 0xA1;
    private HistoryAdapter historyAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Range bounds as numeric strings that getOrderHistory feeds to Long.parseLong; states 1 and 2
     * overwrite them on every request, while state 3 uses whatever onActivityResult last stored.
     */
    private String from = "";
    private String to = "";

    /**
     * Handed to HistoryAdapter in initView, so every response clears and refills this same list
     * rather than replacing it.
     */
    private List<OrderHistoryBean.ObjBean> mList = new ArrayList<>();
    /**
     * Symbol list used to look up each order's nameCn and digits by matching its symbol against
     * nameEn.
     */
    private List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view must exist first because ButterKnife.bind and initView both work on
        // getMyContentView().
        setMyContentView(R.layout.fragment_history);

        // The check keeps a recreated view from registering this instance a second time, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ButterKnife.bind(this, getMyContentView());

        // initView has to run before any request, since the response callbacks use historyAdapter
        // and refreshLayout.
        initView(getMyContentView());

        // 已登入賬戶時才載入數據
        if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
            // The symbol list is loaded before the first request so its reply can fill in names;
            // the refresh and item listeners are wired only on this logged-in path.
            initData();
            getOrderHistory(state);

            // 初始化監聽器
            initListener();
        }

        return getMyContentView();
    }


    private void initView(View view) {
        historyAdapter = new HistoryAdapter(activity, mList);

        refreshLayout = view.findViewById(cn.com.vtpro.R.id.refreshlayout);
        // Load-more stays off because each request replaces the whole list instead of appending a
        // page.
        refreshLayout.setEnableLoadMore(false);
    }

    //歷史交易訂單數據
    private void getOrderHistory(int dateState) {
        // For states 1 and 2 the range is recomputed from the current time; for state 3 from and
        // to must already hold numeric strings, or the parseLong calls throw.
        LogUtils.d(DEBUGTAG, "/trade/orders/history getOrderHistory 獲取歷史訂單數據");
        Gson gson = new Gson();
        Map<String, Object> jsonVaules = new HashMap<>();//接口Params
        jsonVaules.put("login", spUtils.getString("accountCd"));// accountCd
        jsonVaules.put("serverId", VFXSdkUtils.getServerId());
        jsonVaules.put("token", spUtils.getString("mt4Token"));
        // State 1 sets from to now minus 7 days and state 2 to now minus 30 days, both formatted
        // as "yyyy.MM.dd HH:mm:ss" and turned into stamps; to is now in both cases.
        if (dateState == 1) {
            from = CommonUtil.getdateToStamp(CommonUtil.getTimeReduceDay
                    (CommonUtil.getNowTime(), 7, "yyyy.MM.dd HH:mm:ss"));
            to = CommonUtil.getdateToStamp(CommonUtil.getNowTime());
        } else if (dateState == 2) {
            from = CommonUtil.getdateToStamp(CommonUtil.getTimeReduceDay
                    (CommonUtil.getNowTime(), 30, "yyyy.MM.dd HH:mm:ss"));
            to = CommonUtil.getdateToStamp(CommonUtil.getNowTime());
        }
        //時分秒夏令時間+
        String startTime = String.valueOf(Long.parseLong(from) + spUtils.getInt("season") * 60 * 60 * 1000);
        // The "season" hour count is added as milliseconds to both ends, and the end gets a
        // further half hour; with season 1, startTime = from + 3,600,000 and endTime = to +
        // 3,600,000 + 1,800,000 = to + 5,400,000.
        String endTime = String.valueOf(Long.parseLong(to) + (spUtils.getInt("season") * 60 * 60 * 1000 + 30 * 60 * 1000));
        jsonVaules.put("from", startTime);
        jsonVaules.put("to", endTime);
        // The parameter map is serialized to a JSON string and nested as the string value of
        // "data", so the body reads {"data":"{\"login\":...,\"from\":...}"}, not a flat object.
        JsonObject jsonpValues = new JsonObject();
        jsonpValues.addProperty("data", gson.toJson(jsonVaules));
        LogUtils.d(DEBUGTAG, "/trade/orders/history 獲取歷史訂單數據data: from " + startTime + " to " + endTime);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(jsonpValues));

        // The disposable is added to mCompositeSubscription so onDestroy can cancel a request that
        // is still pending.
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().orderHistory(requestBody), new BaseObserver<OrderHistoryBean>() {
            // Default message, shown on failure unless the server's info replaces it.
            String returnInfo = getResources().getString(R.string.returnInfo);
            @Override
            protected void onHandleSubscribe(Disposable d) {
                mCompositeSubscription.add(d);
            }

            @Override
            public void onNext(OrderHistoryBean result) {
                LogUtils.d(DEBUGTAG, "/trade/orders/history 獲取歷史訂單數據 result: " + result.getCode());
                LogUtils.d(DEBUGTAG, "/trade/orders/history 獲取歷史訂單數據 info: " + result.getInfo());
                // The loading dialog is closed on every reply, whatever its code.
                MyLoadingView.closeProgressDialog(activity);

                if (result.getCode() == 200) {
                    // Clearing and refilling in place keeps the adapter on the same list object.
                    mList.clear();
                    mList.addAll(result.getObj());

                    if (mList.size() == 0) {
                        recycler_History.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        recycler_History.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        //for賦值名稱
                        for (int i = 0; i < mList.size(); i++) {
                            for (int j = 0; j < dataList.size(); j++) {
                                if (mList.get(i).getSymbol().equals(dataList.get(j).getNameEn())) {
                                    mList.get(i).setNameCn(dataList.get(j).getNameCn());
                                    mList.get(i).setDigits(dataList.get(j).getDigits());
                                }
                            }
                        }

                        // A new layout manager is built and the adapter reattached on every
                        // non-empty success.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        recycler_History.setLayoutManager(linearLayoutManager);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        LogUtils.d(DEBUGTAG, "獲取歷史訂單數據 刷新Adapter");
                        recycler_History.setAdapter(historyAdapter);
                    }
                    // Runs on both the empty and the non-empty path, so the pull header is always
                    // closed after a success.
                    refreshAdapter();
                } else {
                    // Server info, when present, replaces the default message for this reply.
                    if (result.getInfo() != null)
                        returnInfo = result.getInfo();
                    // These codes trigger a rebind with the tag "getOrderHistory", which is also
                    // one of the tags onRefreshHistory reloads on; no message is shown in this
                    // branch.
                    if(result.getCode() == 1011 || result.getCode() == 1012 || result.getCode() == 1013 || result.getCode() == 10100051){
                        VFXSdkUtils.reBindMT4Account("getOrderHistory");
                    }else {
                        showMsgShort(returnInfo);
                        // Besides the message, this code empties the list and switches to the
                        // empty view.
                        if (result.getCode() == 10500174){
                            mList.clear();
                            recycler_History.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            refreshAdapter();
                        }
                        // finishRefresh(false) ends the pull gesture as a failed refresh.
                        refreshLayout.finishRefresh(false);
                        LogUtils.i("okhttp--", "获取历史订单数据失败" + result.getCode());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors always show the default message, since no server info is
                // available.
                super.onError(e);
                MyLoadingView.closeProgressDialog(activity);
                showMsgShort(returnInfo);
                refreshLayout.finishRefresh(false);
                Log.i("okhttp--", "获取历史订单数据失败");
                LogUtils.d(DEBUGTAG, "/trade/orders/history 獲取歷史訂單數據 Fail: " + e);
            }
        });
        //接口日志
        JournalUtils.historyTradeInstance().saveApiJournal("check history order",requestBody);
    }

    //取得商品列表
    private void initData() {
        // An empty symbol list leaves the earlier dataList unchanged; otherwise dataList points at
        // the same list object as VFXSdkUtils.symbolList.
        if (VFXSdkUtils.symbolList.size() == 0)
            return;
        dataList = VFXSdkUtils.symbolList;
    }

    //監聽器
    private void initListener() {
        // A pull reuses the current state, so a custom range is fetched again with the stored from
        // and to.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.d(DEBUGTAG, "下拉刷新 history order state:" + state);
                getOrderHistory(state);
            }
        });
        historyAdapter.setOnItemClickLitener(new HistoryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    //刷新adapter
    private void refreshAdapter() {
        // The header closes 800 ms after the data is redrawn.
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefresh(800);
    }

    @OnClick({R.id.ll_wk, R.id.ll_mo, R.id.ll_calendar})
    public void onViewClicked(View view) {
        // Each case checks its own fast double-click guard, keyed on the inner view's id, before
        // acting.
        switch (view.getId()) {
            case R.id.ll_wk:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_wk))
                    return;
                if (!flagWeek) {
                    setHistoryTypeBtn(true, false, false);
                    // flagWeek is false inside this branch, so the toggle sets it to true.
                    flagWeek = !flagWeek;
                    flagMonth = false;
                    state = 1;
                    MyLoadingView.showProgressDialog(getContext());
                    getOrderHistory(state);
                }
                break;
            case R.id.ll_mo:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_mo))
                    return;
                if (!flagMonth) {
                    setHistoryTypeBtn(false, true, false);
                    flagWeek = false;
                    flagMonth = !flagMonth;
                    state = 2;
                    MyLoadingView.showProgressDialog(getContext());
                    getOrderHistory(state);
                }
                break;
            case R.id.ll_calendar:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_calendar))
                    return;
                // The calendar always opens the picker and clears both flags, so a later week or
                // month tap reloads even if that preset was active before; state changes only when
                // a result comes back.
                setHistoryTypeBtn(false, false, true);
                showSkipActivityForResult(DateSelectionActivity.class, null, REQUEST_CODE_SELECT);
                flagWeek = false;
                flagMonth = false;
                break;
        }
    }

    //修改按鈕狀態
    private void setHistoryTypeBtn(boolean wk, boolean mo, boolean cal) {
        // The selected text color is the theme's textColorSecondary, resolved to a resource id;
        // unselected items use the fixed gray.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.textColorSecondary, typedValue, true);
        // wk is checked before mo, and the else branch runs whenever both are false, so the cal
        // argument is never read.
        if (wk) {
            tv_wk.setTextColor(getContext().getColor(typedValue.resourceId));
            tv_wk.setBackground(getContext().getDrawable(R.drawable.history_wk_click_shape));
            tv_mo.setTextColor(getContext().getColor(R.color.gray_aaaaaf));
            tv_mo.setBackground(getContext().getDrawable(R.drawable.history_wk_unclick_shape));
            iv_calendar.setImageResource(R.drawable.ic_calendar_inactive);
            iv_calendar.setBackground(getContext().getDrawable(R.drawable.history_wk_unclick_shape));
        } else if (mo) {
            tv_wk.setTextColor(getContext().getColor(R.color.gray_aaaaaf));
            tv_wk.setBackground(getContext().getDrawable(R.drawable.history_wk_unclick_shape));
            tv_mo.setTextColor(getContext().getColor(typedValue.resourceId));
            tv_mo.setBackground(getContext().getDrawable(R.drawable.history_wk_click_shape));
            iv_calendar.setImageResource(R.drawable.ic_calendar_inactive);
            iv_calendar.setBackground(getContext().getDrawable(R.drawable.history_wk_unclick_shape));
        } else {
            tv_wk.setTextColor(getContext().getColor(R.color.gray_aaaaaf));
            tv_wk.setBackground(getContext().getDrawable(R.drawable.history_wk_unclick_shape));
            tv_mo.setTextColor(getContext().getColor(R.color.gray_aaaaaf));
            tv_mo.setBackground(getContext().getDrawable(R.drawable.history_wk_unclick_shape));
            iv_calendar.setImageResource(R.drawable.ic_calendar_active);
            iv_calendar.setBackground(getContext().getDrawable(R.drawable.history_wk_click_shape));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is skipped, and state keeps its previous value.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (requestCode == REQUEST_CODE_SELECT) {
                // These strings become the custom range, and getOrderHistory parses them as longs.
                from = bundle.getString("fromTime");
                to = bundle.getString("toTime");

                // State 3 makes pulls, visibility changes and events refetch this same range until
                // a preset is chosen.
                state = 3;
                MyLoadingView.showProgressDialog(getContext());
                getOrderHistory(state);
            }
        }
    }

    // 切換 Fragment 會回調
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it refetches with the current state.
        if (isVisibleToUser) {
            getOrderHistory(state);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHistory(String tag) {
        // After a symbol refresh, the list is reloaded before refetching so names map correctly;
        // nothing happens when mt4State is "4" or no account is stored.
        if ("refresh_data_goods".equals(tag)) {
            if("4".equals(spUtils.getString("mt4State"))) return;
            if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                LogUtils.d(DEBUGTAG, "REFRESH_DATA_GOODS 刷新歷史訂單頁面");
                initData();
                getOrderHistory(state);
            }
        }

        // Either tag simply refetches with the current state.
        if ("refresh_order_history".equals(tag)|| "getOrderHistory".equals(tag)) {
            LogUtils.d(DEBUGTAG, "REFRESH_ORDER_HISTORY 接收--刷新歷史訂單頁面");
            LogUtils.d(DEBUGTAG, "歷史訂單頁面 state: " + state);
            getOrderHistory(state);
        }

        // Resets the screen to the 7-day preset, including the selector look and both flags.
        if("history_DateSelection".equals(tag)){
            setHistoryTypeBtn(true, false, false);
            flagWeek = true;
            flagMonth = false;
            state = 1;
            MyLoadingView.showProgressDialog(getContext());
            getOrderHistory(state);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the disposables cancels any pending request before the EventBus registration is
        // removed.
        mCompositeSubscription.clear();
        EventBus.getDefault().unregister(this);
    }

}
