package cn.com.velsatro.common.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import java.util.List;

/**
 * A horizontal price line across the chart at the value the parser picks from the data (e.g. the
 * latest close), with the value in a box at the right edge. A value outside the shown range sits
 * on the nearest edge.
 */
public class IndicatorLine extends ViewContainer {

    /**
     * Picks the value to mark. cellWidth is the width of one point and pointDis the x of the
     * first shown point, both in pixels.
     */
    public interface IndicatorLineDataParser {
        float indicateData(List dataList, int drawPointIndex, int pointNums, float cellWidth, float pointDis);
    }

    private final IndicatorLineDataParser parser;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int keepNums = 2;

    public IndicatorLine(Context context, IndicatorLineDataParser parser) {
        super(context);
        this.parser = parser;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        textPaint.setTextSize(sp(10));
    }

    /**
     * Decimals of the value in the box.
     */
    public void setKeepNums(int keepNums) {
        this.keepNums = keepNums;
    }

    public void setLatitudeLineEffect(PathEffect effect) {
        linePaint.setPathEffect(effect);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setTextBackgroundColor(int color) {
        boxPaint.setColor(color);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    @Override
    protected void draw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        float value = parser.indicateData(dataList, drawPointIndex, shownPointNums, chartView.cellWidth(), chartView.pointX(0));
        float height = chartView.getCoordinateHeight();
        float y = Math.max(0, Math.min(yOf(value), height));
        float width = chartView.getWidth();
        Path path = new Path();
        path.moveTo(0, y);
        path.lineTo(width, y);
        canvas.drawPath(path, linePaint);

        String text = DataUtils.format(value, keepNums, false);
        float padding = dp(2);
        float textWidth = textPaint.measureText(text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float boxHeight = fm.descent - fm.ascent + padding * 2;
        float top = Math.max(0, Math.min(y - boxHeight / 2, height - boxHeight));
        RectF box = new RectF(width - textWidth - padding * 2, top, width, top + boxHeight);
        canvas.drawRect(box, boxPaint);
        canvas.drawText(text, box.left + padding, box.top + padding - fm.ascent, textPaint);
    }
}
