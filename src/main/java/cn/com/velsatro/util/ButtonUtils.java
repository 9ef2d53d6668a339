package cn.com.velsatro.util;

import android.util.SparseArray;

/**
 * Guards against repeated taps. Each button id keeps the time of its last accepted tap; a tap on
 * the same id within the interval (1000 ms unless given) is a fast double click. The no-argument
 * form shares one key for all its callers.
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        Long last = lastClickTimes.get(buttonId);
        if (last != null && time - last < diff) {
            return true;
        }
        lastClickTimes.put(buttonId, time);
        return false;
    }
}
