/*
 * Shows the privacy policy as six collapsible sections, each made of a clickable header row, an
 * arrow icon and a content layout. A click on a header switches its layout between GONE and
 * VISIBLE and rotates the arrow to match. Whether a section is open is read from the layout's
 * visibility at click time rather than kept in a field, so arrow and layout stay in step only
 * while every visibility change goes through onViewClicked. After binding, the title bar
 * background is recoloured from a theme attribute.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.util.AttrResourceUtil;

/**
 * Description 隐私条款
 */
public class PrivacyClauseActivity extends BaseActivity {
    /**
     * Bound through the id in the cn.com.vtpro R class rather than this package's R; the id must
     * still resolve to a view in the inflated layout.
     */
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout title_bar;
    /**
     * Header rows that receive clicks; the numbering skips 3, and the same gap runs through the
     * icon, content, title and description fields.
     */
    @BindView(R.id.rl_click_down1)
    RelativeLayout down1;
    @BindView(R.id.rl_click_down2)
    RelativeLayout down2;
    @BindView(R.id.rl_click_down4)
    RelativeLayout down4;
    @BindView(R.id.rl_click_down5)
    RelativeLayout down5;
    @BindView(R.id.rl_click_down6)
    RelativeLayout down6;
    @BindView(R.id.rl_click_down7)
    RelativeLayout down7;

    /**
     * Arrow icons turned by iconRotateOpen and iconRotateClose when their section toggles.
     */
    @BindView(R.id.iv_click_down1)
    ImageView iv1;
    @BindView(R.id.iv_click_down2)
    ImageView iv2;
    @BindView(R.id.iv_click_down4)
    ImageView iv4;
    @BindView(R.id.iv_click_down5)
    ImageView iv5;
    @BindView(R.id.iv_click_down6)
    ImageView iv6;
    @BindView(R.id.iv_click_down7)
    ImageView iv7;

    /**
     * Collapsible content containers; their visibility is the only record of whether a section is
     * open.
     */
    @BindView(R.id.ll_drop_down1)
    LinearLayout layout1;
    @BindView(R.id.ll_drop_down2)
    LinearLayout layout2;
    @BindView(R.id.ll_drop_down4)
    LinearLayout layout4;
    @BindView(R.id.ll_drop_down5)
    LinearLayout layout5;
    @BindView(R.id.ll_drop_down6)
    LinearLayout layout6;
    @BindView(R.id.ll_drop_down7)
    LinearLayout layout7;

    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.title5)
    TextView title5;
    @BindView(R.id.title6)
    TextView title6;
    @BindView(R.id.title7)
    TextView title7;

    @BindView(R.id.info_desc1_1)
    TextView info_desc1_1;
    @BindView(R.id.info_desc1_2)
    TextView info_desc1_2;
    @BindView(R.id.info_desc1_3)
    TextView info_desc1_3;
    @BindView(R.id.info_desc2_1)
    TextView info_desc2_1;
    @BindView(R.id.info_desc2_2)
    TextView info_desc2_2;
    @BindView(R.id.info_desc2_3)
    TextView info_desc2_3;
    @BindView(R.id.info_desc4_1)
    TextView info_desc4_1;
    @BindView(R.id.info_desc4_2)
    TextView info_desc4_2;
    @BindView(R.id.info_desc4_3)
    TextView info_desc4_3;
    @BindView(R.id.info_desc4_4)
    TextView info_desc4_4;
    @BindView(R.id.info_desc5_1)
    TextView info_desc5_1;
    @BindView(R.id.info_desc6_1)
    TextView info_desc6_1;
    @BindView(R.id.info_desc6_2)
    TextView info_desc6_2;
    @BindView(R.id.info_desc7_1)
    TextView info_desc7_1;
    @BindView(R.id.info_desc7_2)
    TextView info_desc7_2;
    @BindView(R.id.info_desc7_3)
    TextView info_desc7_3;
    @BindView(R.id.info_desc7_4)
    TextView info_desc7_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_clause);
        ButterKnife.bind(this);
        initTitleLeft(getResources().getString(R.string.privacy_policy), R.drawable.ic_back);
        // Must come after ButterKnife.bind, which assigns title_bar; the colour is resolved from
        // the current theme's bgColorFour attribute.
        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this,R.attr.bgColorFour));
    }

    /**
     * One handler serves all six headers; each id here needs a matching case label, or a click on
     * that header reaches default and does nothing.
     */
    @OnClick({R.id.rl_click_down1, R.id.rl_click_down2, R.id.rl_click_down4,
            R.id.rl_click_down5, R.id.rl_click_down6, R.id.rl_click_down7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_click_down1:
                // Only GONE counts as closed; a layout set to INVISIBLE elsewhere would be treated
                // as open, and the next click would hide it.
                if (layout1.getVisibility() == View.GONE) {
                    layout1.setVisibility(View.VISIBLE);
                    // Example: a GONE section that is clicked becomes VISIBLE and its arrow turns
                    // from 0 to 180 degrees; a second click sets it GONE and turns the arrow from
                    // 180 to 360, which looks the same as 0.
                    iconRotateOpen(iv1);
                } else {
                    layout1.setVisibility(View.GONE);
                    iconRotateClose(iv1);
                }
                break;
            case R.id.rl_click_down2:
                if (layout2.getVisibility() == View.GONE) {
                    layout2.setVisibility(View.VISIBLE);
                    iconRotateOpen(iv2);
                } else {
                    layout2.setVisibility(View.GONE);
                    iconRotateClose(iv2);
                }
                break;
            case R.id.rl_click_down4:
                if (layout4.getVisibility() == View.GONE) {
                    layout4.setVisibility(View.VISIBLE);
                    iconRotateOpen(iv4);
                } else {
                    layout4.setVisibility(View.GONE);
                    iconRotateClose(iv4);
                }
                break;
            case R.id.rl_click_down5:
                if (layout5.getVisibility() == View.GONE) {
                    layout5.setVisibility(View.VISIBLE);
                    iconRotateOpen(iv5);
                } else {
                    layout5.setVisibility(View.GONE);
                    iconRotateClose(iv5);
                }
                break;
            case R.id.rl_click_down6:
                if (layout6.getVisibility() == View.GONE) {
                    layout6.setVisibility(View.VISIBLE);
                    iconRotateOpen(iv6);
                } else {
                    layout6.setVisibility(View.GONE);
                    iconRotateClose(iv6);
                }
                break;
            case R.id.rl_click_down7:
                if (layout7.getVisibility() == View.GONE) {
                    layout7.setVisibility(View.VISIBLE);
                    iconRotateOpen(iv7);
                } else {
                    layout7.setVisibility(View.GONE);
                    iconRotateClose(iv7);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the view half a turn about its own centre, with both pivots at 0.5 relative to itself.
     */
    private void iconRotateOpen(View view) {
        RotateAnimation animation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);// 设置保持动画最后的状态
        // At 10 ms the rotation reads as an instant flip rather than a visible spin.
        animation.setDuration(10);// 设置动画时间
        view.startAnimation(animation);// 开始动画
    }

    /**
     * Continues from 180 to 360 instead of going back to 0, so the arrow keeps turning the same
     * way and ends at its starting orientation; fillAfter holds it there because the animation
     * never changes the view's own rotation property.
     */
    private void iconRotateClose(View view) {
        RotateAnimation animation = new RotateAnimation(180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);// 设置保持动画最后的状态
        animation.setDuration(10);// 设置动画时间
        view.startAnimation(animation);// 开始动画
    }

    @Override
    protected void leftBtnClick() {
        // The back arrow closes the screen.
        finish();
    }
}
