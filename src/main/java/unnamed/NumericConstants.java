/*
 * Exposes the int constant ZERO, assigned 0 in the static initializer.
 */
package unnamed;

import java.math.BigInteger;

public abstract class NumericConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        new BigInteger("0", 16);
        Math.log(10.0d);
        Math.log(2.0d);
    }
}
