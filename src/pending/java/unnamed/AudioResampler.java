/*
 * transform appends each call's samples to buffer, emits every 16 kHz frame whose source position
 * is now reachable, then drops frames that no later output reads. inputCount, outputFrames and
 * consumedFrames are absolute counts kept across calls, and a buffer index is an absolute position
 * minus consumedFrames. Without flush, the newest input frame is held back for interpolation.
 */
package unnamed;

import java.util.Arrays;

// Resamples 16-bit PCM to 16 kHz using linear interpolation, keeping unconsumed input between calls.
public final class AudioResampler implements ShortArrayProcessor {

    public final int sourceSampleRateHz;
    public long inputCount;
    public long outputFrames;
    public short[] buffer;
    public int bufferedCount;
    public long consumedFrames;

    public AudioResampler(int sourceSampleRateHz) {
        this.sourceSampleRateHz = sourceSampleRateHz;
        short[] empty = new short[0];
        buffer = empty;
        // Rates of zero or below are rejected, because the rate divides every position
        // computation.
        if (sourceSampleRateHz <= 0) {
            CaseDispatcher.throwIllegalArgument("sourceSampleRateHz must be greater than zero");
            throw null;
        }
    }

    @Override
    public final void close() {
    }

    @Override
    public final short[] transform(short[] shortArray, boolean flush) {
        int src = sourceSampleRateHz;
        // At 16 kHz the input is copied straight through and no counters change.
        if (src == 16000) {
            return Arrays.copyOf(shortArray, shortArray.length);
        }
        long newTotal = (long) bufferedCount + shortArray.length;
        // The buffered count plus the incoming count must fit in an int, or ArithmeticException is
        // thrown.
        if (newTotal != (int) newTotal) {
            throw new ArithmeticException();
        } else {
            int newTotalInt = (int) newTotal;
            short[] buf = buffer;
            if (newTotalInt > buf.length) {
                buffer = Arrays.copyOf(buf, newTotalInt);
            }
            ArrayUtils.copyInto(shortArray, buffer, bufferedCount, 12);
            bufferedCount = newTotalInt;
            inputCount += (long) shortArray.length;
            long availableInputFrames = Math.max(0L, inputCount - (flush ? 0L : 1L));
            // Ceiling of availableInputFrames × 16000 / src. Example: src 48000, a first call of
            // 10 samples, no flush: available is 9 and target is (144000 + 47999) / 48000 = 3, so
            // frames at input positions 0, 3 and 6 are written.
            long target = (availableInputFrames * 16000L + src - 1L) / src;
            long maxOutput = Math.max(0L, target - outputFrames);
            short[] receiver = new short[(int) maxOutput];
            int writeIndex = 0;
            long inputPos;
            while (true) {
                inputPos = outputFrames * src / 16000L;
                if (flush) {
                    if (inputPos >= inputCount) {
                        break;
                    }
                } else if (inputPos + 1L >= inputCount) {
                    break;
                }

                double frac = (double) (outputFrames * src % 16000L) / 16000.0;
                short s0 = buffer[(int) (inputPos - consumedFrames)];
                short s1;
                // With no fractional part, or at the last frame during flush, s0 is used alone.
                if (frac != 0.0 && inputPos + 1L < inputCount) {
                    s1 = buffer[(int) (inputPos + 1 - consumedFrames)];
                } else {
                    s1 = s0;
                }

                int sample = RoundingUtils.roundToInt(s0 + ((s1 - s0) * frac));
                receiver[writeIndex++] = (short) MathUtils2.clamp(sample, -32768, 32767);
                outputFrames++;
            }

            // In the example the loop stops at position 9, so frames 0-8 are dropped and one frame
            // stays buffered, with consumedFrames now 9.
            long discardUpTo = Math.max(0L, inputPos - consumedFrames);
            int discardCount = (int) Math.min(discardUpTo, (long) bufferedCount);
            if (discardCount > 0) {
                System.arraycopy(buffer, discardCount, buffer, 0, bufferedCount - discardCount);
                bufferedCount -= discardCount;
                consumedFrames += (long) discardCount;
            }

            return receiver;
        }
    }
}
