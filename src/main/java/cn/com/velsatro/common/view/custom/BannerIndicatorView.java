/*
 * Sizes itself from the dot count and draws the dots centred in the view. initIndicatorCount sets
 * the count and changeIndicator moves the highlight, and both trigger a redraw.
 */
package cn.com.velsatro.common.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots under a banner or pager; the dot of the current page is highlighted.
 */
public class BannerIndicatorView extends View {

    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_NORMAL = Color.parseColor("#66FFFFFF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int selected;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dot radius 3 dp and gap 6 dp, converted with the screen density.
        radius = 3 * density;
        gap = 6 * density;
    }

    /** Sets the number of dots and highlights the first. */
    public void initIndicatorCount(int count) {
        this.count = count;
        this.selected = 0;
        // The measured width depends on the count, so a new layout pass is needed.
        requestLayout();
        invalidate();
    }

    /** Highlights the dot at position. */
    public void changeIndicator(int position) {
        // A position outside 0..count-1 matches no dot, so none is highlighted.
        this.selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 dots at density 2, the radius is 6 and the gap 12, so the width is 3·12 + 2·12 =
        // 60 px and the height 12 px, plus padding.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // Centres the row on the view's full width. x starts at the first dot's centre, one radius
        // in from the row's left edge.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
