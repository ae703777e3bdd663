/*
 * Holds six nullable Long timing values as public mutable fields.
 */
package unnamed;

public final class TimingStats {
    public Long lastTime;
    public Long totalTime;
    public Long openTime;
    public Long closeTime;
    public Long idleTime;
    public Long peakTime;
}
