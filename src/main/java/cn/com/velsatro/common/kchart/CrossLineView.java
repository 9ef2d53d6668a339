package cn.com.velsatro.common.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The cross shown while a finger is held on the chart: a vertical line on the touched point and a
 * horizontal line at the finger (or, with latitudeFollowData, at the point's value), with the
 * listener's Y text at the left edge and its X text, when there is one, at the bottom. Charts
 * following the touched one show the vertical line only.
 */
public class CrossLineView extends ViewContainer {

    /**
     * startPosition + startPixel is the index of the touched point (startPosition is the first
     * shown index). secondCrossPoint is the finger, followCrossPoint the point's value, both in
     * chart pixels; position is the y (Y text) or x (X text) of the cross in pixels, min and max
     * the shown value range.
     */
    public interface OnCrossLineMoveListener {
        void onCrossLineMove(int startPosition, int startPixel, PointF secondCrossPoint, PointF followCrossPoint);

        void onCrossLineDismiss();

        String onCrossIndicateYScale(int startPosition, int startPixel, int position, float min, float max);

        String onCrossIndicateXScale(int startPosition, int startPixel, int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean latitudeFollowData = true;
    private OnCrossLineMoveListener listener;
    private boolean showing;
    private boolean verticalOnly;
    private int index;
    private float lineY;
    private String yText;
    private String xText;

    public CrossLineView(Context context) {
        super(context);
        linePaint.setStrokeWidth(dp(0.5f));
        linePaint.setColor(0xFF989898);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(sp(10));
        boxPaint.setColor(0xFF989898);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextBackgroundColor(int color) {
        boxPaint.setColor(color);
    }

    /**
     * true puts the horizontal line on the touched point's value, false on the finger.
     */
    public void setLatitudeFollowData(boolean latitudeFollowData) {
        this.latitudeFollowData = latitudeFollowData;
    }

    public void setOnCrossLineMoveListener(OnCrossLineMoveListener listener) {
        this.listener = listener;
    }

    /**
     * The full cross on point index of the focused layer, with the finger at touchY.
     */
    void show(ViewContainer focused, int index, float touchY) {
        this.index = index;
        showing = true;
        verticalOnly = false;
        int start = focused.drawPointIndex;
        float x = chartView.pointX(index - start);
        float value = focused.valueAt(index);
        float followY = Float.isNaN(value) ? touchY : focused.yOf(value);
        lineY = latitudeFollowData ? followY : touchY;
        yText = null;
        xText = null;
        if (listener != null) {
            listener.onCrossLineMove(start, index - start, new PointF(x, touchY), new PointF(x, followY));
            yText = listener.onCrossIndicateYScale(start, index - start, (int) lineY, chartView.getMinValue(), chartView.getMaxValue());
            xText = listener.onCrossIndicateXScale(start, index - start, (int) x);
        }
    }

    /**
     * Only the vertical line, on point index, for a chart following the touched one.
     */
    void showVertical(int index) {
        this.index = index;
        showing = true;
        verticalOnly = true;
    }

    void hide() {
        showing = false;
    }

    void dismiss() {
        showing = false;
        if (listener != null) {
            listener.onCrossLineDismiss();
        }
    }

    @Override
    protected void draw(Canvas canvas) {
        ViewContainer focused = chartView.getFocused();
        if (!showing || focused == null) {
            return;
        }
        float width = chartView.getWidth();
        float height = chartView.getCoordinateHeight();
        float x = chartView.pointX(index - focused.drawPointIndex);
        canvas.drawLine(x, 0, x, height, linePaint);
        if (verticalOnly) {
            return;
        }
        canvas.drawLine(0, lineY, width, lineY, linePaint);
        float padding = dp(2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        if (yText != null) {
            float boxHeight = fm.descent - fm.ascent + padding * 2;
            float top = Math.max(0, Math.min(lineY - boxHeight / 2, height - boxHeight));
            float left = chartView.getMarginLeft();
            drawBox(canvas, yText, left, top, padding, fm);
        }
        if (xText != null) {
            textPaint.setTextSize(chartView.getBottomTextSize());
            fm = textPaint.getFontMetrics();
            float boxWidth = textPaint.measureText(xText) + padding * 2;
            float boxHeight = fm.descent - fm.ascent + padding * 2;
            float left = Math.max(0, Math.min(x - boxWidth / 2, width - boxWidth));
            drawBox(canvas, xText, left, height - boxHeight, padding, fm);
            textPaint.setTextSize(sp(10));
        }
    }

    private void drawBox(Canvas canvas, String text, float left, float top, float padding, Paint.FontMetrics fm) {
        RectF box = new RectF(left, top, left + textPaint.measureText(text) + padding * 2, top + fm.descent - fm.ascent + padding * 2);
        canvas.drawRect(box, boxPaint);
        canvas.drawText(text, left + padding, top + padding - fm.ascent, textPaint);
    }
}
