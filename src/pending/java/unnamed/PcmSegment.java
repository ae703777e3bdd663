package unnamed;

import java.util.Arrays;

/**
 * A run of consecutive samples starting at {@code startSample}.
 */
public final class PcmSegment {
    /** Index of the first sample in {@link #samples}. */
    public final long startSample;
    public final short[] samples;

    public PcmSegment(long startSample, short[] samples) {
        this.startSample = startSample;
        // Copies the array so later changes by the caller do not alter the segment.
        this.samples = Arrays.copyOf(samples, samples.length);
        if (startSample < 0) {
            CaseDispatcher.throwIllegalArgument("startSample must not be negative");
            throw null;
        }
        try {
            // Rejects segments whose end index would not fit in a long.
            Math.addExact(startSample, (long) samples.length);
        } catch (ArithmeticException e) {
            Log2.e("sample range overflows Long", null);
            throw null;
        }
    }
}
