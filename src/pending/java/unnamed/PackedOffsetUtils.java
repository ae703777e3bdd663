/*
 * Vector arithmetic on two floats packed into one long, with x in the high 32 bits and y in the
 * low 32 bits, as getX and getY read them. Each operation unpacks, computes each component in
 * float and repacks through OffsetPacking.pack.
 */
package unnamed;

import android.graphics.Matrix;

public abstract class PackedOffsetUtils {
    public static final ConcurrentQueue POOL = new ConcurrentQueue(7);

    public static final long plus(long offset, long other) {
        return OffsetPacking.pack(getX(other) + getX(offset), getY(other) + getY(offset));
    }

    public static final long minus(long offset, long other) {
        return OffsetPacking.pack(getX(offset) - getX(other), getY(offset) - getY(other));
    }

    public static final long times(long offset, float factor) {
        return OffsetPacking.pack(getX(offset) * factor, getY(offset) * factor);
    }

    public static final long divide(long offset, float divisor) {
        return OffsetPacking.pack(getX(offset) / divisor, getY(offset) / divisor);
    }

    public static final float dot(long offset, long other) {
        return (getX(other) * getX(offset)) + (getY(other) * getY(offset));
    }

    public static final long normalize(long offset) {
        // Length comes from Pythagoras: (3, 4) has length 5 and normalizes to (0.6, 0.8). A zero
        // or NaN length fails the > 0 test and goes to throwIllegalArgument.
        float sqrt = (float) Math.sqrt((getX(offset) * getX(offset)) + (getY(offset) * getY(offset)));
        if (sqrt > 0.0F) {
            return divide(offset, sqrt);
        }
        CaseDispatcher.throwIllegalArgument("Can't get the direction of a 0-length vector");
        return 0L;
    }

    public static final float getX(long offset) {
        return Float.intBitsToFloat((int) (offset >> 32));
    }

    public static final float getY(long offset) {
        return Float.intBitsToFloat((int) (offset & 4294967295L));
    }

    /**
     * point must hold at least two floats. It serves as scratch space and holds the mapped point
     * afterwards.
     */
    public static final long transform(long offset, float[] point, Matrix matrix) {
        float x = getX(offset);
        float y = getY(offset);
        point[0] = x;
        point[1] = y;
        matrix.mapPoints(point);
        long packed = OffsetPacking.pack(point[0], point[1]);
        return OffsetPacking.pack(getX(packed), getY(packed));
    }
}
