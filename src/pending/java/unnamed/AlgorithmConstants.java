/*
 * Abstract SignatureVerifier base that defines a zero no-flags constant.
 */
package unnamed;

public abstract class AlgorithmConstants implements SignatureVerifier {
    public static final int FLAG_NONE = 0;

    static {
        FipsMode fipsMode = FipsMode.ALGORITHM_NOT_FIPS;
    }
}
