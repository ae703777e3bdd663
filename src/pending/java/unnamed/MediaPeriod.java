/*
 * Contract for one period of media. It is prepared with a callback and a start position, then
 * reports its track groups and maps the selected tracks to sample streams. It also handles
 * seeking, buffered position, discontinuities and buffer discard, with positions in microseconds.
 */
package unnamed;

public interface MediaPeriod extends MediaPeriodBase {

    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    public long seekToUs(long positionUs);

    public long getBufferedPositionUs();

    public void maybeThrowPrepareError();

    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    public void readDiscontinuity();

    public void discardBuffer(long positionUs);

    public void prepare(MediaPeriodCallback callback, long positionUs);

    public TrackGroupArray getTrackGroups();

}
