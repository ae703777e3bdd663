/*
 * A seek cursor that is never empty and always ready. Each seek time goes through the
 * PositionSource, and the converted time becomes a position by way of SeekPositionCalculator,
 * using the time base, rate and position bounds.
 */
package unnamed;

public final class SeekableTimeline implements EntryCursor {
    public final PositionSource source;
    public final long durationUs;
    public final long timeBase;
    public final long rate;
    public final long minPos;
    public final long maxPos;

    public SeekableTimeline(PositionSource source, long durationUs, long timeBase,
                            long rate, long minPos, long maxPos) {
        this.source = source;
        this.durationUs = durationUs;
        this.timeBase = timeBase;
        this.rate = rate;
        this.minPos = minPos;
        this.maxPos = maxPos;
    }

    @Override public boolean isEmpty() {
        return false;
    }

    @Override public boolean isReady() {
        return true;
    }

    @Override public Entry seekEntry(long timeUs) {
        long newTimeUs = source.toTargetTime(timeUs);
        long pos = SeekPositionCalculator.calculatePosition(newTimeUs, 0L, timeBase, rate, minPos, maxPos);
        // The entry keeps the caller's original time, not the converted one, next to the computed
        // position, and that same point serves as both halves.
        PlaybackPosition p =
                new PlaybackPosition(timeUs, pos);
        return new Entry(p, p);
    }

    /**
     * The stored duration is returned as the position.
     */
    @Override public long getPosition() {
        return durationUs;
    }
}
