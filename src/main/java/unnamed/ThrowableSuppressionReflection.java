/*
 * Finds Throwable's suppressed-exception methods by scanning its public methods once, when the
 * class is first initialized, and stores the first match for each in a static field.
 */
package unnamed;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressionReflection
{
    // Throwable's addSuppressed(Throwable) and getSuppressed(), or null where not found
    public static final Method ADD_SUPPRESSED_METHOD;
    public static final Method GET_SUPPRESSED_METHOD;
    
    static {
        final Method[] methods = Throwable.class.getMethods();
        final int length = methods.length;
        int i = 0;
        Method addSuppressed;
        while (true) {
            // The variable is reset on every pass, so running off the end of the array leaves
            // null; only a match breaks out holding a method.
            addSuppressed = null;
            if (i >= length) {
                break;
            }
            final Method method = methods[i];
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                final Class[] parameterTypes = method.getParameterTypes();
                // Only an overload with exactly one parameter of type Throwable qualifies, and any
                // other addSuppressed signature is passed over.
                if (Intrinsics.areEqual((parameterTypes.length == 1) ? parameterTypes[0] : null, Throwable.class)) {
                    addSuppressed = method;
                    break;
                }
            }
            ++i;
        }
        ADD_SUPPRESSED_METHOD = addSuppressed;
        int j = 0;
        Method getSuppressed;
        while (true) {
            getSuppressed = null;
            if (j >= length) {
                break;
            }
            final Method method2 = methods[j];
            // getSuppressed is matched by name alone: the first method found is taken and its
            // parameters are not checked.
            if (Intrinsics.areEqual(method2.getName(), "getSuppressed")) {
                getSuppressed = method2;
                break;
            }
            ++j;
        }
        GET_SUPPRESSED_METHOD = getSuppressed;
    }
}
