package cn.com.velsatro.common.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

/**
 * A line through a list of numbers held as strings. Entries that are not numbers (the "null"
 * placeholders of indicators without enough history) leave a gap. With fill on, the area under
 * the line is shaded with the fill colours.
 */
public class FoldLineView extends GestureView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isMacdType;
    private int fillStartColor;
    private int fillEndColor;
    private int fillAlpha = 255;

    public FoldLineView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(0xFF4892F3);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
    }

    public void setBrokenLineWidth(float width) {
        linePaint.setStrokeWidth(width);
    }

    /**
     * Maps values with zero in the middle of the chart, as the MACD sub chart does.
     */
    public void setIsMacdType(boolean isMacdType) {
        this.isMacdType = isMacdType;
    }

    /**
     * Fill colours from the top of the chart to the bottom, with the alpha (0-255) applied.
     */
    public void setLineFillColor(int startColor, int endColor, int alpha) {
        fillStartColor = startColor;
        fillEndColor = endColor;
        fillAlpha = alpha;
    }

    @Override
    protected boolean isMacdMode() {
        return isMacdType;
    }

    @Override
    public float valueAt(int index) {
        Object item = dataList.get(index);
        if (item == null || "null".equals(item)) {
            return Float.NaN;
        }
        try {
            float value = Float.parseFloat(item.toString());
            return Float.isInfinite(value) ? Float.NaN : value;
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    @Override
    protected void draw(Canvas canvas) {
        float bottom = chartView.getCoordinateHeight();
        Path line = new Path();
        Path fill = new Path();
        boolean inSegment = false;
        float lastX = 0;
        for (int i = drawPointIndex; i < endIndex(); i++) {
            float value = valueAt(i);
            if (Float.isNaN(value)) {
                if (inSegment) {
                    fill.lineTo(lastX, bottom);
                    fill.close();
                }
                inSegment = false;
                continue;
            }
            float x = xOf(i);
            float y = yOf(value);
            if (inSegment) {
                line.lineTo(x, y);
                fill.lineTo(x, y);
            } else {
                line.moveTo(x, y);
                fill.moveTo(x, bottom);
                fill.lineTo(x, y);
                inSegment = true;
            }
            lastX = x;
        }
        if (inSegment) {
            fill.lineTo(lastX, bottom);
            fill.close();
        }
        if (isFill) {
            fillPaint.setShader(new LinearGradient(0, 0, 0, bottom, fillStartColor, fillEndColor, Shader.TileMode.CLAMP));
            fillPaint.setAlpha(fillAlpha);
            canvas.drawPath(fill, fillPaint);
        }
        canvas.drawPath(line, linePaint);
    }
}
