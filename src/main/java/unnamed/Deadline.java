/*
 * Holds either an absolute System.nanoTime deadline or an infinite flag; remainingNanos reports
 * the time left, or Long.MAX_VALUE when the infinite flag is set.
 */
package unnamed;

public final class Deadline {
    public static final Deadline NEVER = new Deadline(-9223372036854775807L, false);
    public long deadlineNanos;
    public boolean infinite;

    public Deadline(long nanos, boolean infinite) {
        this.deadlineNanos = nanos;
        this.infinite = infinite;
    }

    public Deadline(long duration) {
        this.deadlineNanos = duration;
        this.infinite = true;
    }

    public long remainingNanos() {
        if (this.infinite) {
            return Long.MAX_VALUE;
        }
        // Clamps at zero, so a deadline that has passed reports 0 instead of a negative count; for
        // example, deadlineNanos 100 with nanoTime 150 yields 0.
        return Math.max(0L, this.deadlineNanos - System.nanoTime());
    }

    public Deadline() {
    }
}
