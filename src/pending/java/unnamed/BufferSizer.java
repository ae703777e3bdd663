/*
 * Builds size constraints through ow1.a and passes the inputs straight through when limitSizes is
 * false. Otherwise both first-dimension values are capped at 262142, a tier picks a limit for the
 * second dimension, and a bounded maxHeight is cut to that limit.
 */
package unnamed;

public abstract class BufferSizer {

    public static final LocalValueHolder SIZE_LIMITS = new LocalValueHolder(DefaultValueFactory.INSTANCE);

    public static final long computeBufferSize(int minWidth, int maxWidth, int maxHeight, boolean limitSizes) {
        if (!limitSizes) {
            return ow1.a(minWidth, maxWidth, 0, maxHeight);
        }
        int min = Math.min(minWidth, 262142);
        int cappedMax = maxWidth == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.min(maxWidth, 262142);
        // An unbounded maximum falls back to the minimum. For maxWidth 40000 the limit becomes
        // 32766, so a maxHeight of 50000 is passed on as 32766.
        int size = cappedMax == Integer.MAX_VALUE ? min : cappedMax;
        // the larger this dimension, the smaller the limit left for the other one
        int limit = 262142;
        if (size >= 8191) {
            if (size < 32767) {
                limit = 65534;
            } else if (size < 65535) {
                limit = 32766;
            } else if (size >= 262143) {
                ow1.i(size);
                Logger4.unreachable();
                return 0;
            } else {
                limit = 8190;
            }
        }
        return ow1.a(min, cappedMax, Math.min(limit, 0), maxHeight != Integer.MAX_VALUE ? Math.min(limit, maxHeight) : Integer.MAX_VALUE);
    }
}
