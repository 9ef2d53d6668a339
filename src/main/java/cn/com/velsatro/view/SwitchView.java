/*
 * Draws a rounded track and a round thumb from two flags. opened picks the track colour and the
 * side of the thumb. enable sets the track's opacity and whether performClick flips opened. Every
 * setter and the click path call invalidate, so onDraw repaints from the flags alone. setOpened
 * changes the state without running the click listener.
 */
package cn.com.velsatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap flips the state first (unless disabled with setEnable(false)) and then
 * runs the click listener, so isOpened() in the listener gives the state just switched to.
 */
public class SwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#00C79C");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    private boolean enable = true;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be clickable for taps to reach performClick, which is where the state
        // flips.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /** While false a tap leaves the state unchanged; the click listener still runs. */
    public void setEnable(boolean enable) {
        this.enable = enable;
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (enable) {
            opened = !opened;
            invalidate();
        }
        // The flip happens before super.performClick runs the listener, which returns true when a
        // listener is set.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 44x24 dp, for example 88x48 px at density 2. resolveSize replaces it
        // with an exact size from the parent or caps it at an AT_MOST limit.
        int width = resolveSize((int) (44 * density), widthMeasureSpec);
        int height = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the inner height makes both ends semicircles; at 48 px high the radius is 24 and
        // the thumb radius is 20.4.
        float radius = h / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        // setAlpha after setColor replaces the colour's own alpha, so a disabled track draws at
        // half opacity.
        paint.setAlpha(enable ? 255 : 128);
        canvas.drawRoundRect(track, radius, radius, paint);

        float thumbRadius = radius * 0.85f;
        // Placing the thumb centre one radius in from the track's end keeps the thumb inside the
        // semicircle on either side.
        float cx = opened ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        // The paint is shared, so its alpha is reset here in case it still holds 128 from the
        // track.
        paint.setAlpha(255);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }
}
