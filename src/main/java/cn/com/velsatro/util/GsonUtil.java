/*
 * Converts objects to JSON text and back through one static Gson instance.
 */
package cn.com.velsatro.util;

import com.google.gson.Gson;

/**
 * JSON conversion with one shared Gson instance.
 */
public class GsonUtil {

    /**
     * Created once when the class loads and shared by both methods.
     */
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }
}
