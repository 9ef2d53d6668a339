/*
 * setDataView stores the lists and calls invalidate, and onDraw works everything out from them on
 * each pass: the value range, a left margin sized to the widest of the three labels, and the point
 * positions. Only the first min(times, values) entries are drawn, so extra entries in the longer
 * list are ignored. The lists are stored as passed, so changes the caller makes later appear on
 * the next redraw.
 */
package cn.com.velsatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of an economic indicator's past values: one dot per value joined by a line, evenly
 * spaced in list order, with the highest, middle and lowest values (plus the unit) on dashed lines
 * at the left and the times underneath, thinned out so they do not overlap.
 */
public class VFXLineChart extends View {

    private static final int LINE_COLOR = 0xFF4892F3;
    private static final int TEXT_COLOR = 0xFF989898;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Never null: setDataView replaces a null list with an empty one, so onDraw needs no null
     * checks.
     */
    private List<String> times = new ArrayList<>();
    private List<Float> values = new ArrayList<>();
    private String unit = "";

    public VFXLineChart(Context context) {
        this(context, null);
    }

    public VFXLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        linePaint.setColor(LINE_COLOR);
        dotPaint.setColor(LINE_COLOR);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(TEXT_COLOR);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * time and data are read pairwise: time.get(i) is the time of data.get(i).
     */
    public void setDataView(List<String> time, List<Float> data, String unit) {
        times = time == null ? new ArrayList<>() : time;
        values = data == null ? new ArrayList<>() : data;
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for 200 dp unless the parent's spec sets or limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (200 * density), heightMeasureSpec));
    }

    private String label(float value) {
        // Float.toString gives the short decimal form, so 0.1f stays 0.1; rounding half up to 2
        // places and stripping zeros then gives e.g. 1.50 -> "1.5", 2.005 -> "2.01" and 100.0 ->
        // "100", before the unit is appended.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + unit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only indexes present in both lists are used, so a longer list cannot cause an
        // out-of-range get.
        int n = Math.min(times.size(), values.size());
        if (n == 0) {
            return;
        }
        float min = values.get(0);
        float max = min;
        for (int i = 0; i < n; i++) {
            min = Math.min(min, values.get(i));
            max = Math.max(max, values.get(i));
        }
        // Flat data would make max - min zero; widening by 1 each way puts the points on the
        // middle line.
        if (max == min) {
            max += 1;
            min -= 1;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float left = Math.max(Math.max(textPaint.measureText(label(max)), textPaint.measureText(label(min))),
                textPaint.measureText(label((max + min) / 2))) + 6 * density;
        float right = getWidth() - 10 * density;
        // A full text height at the top keeps the max label, centred on its line, inside the view.
        float top = textHeight;
        // The bottom leaves one text line plus 6 dp for the times.
        float bottom = getHeight() - textHeight - 6 * density;

        float[] levels = {max, (max + min) / 2, min};
        for (float level : levels) {
            // Same linear map as the points, so the middle line lies exactly halfway between top
            // and bottom.
            float y = bottom - (level - min) / (max - min) * (bottom - top);
            Path path = new Path();
            path.moveTo(left, y);
            path.lineTo(right, y);
            canvas.drawPath(path, gridPaint);
            canvas.drawText(label(level), 0, y - (fm.ascent + fm.descent) / 2, textPaint);
        }

        Path line = new Path();
        // Right edge of the last time drawn; starting at -Float.MAX_VALUE lets the first time
        // always be drawn.
        float lastLabelEnd = -Float.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            float x = n == 1 ? (left + right) / 2 : left + (right - left) * i / (n - 1);
            float y = bottom - (values.get(i) - min) / (max - min) * (bottom - top);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 2.5f * density, dotPaint);

            String time = times.get(i);
            if (time != null) {
                float w = textPaint.measureText(time);
                float tx = Math.max(0, Math.min(x - w / 2, getWidth() - w));
                // A time is drawn only when it starts more than 4 dp past the end of the last
                // drawn one; e.g. at density 1, labels 50 px wide every 30 px show every second
                // one.
                if (tx > lastLabelEnd + 4 * density) {
                    canvas.drawText(time, tx, getHeight() - fm.descent, textPaint);
                    lastLabelEnd = tx + w;
                }
            }
        }
        // Drawn after the loop, so the line lies on top of the dots.
        canvas.drawPath(line, linePaint);
    }
}
