/*
 * Shows a three-page swipeable screen of IB commission lists, one fragment per page, with three
 * text tabs above the pager kept in step with it. onCreate inflates the layout, binds the views
 * and sets the title bar. It then builds the pages and wires the tab clicks; both steps need the
 * bound views. A tab click moves the pager, and the pager's page-selected callback restyles the
 * tabs, so the highlight follows swipes and clicks alike. Leaving through the title-bar back
 * button posts a refresh event before the activity closes.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.mine.fragment.IBAlreadyppliedFragment;
import cn.com.velsatro.page.mine.fragment.IBInApplicationFragment;
import cn.com.velsatro.page.mine.fragment.IBNotAppliedFragment;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.vtpro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IBCommissionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(cn.com.velsatro.R.id.tv_not_apply)
    TextView tv_not_apply;
    @BindView(cn.com.velsatro.R.id.tv_processing)
    TextView tv_processing;
    @BindView(cn.com.velsatro.R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Insertion order sets the page indexes that onClick and onPageSelected rely on: 0 is the
     * not-applied fragment, 1 the in-application one, 2 the already-applied one.
     */
    private List<Fragment> listFrag = new ArrayList<>();
    private MsgFragmentPagerAdapter msgFragmentPagerAdapter;
    IBNotAppliedFragment ibNotAppliedFragment;
    IBInApplicationFragment ibInApplicationFragment;
    IBAlreadyppliedFragment ibAlreadyppliedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.velsatro.R.layout.activity_ibcommission);
        // Binding must come before initView and initListener, which dereference the tab and pager
        // fields; without it they would still be null.
        ButterKnife.bind(this);
        initTitleLeft(getString(cn.com.velsatro.R.string.ib_commission), cn.com.velsatro.R.drawable.ic_back);

        initView();
        initListener();
    }

    private void initView() {
        ibNotAppliedFragment = new IBNotAppliedFragment();
        ibInApplicationFragment = new IBInApplicationFragment();
        ibAlreadyppliedFragment = new IBAlreadyppliedFragment();
        // One extras Bundle, null when the Intent carries none, is handed to all three fragments
        // as their arguments.
        Bundle bundle = getIntent().getExtras();
        ibNotAppliedFragment.setArguments(bundle);
        ibInApplicationFragment.setArguments(bundle);
        ibAlreadyppliedFragment.setArguments(bundle);
        listFrag.add(ibNotAppliedFragment);
        listFrag.add(ibInApplicationFragment);
        listFrag.add(ibAlreadyppliedFragment);

        msgFragmentPagerAdapter = new MsgFragmentPagerAdapter(getSupportFragmentManager(), listFrag);
        mViewPager.setAdapter(msgFragmentPagerAdapter);
        // With exactly three pages, a limit of 3 keeps every fragment alive once created, so
        // swiping between them does not destroy and rebuild a list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlight the tab matching the selected page
                switch (position) {
                    // Each case gives the selected tab the themed text colour and the click
                    // background, and resets the other two to grey with the unclick background;
                    // positions outside 0 to 2 change nothing. The callback runs only when the
                    // selection changes, so the tabs' look before the first change is not set
                    // here.
                    case 0:
                        // The highlight colour is resolved from a theme attribute through
                        // AttrResourceUtil, while the grey is a fixed colour resource, so only the
                        // selected tab's text follows the theme.
                        tv_not_apply.setTextColor(AttrResourceUtil.getInstance().getColor(context, cn.com.velsatro.R.attr.textColorSecondary));
                        tv_not_apply.setBackgroundResource(cn.com.velsatro.R.drawable.shape_bg_account_tab_click_radius25);
                        tv_processing.setTextColor(getColor(cn.com.velsatro.R.color.gray_aaaaaf));
                        tv_processing.setBackgroundResource(cn.com.velsatro.R.drawable.shape_bg_account_tab_unclick_radius25);
                        tv_complete.setTextColor(getColor(cn.com.velsatro.R.color.gray_aaaaaf));
                        tv_complete.setBackgroundResource(cn.com.velsatro.R.drawable.shape_bg_account_tab_unclick_radius25);
                        break;
                    case 1:
                        tv_not_apply.setTextColor(getColor(cn.com.velsatro.R.color.gray_aaaaaf));
                        tv_not_apply.setBackgroundResource(cn.com.velsatro.R.drawable.shape_bg_account_tab_unclick_radius25);
                        tv_processing.setTextColor(AttrResourceUtil.getInstance().getColor(context, cn.com.velsatro.R.attr.textColorSecondary));
                        tv_processing.setBackgroundResource(cn.com.velsatro.R.drawable.shape_bg_account_tab_click_radius25);
                        tv_complete.setTextColor(getColor(cn.com.velsatro.R.color.gray_aaaaaf));
                        tv_complete.setBackgroundResource(cn.com.velsatro.R.drawable.shape_bg_account_tab_unclick_radius25);
                        break;
                    case 2:
                        tv_not_apply.setTextColor(getColor(cn.com.velsatro.R.color.gray_aaaaaf));
                        tv_not_apply.setBackgroundResource(cn.com.velsatro.R.drawable.shape_bg_account_tab_unclick_radius25);
                        tv_processing.setTextColor(getColor(cn.com.velsatro.R.color.gray_aaaaaf));
                        tv_processing.setBackgroundResource(cn.com.velsatro.R.drawable.shape_bg_account_tab_unclick_radius25);
                        tv_complete.setTextColor(AttrResourceUtil.getInstance().getColor(context, cn.com.velsatro.R.attr.textColorSecondary));
                        tv_complete.setBackgroundResource(cn.com.velsatro.R.drawable.shape_bg_account_tab_click_radius25);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * All three tabs share this activity as their listener; onClick tells them apart by view id.
     */
    private void initListener() {
        tv_not_apply.setOnClickListener(this);
        tv_processing.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        // Posts a plain String event on the default bus so subscribers waiting for it can reload
        // user info, then closes the screen.
        EventBus.getDefault().post("refresh_user_info");
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to its page index; setCurrentItem then triggers onPageSelected, which
        // does the restyling, so none is done here. Clicking the tab already shown leaves the
        // pager and styles unchanged.
        int id = v.getId();
        if (id == cn.com.velsatro.R.id.tv_complete) {
            mViewPager.setCurrentItem(2);
        } else if (id == cn.com.velsatro.R.id.tv_not_apply) {
            mViewPager.setCurrentItem(0);
        } else if (id == cn.com.velsatro.R.id.tv_processing) {
            mViewPager.setCurrentItem(1);
        }
    }
}
