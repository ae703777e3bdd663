/*
 * Records at class load one TimeSnapshot of wall-clock time, elapsedRealtime and uptimeMillis,
 * plus an initialized flag starting false, as static state shared by ContentProvider subclasses.
 */
package unnamed;

import android.content.ContentProvider;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ClockProvider extends ContentProvider {
    public static final TimeSnapshot startClock;
    public static final java.util.concurrent.atomic.AtomicBoolean initialized;

    static {
        startClock = new TimeSnapshot(System.currentTimeMillis(), SystemClock.elapsedRealtime(), SystemClock.uptimeMillis());
        initialized = new AtomicBoolean(false);
    }
}
