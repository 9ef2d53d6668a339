/*
 * Chart layer that reads each dataList entry as a CandleLineBean. ChartViewImp scales the whole
 * chart to the lowest low and highest high that calcMin and calcMax find in the shown window,
 * while valueAt gives the close as a single value for each point. draw then walks the same window,
 * placing each candle at xOf(i) and turning its prices into pixels with yOf, so its result depends
 * on the range the chart set just before drawing.
 */
package cn.com.velsatro.common.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Candlesticks: a wick from high to low and a body from open to close, in the up colour when the
 * close is at or above the open and in the down colour otherwise. Filled bodies when fill is on,
 * outlined ones when it is off.
 */
public class BougieLineView extends GestureView {

    /**
     * One paint for all candles; colour and style are changed per candle during draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int upColor = 0xFF00B78F;
    private int downColor = 0xFFF5515F;

    public BougieLineView(Context context) {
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
        // The close stands for the candle wherever one value per point is needed.
        return ((CandleLineBean) dataList.get(index)).getClosePrice();
    }

    @Override
    public float calcMin(int from, int to) {
        // Stays NaN when the window holds no candles; ChartViewImp then draws no layers.
        float min = Float.NaN;
        // Bounds are clamped to the list, e.g. from -3 to 500 on 100 candles scans 0 to 99.
        for (int i = Math.max(from, 0); i < Math.min(to, dataList.size()); i++) {
            float low = ((CandleLineBean) dataList.get(i)).getLowPrice();
            if (Float.isNaN(min) || low < min) {
                min = low;
            }
        }
        return min;
    }

    @Override
    public float calcMax(int from, int to) {
        float max = Float.NaN;
        for (int i = Math.max(from, 0); i < Math.min(to, dataList.size()); i++) {
            float high = ((CandleLineBean) dataList.get(i)).getHeightPrice();
            if (Float.isNaN(max) || high > max) {
                max = high;
            }
        }
        return max;
    }

    @Override
    protected void draw(Canvas canvas) {
        // The body spans 70% of a cell, e.g. a 10 px cell gives a 7 px body, leaving a gap between
        // neighbours.
        float halfBody = chartView.cellWidth() * 0.35f;
        for (int i = drawPointIndex; i < endIndex(); i++) {
            CandleLineBean bean = (CandleLineBean) dataList.get(i);
            float x = xOf(i);
            // A candle whose close equals its open counts as up.
            paint.setColor(bean.getClosePrice() >= bean.getOpenPrice() ? upColor : downColor);
            canvas.drawLine(x, yOf(bean.getHeightPrice()), x, yOf(bean.getLowPrice()), paint);
            // Screen y grows downward, so the higher of open and close gives the top edge.
            float top = yOf(Math.max(bean.getOpenPrice(), bean.getClosePrice()));
            // A candle with open equal to close would have zero height; bottom is kept at least 1
            // px under top so it still shows as a line.
            float bottom = Math.max(yOf(Math.min(bean.getOpenPrice(), bean.getClosePrice())), top + 1);
            // Style changes only for the body; the wick above is always drawn with FILL.
            paint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRect(x - halfBody, top, x + halfBody, bottom, paint);
            // Resets to FILL so the next candle's wick is not drawn in stroke style.
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * One candle. heightPrice is the high of the bar; timeMills its start in milliseconds.
     */
    public static class CandleLineBean {
        private int index;
        private float heightPrice;
        private float lowPrice;
        private float openPrice;
        private float closePrice;
        private long timeMills;

        public CandleLineBean(int index, float heightPrice, float lowPrice, float openPrice, float closePrice) {
            this.index = index;
            this.heightPrice = heightPrice;
            this.lowPrice = lowPrice;
            this.openPrice = openPrice;
            this.closePrice = closePrice;
        }

        public float getHeightPrice() {
            return heightPrice;
        }

        public void setHeightPrice(float heightPrice) {
            this.heightPrice = heightPrice;
        }

        public float getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(float lowPrice) {
            this.lowPrice = lowPrice;
        }

        public float getOpenPrice() {
            return openPrice;
        }

        public float getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(float closePrice) {
            this.closePrice = closePrice;
        }

        public void setTimeMills(long timeMills) {
            this.timeMills = timeMills;
        }
    }
}
