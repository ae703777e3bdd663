/*
 * Turns an AudioTrack's 32-bit playback head into a 64-bit frame count, and derives output
 * positions in microseconds from it. getPlaybackPositionUs samples the head, counts wraps, and
 * treats a backward jump as either a wrap or a reset. getPendingPositionUs converts that count, or
 * a caller's frame position, into time and subtracts output latency. Once stopStartTime is set,
 * positions are extrapolated from stopTimestampUs instead. The value -9223372036854775807L marks a
 * time as unset throughout.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.math.RoundingMode;

public final class AudioPositionTracker {
    public final long[] sampleHistory;
    public final boolean isPassthrough;
    public long baseStreamPosition;
    public final AudioTrack audioTrack;
    public final TimestampPoller timestampPoller;
    public final int sampleRate;
    public final PositionListener listener;
    public int stopState;
    public final uya clock;
    public final long passthroughBufferDurationUs;
    public long lastTimestampSampleTime;
    public long stopTimestampUs;
    public long previousPlaybackHeadPosition;
    public long playbackHeadWraps;
    public int playbackState;
    public long wrapOffset;
    public long stopStartTime;
    public long stopPlaybackHeadPosition;
    public long baseFramePosition;
    public long underrunStartTime;
    public Method getLatencyMethod;
    public long lastSampleUpdateTime;
    public long outputLatency;
    public long pendingReportTime;
    public long latencyUs;
    public boolean hasData;
    public long lastLatencySampleTime;

    public AudioPositionTracker(PositionListener listener, uya clock, AudioTrack track, int trackState, int sampleRate, int output) {
        this.listener = listener;
        this.clock = clock;
        this.audioTrack = track;
        try {
            // Resolved reflectively once; if getLatency is absent, the exception is swallowed and
            // the field stays null.
            this.getLatencyMethod = AudioTrack.class.getMethod("getLatency", null);
        } catch (NoSuchMethodException e) {
        }
        this.sampleHistory = new long[10];
        this.lastLatencySampleTime = -9223372036854775807L;
        this.lastTimestampSampleTime = -9223372036854775807L;
        this.timestampPoller = new TimestampPoller(track, listener);
        this.sampleRate = track.getSampleRate();
        this.isPassthrough = AudioMath.isLinearPcm(trackState);
        // Computed only when isLinearPcm accepts trackState: output divided by the sampleRate
        // argument, turned into a duration at the track's own rate; otherwise left unset.
        this.passthroughBufferDurationUs = this.isPassthrough ? AudioMath.framesToDurationUs(this.sampleRate, output / sampleRate) : -9223372036854775807L;
        this.previousPlaybackHeadPosition = 0L;
        this.playbackHeadWraps = 0L;
        this.hasData = false;
        this.wrapOffset = 0L;
        this.stopStartTime = -9223372036854775807L;
        this.underrunStartTime = -9223372036854775807L;
        this.latencyUs = 0L;
        this.outputLatency = 0L;
        this.playbackSpeed = 1.0f;
        this.pendingReportTime = -9223372036854775807L;
    }

    public float playbackSpeed;

    public final long getPlaybackPositionUs() {
        if (this.stopStartTime != -9223372036854775807L) {
            return Math.min(this.stopPlaybackHeadPosition, this.estimatePositionFromTimestamp());
        } else {
            // getClass() only forces clock to be non-null; the time itself comes from SystemClock.
            this.clock.getClass();
            long sysTime = SystemClock.elapsedRealtime();
            // Head reads happen at most once per 5 ms; between reads, the last computed position
            // is returned unchanged.
            if (sysTime - this.lastSampleUpdateTime >= 5L) {
                AudioTrack track = this.audioTrack;
                int trackState = track.getPlayState();
                readHead:
                if (trackState != 1) {
                    int SDK_vers = Build.VERSION.SDK_INT;
                    // The head is an unsigned 32-bit counter returned in an int, so it is masked:
                    // a raw -1 becomes 4294967295.
                    long rawPlaybackHead = track.getPlaybackHeadPosition() & 0xFFFFFFFFL;
                    if (SDK_vers <= 29) {
                        // A head position that drops to zero while playing is not taken as the new position
                        if (rawPlaybackHead == 0L && previousPlaybackHeadPosition > 0L && trackState == 3) {
                            // Keeps the time of the first zero reading until a reading that is not
                            // zero-while-playing clears it below.
                            if (underrunStartTime == -9223372036854775807L) {
                                underrunStartTime = sysTime;
                            }
                            break readHead;
                        }
                        underrunStartTime = -9223372036854775807L;
                    }
                    // A lower head is folded into wrapOffset if hasData is set, which clears
                    // hasData; otherwise it counts as one more 32-bit wrap.
                    if (previousPlaybackHeadPosition > rawPlaybackHead) {
                        if (hasData) {
                            wrapOffset += previousPlaybackHeadPosition;
                            hasData = false;
                        } else {
                            ++playbackHeadWraps;
                        }
                    }
                    previousPlaybackHeadPosition = rawPlaybackHead;
                }
                lastSampleUpdateTime = sysTime;
            }
            // Example: previous head 100, wrapOffset 0 and one wrap give 100 + 4294967296 =
            // 4294967396 frames.
            return previousPlaybackHeadPosition + wrapOffset + (playbackHeadWraps << 32);
        }
    }

    public final long getPendingPositionUs(long position) {
        long positionUs;
        // With playbackState 0, the time comes from the head or the stop extrapolation; otherwise
        // it comes from position plus baseFramePosition, adjusted for playbackSpeed.
        if (this.playbackState == 0) {
            positionUs = this.stopStartTime != -9223372036854775807L ? AudioMath.framesToDurationUs(this.sampleRate, this.estimatePositionFromTimestamp()) : AudioMath.framesToDurationUs(this.sampleRate, this.getPlaybackPositionUs());
        } else {
            positionUs = AudioMath.mediaDurationForPlayout(position + this.baseFramePosition, this.playbackSpeed);
        }
        // Clamped at zero; while stopping, it is also capped at the duration of
        // stopPlaybackHeadPosition.
        long clampedUs = Math.max(0L, positionUs - this.outputLatency);
        return this.stopStartTime != -9223372036854775807L ? Math.min(AudioMath.framesToDurationUs(this.sampleRate, this.stopPlaybackHeadPosition), clampedUs) : clampedUs;
    }

    public final long estimatePositionFromTimestamp() {
        // Play state 2 is PLAYSTATE_PAUSED, which freezes the estimate; otherwise the
        // speed-adjusted time since stopStartTime is scaled by sampleRate over 1,000,000, rounded
        // up, and added.
        return this.audioTrack.getPlayState() == 2 ? this.stopTimestampUs : this.stopTimestampUs + AudioMath.scaleLargeValue(AudioMath.mediaDurationForPlayout(AudioMath.msToUs(SystemClock.elapsedRealtime()) - this.stopStartTime, this.playbackSpeed), this.sampleRate, 1000000L, RoundingMode.UP);
    }

    public final void maybeReportPlaybackDrift(long position) {
        long reportTime = this.pendingReportTime;
        // The start time is wall-clock now minus the playout duration of the amount by which
        // position passed pendingReportTime.
        if (reportTime != -9223372036854775807L && position >= reportTime) {
            long playoutDurationUs = AudioMath.playoutDurationForMedia(position - reportTime, this.playbackSpeed);
            this.clock.getClass();
            long startTimeMs = System.currentTimeMillis() - AudioMath.usToMs(playoutDurationUs);
            // Cleared before the thread check, so the report is dropped rather than retried when
            // called off the dispatcher thread.
            this.pendingReportTime = -9223372036854775807L;
            EventDispatcher dispatcher = ((AudioOwner) this.listener.target).eventDispatcher;
            if (Thread.currentThread() == (Thread) dispatcher.thread) {
                dispatcher.dispatch(-1, new DriftEvent(startTimeMs));
            }
        }
    }

    /**
     * The head-wrap fields and stopStartTime keep their values.
     */
    public final void resetPositionState() {
        this.baseFramePosition = 0L;
        this.playbackState = 0;
        this.stopState = 0;
        this.baseStreamPosition = 0L;
        this.lastTimestampSampleTime = -9223372036854775807L;
        this.lastLatencySampleTime = -9223372036854775807L;
    }
}
