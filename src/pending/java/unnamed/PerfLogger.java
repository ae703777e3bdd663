/*
 * Process-wide logger that writes to android.util.Log under the FirebasePerformance tag, but only
 * once enabled is set true. Until then every call returns without formatting or logging anything.
 * The formatted variants use Locale.ENGLISH, so numbers come out the same whatever the device
 * locale is.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile PerfLogger instance;
    public final AppHelpers androidLogger;
    public boolean enabled = false;

    /**
     * Shares the AppHelpers singleton, creating it under that class's lock the first time it is
     * needed.
     */
    public PerfLogger() {
        AppHelpers logger;
        synchronized (AppHelpers.class) {
            if (AppHelpers.instance == null) {
                AppHelpers.instance = new AppHelpers();
            }
            logger = AppHelpers.instance;
        }
        this.androidLogger = logger;
    }

    public static PerfLogger getInstance() {
        // The unlocked check skips locking once an instance exists; the second check inside the
        // lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public final void debug(String str) {
        if (this.enabled) {
            // getClass() only rejects a null helper; the message itself goes straight to Log.
            this.androidLogger.getClass();
            Log.d("FirebasePerformance", str);
        }
    }

    public final void debugFormatted(String str, Object... objArr) {
        if (this.enabled) {
            String message = String.format(Locale.ENGLISH, str, objArr);
            this.androidLogger.getClass();
            Log.d("FirebasePerformance", message);
        }
    }

    public final void errorFormatted(String str, Object... objArr) {
        if (this.enabled) {
            String message = String.format(Locale.ENGLISH, str, objArr);
            this.androidLogger.getClass();
            Log.e("FirebasePerformance", message);
        }
    }

    public final void infoFormatted(String str, Object... objArr) {
        if (this.enabled) {
            String message = String.format(Locale.ENGLISH, str, objArr);
            this.androidLogger.getClass();
            Log.i("FirebasePerformance", message);
        }
    }

    public final void warn(String str) {
        if (this.enabled) {
            this.androidLogger.getClass();
            Log.w("FirebasePerformance", str);
        }
    }

    public final void warnFormatted(String str, Object... objArr) {
        if (this.enabled) {
            String message = String.format(Locale.ENGLISH, str, objArr);
            this.androidLogger.getClass();
            Log.w("FirebasePerformance", message);
        }
    }
}
