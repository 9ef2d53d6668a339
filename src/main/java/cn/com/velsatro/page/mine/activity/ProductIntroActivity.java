/*
 * Shows a product description screen made of four collapsible sections, each with a clickable
 * header, an arrow icon and a body layout. A header click flips its body between GONE and VISIBLE
 * and spins its arrow to match. The body's visibility is the only state the next click reads.
 * After the views are bound, the title bar gets a themed background, and the back button closes
 * the screen.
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

public class ProductIntroActivity extends BaseActivity {
    /**
     * The header, arrow and body fields share an index: header N toggles body N and rotates arrow
     * N. A new section needs all three fields plus a case in onViewClicked.
     */
    @BindView(R.id.rl_click_down1)
    RelativeLayout down1;
    @BindView(R.id.rl_click_down2)
    RelativeLayout down2;
    @BindView(R.id.rl_click_down3)
    RelativeLayout down3;
    @BindView(R.id.rl_click_down4)
    RelativeLayout down4;
    @BindView(R.id.iv_click_down1)
    ImageView iv1;
    @BindView(R.id.iv_click_down2)
    ImageView iv2;
    @BindView(R.id.iv_click_down3)
    ImageView iv3;
    @BindView(R.id.iv_click_down4)
    ImageView iv4;
    @BindView(R.id.ll_drop_down1)
    LinearLayout layout1;
    @BindView(R.id.ll_drop_down2)
    LinearLayout layout2;
    @BindView(R.id.ll_drop_down3)
    LinearLayout layout3;
    @BindView(R.id.ll_drop_down4)
    LinearLayout layout4;
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.tv_company_intro_desc1)
    TextView tv_company_intro_desc1;
    @BindView(R.id.tv_company_intro_desc2)
    TextView tv_company_intro_desc2;
    @BindView(R.id.tv_company_intro_desc3)
    TextView tv_company_intro_desc3;
    @BindView(R.id.tv_company_intro_desc4)
    TextView tv_company_intro_desc4;
    @BindView(R.id.tv_company_intro_title1)
    TextView tv_company_intro_title1;
    @BindView(R.id.tv_company_intro_title2)
    TextView tv_company_intro_title2;
    @BindView(R.id.tv_company_intro_title3)
    TextView tv_company_intro_title3;
    @BindView(R.id.tv_company_intro_title4)
    TextView tv_company_intro_title4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up each annotated id
        // in it.
        setContentView(R.layout.activity_product_intro);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.product_description), R.drawable.ic_back);
        // title_bar is non-null only after bind, so the colour is applied last. It comes from the
        // bgColorFour theme attribute, not a fixed value.
        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorFour));
    }

    @OnClick({R.id.rl_click_down1, R.id.rl_click_down2, R.id.rl_click_down3, R.id.rl_click_down4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_click_down1:
                // Only GONE counts as closed. A body that is VISIBLE or INVISIBLE takes the else
                // branch and is hidden, so each click alternates the state.
                if ((layout1.getVisibility()) == View.GONE) {
                    layout1.setVisibility(View.VISIBLE);
                    iconRotateOpen(iv1);
                } else {
                    layout1.setVisibility(View.GONE);
                    iconRotateClose(iv1);
                }
                break;
            case R.id.rl_click_down2:
                if ((layout2.getVisibility()) == View.GONE) {
                    layout2.setVisibility(View.VISIBLE);
                    iconRotateOpen(iv2);
                } else {
                    layout2.setVisibility(View.GONE);
                    iconRotateClose(iv2);
                }
                break;
            case R.id.rl_click_down3:
                if ((layout3.getVisibility()) == View.GONE) {
                    layout3.setVisibility(View.VISIBLE);
                    iconRotateOpen(iv3);
                } else {
                    layout3.setVisibility(View.GONE);
                    iconRotateClose(iv3);
                }
                break;
            case R.id.rl_click_down4:
                if ((layout4.getVisibility()) == View.GONE) {
                    layout4.setVisibility(View.VISIBLE);
                    iconRotateOpen(iv4);
                } else {
                    layout4.setVisibility(View.GONE);
                    iconRotateClose(iv4);
                }
                break;
        }
    }

    /**
     * @param view 通过动画旋转箭头 打开的状态
     */
    private void iconRotateOpen(View view) {
        // Turns the arrow from 0 to 180 degrees around its own centre, since the 0.5f pivots are
        // fractions of the view's size. setFillAfter(true) keeps it at 180 after the 10 ms run, so
        // it stays flipped while the section is open.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(10);
        view.startAnimation(rotateAnimation);
    }

    /**
     * @param view 通过动画旋转箭头 关闭的状态
     */
    private void iconRotateClose(View view) {
        // Starts at 180, the angle iconRotateOpen leaves, so there is no jump. It ends at 360,
        // which looks the same as 0, so the arrow is back at rest.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(10);
        view.startAnimation(rotateAnimation);
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        // Finishes the activity after the base back handling, returning to the previous screen.
        finish();
    }

}
