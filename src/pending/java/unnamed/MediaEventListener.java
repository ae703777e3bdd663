/*
 * Callbacks for a video decoder's life cycle: enable and disable, initialization and release,
 * input format and size changes, rendering, dropped or lost frames, counters and errors.
 */
package unnamed;

public interface MediaEventListener {
    void onDecoderCounters(CounterSnapshot counters);

    void onDecoderReleased(String decoderName);

    void onDisabled(Request4 request);

    /**
     * Reports a number of dropped frames together with an elapsed time in milliseconds.
     */
    void onDroppedFrames(int count, long elapsedMs);

    void onEnabled(Request4 request);

    void onError(Exception e);

    void onFramesLost(int count, long elapsedMs);

    void onInitialized(long initializedTimestampMs, long initializationDurationMs, String decoderName);

    void onInputFormatChanged(androidx.media3.common.b format, TrackFormatKey key);

    void onRendered(long renderTimestampMs, Object mediaTarget);

    void onVideoSizeChanged(SizeSpec sizeSpec);
}
