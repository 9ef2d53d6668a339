package cn.com.velsatro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the chosen language (an index into LanguageUtils.getLanguageList, 0 = follow the
 * system) and the system language and country seen at the last start.
 */
public class LanguageSPUtil {

    private static final String FILE_NAME = "language_setting";
    private static final String KEY_SELECT_LANGUAGE = "select_language";
    private static final String KEY_SYSTEM_LANGUAGE = "system_language";
    private static final String KEY_SYSTEM_COUNTRY = "system_country";

    private static LanguageSPUtil instance;
    private final SharedPreferences sp;

    private LanguageSPUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LanguageSPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageSPUtil(context);
        }
        return instance;
    }

    public int getSelectLanguage() {
        return sp.getInt(KEY_SELECT_LANGUAGE, 0);
    }

    public void saveSelectLanguage(int index) {
        sp.edit().putInt(KEY_SELECT_LANGUAGE, index).apply();
    }

    public String getSystemCurrentLanguage() {
        return sp.getString(KEY_SYSTEM_LANGUAGE, "");
    }

    /**
     * The ISO country code of the system locale, e.g. "GB".
     */
    public String getSystemCurrentCountry() {
        return sp.getString(KEY_SYSTEM_COUNTRY, "");
    }

    public void saveSystemCurrentLocale(String language, String country) {
        sp.edit().putString(KEY_SYSTEM_LANGUAGE, language).putString(KEY_SYSTEM_COUNTRY, country).apply();
    }
}
