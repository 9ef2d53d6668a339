package cn.com.velsatro.common.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Volume bars rising from the bottom of the chart, all in one colour; filled when fill is on,
 * outlined when it is off. The range always starts at 0.
 */
public class VolumeLineView extends GestureView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VolumeLineView(Context context) {
        super(context);
        paint.setStrokeWidth(dp(1));
        paint.setColor(0xFFF5515F);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public float valueAt(int index) {
        return (float) ((VolBean) dataList.get(index)).getVolume();
    }

    @Override
    public float calcMin(int from, int to) {
        return Float.isNaN(calcMax(from, to)) ? Float.NaN : 0;
    }

    @Override
    protected void draw(Canvas canvas) {
        float halfBar = chartView.cellWidth() * 0.35f;
        float base = yOf(0);
        paint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
        for (int i = drawPointIndex; i < endIndex(); i++) {
            float x = xOf(i);
            canvas.drawRect(x - halfBar, Math.min(yOf(valueAt(i)), base - 1), x + halfBar, base, paint);
        }
    }

    public static class VolBean {
        private double volume;

        public VolBean(double volume) {
            this.volume = volume;
        }

        public double getVolume() {
            return volume;
        }
    }
}
