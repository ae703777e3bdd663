/*
 * Answers exact questions about a double from its bits: whether it is a whole number, whether it
 * is a power of two, and the smallest k with 2^k >= x. DoubleBits supplies finiteness and the
 * significand, and Math.getExponent supplies the unbiased exponent.
 */
package unnamed;

import java.math.RoundingMode;

/**
 * Arithmetic on doubles that is not covered by {@link java.lang.Math}.
 */
public abstract class DoubleMathUtil {
	public static final int ZERO;

	static {
		ZERO = 0;
		Math.log(2.0);
	}

	public static boolean isMathematicalInteger(double x) {
		// 52 minus the significand's trailing zeros counts the fraction bits in use; x is whole
		// when they fit within the exponent. For example, 3.0 has exponent 1 and one fraction bit,
		// so it is whole. 1.5 has exponent 0 and one fraction bit, so it is not.
		return DoubleBits.isFinite(x) && (x == 0.0
				|| (52 -
				Long.numberOfTrailingZeros(DoubleBits.getSignificand(x))) <= Math.getExponent(x));
	}

	public static boolean isPowerOfTwo(double x) {
		if (x > 0.0 && DoubleBits.isFinite(x)) {
			long significand = DoubleBits.getSignificand(x);
			// Clearing the lowest set bit leaves zero only when the significand has at most one
			// bit set.
			return (significand & (significand - 1)) == 0;
		} else {
			return false;
		}
	}

	public static int log2Ceiling(double x) {
        Checks.checkArgument(x > 0.0 && DoubleBits.isFinite(x), "x must be positive and finite");
        int exponent = Math.getExponent(x);
        // Exponents of -1022 and above are normal numbers; anything smaller is subnormal.
        if (Math.getExponent(x) >= -1022) {
            boolean increment;
            // The switch is fixed on CEILING, so the result is the exponent plus one unless x is
            // an exact power of two.
            switch (RoundingMode.CEILING) {
                case UNNECESSARY:
                    MathChecks.checkRoundingUnnecessary(isPowerOfTwo(x));
                    // fall through
                case FLOOR:
                    increment = false;
                    break;
                case CEILING:
                    increment = !isPowerOfTwo(x);
                    break;
                case DOWN:
                    increment = exponent < 0 & !isPowerOfTwo(x);
                    break;
                case UP:
                    increment = exponent >= 0 & !isPowerOfTwo(x);
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    // Compares the squared significand (scaled to [1, 2)) against 2.
                    double xSquaredScaled =
                            Double.longBitsToDouble((Double.doubleToRawLongBits(x) & 0xfffffffffffffL)
                                    | 0x3ff0000000000000L);
                    return exponent + ((xSquaredScaled * xSquaredScaled > 2.0) ? 1 : 0);
                default:
                    ErrorLog.fail();
                    return 0;
            }
            // For example, 5.0 has exponent 2 and is not a power of two, so the result is 3, since
            // 8 >= 5. 4.0 gives 2.
            return increment ? exponent + 1 : exponent;
        } else {
            // Handle subnormal values.
            return log2Ceiling(x * 4.503599627370496E15) - 52;
        }
    }
}
