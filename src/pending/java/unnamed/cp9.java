/*
 * Shared byte-array constants: an empty array and a one-byte array holding zero.
 */
package unnamed;

public abstract class cp9 implements k19 {
    public static final byte[] EMPTY = {};
    public static final byte[] ZERO;

    static {
        final FipsMode fipsMode = FipsMode.ALGORITHM_NOT_FIPS;
        ZERO = new byte[] {0};
    }

}
