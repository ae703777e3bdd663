/*
 * Makes one attempt to write a media buffer into an AudioOutputSink for an AudioSinkRenderer, and
 * sets the renderer's bufferHandled flag to say whether the caller may move past the buffer. The
 * sink is changed in place, in this order: a pending configuration is applied, the audio track is
 * created if needed, start-time bookkeeping and discontinuity correction run, and then the bytes
 * are counted and handed to processBuffers. A buffer that is only partly written stays in the
 * sink's inputBuffer, so the next call has to pass that same buffer.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import androidx.media3.common.Format;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands one input buffer to the audio sink and stores in the renderer's flag whether the
 * buffer was fully handled.
 */
public final class AudioSinkWriteTask implements ThrowingRunnable {
    public final AudioSinkRenderer sink;
    public final ByteBuffer buffer;
    public final long timeUs;
    public final int frameSize;

    public AudioSinkWriteTask(AudioSinkRenderer sink, ByteBuffer buffer, long timeUs, int frameSize) {
        this.sink = sink;
        this.buffer = buffer;
        this.timeUs = timeUs;
        this.frameSize = frameSize;
    }

    @Override // unnamed.ThrowingRunnable
    public final void run() throws AudioSinkException {
        AudioSinkRenderer renderer = this.sink;
        AtomicBoolean result = renderer.bufferHandled;
        AudioOutputSink audioSink = renderer.audioSink;
        PendingErrorHolder errorHolder = audioSink.writeErrorHolder;
        ByteBuffer currentBuffer = audioSink.inputBuffer;
        ByteBuffer byteBuffer = this.buffer;
        boolean handled = true;
        // A partly written buffer stays in inputBuffer across calls, so a new buffer is accepted
        // only after that slot is cleared; until then the very same object must come back.
        Preconditions4.checkState(currentBuffer == null || byteBuffer == currentBuffer);
        SinkConfiguration pending = audioSink.pendingConfiguration;
        long presentationTimeUs = this.timeUs;
        // Every exit from this labelled block by break ends with the flag set to false, meaning
        // the buffer was not consumed and must be offered again. Paths that consume the buffer
        // return early with true.
        write: {
            if (pending != null) {
                // Output already in the pipeline is drained under the old configuration before any
                // switch; until drainOutput reports done, the buffer waits.
                if (!audioSink.drainOutput()) {
                    break write;
                }
                reconfigure: {
                    if (audioSink.audioTrack != null) {
                        TrackConfig previous = (TrackConfig) audioSink.configuration.trackConfig;
                        audioSink.updateFormat((Format) audioSink.pendingConfiguration.inputFormat);
                        // When the new track settings differ from the live track's, the track
                        // cannot be reused. Queued data is played out first, and only once nothing
                        // is pending is the sink flushed, which skips the in-place swap below.
                        if (!((TrackConfig) audioSink.pendingConfiguration.trackConfig).equals(previous)) {
                            audioSink.playPendingData();
                            if (audioSink.hasPendingData()) {
                                break write;
                            }
                            audioSink.flush();
                            break reconfigure;
                        }
                    }
                    // Either the track settings are unchanged or no track exists yet, so the
                    // pending configuration is adopted directly. The slot is then cleared so the
                    // configuration is applied only once.
                    audioSink.configuration = audioSink.pendingConfiguration;
                    audioSink.pendingConfiguration = null;
                    AudioTrackWrapper track = audioSink.audioTrack;
                    if (track != null && track.isOffloadedPlayback()
                            && ((TrackConfig) audioSink.configuration.trackConfig).offload) {
                        AudioTrackWrapper offloadTrack = audioSink.audioTrack;
                        AudioTrack audioTrack = offloadTrack.track;
                        int sdk = Build.VERSION.SDK_INT;
                        // setOffloadEndOfStream and setOffloadDelayPadding exist only from API 29.
                        // End of stream is signalled only while the track is playing (play state
                        // 3, PLAYSTATE_PLAYING), and the position tracker is told to expect its
                        // position to reset.
                        if (sdk >= 29 && audioTrack.getPlayState() == 3) {
                            audioTrack.setOffloadEndOfStream();
                            PositionTracker tracker = offloadTrack.positionTracker;
                            tracker.offloadEndOfStream = true;
                            tracker.timestampPoller.timestamp.expectPositionReset = true;
                        }
                        AudioTrackWrapper paddedTrack = audioSink.audioTrack;
                        Format format = (Format) audioSink.configuration.outputFormat;
                        int delay = format.encoderDelay;
                        int padding = format.encoderPadding;
                        // The encoder delay and padding of the new output format go to the track
                        // for gapless offload; offloadDelayPaddingSet is raised even below API 29,
                        // where the call itself is skipped.
                        if (sdk >= 29) {
                            paddedTrack.track.setOffloadDelayPadding(delay, padding);
                        }
                        audioSink.offloadDelayPaddingSet = true;
                    }
                }
                audioSink.applyParameters(presentationTimeUs);
            }
            if (!audioSink.isTrackReady()) {
                try {
                    if (!audioSink.initializeTrack()) {
                        break write;
                    }
                } catch (AudioSinkException e) {
                    // A recoverable AudioSinkException propagates to the caller; any other is
                    // handed to the error holder and the buffer is left unhandled for this call.
                    if (e.recoverable) {
                        throw e;
                    }
                    errorHolder.handle(e);
                    break write;
                }
            }
            // Reaching here means a usable track exists, so any error held from earlier failed
            // initialisation is dropped and its two timing fields are reset to the same sentinel
            // the underrun check compares against.
            errorHolder.pendingError = null;
            errorHolder.throwDeadlineMs = -9223372036854775807L;
            errorHolder.nextThrowTimeMs = -9223372036854775807L;
            // The first buffer after a start fixes startTimeUs, clamped so that a negative
            // presentation time gives 0. The sync flag is cleared because the clock was just set
            // from this buffer.
            if (audioSink.needsStartTimeInit) {
                audioSink.startTimeUs = Math.max(0L, presentationTimeUs);
                audioSink.needsStartTimeSync = false;
                audioSink.needsStartTimeInit = false;
                if (audioSink.usesTrackPlaybackParams()) {
                    audioSink.applyTrackPlaybackParams();
                }
                audioSink.applyParameters(presentationTimeUs);
                if (audioSink.playing) {
                    audioSink.play();
                }
            }
            if (audioSink.inputBuffer == null) {
                Preconditions4.checkState(byteBuffer.order() == ByteOrder.LITTLE_ENDIAN);
                // Only little-endian buffers are accepted. An empty buffer is reported handled
                // without writing anything, and so is an encoded buffer whose frames-per-sample
                // count is still unknown and cannot be read from its bytes. The condition also
                // caches a non-zero count in framesPerEncodedSample.
                if (!byteBuffer.hasRemaining()
                        || !SinkConfiguration.isPcm(audioSink.configuration)
                        && audioSink.framesPerEncodedSample == 0
                        && (audioSink.framesPerEncodedSample = AudioOutputSink.getFramesPerEncodedSample(
                                ((TrackConfig) audioSink.configuration.trackConfig).encoding, byteBuffer)) == 0) {
                    result.set(handled);
                    return;
                }
                // Pending parameter changes wait until older output is drained, and are then
                // applied at this buffer's time.
                if (audioSink.pendingParameters != null) {
                    if (!audioSink.drainOutput()) {
                        break write;
                    }
                    audioSink.applyParameters(presentationTimeUs);
                    audioSink.pendingParameters = null;
                }
                long startTimeUs = audioSink.startTimeUs;
                SinkConfiguration config = audioSink.configuration;
                // Frames submitted so far, minus trimmed frames, give where this buffer should
                // start. PCM counts bytes divided by the input frame size, encoded audio counts
                // frames. The result is converted to microseconds at the output sample rate and
                // offset by startTimeUs.
                long frames = (SinkConfiguration.isPcm(config)
                        ? audioSink.submittedPcmBytes / audioSink.configuration.inputPcmFrameSize
                        : audioSink.submittedEncodedFrames) - audioSink.trimProcessor.trimmedFrameCount;
                long expectedTimeUs = AudioMath.durationUsForFrames(((Format) config.outputFormat).sampleRate, frames)
                        + startTimeUs;
                // A gap over 200000 µs between the expected and the actual time is reported and
                // triggers a resync; for example, expected 1,000,000 and got 1,250,000 differ by
                // 250,000. While the sync flag is set this check is skipped, so one gap is
                // reported once.
                if (!audioSink.needsStartTimeSync && Math.abs(expectedTimeUs - presentationTimeUs) > 200000L) {
                    ElementScope listener = audioSink.listener;
                    if (listener != null) {
                        listener.onSinkError(new CodedException(StringUtils3.startBuilder(expectedTimeUs,
                                "Unexpected audio track timestamp discontinuity: expected ", ", got ")
                                .append(presentationTimeUs).toString(), 0));
                    }
                    audioSink.needsStartTimeSync = true;
                }
                if (audioSink.needsStartTimeSync) {
                    if (!audioSink.drainOutput()) {
                        break write;
                    }
                    // A resync shifts startTimeUs by the difference, so in the example above it
                    // grows by 250,000 and later buffers line up. A non-zero shift marks a
                    // position discontinuity on the renderer.
                    long adjustmentUs = presentationTimeUs - expectedTimeUs;
                    audioSink.startTimeUs += adjustmentUs;
                    audioSink.needsStartTimeSync = false;
                    audioSink.applyParameters(presentationTimeUs);
                    ElementScope listener = audioSink.listener;
                    if (listener != null && adjustmentUs != 0L) {
                        ((AudioSinkRenderer) listener.renderer).positionDiscontinuity = true;
                    }
                }
                int unitCount = this.frameSize;
                // The submitted counts grow before the write, so the next buffer's expected time
                // includes this one even when it takes several calls to write.
                if (SinkConfiguration.isPcm(audioSink.configuration)) {
                    audioSink.submittedPcmBytes += (long) byteBuffer.remaining();
                } else {
                    audioSink.submittedEncodedFrames += (long) audioSink.framesPerEncodedSample * unitCount;
                }
                audioSink.inputBuffer = byteBuffer;
                audioSink.inputBufferUnitCount = unitCount;
                audioSink.inputBufferSize = byteBuffer.remaining();
                audioSink.inputBufferWritten = 0L;
            }
            // processBuffers consumes some or all of inputBuffer. A fully consumed buffer clears
            // the slot so the next call can accept a new buffer.
            audioSink.processBuffers(presentationTimeUs);
            if (!audioSink.inputBuffer.hasRemaining()) {
                audioSink.inputBuffer = null;
                audioSink.inputBufferUnitCount = 0;
                result.set(handled);
                return;
            }
            AudioTrackWrapper outputTrack = audioSink.audioTrack;
            PositionTracker positionTracker = outputTrack.positionTracker;
            long writtenFrames = outputTrack.writtenFrames();
            // If the track has been in underrun for at least 200 ms after frames were written,
            // output counts as stalled. The sink is flushed and the buffer reported handled, so it
            // is dropped rather than retried.
            if (positionTracker.underrunStartTime != -9223372036854775807L && writtenFrames > 0L) {
                if (SystemClock.elapsedRealtime() - positionTracker.underrunStartTime >= 200L) {
                    AndroidUtils.warn("DefaultAudioSink", "Resetting stalled audio output");
                    audioSink.flush();
                    result.set(handled);
                    return;
                }
            }
        }
        // Reached only through a break, so the buffer stays pending and the caller sees false.
        handled = false;
        result.set(handled);
    }
}
