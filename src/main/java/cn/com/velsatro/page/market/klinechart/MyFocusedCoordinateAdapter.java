/*
 * A gesture adapter that hides the right-side Y scale by returning an empty label for every call,
 * whatever its arguments.
 */
package cn.com.velsatro.page.market.klinechart;

import cn.com.velsatro.common.kchart.GestureAdapter;

import java.util.List;

public class MyFocusedCoordinateAdapter extends GestureAdapter {
    @Override
    public String getYRightScaleString(List data, int primary, int dataRow, int axisWidth, int contentPadding, boolean showLoading) {
        return "";
    }

}
