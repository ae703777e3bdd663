/*
 * Collects elapsed-time samples in microseconds for each name, keeping a count and the minimum and
 * maximum delta. getInstance hands out one tracker per name from a static map, or the shared
 * NoOpTimingTracker when debugging is off. Callers call start() and then close() to record the
 * time between them. The statistics restart after a gap of one second or more between samples and
 * after every 500th sample.
 */
package unnamed;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

public class TimingTracker implements Closeable {
    public static final HashMap<String, TimingTracker> instances = new HashMap<>();

    public int count;
    public long startTimeMicros;
    public long lastTimeMicros;
    public long minValue = Integer.MAX_VALUE;
    public long maxValue = Integer.MIN_VALUE;

    public TimingTracker(String name) {}

    public static TimingTracker getInstance(String name) {
        ForwardingHelper.getInstance();
        ForwardingHelper.getInstance();

        boolean debugEnabled = Boolean.parseBoolean("");
        if (!debugEnabled) {
            return NoOpTimingTracker.INSTANCE;
        }

        HashMap<String, TimingTracker> map = instances;
        // A tracker is created the first time a name is seen and reused on later calls.
        if (map.get(name) == null) {
            map.put(name, new TimingTracker(name));
        }

        return map.get(name);
    }

    public void start() {
        startTimeMicros = SystemClock.elapsedRealtimeNanos() / 1000;
    }

    public void record(long delta) {
        long now = SystemClock.elapsedRealtimeNanos() / 1000;
        // Example: with the last sample at 5,000,000 µs and now at 6,200,000 µs, the gap of
        // 1,200,000 restarts the statistics before this sample is counted; a lastTimeMicros of 0
        // means no sample yet.
        if (lastTimeMicros != 0 && now - lastTimeMicros >= 1000000) {
            count = 0;
            startTimeMicros = 0;
            minValue = Integer.MAX_VALUE;
            maxValue = Integer.MIN_VALUE;
        }
        lastTimeMicros = now;
        count++;
        minValue = Math.min(minValue, delta);
        maxValue = Math.max(maxValue, delta);

        if (count % 50 == 0) {
            Locale locale = Locale.US;
            ForwardingHelper.getInstance();
        }

        // Restarting also clears startTimeMicros, so start() must be called again before the next
        // close().
        if (count % 500 == 0) {
            count = 0;
            startTimeMicros = 0;
            minValue = Integer.MAX_VALUE;
            maxValue = Integer.MIN_VALUE;
        }
    }

    @Override
    public void close() {
        String msg = "Did you forget to call start()?";
        // close() records a sample only after start() has set a non-zero start time.
        boolean condition = startTimeMicros != 0;
        StateChecks.checkState(msg, condition);
        recordElapsedSince(startTimeMicros);
    }

    public void recordElapsedSince(long startTime) {
        long now = SystemClock.elapsedRealtimeNanos() / 1000;
        long delta = now - startTime;
        record(delta);
    }
}
