/*
 * Looks up Thread.getUncaughtExceptionPreHandler by reflection once and passes each handled
 * exception, with the current thread, to the handler it returns. If the method is missing, is not
 * public static, or returns something other than an UncaughtExceptionHandler, the exception is
 * dropped without any call.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

// Forwards exceptions to the platform's uncaught exception pre-handler on API 26 and 27.
public final class PreHandlerUncaughtExceptionHandler extends ListenerBase implements ExceptionHandler {
    /**
     * Starts as this, which marks the method as not yet looked up. After the first lookup it holds
     * the Method or null, so a failed lookup stays cached and is never retried. volatile makes the
     * cached value visible to other threads.
     */
    private volatile Object _preHandler = this;

    public PreHandlerUncaughtExceptionHandler() {
        super(ListSupplier.KEY);
    }

    @Override
    public final void handleException(HandlerContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Object methodResult;
        Thread.UncaughtExceptionHandler delegate;
        int sdkInt = Build.VERSION.SDK_INT;
        if (26 <= sdkInt && sdkInt < 28) {
            Object methodHolder = _preHandler;
            Method method;
            if (methodHolder != this) {
                method = (Method) methodHolder;
            } else {
                try {
                    Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                        method = declaredMethod;
                    } else {
                        method = null;
                    }
                } catch (Throwable e) {
                    method = null;
                }
                // Concurrent first calls may each perform the lookup, but they store the same
                // outcome.
                _preHandler = method;
            }
            if (method != null) {
                // Reflection failures from invoke propagate to the caller as
                // IllegalAccessException or InvocationTargetException.
                methodResult = method.invoke(null, null);
            } else {
                methodResult = null;
            }
            if (methodResult instanceof Thread.UncaughtExceptionHandler) {
                delegate = (Thread.UncaughtExceptionHandler) methodResult;
            } else {
                delegate = null;
            }
            if (delegate != null) {
                delegate.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
