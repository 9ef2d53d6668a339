package cn.com.velsatro.util.model;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic. Floats go through their decimal text, so 0.1f + 0.2f gives 0.3f.
 */
public class VFXMathUtils {

    public static float add(float v1, float v2) {
        return decimal(v1).add(decimal(v2)).floatValue();
    }

    public static float sub(float v1, float v2) {
        return decimal(v1).subtract(decimal(v2)).floatValue();
    }

    public static float mul(float v1, float v2) {
        return decimal(v1).multiply(decimal(v2)).floatValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * The product of two numbers given as text, as plain text with the full scale, e.g.
     * ("0.015", "100") gives "1.500".
     */
    public static String mul(String v1, String v2) {
        return new BigDecimal(v1.trim()).multiply(new BigDecimal(v2.trim())).toPlainString();
    }

    /**
     * v1 / v2 rounded half up to scale decimals; 0 when v2 is 0.
     */
    public static float div(float v1, float v2, int scale) {
        if (v2 == 0) return 0;
        return decimal(v1).divide(decimal(v2), scale, RoundingMode.HALF_UP).floatValue();
    }

    private static BigDecimal decimal(float v) {
        return new BigDecimal(Float.toString(v));
    }
}
