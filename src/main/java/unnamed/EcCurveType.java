/*
 * Names an elliptic curve by a plain string, with shared constants for NIST P-256, P-384 and P-521
 * plus one with an empty name; toString returns that name unchanged.
 */
package unnamed;

public final class EcCurveType {
    public static final EcCurveType EMPTY;
    public static final EcCurveType P256;
    public static final EcCurveType P384;
    public static final EcCurveType P521;
    public final String curveName;

    static {
        P256 = new EcCurveType("NIST_P256");
        P384 = new EcCurveType("NIST_P384");
        P521 = new EcCurveType("NIST_P521");
        EMPTY = new EcCurveType("");
    }

    public EcCurveType(String curveName) {
        this.curveName = curveName;
    }

    @Override
    public final String toString() {
        return this.curveName;
    }
}
