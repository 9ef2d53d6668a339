/*
 * setData appends a tick to two parallel lists capped at MAX_POINTS, and every setter calls
 * invalidate, so onDraw rebuilds the whole chart. onDraw finds one price range covering all ticks
 * and every non-zero price line, then passes it to drawPrices and drawPriceLine, which place
 * prices through yOf and write labels through drawLabel. The horizontal step comes from MAX_POINTS
 * rather than from the tick count, so ticks fill in from the right edge until the window is full.
 */
package cn.com.velsatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.com.velsatro.util.ParamUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Live price chart of an order screen: the bid and ask lines over the last MAX_POINTS ticks passed
 * to setData, newest at the right, plus a solid line at the order (commission) price and dashed
 * lines at the take-profit and stop-loss prices. A price of 0 hides its line. Prices are written
 * at the right edge with the symbol's digits.
 */
public class VFXOrderChart extends View {

    /**
     * Size of the tick window; it also fixes the x spacing, so the lines reach the left edge only
     * with 60 ticks.
     */
    private static final int MAX_POINTS = 60;
    private static final int BID_COLOR = 0xFF00B78F;
    private static final int ASK_COLOR = 0xFFF5515F;
    private static final int COMMISSION_COLOR = 0xFF4892F3;

    /**
     * bidList and askList are added to, trimmed and cleared together, so index i in both is the
     * same tick; onDraw depends on this.
     */
    private final List<Float> bidList = new ArrayList<>();
    private final List<Float> askList = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DashPathEffect dash;
    /**
     * Number of decimals passed to ParamUtils.format for every price label.
     */
    private int digits = 5;
    /**
     * 0 means no line: such a price is kept out of the range and not drawn.
     */
    private float commissionPrice;
    private float takeProfitPrice;
    private float stopLossPrice;

    public VFXOrderChart(Context context) {
        this(context, null);
    }

    public VFXOrderChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        // Built once and reused for the take-profit and stop-loss lines.
        dash = new DashPathEffect(new float[]{4 * density, 3 * density}, 0);
    }

    public void setDigits(int digits) {
        this.digits = digits;
        invalidate();
    }

    /**
     * Adds one tick; the oldest is dropped beyond MAX_POINTS.
     */
    public void setData(float bid, float ask) {
        bidList.add(bid);
        askList.add(ask);
        // Both lists only grow by one per call, so removing one from the front keeps them at
        // MAX_POINTS.
        if (bidList.size() > MAX_POINTS) {
            bidList.remove(0);
            askList.remove(0);
        }
        invalidate();
    }

    public void setCommissionPriceData(float price) {
        commissionPrice = price;
        invalidate();
    }

    public void setTakeProfitPriceData(float price) {
        takeProfitPrice = price;
        invalidate();
    }

    public void setStopLossPriceData(float price) {
        stopLossPrice = price;
        invalidate();
    }

    /**
     * Drops the ticks and all three price lines.
     */
    public void clearData() {
        bidList.clear();
        askList.clear();
        commissionPrice = 0;
        takeProfitPrice = 0;
        stopLossPrice = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for 160 dp unless the parent's spec sets or limits it.
        int defaultHeight = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bidList.isEmpty()) {
            return;
        }
        // Sentinels so the first tick always replaces them.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < bidList.size(); i++) {
            min = Math.min(min, Math.min(bidList.get(i), askList.get(i)));
            max = Math.max(max, Math.max(bidList.get(i), askList.get(i)));
        }
        // Zero prices are skipped, or the range would stretch down to 0 and squash the ticks.
        for (float price : new float[]{commissionPrice, takeProfitPrice, stopLossPrice}) {
            if (price != 0) {
                min = Math.min(min, price);
                max = Math.max(max, price);
            }
        }
        // Adds 10% of the span above and below; when all prices are equal it pads by 0.1% of the
        // price with a floor of 0.0001, so the range is never zero, e.g. a flat 1.2 gets pad
        // 0.0012.
        float pad = max > min ? (max - min) * 0.1f : Math.max(Math.abs(max) * 0.001f, 0.0001f);
        min -= pad;
        max += pad;

        // The right label column is as wide as the formatted max plus 8 dp; labels start 4 dp into
        // it.
        float labelWidth = textPaint.measureText(ParamUtils.format(max, digits, false)) + 8 * getResources().getDisplayMetrics().density;
        float chartWidth = getWidth() - labelWidth;
        float step = chartWidth / (MAX_POINTS - 1);
        // Puts the newest tick at chartWidth; e.g. 10 ticks over a width of 590 give step 10 and
        // startX 500.
        float startX = chartWidth - step * (bidList.size() - 1);

        // Drawing order puts ask over bid and the price lines over both.
        drawPrices(canvas, bidList, BID_COLOR, startX, step, min, max);
        drawPrices(canvas, askList, ASK_COLOR, startX, step, min, max);
        drawPriceLine(canvas, commissionPrice, COMMISSION_COLOR, false, chartWidth, min, max);
        drawPriceLine(canvas, takeProfitPrice, BID_COLOR, true, chartWidth, min, max);
        drawPriceLine(canvas, stopLossPrice, ASK_COLOR, true, chartWidth, min, max);
    }

    private float yOf(float price, float min, float max) {
        // Uses the full height with no margin: min maps to the bottom edge and max to the top, and
        // the padding from onDraw keeps lines off the edges.
        return getHeight() - (price - min) / (max - min) * getHeight();
    }

    private void drawPrices(Canvas canvas, List<Float> prices, int color, float startX, float step, float min, float max) {
        Path path = new Path();
        for (int i = 0; i < prices.size(); i++) {
            float x = startX + step * i;
            float y = yOf(prices.get(i), min, max);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        linePaint.setColor(color);
        // Path effect cleared because linePaint is shared with the dashed price lines.
        linePaint.setPathEffect(null);
        canvas.drawPath(path, linePaint);
        float last = prices.get(prices.size() - 1);
        // The last x always equals chartWidth, so the current bid and ask are labelled in the
        // right column like the price lines.
        drawLabel(canvas, last, color, startX + step * (prices.size() - 1), min, max);
    }

    private void drawPriceLine(Canvas canvas, float price, int color, boolean dashed, float chartWidth, float min, float max) {
        if (price == 0) {
            return;
        }
        float y = yOf(price, min, max);
        Path path = new Path();
        path.moveTo(0, y);
        path.lineTo(chartWidth, y);
        linePaint.setColor(color);
        linePaint.setPathEffect(dashed ? dash : null);
        canvas.drawPath(path, linePaint);
        drawLabel(canvas, price, color, chartWidth, min, max);
    }

    private void drawLabel(Canvas canvas, float price, int color, float x, float min, float max) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float y = yOf(price, min, max) - (fm.ascent + fm.descent) / 2;
        // Keeps the whole text inside the view when the price sits near the top or bottom edge.
        y = Math.max(-fm.ascent, Math.min(y, getHeight() - fm.descent));
        textPaint.setColor(color);
        canvas.drawText(ParamUtils.format(price, digits, false), x + 4 * getResources().getDisplayMetrics().density, y, textPaint);
    }
}
