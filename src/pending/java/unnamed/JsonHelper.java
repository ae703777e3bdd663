package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Objects;

public abstract class JsonHelper {
    public static Object fromJsonClass(String str, Class cls) {
        try {
            Object fromJson = new JsonConverter().fromJson(str, new TypeToken(cls));
            Objects.requireNonNull(fromJson);
            return fromJson;
        } catch (Throwable e2) {
            AppLog.errorWithThrowable("JSONHelper", "fromJson(" + str + ", " + cls + ") fail", e2);
            return null;
        }
    }

    public static Object fromJsonType(String str, Type type) {
        try {
            Object fromJson = new JsonConverter().fromJson(str, new TypeToken(type));
            Objects.requireNonNull(fromJson);
            return fromJson;
        } catch (Throwable e2) {
            AppLog.errorWithThrowable("JSONHelper", "fromJson(" + str + ", " + type + ") fail", e2);
            return null;
        }
    }

    public static String toJson(Object obj) {
        return new JsonConverter().toJson(obj);
    }

    public static void checkEntry(Object obj, Object obj2) {
        if (obj == null) {
            CaseDispatcher.throwNullPointer("null key in entry: null=".concat(String.valueOf(obj2)));
            return;
        }
        if (obj2 == null) {
            CaseDispatcher.throwNullPointer(StringUtils3.concat("null value in entry: ", obj.toString(), "=null"));
        }
    }
}
