// Stand-in for XLHRatingBar (com.xingliuhua:xlhratingbar_lib, not served by any registry). A row
// of five stars, the first setCountSelected(n) of them drawn filled, sized to fit the bar's width.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XLHRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Equal shares of the given width: stars shrink (keeping their shape) where five don't fit.
            ImageView star = new ImageView(context);
            star.setAdjustViewBounds(true);
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCountSelected(0);
    }

    /** count is clamped to 0..5. */
    public void setCountSelected(int count) {
        int selected = Math.max(0, Math.min(count, STAR_COUNT));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < selected
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
