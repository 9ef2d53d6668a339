/*
 * Shows a full-screen guide of four swipeable image pages with a row of indicator dots beneath
 * them. initParam must call initViews before initDots, because the dot array is sized from the
 * page list that initViews fills. Each page change from the pager reaches setCurrentDot, which
 * swaps the selected dot. A dot's disabled state marks it as selected, and an enabled state marks
 * it as unselected. The back key is swallowed so the guide cannot be left with it.
 */
package cn.com.velsatro.login;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.com.velsatro.R;
import cn.com.velsatro.common.mvpframe.common.BaseActivity;
import cn.com.velsatro.login.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * The number of entries sets the number of pages and the number of dots read from the layout.
     */
    private static final int[] images_slide = {R.mipmap.welcome_a, R.mipmap.welcome_b, R.mipmap.welcome_c, R.mipmap.welcome_d};

    /**
     * Caches inflated pages by position, so getView returns the same view when asked for a
     * position again.
     */
    private Map<Integer, View> viewMap = new HashMap<>();

    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;

    //底部小点图片
    private ImageView[] dots;

    //记录当前选中位置
    private int currentIndex;
    private LinearLayout ll;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public void initParam() {
        super.initParam();
        //初始化页面
        initViews();

        //初始化底部小点
        initDots();
    }

    private void initDots() {
        ll = (LinearLayout) findViewById(R.id.ll);

        // Relies on views already being filled by initViews; calling this first would fail on a
        // null list.
        dots = new ImageView[views.size()];

        //循环取得小点图片
        for (int i = 0; i < images_slide.length; i++) {
            //得到一个LinearLayout下面的每一个子元素
            dots[i] = (ImageView) ll.getChildAt(i);
            // The dots are taken from the layout children in order, so the layout must hold at
            // least as many children as there are images.
            dots[i].setEnabled(true);//都设为未选中状态
            dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应
        }

        // Page 0 starts selected, and its dot is disabled on the next line.
        currentIndex = 0;
        //设为选中状态
        dots[currentIndex].setEnabled(false);
    }

    //当当前页面被滑动时调用
    //arg0:当前页面，及你点击滑动的页面
    //arg1:当前页面偏移的百分比
    //arg2:当前页面偏移的像素位置
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    //当新的页面被选中时调用
    @Override
    public void onPageSelected(int position) {
        //设置底部小点选中状态
        setCurrentDot(position);
    }

    //当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    //设置当前页面的位置
    private void setCurrentDot(int position) {
        // Out-of-range positions and the already selected position are ignored. For example,
        // swiping from 0 to 1 disables dot 1, enables dot 0, and sets currentIndex to 1.
        if (position < 0 || position > views.size() - 1 || currentIndex == position) {
            return;
        }

        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;

    }

    //设置当前view
    private void setCurrentView(int position) {
        // With four images, the valid positions are 0 to 3.
        if (position < 0 || position >= images_slide.length) {
            return;
        }

        vp.setCurrentItem(position);

    }

    //初始化页面
    private void initViews() {
        views = new ArrayList<View>();

        //初始化引导页view列表数据
        for (int i = 0; i < images_slide.length; i++) {
            View view = getView(i, images_slide[i]);
            views.add(view);
        }

        //初始化Adapter
        vpAdapter = new ViewPagerAdapter(views, this);

        // The adapter is attached before the listener, so page selection callbacks refer to pages
        // that already exist.
        vp = (ViewPager) findViewById(R.id.vPager);
        vp.setAdapter(vpAdapter);
        //绑定回调
        vp.setOnPageChangeListener(this);
    }

    /**
     * Inflates item_welcome without a parent, sets the image as the background of its ImageView,
     * and caches the result under the position.
     */
    public View getView(int position, int image_id) {
        View view1 = viewMap.get(position);
        if (view1 == null) {
            view1 = getLayoutInflater().inflate(R.layout.item_welcome, null);
            ImageView image1 = (ImageView) view1.findViewById(R.id.image);
            image1.setBackgroundResource(image_id);
            viewMap.put(position, view1);
        }
        return view1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consumes Back so the guide cannot be skipped with it.
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
