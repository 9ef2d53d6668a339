package cn.com.velsatro.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.com.velsatro.MyApplication;
import cn.com.velsatro.R;

/**
 * App language. The choice is an index into getLanguageList: 0 follows the system, 1 English,
 * 2 simplified Chinese, 3 French. The chosen languages are the Locale.ENGLISH, Locale.CHINA and
 * Locale.FRANCE constants themselves, so callers may compare them with ==; following the system
 * gives the system locale saved at start-up.
 */
public class LanguageUtils {

    public static List<String> getLanguageList(Context context) {
        return Arrays.asList(context.getString(R.string.follow_system), "English", "简体中文", "Français");
    }

    public static void saveSelectLanguage(Context context, int index) {
        LanguageSPUtil.getInstance(context).saveSelectLanguage(index);
    }

    /**
     * Saves the language and country of the unmodified base context, i.e. the system setting.
     */
    public static void saveSystemCurrentLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        LanguageSPUtil.getInstance(context).saveSystemCurrentLocale(locale.getLanguage(), locale.getCountry());
    }

    public static Locale getSetLanguageLocale() {
        return getSetLanguageLocale(MyApplication.getContext());
    }

    private static Locale getSetLanguageLocale(Context context) {
        LanguageSPUtil languageSP = LanguageSPUtil.getInstance(context);
        switch (languageSP.getSelectLanguage()) {
            case 1:
                return Locale.ENGLISH;
            case 2:
                return Locale.CHINA;
            case 3:
                return Locale.FRANCE;
            default:
                return new Locale(languageSP.getSystemCurrentLanguage(), languageSP.getSystemCurrentCountry());
        }
    }

    /**
     * The chosen locale as text, e.g. "zh_CN", "fr_FR" or "en".
     */
    public static String getSetLanguageLocaleStr() {
        return getSetLanguageLocale().toString();
    }

    /**
     * The lang parameter of the H5 pages: "zh", "fr" or "en" (every other language).
     */
    public static String getLanguageLocaleForH5Page() {
        String language = getSetLanguageLocale().getLanguage();
        return "zh".equals(language) || "fr".equals(language) ? language : "en";
    }

    /**
     * A context whose resources use the chosen language, for attachBaseContext.
     */
    public static Context setLocal(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getSetLanguageLocale(context));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Switches the application's own resources to the chosen language.
     */
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getSetLanguageLocale(context));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
