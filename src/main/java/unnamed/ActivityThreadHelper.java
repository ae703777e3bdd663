/*
 * Reaches the running Android application object through reflection on the framework's internal
 * activity-thread class, so code without a Context can still get one. The class is looked up once
 * when the helper loads. currentActivityThread calls that class's static accessor, and
 * getApplication asks the returned thread object for its application and caches a non-null answer
 * in the public static field. A failure at any step yields null instead of an exception.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.Method;

public abstract class ActivityThreadHelper {
    /**
     * Cache read first by getApplication, so once it is set no reflection runs; it is public, so
     * other code can also assign it directly.
     */
    public static Application application;
    public static final Class ACTIVITY_THREAD_CLASS;

    static {
        Class activityThreadClass = null;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
        } catch (Throwable e) {
            // Left null; the lookups below then return null.
        }
        ACTIVITY_THREAD_CLASS = activityThreadClass;
    }

    public static synchronized Object currentActivityThread() {
        Object obj;
        if (ACTIVITY_THREAD_CLASS == null) {
            obj = null;
        } else {
            try {
                // Invoked with a null receiver because currentActivityThread is a static method of
                // the framework class.
                Method method = ACTIVITY_THREAD_CLASS.getMethod("currentActivityThread");
                method.setAccessible(true);
                obj = method.invoke((Object) null);
            } catch (Throwable e) {
                e.printStackTrace();
                obj = null;
            }
        }

        return obj;
    }

    public static synchronized Application getApplication() {
        if (application != null) {
            return application;
        } else if (ACTIVITY_THREAD_CLASS == null) {
            return (Application) null;
        } else {
            Object activityThread = currentActivityThread();
            if (activityThread == null) {
                return (Application) null;
            } else {
                try {
                    Method method = activityThread.getClass().getMethod("getApplication");
                    method.setAccessible(true);
                    // Assigned even when the call returns null, so a null answer leaves the cache
                    // empty and the next call repeats the lookup.
                    application = (Application) method.invoke(activityThread);
                    Application result = application;
                    return result;
                } catch (Throwable e) {
                    return (Application) null;
                }
            }
        }
    }
}
