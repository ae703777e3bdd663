/*
 * Runs some runtime probes in its static initializer, then creates the shared holder.
 * getStackClassName returns the name of the class VMStack reports, or null if that lookup throws
 * anything.
 */
package unnamed;

import android.os.Build;

import dalvik.system.VMStack;

public final class CallerClassResolver extends CallerResolverBase {
    public static final KeyFactoryFactory holder;

    static {
        // Runtime probes; their results are not used.
        try {
            Class.forName("dalvik.system.VMStack").getMethod("getStackClass2", null);
            String stackClassName = getStackClassName();
            DeliveryRequestFactory.class.getName().equals(stackClassName);
        } catch (Throwable unused) {
        }
        String str = Build.FINGERPRINT;
        if (str != null) {
            "robolectric".equals(str);
        }
        holder = new KeyFactoryFactory(5);
    }

    /**
     * Any Throwable, including a missing class or method, yields null instead of propagating to
     * the caller.
     */
    public static String getStackClassName() {
        try {
            return VMStack.getStackClass2().getName();
        } catch (Throwable unused) {
            return null;
        }
    }
}
