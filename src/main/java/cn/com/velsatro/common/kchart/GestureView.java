/*
 * Keeps a data layer's shown point count between minNums and maxNums and reports moves and zooms
 * to optional listeners. Each window change runs the count through clampNums before the base
 * setWindow, and changing either bound re-clamps the current count at once. notifyMove and
 * notifyZoom read drawPointIndex and shownPointNums when called, so they report the window as it
 * stands then.
 */
package cn.com.velsatro.common.kchart;

import android.content.Context;

/**
 * A data layer that pans and zooms with the chart: the shown count stays between minNums and
 * maxNums, and the listeners hear about each change the chart applies.
 */
public abstract class GestureView extends ViewContainer {

    /** Fewer points shown, wider bars. */
    public static final int SCALE_IN = 1;
    /** More points shown, narrower bars. */
    public static final int SCALE_OUT = 2;

    public interface OnScaleListener {
        void onZoom(ViewContainer viewContainer, int scaleMode, int curNums, int minNums, int maxNums, int drawPointIndex, int index, float lastDis, float curDis);
    }

    public interface OnMoveListener {
        void onMove(ViewContainer viewContainer, int startIndex, int showSize, float xPoint, float yPoint);
    }

    /**
     * Defaults of 1 and Integer.MAX_VALUE, so the upper bound has no effect until setMaxNums is
     * called.
     */
    private int minNums = 1;
    private int maxNums = Integer.MAX_VALUE;
    private OnScaleListener onScaleListener;
    private OnMoveListener onMoveListener;

    public GestureView(Context context) {
        super(context);
    }

    public void setMinNums(int minNums) {
        this.minNums = minNums;
        shownPointNums = clampNums(shownPointNums);
    }

    public void setMaxNums(int maxNums) {
        this.maxNums = maxNums;
        shownPointNums = clampNums(shownPointNums);
    }

    public void setOnZoomListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    /**
     * With bounds 20 and 200, 300 gives 200 and 5 gives 20; if minNums exceeds maxNums the minimum
     * wins, so bounds 10 and 5 give 10 for any nums.
     */
    int clampNums(int nums) {
        return Math.max(minNums, Math.min(nums, maxNums));
    }

    @Override
    void setWindow(int start, int nums) {
        super.setWindow(start, clampNums(nums));
    }

    void notifyMove(float x, float y) {
        if (onMoveListener != null) {
            onMoveListener.onMove(this, drawPointIndex, shownPointNums, x, y);
        }
    }

    /**
     * curNums, minNums and maxNums passed here are the current count and bounds, so a listener can
     * tell whether the zoom hit a limit.
     */
    void notifyZoom(int scaleMode, int index, float lastDis, float curDis) {
        if (onScaleListener != null) {
            onScaleListener.onZoom(this, scaleMode, shownPointNums, minNums, maxNums, drawPointIndex, index, lastDis, curDis);
        }
    }
}
