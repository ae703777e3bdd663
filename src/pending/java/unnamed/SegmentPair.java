/*
 * Immutable value pairing a start and an end boundary, each made of a marker, a location, a time
 * in milliseconds and an index, plus a duration and an offset. The constructor only stores its
 * arguments, and equals and hashCode cover the same ten fields.
 */
package unnamed;

import java.util.Objects;

public final class SegmentPair {
    public final i6b startMarker;
    public final fd7 startLocation;
    public final long startTimeMs;
    public final int startIndex;

    public final i6b endMarker;
    public final fd7 endLocation;
    public final long endTimeMs;
    public final int endIndex;

    public final long durationMs;

    public final long offsetMs;

    /**
     * Argument order differs from field order: each boundary is given as time, marker, index, then
     * location.
     */
    public SegmentPair(long startTimeMs, i6b startMarker, int startIndex, fd7 startLocation, long endTimeMs,
                       i6b endMarker, int endIndex, fd7 endLocation, long duration, long seekWindowStartTimeMs) {
        this.startTimeMs = startTimeMs;
        this.startMarker = startMarker;
        this.startIndex = startIndex;
        this.startLocation = startLocation;
        this.endTimeMs = endTimeMs;
        this.endMarker = endMarker;
        this.endIndex = endIndex;
        this.endLocation = endLocation;
        this.durationMs = duration;
        // seekWindowStartTimeMs is stored unchanged as offsetMs, with no unit conversion.
        this.offsetMs = seekWindowStartTimeMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SegmentPair that = (SegmentPair) o;
        // startMarker is compared with equals directly, so it must be non-null on the receiving
        // object. The other reference fields go through Objects.equals and may be null.
        return startTimeMs == that.startTimeMs &&
                startIndex == that.startIndex &&
                endTimeMs == that.endTimeMs &&
                endIndex == that.endIndex &&
                durationMs == that.durationMs &&
                offsetMs == that.offsetMs &&
                startMarker.equals(that.startMarker) &&
                Objects.equals(startLocation, that.startLocation) &&
                Objects.equals(endMarker, that.endMarker) &&
                Objects.equals(endLocation, that.endLocation);
    }

    /** 返回此对象的哈希码值。 支持优化的哈希表（例如{@link java.util.HashMap}）。 */
    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal pairs hash equally. Objects.hash
        // accepts null fields.
        return java.util.Objects.hash(startTimeMs, startMarker, startIndex, startLocation, endTimeMs, endMarker, endIndex, endLocation, durationMs, offsetMs);
    }
}
