/*
 * Pairs a fixed start time with a threshold that starts at 2000 and can later change.
 */
package unnamed;

public final class ThrottleState {
    public float threshold;
    public final long startTime;

    public ThrottleState(long startTime) {
        this.threshold = 2000.0F;
        this.startTime = startTime;
    }
}
