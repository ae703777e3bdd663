/*
 * Holds process-wide logging settings in static fields reached through the single INSTANCE, and
 * builds the logger used for debug output. Debug logging starts enabled and no custom logger class
 * is set.
 */
package org.cyvabex.inapppurchase;

public final class IAPConfig {
    public static final IAPConfig INSTANCE = new IAPConfig();
    private static Class<? extends IAPLog> logClass = null;
    private static boolean debugLogEnable = true;

    private IAPConfig() {
    }

    public final boolean getDebugLogEnable() {
        return debugLogEnable;
    }

    public final Class<? extends IAPLog> getLogClass() {
        return logClass;
    }

    /**
     * Creates a fresh logger on every call by invoking the set class's no-argument constructor
     * reflectively; any Throwable is swallowed, which leaves log null.
     */
    public final IAPLog getLogInstance() {
        Class<? extends IAPLog> logClass = IAPConfig.logClass;
        if (logClass != null) {
            IAPLog log = null;
            try {
                Object instance = logClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                log = (IAPLog) (instance instanceof IAPLog ? instance : null);
            } catch (Throwable e) {
            }
            if (log != null) {
                return log;
            }
        }
        // Falls back to the default logger when no custom class is set or it cannot be instantiated.
        return new IAPLogDefault();
    }

    public final void setDebugLogEnable(boolean debugLogEnable) {
        IAPConfig.debugLogEnable = debugLogEnable;
    }

    public final void setLogClass(Class<? extends IAPLog> logClass) {
        IAPConfig.logClass = logClass;
    }
}
