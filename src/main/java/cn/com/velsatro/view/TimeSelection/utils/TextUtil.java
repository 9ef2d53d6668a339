package cn.com.velsatro.view.TimeSelection.utils;

public class TextUtil {

    /**
     * Whether the text is null or has no characters.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
