package cn.com.velsatro.util;

public class StringToNumberUtil {

    /**
     * The text as an int; empty or non-numeric text gives 0.
     */
    public static int StringToInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
