package cn.com.velsatro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Screen sizes, unit conversion and keyboard helpers.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Status bar height in pixels from the framework dimension, 0 if it is not defined.
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Hides the soft keyboard for the activity's focused view, if any.
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the window alpha of the activity, used to dim the page behind a popup (1 restores it).
     */
    public static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Rounds a number half up to the given decimals, e.g. ("12.345", 2) gives "12.35". An empty
     * value counts as 0.
     */
    public static String keepPrecision(String number, int precision) {
        BigDecimal value = new BigDecimal(number == null || number.trim().isEmpty() ? "0" : number.trim());
        return value.setScale(precision, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Clears the InputMethodManager fields that still point at views of the destroyed activity,
     * so the activity can be collected.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) return;
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        String[] fields = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = imm.getClass().getDeclaredField(name);
                field.setAccessible(true);
                Object obj = field.get(imm);
                if (obj instanceof View) {
                    if (((View) obj).getContext() == destContext) {
                        field.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                // The field does not exist on this platform version.
            }
        }
    }
}
