package cn.com.velsatro.common.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer drawn by a {@link ChartViewImp}: candles, a line, bars, a price line, the grid or the
 * cross line. A data layer shows the points drawPointIndex .. drawPointIndex + shownPointNums - 1
 * of its list; the chart keeps every layer on the window of its focused layer and scales all of
 * them to the value range of that window.
 */
public abstract class ViewContainer {

    /**
     * Works out the value range of the shown points [from, to) for the whole chart, e.g. over the
     * candles and the lines drawn on them.
     */
    public interface ExtremeCalculatorInterface {
        float onCalculateMax(int from, int to);

        float onCalculateMin(int from, int to);
    }

    protected final Context context;
    protected ChartViewImp chartView;
    protected List<?> dataList = new ArrayList<>();
    protected int drawPointIndex;
    protected int shownPointNums;
    protected int defaultShowPointNums;
    protected boolean isFill;
    boolean focused;
    private ExtremeCalculatorInterface extremeCalculator;

    public ViewContainer(Context context) {
        this.context = context;
    }

    void attach(ChartViewImp chartView) {
        this.chartView = chartView;
    }

    public void setDataList(List<?> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    /**
     * The number of points shown at first; the shown count starts at it.
     */
    public void setDefaultNums(int nums) {
        defaultShowPointNums = nums;
        shownPointNums = nums;
    }

    public int getDefaultShowPointNums() {
        return defaultShowPointNums;
    }

    public int getShownPointNums() {
        return shownPointNums;
    }

    /**
     * First point to draw, kept within the data so a full window fits: with 100 points and 60
     * shown, 70 becomes 40. With fewer points than shown it is 0.
     */
    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = clampIndex(drawPointIndex, shownPointNums);
    }

    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    public void setFill(boolean fill) {
        isFill = fill;
    }

    /**
     * Makes this layer the one whose window and value range the chart follows.
     */
    public void requestFocused() {
        focused = true;
        if (chartView != null) {
            chartView.onChildFocused(this);
        }
    }

    public void setExtremeCalculatorInterface(ExtremeCalculatorInterface extremeCalculator) {
        this.extremeCalculator = extremeCalculator;
    }

    ExtremeCalculatorInterface getExtremeCalculator() {
        return extremeCalculator;
    }

    /**
     * Value of point index used for the range and for a cross line that follows the data; NaN
     * when the point has none.
     */
    public float valueAt(int index) {
        return Float.NaN;
    }

    /**
     * Lowest value among points [from, to), NaN when there is none.
     */
    public float calcMin(int from, int to) {
        float min = Float.NaN;
        for (int i = Math.max(from, 0); i < Math.min(to, dataList.size()); i++) {
            float v = valueAt(i);
            if (!Float.isNaN(v) && (Float.isNaN(min) || v < min)) {
                min = v;
            }
        }
        return min;
    }

    /**
     * Highest value among points [from, to), NaN when there is none.
     */
    public float calcMax(int from, int to) {
        float max = Float.NaN;
        for (int i = Math.max(from, 0); i < Math.min(to, dataList.size()); i++) {
            float v = valueAt(i);
            if (!Float.isNaN(v) && (Float.isNaN(max) || v > max)) {
                max = v;
            }
        }
        return max;
    }

    void setWindow(int start, int nums) {
        shownPointNums = nums;
        drawPointIndex = clampIndex(start, nums);
    }

    int clampIndex(int index, int nums) {
        return Math.max(0, Math.min(index, dataList.size() - nums));
    }

    /**
     * One past the last point drawn.
     */
    int endIndex() {
        return Math.min(drawPointIndex + shownPointNums, dataList.size());
    }

    protected abstract void draw(Canvas canvas);

    /**
     * Whether values map with the zero line in the middle (MACD); the chart decides by default.
     */
    protected boolean isMacdMode() {
        return chartView.isMacdType();
    }

    protected float xOf(int index) {
        return chartView.pointX(index - drawPointIndex);
    }

    protected float yOf(float value) {
        return chartView.valueToY(value, isMacdMode());
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }
}
