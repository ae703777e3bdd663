/*
 * Reads the Android SDK level by reflection when the class loads, and catches every Throwable so
 * that loading also works off Android. SDK_VERSION holds a positive level, or null when the class
 * or field is missing, the value is not an Integer, or it is not positive.
 */
package unnamed;

import java.lang.reflect.Field;

public abstract class AndroidSdk {
    public static final Integer SDK_VERSION;

    static {
        Integer sdk = null;
        try {
            Class<?> clazz = Class.forName("android.os.Build$VERSION");
            Field field = clazz.getField("SDK_INT");
            Object value = field.get((Object) null);
            Integer sdk_int;
            if (value instanceof Integer) {
                sdk_int = (Integer) value;
            } else {
                sdk_int = null;
            }
            sdk = sdk_int;
        } catch (Throwable throwable) {
            // Ignore any error
        }
        if (sdk != null && sdk > 0) {
            SDK_VERSION = sdk;
        } else {
            SDK_VERSION = null;
        }
    }
}
