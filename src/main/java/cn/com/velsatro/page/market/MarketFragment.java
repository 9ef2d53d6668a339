/*
 * Hosts the market screen: a three-page pager with a matching tab strip, a vertical news ticker
 * built from highlightList, and a guide card that asks a signed-out user to sign up or shows a
 * signed-in user's live-opening progress. Setup in onActivityCreated runs initParam, initView,
 * initData and initListener in that order. MarketFragmentModel receives this fragment and the same
 * highlightList instance, and the public refresh methods here redraw from the state they share.
 * While the fragment is resumed and visible, MyHandler polls initViewData every second and shows a
 * failure link after ten seconds without a finished load. EventBus string events for account
 * switch and logout rebuild the login card and return the pager to page zero.
 */
package cn.com.velsatro.page.market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.models.eventbus.event.MsgRedspotEvent;
import cn.com.velsatro.page.common.activity.MsgActivity;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.activity.NetworkUnstableActivity;
import cn.com.velsatro.page.market.activity.SearchActivity;
import cn.com.velsatro.page.market.bean.HighlightDataBean;
import cn.com.velsatro.page.market.bean.MarketFragmentNetBean;
import cn.com.velsatro.page.market.fragment.DealFragment;
import cn.com.velsatro.page.market.fragment.deal.WatchlistFragment;
import cn.com.velsatro.page.market.fragment.rankings.RankingsFragment;
import cn.com.velsatro.page.market.model.MarketFragmentModel;
import cn.com.velsatro.page.mine.activity.DepositActivity;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.SystemUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.NoScrollViewPager;
import cn.com.velsatro.view.VerticalMarqueeTextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the single click listener for the header icons, the guide button, the deposit
 * button and the failure link, dispatching on the view id in onClick.
 */
public class MarketFragment extends BaseFragment implements View.OnClickListener {

    private TextView tabTitle1;
    private TextView tabBadge1;
    private TextView tabTitle2;
    private TextView tabBadge2;
    private TextView tabTitle3;
    private TextView tabBadge3;
    TabLayout mTabLayout;
    NoScrollViewPager mViewPager;
    /**
     * Pages in tab order; index 0 to 2 must line up with the three tabs styled in setTabLayout,
     * because setupWithViewPager pairs tabs and pages by position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    ImageView iv_left;
    ImageView iv_right;
    LinearLayout llLogin;
    TextView tvGuide,tvGuideDetails;
    private VerticalMarqueeTextView tvNewsTitle;
    private View mStatusBarView;
    /**
     * Parallel to newsImageList and newsAnalysisId: entry i of each comes from highlightList
     * element i, so one ticker click position indexes all three.
     */
    private ArrayList<String> newsTitleList = new ArrayList<>();
    private ArrayList<String> newsImageList = new ArrayList<>();
    private ArrayList<String> newsAnalysisId = new ArrayList<>();
    /**
     * This exact instance is handed to MarketFragmentModel, so reassigning the field would leave
     * the model and refreshHighlightData reading different lists.
     */
    private List<HighlightDataBean.DataBean.ObjBean> highlightList = new ArrayList<>();
    /**
     * After any tab selection exactly one of these three flags is true; showMarketList decides
     * whether the ticker and guide card may show.
     */
    Boolean showMarketList = true;
    Boolean showWatchList = false;
    Boolean showRanking = false;
    private float creditAmount = 0f;
    private float density;
    private MarketFragmentModel model;
    private MarketFragmentNetBean netBean;
    LinearLayout llNews;
    private boolean needOpenEvent = true;
    private boolean needCloseEvent = true;
    private boolean isLogin = false;
    ProgressBar loadingImg;
    TextView tvNetWorkConnectFail;
    private Boolean isNetworkConnectFailShowed = false;
    /**
     * -1 means no wait is in progress; otherwise it holds the wall-clock millis at which
     * initViewData first saw an unfinished load.
     */
    private Long networkConnectingStartTime = -1L;
    LinearLayout layoutConnecting;
    LinearLayout layoutPercentage;
    ImageView tvPercentage20, tvPercentage40, tvPercentage60, tvPercentage80;
    RelativeLayout rl_deposit_btn;
    TextView tvDepositBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_market);
        return getMyContentView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initParam must run first because it creates fragmentList and model, which initView
        // passes to the adapter and initData calls; initListener runs last because it needs the
        // views found in initView.
        super.onActivityCreated(savedInstanceState);
        initParam();
        initView();
        initData(true);
        initListener();
    }

    private void initParam() {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragmentList.add(new DealFragment());
        fragmentList.add(new WatchlistFragment());
        fragmentList.add(new RankingsFragment());
        // The credit amount is stored as text; a stored value that is not numeric makes
        // Float.parseFloat throw NumberFormatException.
        creditAmount = spUtils.contains("creditAmount") ? Float.parseFloat(spUtils.getString("creditAmount")) : 0;
        netBean = new MarketFragmentNetBean();
        model = new MarketFragmentModel(this, netBean, highlightList);
        density = SystemUtils.getDensity(getActivity());
        // Login is taken from whether the key exists, while the live-apply check below also
        // requires a non-empty accountCd and an mt4State other than "4".
        isLogin = spUtils.contains("accountCd");
        if (!TextUtils.isEmpty(spUtils.getString("accountCd")) && !"4".equals(spUtils.getString("mt4State"))) {
            // Passes false, as the account-switch handler does; only the guide-button click passes
            // true.
            model.getLiveApplyCurrentStep(false);
        }
    }

    private void initView() {
        mStatusBarView = getMyContentView().findViewById(R.id.mStatusBarView);
        tvNewsTitle = getMyContentView().findViewById(R.id.tvNewsTitle);
        loadingImg = getMyContentView().findViewById(R.id.network_loading);
        mTabLayout = getMyContentView().findViewById(R.id.tablayout);
        iv_left = getMyContentView().findViewById(cn.com.vtpro.R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_right = getMyContentView().findViewById(cn.com.vtpro.R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        mViewPager = getMyContentView().findViewById(cn.com.vtpro.R.id.viewpager);
        llLogin = getMyContentView().findViewById(R.id.ll_login);
        tvGuide = getMyContentView().findViewById(R.id.tvGuide);
        tvGuideDetails = getMyContentView().findViewById(R.id.tvGuideDetails);
        rl_deposit_btn = getMyContentView().findViewById(R.id.rl_deposit_btn);
        tvDepositBtn = getMyContentView().findViewById(R.id.tv_deposit_btn);
        llNews = getMyContentView().findViewById(R.id.llNews);
        layoutConnecting = getMyContentView().findViewById(R.id.layoutConnecting);
        tvPercentage20 = getMyContentView().findViewById(R.id.tvPercentage20);
        tvPercentage40 = getMyContentView().findViewById(R.id.tvPercentage40);
        tvPercentage60 = getMyContentView().findViewById(R.id.tvPercentage60);
        tvPercentage80 = getMyContentView().findViewById(R.id.tvPercentage80);
        layoutPercentage = getMyContentView().findViewById(R.id.layoutPercentage);
        tvNetWorkConnectFail = getMyContentView().findViewById(R.id.tvNetWorkConnectFail);
        initLoginView();
        MsgFragmentPagerAdapter adapter = new MsgFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // A limit of 3 covers every other page from any position, so all three pages stay alive
        // and are not recreated on tab switches.
        mViewPager.setOffscreenPageLimit(3);
        setTabLayout();
        initMsgRedspot();
        refreshHighlightData();
        setStatusBar();
    }

    private void setTabLayout() {
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.markets)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.Option_DealFragmentPage)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.rankings)));
        // setupWithViewPager repopulates the tabs from the adapter, so the custom views and title
        // texts below are applied after it, to the tabs it leaves.
        mTabLayout.setupWithViewPager(mViewPager);

        // getTabAt(0) to getTabAt(2) expect three tabs; with fewer pages getTabAt returns null and
        // these calls throw.
        mTabLayout.getTabAt(0).setCustomView(R.layout.notification_badge);
        mTabLayout.getTabAt(1).setCustomView(R.layout.notification_badge);
        mTabLayout.getTabAt(2).setCustomView(R.layout.notification_badge);

        // Tab 0 starts in the selected style (18sp, medium) and the other two in the unselected
        // style (14sp, regular), matching what the listener applies.
        tabTitle1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle1.setText(getString(R.string.markets));
        tabTitle1.setTextSize(18);
        tabTitle1.setTextAppearance(R.style.medium_font);

        tabBadge1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_badge);
        tabBadge1.setVisibility(View.GONE);

        tabTitle2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle2.setText(getString(R.string.Option_DealFragmentPage));
        tabTitle2.setTextSize(14);
        tabTitle2.setTextAppearance(R.style.regular_font);

        tabBadge2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_badge);
        tabBadge2.setVisibility(View.GONE);

        tabTitle3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_title);
        tabTitle3.setText(getString(R.string.rankings));
        tabTitle3.setTextSize(14);
        tabTitle3.setTextAppearance(R.style.regular_font);

        tabBadge3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_badge);
        tabBadge3.setVisibility(View.GONE);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView title = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if(title !=null){
                    title.setTextSize(18);
                    title.setTextAppearance(R.style.medium_font);
                    // Tabs are told apart by their displayed text, so the titles set above must
                    // keep matching these string resources, or a tab falls through to the rankings
                    // branch.
                    if(title.getText().equals(getString(R.string.markets))){
                        showMarketList = true;
                        showWatchList = false;
                        showRanking = false;
                        llNews.setVisibility(View.VISIBLE);
                        // Coming back to markets re-evaluates the guide card, since the other two
                        // branches hide llLogin.
                        refreshLiveOpenGuide();
                    }else if(title.getText().equals(getString(R.string.Option_DealFragmentPage))){
                        showMarketList = false;
                        showWatchList = true;
                        showRanking = false;
                        llNews.setVisibility(View.GONE);
                        llLogin.setVisibility(View.GONE);
                    }else {
                        showMarketList = false;
                        showWatchList = false;
                        showRanking = true;
                        llNews.setVisibility(View.GONE);
                        llLogin.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView title = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if(title != null){
                    title.setTextSize(14);
                    title.setTextAppearance(R.style.regular_font);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void refreshHighlightData() {
        // An empty list hides the ticker and returns before the clears below, so the previous
        // title, image and id lists stay as they were.
        if(highlightList == null || highlightList.size() <= 0){
            llNews.setVisibility(View.GONE);
            return;
        }
        newsTitleList.clear();
        newsImageList.clear();
        newsAnalysisId.clear();
        //根据mTabLayout的position决策
        if (showMarketList) {
            llNews.setVisibility(View.VISIBLE);
        } else {
            llNews.setVisibility(View.GONE);
        }

        // Fills the three lists in highlightList order; with two highlights, each list ends with
        // two entries at index 0 and 1.
        for (int i = 0; i < highlightList.size(); i++) {
            tvNewsTitle.setSelected(true);
            newsTitleList.add(highlightList.get(i).getDescription());
            newsImageList.add(highlightList.get(i).getImgUrl());
            newsAnalysisId.add(highlightList.get(i).getAnalysisId());
        }

        tvNewsTitle.startWithList(newsTitleList,newsImageList);

        // The listener is replaced on each refresh and reads newsAnalysisId and highlightList by
        // position when clicked, so it always uses the latest rebuilt lists.
        tvNewsTitle.setOnItemClickListener(new VerticalMarqueeTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Bundle bundle = new Bundle();
                // Sends type 1 and the analysis id at the clicked position; relateProductData is
                // added only when the model returns non-empty text for that highlight's product.
                bundle.putInt("type", 1);
                bundle.putString("id", newsAnalysisId.get(position));
                String relateData = model.setPerChangeData(highlightList.get(position).getProduct());
                if(!TextUtils.isEmpty(relateData)){
                    bundle.putString("relateProductData", relateData);
                }
                showSkipActivity(DetailsPageActivity.class, bundle);
            }
        });

    }

    private void setStatusBar(){

        // Full width and the status-bar height reported by ScreenUtils, so the placeholder view
        // takes exactly the status bar's space.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusHeight(getContext()));
        mStatusBarView.setLayoutParams(lp1);
        mStatusBarView.setBackgroundColor(getContext().getColor(R.color.transparent));
    }

    /**
     * Recomputes isLogin from whether accountCd is stored, then redraws the connection indicator
     * and the guide card; used at setup and on account switch and logout.
     */
    private void initLoginView(){
        if(spUtils.contains("accountCd")){
            isLogin = true;
            if("2".equals(spUtils.getString("mt4State"))){
                rl_deposit_btn.setVisibility(View.GONE);
            }else {
                rl_deposit_btn.setVisibility(View.GONE);
            }
            if("2".equals(spUtils.getString("mt4State"))) {
                llLogin.setVisibility(View.GONE);
            }
        }else {
            isLogin = false;
            loadingImg.setVisibility(View.GONE);
            rl_deposit_btn.setVisibility(View.GONE);
            needOpenEvent = true;
            needCloseEvent = true;
        }
        initViewData();
        initGuideView();
    }

    // 刷新开户信息图标
    private void initGuideView(){
        if(!isLogin){
            llLogin.setVisibility(View.VISIBLE);
            layoutPercentage.setVisibility(View.GONE);
            tvGuide.setText(getResources().getString(R.string.sign_up));
            tvGuideDetails.setText(getResources().getString(R.string.sign_up_details_desc));
        }else {//登录情况下
            if("2".equals(spUtils.getString("mt4State"))
                    || "3".equals(spUtils.getString("mt4State"))
                    ) {
                llLogin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 断网监听
     */
    static class MyHandler extends Handler {
        /**
         * A weak reference, so queued messages do not hold the fragment alive after it is
         * destroyed.
         */
        WeakReference<MarketFragment> mFragmentReference;

        MyHandler(MarketFragment fragment) {
            mFragmentReference = new WeakReference<MarketFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MarketFragment fragment = mFragmentReference.get();
            // Message 9 redraws the connection state and posts itself again one second later; this
            // loop ends only when removeCallbacksAndMessages runs in onPause, onHiddenChanged or
            // onDestroy.
            if(msg.what == 9 ){
               fragment.initViewData();
               fragment.myHandler.sendEmptyMessageDelayed(9 , 1000);
            }
        }
    }

    /**
     * Built during construction with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that creates the fragment.
     */
    public MyHandler myHandler = new MyHandler(this);

    private void initViewData(){
        // Missing flags default to true, so with nothing stored the tabs show instead of the
        // connecting layout; networkReconnect stores false to start a wait.
        boolean isLoadingGoodsListFinish = spUtils.getBoolean("isLoadingGoodsListFinish",true);
        boolean isLoadingSocketFinish = spUtils.getBoolean("isLoadingSocketFinish",true);
        if( isLoadingGoodsListFinish && isLoadingSocketFinish){
            layoutConnecting.setVisibility(View.GONE);
            loadingImg.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
            networkConnectingStartTime = -1L;
            tvNetWorkConnectFail.setVisibility(View.GONE);
        }else {
            mTabLayout.setVisibility(View.GONE);
            layoutConnecting.setVisibility(View.VISIBLE);
            loadingImg.setVisibility(View.VISIBLE);
            // Only the first poll that sees an unfinished load records the start, so later polls
            // measure the elapsed time from it.
            if(networkConnectingStartTime == -1L){
                networkConnectingStartTime = System.currentTimeMillis();
            }
            // Shows the failure link once more than ten seconds have passed; a start at 1000 ms
            // and a current time of 12000 ms give 11.0 s, which is over the limit.
            if(((System.currentTimeMillis() - networkConnectingStartTime)/1000f) > 10f && !isNetworkConnectFailShowed){
               tvNetWorkConnectFail.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData(boolean initOnlineTime) {
        model.getHighlightList();
        // Only the first setup passes true; the account-switch handler passes false, so
        // initOnlineTime is not called again.
        if(initOnlineTime)
            model.initOnlineTime();
    }

    private void initListener() {
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tvGuide.setOnClickListener(this);
        tvDepositBtn.setOnClickListener(this);
        tvNetWorkConnectFail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case cn.com.vtpro.R.id.iv_left:
                // Search and messages need a non-empty accountCd; otherwise the user is sent to
                // the login screen.
                if(!TextUtils.isEmpty(spUtils.getString("accountCd"))){
                    showSkipActivity(SearchActivity.class);
                }else {
                    showSkipActivity(LoginActivity.class);
                }
                break;
            case cn.com.vtpro.R.id.iv_right:
                /*防重复点击*/
                if (ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.iv_right)){}
                else{
                    if(!TextUtils.isEmpty(spUtils.getString("accountCd"))){
                        showSkipActivity(MsgActivity.class);
                    }else {
                        showSkipActivity(LoginActivity.class);
                    }
                }
                break;
            case R.id.tvGuide:
                if(!isLogin){
                    showSkipActivity(LoginActivity.class);
                }else {
                    // Debounced on the tv_open_live_account id with a 5000 ms window, so taps
                    // within five seconds of the last one return without fetching the live-apply
                    // step.
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_open_live_account,5000)){
                        return;
                    }
                    model.getLiveApplyCurrentStep(true);
                }
                break;
            case R.id.tvNetWorkConnectFail://检测网络
                // Three-second debounce; outside it, the model checks connectivity and a
                // connection event is logged with the account code when one is stored, and any
                // logging exception is caught so the check still happens.
                if(ButtonUtils.isFastDoubleClick(R.id.tvNetWorkConnectFail , 3000)){
                }else{
                    model.checkNetWorkConnecting();
                    try {
                        Map<String, Object> map = new HashMap<>();
                        if (spUtils.contains("accountCd")) {
                            map.put("login", spUtils.getString("accountCd"));
                        }
                        AppsFlyerEventUtil.getInstance().logEvent("connection", map);
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.tv_deposit_btn:
                // The deposit screen opens before the click is logged, and a logging exception is
                // caught, so navigation does not depend on the event call.
                if(!ButtonUtils.isFastDoubleClick(R.id.tv_deposit_btn)){
                    showSkipActivity(DepositActivity.class);
                    try {
                        Map<String, Object> map = new HashMap<>();
                        AppsFlyerEventUtil.getInstance().logEvent("deposit_button_click", map);
                    } catch (Exception e) {
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Resets the wait timer and stores all four loading flags as false before the SDK reconnects,
     * so the next poll shows the connecting layout and restarts the ten-second count.
     */
    public void networkReconnect(){
        networkConnectingStartTime = -1L;
        tvNetWorkConnectFail.setVisibility(View.GONE);
        spUtils.put("isLoadingTradeRecordFinish",false);
        spUtils.put("isLoadingGoodsListFinish",false);
        spUtils.put("isLoadingAccountFinish",false);
        spUtils.put("isLoadingSocketFinish",false);
        VFXSdkUtils.reconnectionSDKSocket();
    }

    public void showNetworkConnectFailPage(){
        showSkipActivity(NetworkUnstableActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending polls are cleared before a new one is scheduled 333 ms later, so resuming never
        // leaves two poll loops running.
        myHandler.removeCallbacksAndMessages(null);
        if(!TextUtils.isEmpty(spUtils.getString("accountCd")) && !"4".equals(spUtils.getString("mt4State")) ){
           int left_minute = spUtils.getInt("left_minute");
            // A left_minute other than -1 or 0, or the model's isShowOpenLiveGuide flag, leads to
            // the progress card; otherwise the plain guide card is drawn.
            if((left_minute != -1 && left_minute != 0) || model.isShowOpenLiveGuide){
                refreshLiveOpenGuide();
            }else {
                initGuideView();
            }
        }
        myHandler.sendEmptyMessageDelayed(9,333);
    }

    public void refreshLiveOpenGuide(){
        // Even when the guide applies, the card and the ticker show only while the markets tab is
        // selected.
        if(model.isShowOpenLiveGuide && isLogin){
            if(showMarketList){
                llNews.setVisibility(View.VISIBLE);
                llLogin.setVisibility(View.VISIBLE);
            }else {
                llNews.setVisibility(View.GONE);
                llLogin.setVisibility(View.GONE);
            }
            // All four markers are hidden first, so at most one is visible after the branch below.
            layoutPercentage.setVisibility(View.GONE);
            tvPercentage20.setVisibility(View.GONE);
            tvPercentage40.setVisibility(View.GONE);
            tvPercentage60.setVisibility(View.GONE);
            tvPercentage80.setVisibility(View.GONE);
            // A non-empty proofAddrMsg from the model takes precedence over the minute display and
            // becomes the detail text.
            if(!TextUtils.isEmpty(model.proofAddrMsg)){
                tvGuide.setText(getResources().getString(R.string.tv_continue));
                tvGuideDetails.setText(model.proofAddrMsg);
            }else {
                // 4 shows tvPercentage20, 3 tvPercentage40, 2 tvPercentage60 and 1 tvPercentage80;
                // other values besides 5 show no marker but still show the bar and minute count,
                // while 5 shows the go-live text with 5 minutes and leaves the bar hidden.
                if(spUtils.getInt("left_minute") != 5){
                    if(spUtils.getInt("left_minute") == 4){
                        tvPercentage20.setVisibility(View.VISIBLE);
                    }else if(spUtils.getInt("left_minute") == 3){
                        tvPercentage40.setVisibility(View.VISIBLE);
                    }else if(spUtils.getInt("left_minute") == 2){
                        tvPercentage60.setVisibility(View.VISIBLE);
                    }else if(spUtils.getInt("left_minute") == 1){
                        tvPercentage80.setVisibility(View.VISIBLE);
                    }
                    tvGuide.setText(getResources().getString(R.string.tv_continue));
                    // The stored minute count fills open_live_in_mins; with left_minute 3 the text
                    // shows 3 and tvPercentage40 is the visible marker.
                    tvGuideDetails.setText(String.format(getResources().getString(R.string.open_live_in_mins), spUtils.getInt("left_minute",0)));
                    layoutPercentage.setVisibility(View.VISIBLE);
                }else {
                    tvGuide.setText(getResources().getString(R.string.go_live));
                    tvGuideDetails.setText(String.format(getResources().getString(R.string.open_live_in_mins), 5));
                }
            }
        }else {
            initGuideView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the poll loop while the fragment is not in the foreground.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible restarts polling at once, and hiding stops it, so a hidden fragment
        // does not keep polling.
        if(!hidden){
            myHandler.removeCallbacksAndMessages(null);
            myHandler.sendEmptyMessageDelayed(9 , 0);
        }else {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String eventMsg) {
        // Reloads highlights without reinitialising online time, redraws the login card, returns
        // to the markets page and reads creditAmount again with the same default of 0 as
        // initParam.
        if ("switch_account_vfx".equals(eventMsg)) {
            //更新账号数据
            initData(false);
            initLoginView();
            mViewPager.setCurrentItem(0);
            creditAmount = spUtils.contains("creditAmount") ? Float.parseFloat(spUtils.getString("creditAmount")) : 0;
            if(!TextUtils.isEmpty(spUtils.getString("accountCd")) && !"4".equals(spUtils.getString("mt4State"))){
                model.getLiveApplyCurrentStep(false);
            }
        } else if ("logout_account_vfx".equals(eventMsg)) {
            //注销后切换到第一个tab并刷新数据
            initLoginView();
            mViewPager.setCurrentItem(0);
            iv_left.setVisibility(View.VISIBLE);
            creditAmount = 0;
        } else if (eventMsg.equals("refresh_optionAccount_data")) {
            model.getLiveApplyCurrentStep(false);
        }

        // Checked apart from the chain above, so every event string goes through both checks.
        if ("show_red_point".equals(eventMsg)) {//消息有更新在市场数据的消息图标中常显示红点
            iv_right.setImageResource(R.drawable.ic_message_active);
        } else if ("hidden_red_point".equals(eventMsg)) {
            iv_right.setImageResource(R.drawable.ic_message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing pending messages stop events and polls from reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        myHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMSGEvent(MsgRedspotEvent event) {
    }

    public void refreshNoticeIV() {
    }

    /**
     * Sets the message icon from the stored red_point_state, defaulting to the plain icon; later
     * show_red_point and hidden_red_point events switch the same icon.
     */
    private void initMsgRedspot(){

        if (spUtils.getBoolean("red_point_state",false)) {
            iv_right.setImageResource(R.drawable.ic_message_active);
        } else {
            iv_right.setImageResource(R.drawable.ic_message);
        }
    }
}
