package unnamed;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Keeps last-seen times per key against the elapsed-realtime clock.
 */
public abstract class ThrottleGuard {

    public static final HashMap lastTimes = new HashMap();

    // True when the key was recorded less than a minute ago.
    public static boolean isRecent(String who) {
        Long last = (Long) lastTimes.get(who);
        // Uses elapsed realtime, so wall-clock changes do not affect it; a missing key is never
        // recent.
        return last != null && SystemClock.elapsedRealtime() - last < 60000L;
    }
}
