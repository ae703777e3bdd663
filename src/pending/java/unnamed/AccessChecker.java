/*
 * Chooses, when the class loads, one shared checker for whether reflective access to a member is
 * allowed. On Java 9 or later it wraps AccessibleObject.canAccess; otherwise INSTANCE falls back
 * to LegacyAccessChecker.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public abstract class AccessChecker {

    public static final AccessChecker INSTANCE;

    public abstract boolean canAccess(Object obj, AccessibleObject accessibleObject);

    // AccessibleObject.canAccess only exists from Java 9 on; older runtimes get the fallback checker
    static {
        AccessChecker checker;
        if (JavaVersion.majorVersion >= 9) {
            try {
                Method method = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                checker = new ReflectiveAccessChecker(method);
            } catch (NoSuchMethodException unused) {
                // A missing method is handled like an older runtime, so the fallback is chosen
                // below.
                checker = null;
            }
        } else {
            checker = null;
        }
        INSTANCE = checker == null ? new LegacyAccessChecker() : checker;
    }
}
