/*
 * Shows an orders screen with an account summary header (equity, floating profit, account number,
 * live or demo state), a two-page swipeable header and a single order page below it. Figures are
 * read from VFXSdkUtils.shareAccountBean and spUtils by initViewData, which also pushes the shared
 * isShow mask flag into both header fragments through refreshHeaderData. While the fragment is
 * resumed and visible, MyHandler repeats message 9 every 333 ms; each tick repaints the header and
 * posts "refresh_order_makretfragment" on EventBus. String events received from EventBus switch
 * accounts, select the order page, force a repaint or toggle the message red dot.
 */
package cn.com.velsatro.page.market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.models.eventbus.event.MsgRedspotEvent;
import cn.com.velsatro.page.common.activity.MsgActivity;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.market.adapter.OrderHeaderPagerAdapter;
import cn.com.velsatro.page.market.fragment.OrderFragment;
import cn.com.velsatro.page.market.fragment.OrdersHeaderChartFragment;
import cn.com.velsatro.page.market.fragment.OrdersHeaderFragment;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.NoScrollViewPager;
import cn.com.velsatro.view.Popup.BottomDialogPopup;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrdersFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout ll_account_no;
	/**
	 * Holds only the OrderFragment, which is the single page of mViewPager.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
	/**
	 * Order matters: refreshHeaderData expects OrdersHeaderFragment at index 0 and
	 * OrdersHeaderChartFragment at index 1.
	 */
	private List<Fragment> fragmentListOrderHeader = new ArrayList<>();
	/**
	 * True shows real amounts; false masks them with asterisks. The eye icon flips it, and every
	 * repaint passes it on to the header fragments.
	 */
	private boolean isShow = true;
	private AppBarLayout appBarLayout;
	private Toolbar toolbar;
	private TabLayout tabLayout_orderHeader;
	private ViewPager2 viewPager2_orderHeader;
	private View mStatusBarView;
	ProgressBar loadingImg;
	NoScrollViewPager mViewPager;
	ImageView iv_right;
	TextView tvCurrency;
	ImageView iv_hideshow;
	ImageView iv_profit_and_loss2_info;
	ImageView iv_upDown2;
	RelativeLayout rl_hidden_top_info;
	HorizontalScrollView horizontalScrollView;
	TextView title;
	TextView tvBalance2,tvProfit2,tvProfitTitle2,tvAccountNumberTitle2,tvAccountState2,tvAccountNumber2;
	private BottomDialogPopup bottomDialogPopup;

	/**
	 * 定时刷新页面数据
	 */
	public MyHandler myHandler = new MyHandler(this);

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The content view must exist before initView looks up children; the popup is built before
		// listeners can open it.
		setMyContentView(R.layout.fragment_orders);
		bottomDialogPopup = new BottomDialogPopup(activity);
		initParam();
		initView();
		initListener();
		return getMyContentView();
	}

	private void initParam() {
		// Guarded because greenrobot EventBus throws when an already-registered subscriber
		// registers again.
		if(!EventBus.getDefault().isRegistered(this)){ EventBus.getDefault().register(this);}
		fragmentList.add(new OrderFragment());
		fragmentListOrderHeader.add(new OrdersHeaderFragment());
		fragmentListOrderHeader.add(new OrdersHeaderChartFragment());
	}

	private void initView() {
		mStatusBarView = getMyContentView().findViewById(R.id.mStatusBarView);
		title =  (TextView) getMyContentView().findViewById(cn.com.vtpro.R.id.tv_title);

		title.setText(getResources().getString(R.string.total_assets));
		loadingImg = (ProgressBar) getMyContentView().findViewById(R.id.network_loading);
		iv_right = (ImageView) getMyContentView().findViewById(cn.com.vtpro.R.id.iv_right);
		iv_right.setImageResource(R.drawable.ic_message);//隐藏红点
		iv_right.setVisibility(View.VISIBLE);
		mViewPager = (NoScrollViewPager) getMyContentView().findViewById(cn.com.vtpro.R.id.viewpager);
		tvAccountNumber2 = (TextView) getMyContentView().findViewById(R.id.tv_AccountNumber2);
		tvAccountState2 = (TextView) getMyContentView().findViewById(R.id.tv_account_state2);
		tvBalance2 = (TextView) getMyContentView().findViewById(R.id.tv_balance2);
		tvProfit2 = (TextView) getMyContentView().findViewById(R.id.tv_profit2);
		tvAccountNumberTitle2 = (TextView) getMyContentView().findViewById(R.id.tv_AccountNumber_title2);
		tvProfitTitle2 = (TextView) getMyContentView().findViewById(R.id.profit_and_loss_title2);
		iv_upDown2 = (ImageView) getMyContentView().findViewById(R.id.iv_up_down2);
		appBarLayout=(AppBarLayout)getMyContentView(). findViewById(R.id.appbarlayout);
		rl_hidden_top_info = (RelativeLayout) getMyContentView().findViewById(R.id.rl_hidden_top_info);
		horizontalScrollView = (HorizontalScrollView) getMyContentView().findViewById(R.id.horizontalScrollView);
		tvCurrency = (TextView) getMyContentView().findViewById(R.id.tv_currency);
		iv_hideshow = (ImageView) getMyContentView().findViewById(R.id.iv_hideshow);
		iv_profit_and_loss2_info = (ImageView) getMyContentView().findViewById(R.id.iv_profit_and_loss2_info);
		toolbar =  (Toolbar) getMyContentView().findViewById(R.id.toolbar);
		ll_account_no = (LinearLayout)getMyContentView().findViewById(R.id.ll_account_no);
		tabLayout_orderHeader = (TabLayout) getMyContentView().findViewById(R.id.tabLayout_orderHeader);
		viewPager2_orderHeader = (ViewPager2) getMyContentView().findViewById(R.id.viewPager_orderHeader);
		OrderHeaderPagerAdapter orderHeaderPagerAdapter = new OrderHeaderPagerAdapter(this,fragmentListOrderHeader);
		viewPager2_orderHeader.setAdapter(orderHeaderPagerAdapter);
		// The strategy sets nothing, so tabs carry no text or icon and act only as page
		// indicators.
		TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout_orderHeader, viewPager2_orderHeader, new TabLayoutMediator.TabConfigurationStrategy() {
			@Override
			public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

			}
		});
		tabLayoutMediator.attach();

		// Runs after every view lookup because it writes the balance, profit and arrow views.
		showOrHiddenPwd();
		initLoginView();

		MsgFragmentPagerAdapter pagerAdapter = new MsgFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOffscreenPageLimit(1);
		// With paging off, the single order page cannot be swiped.
		mViewPager.setPagingEnabled(false);
		initMsgRedspot();
		setStatusBar();
	}




	private void setStatusBar() {
		// Sizes the spacer to the system status bar height so content starts below it; the
		// background stays transparent.
		int statusBarHeight = ScreenUtils.getStatusHeight(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeight);
		mStatusBarView.setLayoutParams(layoutParams);
		int bgColor = getContext().getColor(R.color.transparent);
		mStatusBarView.setBackgroundColor(bgColor);
	}

	private void initLoginView() {
		// A stored "accountCd" marks a logged-in account; without it the header keeps its layout
		// defaults.
		if (spUtils.contains("accountCd")){
			initViewData();
		}
	}

	private void initViewData() {
		TypedValue t = new TypedValue();
		getContext().getTheme().resolveAttribute(R.attr.textColorMain, t, true);
		tvCurrency.setText(VFXSdkUtils.shareAccountBean.getAccountCurrency());
		// Each flag defaults to true, so a missing key counts as finished; any stored false
		// switches the title to the connecting text and shows the spinner.
		if (spUtils.getBoolean("isLoadingGoodsListFinish", true)
			 && spUtils.getBoolean("isLoadingTradeRecordFinish",true)
			 && spUtils.getBoolean("isLoadingAccountFinish",true)
			 && spUtils.getBoolean("isLoadingSocketFinish",true)){
			title.setText(getResources().getString(R.string.total_assets));
			loadingImg.setVisibility(View.GONE);
		} else {
			title.setText(getResources().getString(R.string.networkconnecting));
			loadingImg.setVisibility(View.VISIBLE);
		}
		tvAccountNumber2.setText(spUtils.getString("accountCd"));
		// mt4State "2" or "4" means live; any other value, including a missing one, shows demo.
		if ("2".equals(spUtils.getString("mt4State")) || "4".equals(spUtils.getString("mt4State"))){
			tvAccountState2.setText(getString(R.string.live));
		} else {
			tvAccountState2.setText(getString(R.string.demo));
		}
		String dealCarrency = VFXSdkUtils.shareAccountBean.getAccountCurrency();;
		if (isShow){
			double profit = VFXSdkUtils.shareAccountBean.getProfit();
			// The sign of profit picks color and arrow: 0 uses the theme main text color with no
			// arrow; 12.5 is green with a "+" prefix and up arrow; -3 is red, keeps
			// formatCurrency's own sign, and shows the down arrow.
			if(profit == 0){
				tvProfit2.setText(ParamUtils.formatCurrency(profit,2,true,dealCarrency)+" "+dealCarrency);
				tvProfit2.setTextColor(AttrResourceUtil.getInstance().getColor(requireContext(),R.attr.textColorMain));
				iv_upDown2.setVisibility(View.GONE);
			}else if(profit > 0){
				tvProfit2.setTextColor(getContext().getResources().getColor(R.color.green_1fd187));
				tvProfit2.setText("+"+ ParamUtils.formatCurrency(profit,2,true,dealCarrency)+" "+dealCarrency);
				iv_upDown2.setImageResource(R.mipmap.up);
				iv_upDown2.setVisibility(View.VISIBLE);
			}else{
				tvProfit2.setTextColor(getContext().getResources().getColor(R.color.red_red));
				tvProfit2.setText(ParamUtils.formatCurrency(profit,2,true,dealCarrency)+" "+dealCarrency);
				iv_upDown2.setImageResource(R.mipmap.down);
				iv_upDown2.setVisibility(View.VISIBLE);
			}
			// The balance field is filled from equity, not from a balance value.
			tvBalance2.setText(ParamUtils.formatCurrency(VFXSdkUtils.shareAccountBean.getEquity(),2,false,dealCarrency));
		} else {
			// t.resourceId is the color resolved from the textColorMain theme attribute above.
			tvProfit2.setTextColor(getContext().getColor(t.resourceId));
			tvProfit2.setText("***");
			iv_upDown2.setVisibility(View.GONE);
			tvBalance2.setText("*****");
		}
		// Runs on every repaint, so both header pages always follow the current isShow.
		refreshHeaderData();
	}

	private void initListener() {
		iv_hideshow.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		iv_profit_and_loss2_info.setOnClickListener(this);
		tvProfitTitle2.setOnClickListener(this);

		ll_account_no.setOnClickListener(this);
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Collapse offsets are negative, so the threshold is 85% of the scroll range
				// negated: with a range of 200 it is -170, and the toolbar appears once
				// verticalOffset reaches -170 or lower.
				double toolBarOffset=appBarLayout.getTotalScrollRange()*0.85*-1;
				toolbar.setVisibility(verticalOffset<=toolBarOffset?View.VISIBLE:View.GONE);
			}
		});
	}

	//显示或隐藏金额
	private void showOrHiddenPwd() {
		// Repaints everything first, then overrides only the eye icon, arrow, balance and masked
		// texts; the unmasked profit text comes from initViewData.
		initLoginView();
		TypedValue t = new TypedValue();
		getContext().getTheme().resolveAttribute(R.attr.textColorMain, t, true);
		if (isShow){//显示金额
			iv_hideshow.setImageResource(R.drawable.ic_view);
			// Same rule as initViewData: the arrow is hidden only when profit is exactly zero.
			iv_upDown2.setVisibility(VFXSdkUtils.shareAccountBean.getProfit() == 0 ? View.GONE : View.VISIBLE);
			tvBalance2.setText(ParamUtils.formatCurrency(VFXSdkUtils.shareAccountBean.getEquity(), 2, false, VFXSdkUtils.shareAccountBean.getAccountCurrency()));
		} else {//隐藏金额
			iv_hideshow.setImageResource(R.drawable.ic_hide);
			iv_upDown2.setVisibility(View.GONE);
			tvProfit2.setTextColor(getContext().getColor(t.resourceId));
			tvBalance2.setText("*****");
			tvProfit2.setText("***");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_profit_and_loss2_info:
			case R.id.profit_and_loss_title2:
				// The info icon and the profit title open the same hint popup.
				showPopupHint(getString(R.string.profit_and_loss2),getString(R.string.floating_pnl_hint));
				break;
			case cn.com.vtpro.R.id.iv_right://消息
				// Ignores a second tap on the same view id within the double-click window.
				if (!ButtonUtils.isFastDoubleClick(cn.com.vtpro.R.id.iv_right)) {
					showSkipActivity(MsgActivity.class);
				}
				break;
			case R.id.iv_hideshow:
				// Flip first so the repaint reads the new state.
				isShow = !isShow;
				showOrHiddenPwd();
				break;
			case R.id.ll_account_no:
				if (!ButtonUtils.isFastDoubleClick(R.id.ll_account_no)) {
					Bundle info = new Bundle();
					// A user_type of "V10016" sends 2, anything else 1; isFrom is always 2 from
					// this screen.
					int ibOrdinaryType=TextUtils.equals(spUtils.getString("user_type"),"V10016")?2:1;
					info.putInt("ibOrdinaryType", ibOrdinaryType);
					info.putInt("isFrom",2);
					info.putString("userId",spUtils.getString("userId"));
					showSkipActivity(AcountManagerActivity.class, info);
				}

				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first keeps a single refresh loop alive; the first tick comes after 333 ms.
		myHandler.removeCallbacksAndMessages(null);
		myHandler.sendEmptyMessageDelayed(9,333);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing every message ends the loop, because only handleMessage reschedules it.
		myHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding stops the loop; showing restarts it with an immediate tick instead of waiting 333
		// ms.
		if (hidden) {
			myHandler.removeCallbacksAndMessages(null);
		} else {
			myHandler.removeCallbacksAndMessages(null);
			myHandler.sendEmptyMessageDelayed(9, 0);
		}
	}

	@Subscribe(threadMode= ThreadMode.MAIN)
	public void onDataSynEvent(String key){//切换账号刷新页面
		// The first chain handles data and page events; the red-dot chain is separate and is
		// checked for every key.
		if (TextUtils.equals("switch_account_vfx",key)) {
			// Expands the app bar so the new account's summary is visible after a switch.
			appBarLayout.setExpanded(true);
			initViewData();
		} else if (TextUtils.equals("show_orders",key)) {
			// Index 0 is the only page in mViewPager.
			mViewPager.setCurrentItem(0);
		} else if (TextUtils.equals("refresh_order_data",key)){//更新数据
			initViewData();
		}
		if (TextUtils.equals("show_red_point",key)){//展示消息红点
			iv_right.setImageResource(R.drawable.ic_message_active);
		} else if (TextUtils.equals("hidden_red_point",key)){//隐藏消息红点
			iv_right.setImageResource(R.drawable.ic_message);
		}
	}

	@Subscribe(threadMode= ThreadMode.MAIN)
	public void onRefreshMSGEvent(MsgRedspotEvent event){


	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the guarded register in initParam.
		EventBus.getDefault().unregister(this);
		myHandler.removeCallbacksAndMessages(null);
	}

	private void initMsgRedspot(){//加载消息是否有红点标签
		// The stored flag defaults to false, so a missing key shows the plain message icon.
		if(spUtils.getBoolean("red_point_state", false)){//有红点
			iv_right.setImageResource(R.drawable.ic_message_active);
		}else{
			iv_right.setImageResource(R.drawable.ic_message);
		}
	}

	static class MyHandler extends Handler {
		/**
		 * A weak reference lets queued messages exist without holding the fragment in memory.
		 */
		WeakReference<OrdersFragment> mFragmentReference;

		MyHandler(OrdersFragment fragment) {
			mFragmentReference = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			OrdersFragment fragment = mFragmentReference.get();
			switch (msg.what) {
				case 9:
					//刷新数据
					fragment.initViewData();
					// Each tick schedules the next, so refreshing continues every 333 ms until
					// messages are removed in onPause, onHiddenChanged or onDestroy.
					fragment.myHandler.sendEmptyMessageDelayed(9, 333);
					// Tells other subscribers to refresh on the same 333 ms cadence.
					EventBus.getDefault().post("refresh_order_makretfragment");
					break;
				default:
					break;
			}
		}
	}

	private void refreshHeaderData(){
		// The size and type checks guard each index before the cast, so a shorter or reordered
		// list skips that page.
		if (fragmentListOrderHeader.size()>0){
			Fragment fragment= fragmentListOrderHeader.get(0);
			if (fragment instanceof OrdersHeaderFragment){
				((OrdersHeaderFragment) fragment).initViewData(isShow);
			}
		}

		if (fragmentListOrderHeader.size()>1){
			Fragment fragment= fragmentListOrderHeader.get(1);
			if (fragment instanceof OrdersHeaderChartFragment){
				((OrdersHeaderChartFragment) fragment).initViewData(isShow);
			}
		}
	}

	/**
	 * 展示弹出框帮助
	 */
	public void showPopupHint(String title,String hint) {
		bottomDialogPopup.setBottomDialogData(title,hint);
		// Anchors the popup at the bottom of the ll_orders view of this fragment's content.
		bottomDialogPopup.showAtLocation(getMyContentView().findViewById(R.id.ll_orders), Gravity.BOTTOM, 0, 0);
	}
}
