package cn.com.velsatro.common.kchart;

import java.util.List;

/**
 * Scale texts of a chart's grid lines: the value on the left, formatted with keepNums decimals,
 * and whatever the subclass returns on the right.
 */
public abstract class GestureAdapter {

    private int keepNums = 2;

    public void setKeepNums(int keepNums) {
        this.keepNums = keepNums;
    }

    public String getYLeftScaleString(float value) {
        return DataUtils.format(value, keepNums, false);
    }

    /**
     * Text at the right end of grid line dataRow (1 = top) of axisWidth lines. data is the focused
     * layer's list, primary its first shown index and contentPadding its shown count; showLoading
     * is true while there is no data to scale. An empty text draws nothing.
     */
    public abstract String getYRightScaleString(List data, int primary, int dataRow, int axisWidth, int contentPadding, boolean showLoading);
}
