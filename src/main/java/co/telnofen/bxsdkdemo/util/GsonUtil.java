/*
 * One shared Gson maps JSON text onto the given class; malformed text throws JsonSyntaxException.
 */
package co.telnofen.bxsdkdemo.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    // 空字符串返回 null
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
