package cn.com.velsatro.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for prices, indicator values and money amounts. Values are rounded half up;
 * with grouping on, thousands are separated by commas ("1,234.50"). JPY amounts have no decimals.
 */
public class ParamUtils {

    /**
     * A value with the given number of decimals, e.g. (1.23456, 3, false) gives "1.235".
     */
    public static String format(double value, int digits, boolean grouping) {
        return format(new BigDecimal(Double.toString(value)), digits, grouping);
    }

    public static String format(String value, int digits, boolean grouping) {
        return format(toDecimal(value), digits, grouping);
    }

    /**
     * An amount in the given currency: two decimals are passed by most callers, JPY always gets
     * none.
     */
    public static String formatCurrency(double value, int digits, boolean grouping, String currency) {
        return format(value, currencyDigits(digits, currency), grouping);
    }

    /**
     * An amount held as text, without grouping. A null or empty amount counts as 0.
     */
    public static String pricePrecisionFormat(String value, int digits, String currency) {
        return format(toDecimal(value), currencyDigits(digits, currency), false);
    }

    /**
     * An indicator value for the chart legend. Values not yet computed are stored as "null" and
     * shown as "--".
     */
    public static String initPartLineInfo(String value, int digits) {
        if (value == null || value.isEmpty() || "null".equals(value)) {
            return "--";
        }
        try {
            return format(new BigDecimal(value), digits, false);
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    /**
     * The spread in points, e.g. ask 1.12350, bid 1.12340 with 5 digits gives "10".
     */
    public static String getSpread(float ask, float bid, int digits) {
        BigDecimal spread = new BigDecimal(Float.toString(ask)).subtract(new BigDecimal(Float.toString(bid)));
        return spread.movePointRight(digits).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static int currencyDigits(int digits, String currency) {
        return "JPY".equals(currency) ? 0 : digits;
    }

    private static BigDecimal toDecimal(String value) {
        return new BigDecimal(value == null || value.trim().isEmpty() ? "0" : value.trim());
    }

    private static String format(BigDecimal value, int digits, boolean grouping) {
        int scale = Math.max(digits, 0);
        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) pattern.append('0');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return format.format(value.setScale(scale, RoundingMode.HALF_UP));
    }
}
