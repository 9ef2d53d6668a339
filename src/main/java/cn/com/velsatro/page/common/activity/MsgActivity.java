/*
 * Shows the message centre: a pager holding one system-message page, a titled back button and a
 * customer-service entry, and tells the server on opening that messages have been read. onCreate
 * runs initParam, initView, initListener and then updateMsgRead in that order. The order matters
 * because the pager adapter is built from fragmentList, which initParam fills, and the click
 * listener needs the view that initView looks up. The activity is registered on the default
 * EventBus from initParam until onDestroy, and closes itself when certain string events arrive.
 */
package cn.com.velsatro.page.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.common.fragment.SystemMsgFragment;
import cn.com.velsatro.page.mine.activity.CustomerServiceActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgActivity extends BaseActivity {

    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    /**
     * Filled once in initParam before initView hands this same list to the pager adapter, so it
     * must be populated before the adapter is built.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    private MsgFragmentPagerAdapter msgFragmentPagerAdapter;
    private LinearLayout llCustomerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        initParam();
        initView();
        initListener();
        updateMsgRead();
    }

    private void initParam() {
        // Pairs with the unregister in onDestroy; refreshUserInfo receives events only between
        // these two calls.
        EventBus.getDefault().register(this);
        fragmentList.add(new SystemMsgFragment());
    }

    private void initView() {
        initTitleLeft(getString(R.string.information), R.drawable.ic_back);

        llCustomerService = findViewById(R.id.ll_customer_service);
        mViewPager = findViewById(cn.com.vtpro.R.id.viewpager);
        msgFragmentPagerAdapter = new MsgFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(msgFragmentPagerAdapter);

    }

    /**
     * Sends the token saved in spUtils to the message-read endpoint; both callbacks are empty, so
     * neither success nor failure changes what the screen shows.
     */
    private void updateMsgRead() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.updateMsgRead, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Same request shape as updateMsgRead, but posted to the reply-read endpoint with the same
     * stored token.
     */
    private void updateReplyRead() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.updateReplyRead, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void initListener() {
        llCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkipActivity(CustomerServiceActivity.class);
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    /**
     * Called on the main thread for any String posted on the default bus; only "show_orders" and
     * "show_wisdom_myhome" finish this screen, and every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(String type) {
        if ("show_orders".equals(type) || "show_wisdom_myhome".equals(type)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
