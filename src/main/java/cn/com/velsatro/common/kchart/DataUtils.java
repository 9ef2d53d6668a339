package cn.com.velsatro.common.kchart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number helpers for the charts.
 */
public class DataUtils {

    /**
     * value rounded half up to digits decimals, with thousands separators when grouping is on:
     * (2.5, 2, false) gives "2.50", (1234.5, 1, true) gives "1,234.5".
     */
    public static String format(double value, int digits, boolean grouping) {
        int scale = Math.max(digits, 0);
        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return format.format(new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP));
    }

    /**
     * The number in text, or 0 when the text is empty or not a number.
     */
    public static float parseString2Float(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
