/*
 * Holds a clock and a map from RetryKey to DelayRange, and computes the next retry delay from
 * them. Equality and hashing cover both fields.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final ElapsedClock clock;
    public final HashMap values;

    public SchedulerConfig(ElapsedClock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * retryKey must be present in values, or bounds is null. The delay is 3^(attempt-1) × base ×
     * scale, raised to the time left until target and capped at max. Example: base 100, attempt 2,
     * target already past and max 60000 give scale 2 and a delay of 600.
     */
    public final long compute(RetryKey retryKey, long target, int attempt) {
        long now = clock.elapsedRealtime();
        long offset = target - now;
        DelayRange bounds = (DelayRange) values.get(retryKey);
        long base = bounds.base;
        long nonZeroBase = base > 1 ? base : 2L;
        long interval = nonZeroBase * (attempt - 1);
        double scale = Math.log(10000.0d) / Math.log(interval);
        // For attempt 1 the interval is 0, so log returns negative infinity and the scale is -0.0.
        // The floor of 1 then applies.
        double safeScale = Math.max(1.0d, scale);
        long scaled = (long) (Math.pow(3.0d, attempt - 1)
                * base * safeScale);
        long adjusted = Math.max(scaled, offset);
        long max = bounds.max;
        return Math.min(adjusted, max);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SchedulerConfig)) {
            return false;
        }
        SchedulerConfig that = (SchedulerConfig) other;
        if (!clock.equals(that.clock)) {
            return false;
        }
        return values.equals(that.values);
    }

    @Override
    public final int hashCode() {
        int result = 1000003 * (clock.hashCode() ^ 0xf4243);
        return result ^ values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
    }
}
