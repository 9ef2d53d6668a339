package cn.com.velsatro.common.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling row of tabs. The tab views live in slidingTabIndicator, which callers
 * read by reflection (getDeclaredField by that name, without setAccessible, hence public) to
 * adjust each tab's margins.
 */
public class TabLayout extends HorizontalScrollView {

    public final LinearLayout slidingTabIndicator;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        slidingTabIndicator = new LinearLayout(context);
        slidingTabIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(slidingTabIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
