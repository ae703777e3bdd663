/*
 * Immutable pair of a microsecond timestamp and a position. Equality needs an exact class match
 * and both longs equal, and ZERO holds the 0/0 pair.
 */
package unnamed;

public final class PlaybackPosition {
    public final long position;

    public final long timeUs;

    public PlaybackPosition(long pTimeUs, long pPosition) {
        super();
        this.timeUs = pTimeUs;
        this.position = pPosition;
    }

    @Override
    public final boolean equals(Object pObject) {
        return ((this == pObject) || ((pObject != null) && (PlaybackPosition.class == pObject.getClass()) && (this.timeUs == ((PlaybackPosition) pObject).timeUs) && (this.position == ((PlaybackPosition) pObject).position)));
    }

    @Override
    public final int hashCode() {
        // Each long is cast to int, keeping only its low 32 bits. For example, timeUs 1 and
        // position 2 give 1 * 31 + 2 = 33. Equal objects still hash alike, because equality
        // compares the full longs.
        return (int) this.timeUs * 31 + (int) this.position;
    }

    @Override
    public final String toString() {
        return "[timeUs=" + this.timeUs + ", position=" + this.position + ']';
    }

    public static final PlaybackPosition ZERO = new PlaybackPosition(0L, 0L);
}
