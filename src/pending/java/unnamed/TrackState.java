/*
 * Per-track state: id, format, codec private data, end-of-stream flag and last timestamp, plus
 * lists, queues and a map for samples and buffers, all created empty in the constructor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

public final class TrackState {
    public byte[] codecPrivate;
    public boolean endOfStream;
    /**
     * Starts at -Long.MAX_VALUE, so the first real timestamp always compares as later.
     */
    public long lastTimestampUs = -Long.MAX_VALUE;

    public final int trackId;
    public final androidx.media3.common.b format;
    public final ArrayList pendingSamples;
    public final ArrayList sampleBuffers;
    public final ArrayList finishedSamples;
    public final ArrayDeque freeBuffers;
    public final ArrayDeque inFlight;
    public final HashMap entriesByKey;

    public TrackState(int trackId, androidx.media3.common.b format) {
        this.trackId = trackId;
        this.format = format;
        pendingSamples = new ArrayList<>();
        sampleBuffers = new ArrayList<>();
        finishedSamples = new ArrayList<>();
        freeBuffers = new ArrayDeque<>();
        inFlight = new ArrayDeque<>();
        entriesByKey = new HashMap<>();
    }

    /**
     * Audio tracks use format.L, or 48000 when it is -1. Every other track uses 90000. For
     * example, audio with L 44100 gives 44100, and video gives 90000.
     */
    public final int getTimestampClockRate() {
        String sampleMime = format.p;

        return MimeTypeUtils.isAudio(sampleMime)
            ? (format.L != -1 ? format.L : 48_000)
            : 90_000;
    }
}
