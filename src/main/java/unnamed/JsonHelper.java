/*
 * Static Gson helpers: the two parse methods turn a JSON string into an object of a class or
 * reflective type, log any failure with the input and target, and return null instead of throwing.
 * toJson serializes with a fresh Gson, and checkEntry rejects a null key or value.
 */
package unnamed;

import com.google.gson.Gson;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Objects;

public abstract class JsonHelper {
    @SuppressWarnings("unchecked")
    public static <T> T fromJsonClass(String str, Class<T> cls) {
        try {
            Object fromJson = new Gson().fromJson(str, TypeToken.get(cls));
            // Gson yields null for empty input or a JSON null, and this turns that into an
            // exception so it is logged and reported as null.
            Objects.requireNonNull(fromJson);
            return (T) fromJson;
        } catch (Throwable e2) {
            LogUtils.e("JSONHelper", "fromJson(" + str + ", " + cls + ") fail", e2);
            return null;
        }
    }

    public static Object fromJsonType(String str, Type type) {
        try {
            Object fromJson = new Gson().fromJson(str, TypeToken.get(type));
            Objects.requireNonNull(fromJson);
            return fromJson;
        } catch (Throwable e2) {
            LogUtils.e("JSONHelper", "fromJson(" + str + ", " + type + ") fail", e2);
            return null;
        }
    }

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * The key is checked first, so a pair with both null reports "null key in entry: null=null".
     */
    public static void checkEntry(Object obj, Object obj2) {
        if (obj == null) {
            throw new NullPointerException("null key in entry: null=".concat(String.valueOf(obj2)));
        }
        if (obj2 == null) {
            throw new NullPointerException("null value in entry: " + obj + "=null");
        }
    }
}
