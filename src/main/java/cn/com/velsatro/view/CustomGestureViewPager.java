package cn.com.velsatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that takes a drag only when it is more horizontal than vertical, so vertical
 * scrolling inside its pages is not stolen by a slightly slanted swipe.
 */
public class CustomGestureViewPager extends ViewPager {

    private float downX;
    private float downY;

    public CustomGestureViewPager(Context context) {
        super(context);
    }

    public CustomGestureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
