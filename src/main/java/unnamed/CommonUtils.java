/*
 * Static layout helpers: three Compose arrangements cached at class load, a routine that centres a
 * row of sizes inside a span, a UTF-8 byte test and a comparison against server time.
 */
package unnamed;

public abstract class CommonUtils implements ResultTransformer {

    // Compose's default arrangements (R8 had merged their objects): a Row's Start, a Column's Top.
    public static final androidx.compose.foundation.layout.Arrangement.Horizontal FIRST_CODEC;
    public static final androidx.compose.foundation.layout.Arrangement.Vertical SECOND_CODEC;

    public static final androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical THIRD_CODEC;

    static {
        FIRST_CODEC = androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart();
        SECOND_CODEC = androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();
        THIRD_CODEC = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
    }

    /**
     * Places the children as one block centred in totalSize: f starts at half the spare space, and
     * each child starts where the previous one ended, rounded. Example: totalSize 100 and sizes
     * {20, 30} give positions 25 and 45. If the sizes add up to more than totalSize, f starts
     * negative.
     */
    public static void distributeCentered(int totalSize, int[] sizes, int[] outPositions, boolean reversed) {
        int sizeSum = 0;
        for (int size : sizes) {
            sizeSum += size;
        }
        float f = (totalSize - sizeSum) / 2.0f;
        if (!reversed) {
            int index = 0;
            for (int size : sizes) {
                outPositions[index] = Math.round(f);
                f += size;
                index++;
            }
            return;
        }
        // Walks the sizes from the last one, filling the output from its end.
        for (int index = sizes.length - 1; -1 < index; index--) {
            int size = sizes[index];
            outPositions[index] = Math.round(f);
            f += size;
        }
    }

    /**
     * Bytes are signed, so the test accepts 0x00 to 0x7F and 0xC0 to 0xFF and rejects the
     * continuation bytes 0x80 to 0xBF.
     */
    public static boolean isUtf8LeadByte(byte b) {
        return b > -65;
    }

    /**
     * The comparison is strict, so a time equal to server time is not in the future.
     */
    public static boolean isInFuture(long time) {
        return time > ServerTimeSync.getServerTimeMillis();
    }
}
