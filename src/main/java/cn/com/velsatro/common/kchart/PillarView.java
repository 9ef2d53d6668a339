/*
 * Draws each shown MACD value as a bar from the zero line to the value's y, reading the data items
 * as MACDBean. calcMin and calcMax stretch the base range to take in 0, so the zero line stays on
 * screen: values 1 to 3 give a range of 0 to 3. isFill picks filled or outlined bars.
 */
package cn.com.velsatro.common.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * MACD histogram: a bar from the zero line to each value, in the up colour for values at or above
 * zero and in the down colour below it. The range always includes 0.
 */
public class PillarView extends GestureView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int upColor = 0xFF00B78F;
    private int downColor = 0xFFF5515F;

    public PillarView(Context context) {
        super(context);
        paint.setStrokeWidth(dp(1));
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    @Override
    public float valueAt(int index) {
        // Every item in dataList must be a MACDBean; any other type fails the cast.
        return ((MACDBean) dataList.get(index)).getValue();
    }

    @Override
    public float calcMin(int from, int to) {
        float min = super.calcMin(from, to);
        // NaN from the base passes through unchanged; otherwise a minimum of 1.2 becomes 0 while
        // -0.4 stays.
        return Float.isNaN(min) ? min : Math.min(min, 0);
    }

    @Override
    public float calcMax(int from, int to) {
        float max = super.calcMax(from, to);
        return Float.isNaN(max) ? max : Math.max(max, 0);
    }

    @Override
    protected void draw(Canvas canvas) {
        // Each bar spans 70% of a cell, leaving a gap between neighbours.
        float halfBar = chartView.cellWidth() * 0.35f;
        float zero = yOf(0);
        paint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
        for (int i = drawPointIndex; i < endIndex(); i++) {
            float value = valueAt(i);
            float x = xOf(i);
            float y = yOf(value);
            // A value of exactly 0 counts as up.
            paint.setColor(value >= 0 ? upColor : downColor);
            // min and max order the edges for either sign, since a negative value's y lies below
            // the zero line.
            canvas.drawRect(x - halfBar, Math.min(y, zero), x + halfBar, Math.max(y, zero), paint);
        }
    }

    public static class MACDBean {
        private float value;

        public MACDBean(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }
}
