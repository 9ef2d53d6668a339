/*
 * Paints a chart's background and grid in draw, and its scale texts in drawScale, which the caller
 * runs as a separate pass. Both passes place rows with latitudeY, so each text sits on its own
 * grid line. The left text is the chart's yToValue at the line's y, formatted by the adapter or to
 * 2 decimals without one. The right text comes from the adapter, which is given the focused
 * layer's list and shown window.
 */
package cn.com.velsatro.common.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

/**
 * The background and grid of a chart: latitudeNum horizontal lines and longitudeNum vertical
 * lines spaced evenly inside the chart (3 horizontal lines sit at 1/4, 2/4 and 3/4 of the
 * height), with the value of each horizontal line written at its left end, marginLeft from the
 * edge, and the adapter's right text at its right end.
 */
public class ReferenceView extends ViewContainer {

    /**
     * Where a scale text sits relative to its grid line.
     */
    public enum TextGravity {
        ABOVE_LINE,
        VERTICAL_CENTER_LINE
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backgroundColor;
    /**
     * With 0, neither grid rows nor any scale texts are drawn.
     */
    private int latitudeNum;
    private int longitudeNum;
    private int marginLeft;
    private TextGravity textGravity = TextGravity.ABOVE_LINE;
    private GestureAdapter adapter;

    public ReferenceView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        // One pixel, not scaled by dp, unlike the text size.
        linePaint.setStrokeWidth(1);
        linePaint.setColor(0xFF989898);
        textPaint.setColor(0xFF989898);
        textPaint.setTextSize(sp(10));
    }

    void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    void setLineColor(int color) {
        linePaint.setColor(color);
    }

    void setLineEffect(PathEffect effect) {
        linePaint.setPathEffect(effect);
    }

    void setTextColor(int color) {
        textPaint.setColor(color);
    }

    void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    int getMarginLeft() {
        return marginLeft;
    }

    void setTextGravity(TextGravity textGravity) {
        this.textGravity = textGravity;
    }

    void setAdapter(GestureAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Spaces rows evenly without touching the edges: height 300 with 3 rows gives y 75, 150 and
     * 225, since rows 0 and latitudeNum + 1 would be the top and bottom edges.
     */
    private float latitudeY(int row) {
        return chartView.getCoordinateHeight() * row / (latitudeNum + 1);
    }

    @Override
    protected void draw(Canvas canvas) {
        float width = chartView.getWidth();
        float height = chartView.getCoordinateHeight();
        // Painted before the grid so the lines sit on top of the colour.
        canvas.drawColor(backgroundColor);
        Path path = new Path();
        for (int row = 1; row <= latitudeNum; row++) {
            path.moveTo(0, latitudeY(row));
            path.lineTo(width, latitudeY(row));
        }
        for (int column = 1; column <= longitudeNum; column++) {
            // Same spacing as the rows, applied to the width: 3 columns on 400 pixels sit at 100,
            // 200 and 300.
            float x = width * column / (longitudeNum + 1);
            path.moveTo(x, 0);
            path.lineTo(x, height);
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * The scale texts; drawn after the data so they stay readable.
     */
    void drawScale(Canvas canvas, ViewContainer focused, boolean hasRange) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float width = chartView.getWidth();
        for (int row = 1; row <= latitudeNum; row++) {
            float y = latitudeY(row);
            // ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
            // on the line; otherwise the descent ends 2 pixels above it.
            float baseline = textGravity == TextGravity.VERTICAL_CENTER_LINE
                    ? y - (fm.ascent + fm.descent) / 2 : y - fm.descent - 2;
            // Without a value range the left text is skipped, but the adapter is still asked for
            // the right text with showLoading set.
            if (hasRange) {
                String left = adapter == null ? DataUtils.format(chartView.yToValue(y), 2, false)
                        : adapter.getYLeftScaleString(chartView.yToValue(y));
                canvas.drawText(left, marginLeft, baseline, textPaint);
            }
            if (adapter != null && focused != null) {
                // row counts from 1 at the top and latitudeNum is passed as the row total.
                String right = adapter.getYRightScaleString(focused.dataList, focused.drawPointIndex, row, latitudeNum,
                        focused.shownPointNums, !hasRange);
                if (right != null && !right.isEmpty()) {
                    // Right-aligned so the text ends marginLeft from the right edge, mirroring the
                    // left text's margin.
                    canvas.drawText(right, width - marginLeft - textPaint.measureText(right), baseline, textPaint);
                }
            }
        }
    }
}
