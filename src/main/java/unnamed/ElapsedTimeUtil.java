/*
 * Converts the gap between a SystemClock.elapsedRealtimeNanos start stamp and now into
 * milliseconds.
 */
package unnamed;

import android.os.SystemClock;

public abstract class ElapsedTimeUtil {
    public static final int ZERO;
    public static final double NANOS_TO_MILLIS;

    static {
        ZERO = 0;
        // 1 / 10^6, so nanoseconds times this gives milliseconds; e.g. a 2,500,000 ns gap yields
        // 2.5 ms.
        NANOS_TO_MILLIS = 1.0 / Math.pow(10.0, 6.0);
    }

    // Milliseconds elapsed since the given elapsedRealtimeNanos timestamp
    public static double elapsedMillis(final long startNanos) {
        return (SystemClock.elapsedRealtimeNanos() - startNanos) * ElapsedTimeUtil.NANOS_TO_MILLIS;
    }
}
