/*
 * Mutable holder for last position, peak level and last update, each starting at or near its
 * type's lowest value.
 */
package unnamed;

public final class SampleState {
    public long lastPosition = -9223372036854775807L;
    public float peakLevel = -3.4028235E38f;
    public long lastUpdate = -9223372036854775807L;
}
