package cn.com.velsatro.page.market.klinechart;

import cn.com.velsatro.common.kchart.ChartViewImp;
import cn.com.velsatro.common.kchart.ViewContainer;

/**
 * Value range of a chart over every layer it holds, so the candles and the lines drawn on them
 * (MA, BOLL bands, ...) all fit. Layers without values in the window are skipped; NaN when none
 * has any.
 */
public class MyExtremeCalculator implements ViewContainer.ExtremeCalculatorInterface {

    private final ChartViewImp chartView;

    public MyExtremeCalculator(ChartViewImp chartView) {
        this.chartView = chartView;
    }

    @Override
    public float onCalculateMax(int from, int to) {
        float max = Float.NaN;
        for (ViewContainer child : chartView.getChildren()) {
            float value = child.calcMax(from, to);
            if (!Float.isNaN(value) && (Float.isNaN(max) || value > max)) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public float onCalculateMin(int from, int to) {
        float min = Float.NaN;
        for (ViewContainer child : chartView.getChildren()) {
            float value = child.calcMin(from, to);
            if (!Float.isNaN(value) && (Float.isNaN(min) || value < min)) {
                min = value;
            }
        }
        return min;
    }
}
