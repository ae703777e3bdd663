/*
 * Turns interleaved 16-bit PCM into fixed-size mono frames at 16 kHz. Each convertFrames call
 * averages the channels down to mono and passes the result through the resampler. It then puts the
 * samples left over from the previous call in front of the new ones and cuts frames of
 * frameSampleCount samples, each tagged with a running sample index and a microsecond timestamp.
 * PendingFrameBuffer carries the leftover samples and the emitted count between calls, so calls
 * must follow stream order, and a flush emits the short tail.
 */
package unnamed;

import com.dalviza.talk.stt.runtime.SpeexResamplerFactory;

import java.util.ArrayList;

public final class AudioFrameIngester implements AutoCloseable {
    public final int sampleRate;
    public final int channelCount;

    public final ShortArrayProcessor resampler;
    public final PendingFrameBuffer pendingFrames;

    public AudioFrameIngester(int sampleRate, int channelCount, int frameSampleCount, SpeexResamplerFactory resamplerFactory, ErrorHandlingFunction onNativeFailure) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        ShortArrayProcessor resampler;
        // A native resampler is tried only when the input is not already 16 kHz and a factory was
        // supplied; in every other case AudioResampler is used.
        if (sampleRate != 16000 && resamplerFactory != null) {
            try {
                resampler = SpeexResamplerFactory.createResampler(sampleRate);
            }
            catch (Throwable e) {
                // The failure is reported with the source rate, the 16 kHz target and the cause,
                // then AudioResampler takes over so construction still succeeds.
                onNativeFailure.invoke(sampleRate, 16000, e);
                resampler = new AudioResampler(sampleRate);
            }
        }
        else {
            resampler = new AudioResampler(sampleRate);
        }
        this.resampler = resampler;
        PendingFrameBuffer pendingFrames = new PendingFrameBuffer();
        pendingFrames.frameSampleCount = frameSampleCount;
        pendingFrames.pendingSamples = new short[0];
        // A frame size of zero would make the cutting loop in convertFrames never advance, since
        // total - start >= 0 always holds.
        if (frameSampleCount <= 0) {
            ArgumentChecks.throwIllegalArgument("frameSampleCount must be greater than zero");
        }
        this.pendingFrames = pendingFrames;
        if (!(this.channelCount > 0)) {
            ArgumentChecks.throwIllegalArgument("channelCount must be greater than zero");
        }
        if ((Float.isInfinite(1F) || Float.isNaN(1F))) {
            ArgumentChecks.throwIllegalArgument("gain must be finite and positive");
        }
    }

    public final ArrayList convertFrames(short[] samples, boolean flush) {
        if (!(this.channelCount > 0)) {
            ArgumentChecks.throwIllegalArgument("channels must be greater than zero");
            return null;
        }
        // Input must hold whole channel groups: 6 samples with 2 channels give 3 mono samples,
        // while 7 samples are rejected.
        if (samples.length % this.channelCount == 0) {
            short[] monoSamples = new short[samples.length / this.channelCount];
            int index = 0;
            for (int range = monoSamples.length; index < range; index++) {
                long sum = 0;
                int channel = 0;
                // i is the offset of this group's first channel in the interleaved array.
                int i = index * this.channelCount;
                for (int channels = this.channelCount; channel < channels; channel++) {
                    sum += samples[channel + i];
                }
                // The sum is a long, so adding channels cannot overflow; for example, stereo 30000
                // and 32000 sum to 62000 and average to 31000.
                monoSamples[index] = (short) MathUtils2.clamp(sum / this.channelCount, -32768, 32767);
            }
            // flush is forwarded so the resampler can also release what it still buffers.
            short[] resampled = this.resampler.transform(monoSamples, flush);
            PendingFrameBuffer pendingFrames = this.pendingFrames;
            int frameSampleCount = pendingFrames.frameSampleCount;
            short[] pending = (short[]) pendingFrames.pendingSamples;
            // combined holds the previous remainder first, then the new resampled samples, so
            // frames continue seamlessly across calls.
            int total = pending.length + resampled.length;
            short[] combined = new short[total];
            // the last argument selects which default arguments apply
            ArrayHelpers.copyInto(pending, combined, 0, 14);
            ArrayHelpers.copyInto(resampled, combined, ((short[]) pendingFrames.pendingSamples).length, 12);
            ArrayList list = new ArrayList<>();
            int start;
            int end;
            // Example: with frameSampleCount 320, 100 pending and 700 new samples, total is 800;
            // frames [0,320) and [320,640) are emitted and 160 samples remain.
            for (start = 0; total - start >= frameSampleCount; start = end) {
                end = start + frameSampleCount;
                short[] frame = ArrayHelpers.copyOfRange(combined, start, end);
                long sampleIndex;
                // timestamp in microseconds at 16 kHz
                PcmFrame pcmFrame = new PcmFrame(frame, sampleIndex = pendingFrames.emittedSampleCount, 1000000L * sampleIndex / 16000L);
                // Advancing the count keeps indices continuous; the next frame starting at index
                // 320 gets 1000000*320/16000 = 20000 µs.
                pendingFrames.emittedSampleCount += (long) frame.length;
                list.add(pcmFrame);
            }
            // Samples too few for a full frame are kept for the next call.
            short[] remainder = ArrayHelpers.copyOfRange(combined, start, total);
            pendingFrames.pendingSamples = remainder;
            // On flush the leftover goes out as a final frame shorter than frameSampleCount, and
            // the buffer is emptied so nothing is emitted twice.
            if (flush && remainder.length != 0) {
                long sampleIndex;
                PcmFrame pcmFrame = new PcmFrame(remainder, sampleIndex = pendingFrames.emittedSampleCount, 1000000L * sampleIndex / 16000L);
                pendingFrames.emittedSampleCount += (long) remainder.length;
                list.add(pcmFrame);
                pendingFrames.pendingSamples = new short[0];
            }
            return list;
        }
        ArgumentChecks.throwIllegalArgument("PCM samples must contain complete channel frames");
        return null;
    }

    /**
     * The downmix and resampler were fixed at construction, so any decoded format with a different
     * rate or channel count is rejected.
     */
    public final void checkFormat(DecodedAudioFormat format) {
        if (!(format.sampleRate == this.sampleRate && format.channelCount == this.channelCount)) {
            throw new AudioConversionException(ErrorCode.AUDIO_CONVERSION_FAILED, "Decoded audio format changed during ingestion", null);
        }
    }

    @Override
    public final void close() {
        try {
            // Only the resampler holds resources; anything it throws, checked or not, is rethrown
            // unchanged via sneakyThrow.
            this.resampler.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked under erasure, so the original Throwable is thrown as is; the
     * return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
