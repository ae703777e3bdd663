/*
 * Float helpers for 2-D offsets packed into a long by OffsetPacker: angle, unit vector,
 * interpolation, positive modulo and polar conversion.
 */
package unnamed;

public abstract class OffsetMath {
    public static final long ZERO = OffsetPacker.pack(0.0f, 0.0f);
    public static final float PI = 3.1415927f;
    public static final float TWO_PI = 6.2831855f;

    public static final float angleOf(float f, float f2) {
        float atan2 = (float) Math.atan2(f2, f);
        float f3 = TWO_PI;
        // atan2 lies in (−π, π]; adding 2π and taking % 2π maps it into [0, 2π). For example, (0,
        // −1) gives −π/2, which becomes 3π/2.
        return (atan2 + f3) % f3;
    }

    public static final long normalizeOffset(float f, float f2) {
        float sqrt = (float) Math.sqrt((f2 * f2) + (f * f));
        if (sqrt > 0.0f) {
            return OffsetPacker.pack(f / sqrt, f2 / sqrt);
        }
        CaseDispatcher.throwIllegalArgument("Required distance greater than zero");
        return 0L;
    }

    public static final float lerp(float f, float f2, float f3) {
        return (f3 * f2) + ((1.0f - f3) * f);
    }

    public static final float wrapMod(float f, float f2) {
        // Keeps the result non-negative for a positive divisor: wrapMod(−1, 3) gives −1, then 2,
        // then 2.
        return ((f % f2) + f2) % f2;
    }

    public static long fromPolar(float f, float f2) {
        // f is the radius and f2 the angle in radians.
        return PackedOffsetUtils.plus(PackedOffsetUtils.times(OffsetPacker.pack((float) Math.cos(f2), (float) Math.sin(f2)), f), ZERO);
    }
}
