/*
 * Saves and reads single values in the "sp_data" preferences file. The runtime class of the saved
 * value, or of the default when reading, picks the typed accessor; other types such as Double are
 * stored as text via toString. A value must be read with a default of the type it was saved with.
 */
package cn.com.velsatro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores single values in the "sp_data" preferences file. The type of the value (or of the
 * default when reading) picks the SharedPreferences accessor; anything else is kept as a string.
 */
public class SPUtil {

    private static final String FILE_NAME = "sp_data";

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // A null value is passed to putString as null, which SharedPreferences treats as
            // removing the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // With a null default, a missing key reads as null.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
