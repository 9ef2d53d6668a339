/*
 * Hosts two client-list fragments, active and silent, in a ViewPager. Two text tabs switch pages,
 * and a search box sends its query to whichever fragment is showing. A page-change listener keeps
 * the type field in step with the visible page and restyles the tabs, and onViewClicked reads type
 * to pick the fragment for a search. Both fragments receive the Intent extras as their arguments.
 * The right title button opens the intentional customer screen, and setIndicator resizes the tabs
 * of a TabLayout through reflection.
 */
package cn.com.velsatro.page.mine.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.common.adapter.MsgFragmentPagerAdapter;
import cn.com.velsatro.page.mine.fragment.IBActiveCustomersFragment;
import cn.com.velsatro.page.mine.fragment.IBSilenceCustomersFragment;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ScreenUtils;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IBViewClientsActivity extends BaseActivity {
    @BindView(cn.com.vtpro.R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.et_InputMT4Account)
    EditText et_InputMT4Account;
    @BindView(R.id.img_Search)
    ImageView img_Search;
    @BindView(R.id.tv_active)
    TextView tv_active;
    @BindView(R.id.tv_inactive)
    TextView tv_inactive;

    private MsgFragmentPagerAdapter msgFragmentPagerAdapter;
    /**
     * Created in initView and kept so searches can call each fragment directly instead of looking
     * it up through the adapter.
     */
    IBActiveCustomersFragment ibActiveCustomersFragment;
    IBSilenceCustomersFragment ibSilenceCustomersFragment;
    /**
     * Order matters: index 0 must be the active fragment and 1 the silent one, to match type and
     * the tab switches in onViewClicked.
     */
    private List<Fragment> listFrag = new ArrayList<>();
    //当前页: 0 活跃客户, 1 沉默客户
    private int type = 0;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being
     *                           shut down then this Bundle contains the data it most recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibview_clients);
        // Binding must come before initView, which uses mViewPager.
        ButterKnife.bind(this);

        initTitleLeft(getString(R.string.my_client), R.drawable.ic_back);

        initView();
    }

    @OnClick({R.id.img_Search, R.id.tv_active, R.id.tv_inactive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_active:
                // Only the page changes here; the tab colors follow through onPageSelected.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_inactive:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.img_Search:
                // Hides the soft keyboard, then sends the trimmed query to the fragment on the
                // current page.
                ScreenUtils.closeKeyboard(this);
                // Any type other than 1, including the initial 0, searches the active fragment.
                if (type == 1) {
                    ibSilenceCustomersFragment.queryViewClients(et_InputMT4Account.getText().toString().trim());
                } else {
                    ibActiveCustomersFragment.queryViewClients(et_InputMT4Account.getText().toString().trim());
                }
                break;
        }
    }

    private void initView() {
        // The same Bundle object goes to both fragments, so both see the same extras.
        Bundle bundle = getIntent().getExtras();
        ibActiveCustomersFragment = new IBActiveCustomersFragment();
        ibSilenceCustomersFragment = new IBSilenceCustomersFragment();

        ibActiveCustomersFragment.setArguments(bundle);
        ibSilenceCustomersFragment.setArguments(bundle);

        listFrag.add(ibActiveCustomersFragment);
        listFrag.add(ibSilenceCustomersFragment);

        msgFragmentPagerAdapter =
                new MsgFragmentPagerAdapter(getSupportFragmentManager(), listFrag);

        mViewPager.setAdapter(msgFragmentPagerAdapter);
        // setOnPageChangeListener replaces any earlier listener instead of adding another.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // type is set before the switch, so a search right after a swipe goes to the newly
                // shown fragment; the tabs' first look is not set here, since this runs only when
                // the page changes.
                type = position;
                switch (position) {
                    case 0:
                        // The selected tab takes the theme's textColorSecondary and the click
                        // background, and the other tab gets a fixed gray and the unclick
                        // background.
                        tv_active.setTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorSecondary));
                        tv_active.setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25);
                        tv_inactive.setTextColor(getColor(R.color.gray_aaaaaf));
                        tv_inactive.setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25);
                        break;
                    case 1:
                        tv_active.setTextColor(getColor(R.color.gray_aaaaaf));
                        tv_active.setBackgroundResource(R.drawable.shape_bg_account_tab_unclick_radius25);
                        tv_inactive.setTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorSecondary));
                        tv_inactive.setBackgroundResource(R.drawable.shape_bg_account_tab_click_radius25);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    @Override
    protected void rightBtnClick() {
        // Opens the intentional customer screen from the right title button.
        showSkipActivity(IBIntentionalCustomerActivity.class);
    }

    //间隔线
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private slidingTabIndicator field, the LinearLayout that holds the tab
        // views, so its children's layout params can be replaced.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        assert tabStrip != null;
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dips become pixels through the system display metrics and are truncated by the int cast;
        // for example, 3 dip at density 1.5 gives 4.5, which becomes 4 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        assert llTab != null;
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, the margins then
            // narrow each tab, and the zeroed padding leaves only the margins as spacing.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
