/*
 * Immutable value pairing a network type with a mobile subtype, either of which may be null.
 * Equality and hashing treat two nulls in the same field as a match, and toString prints both
 * fields.
 */
package unnamed;

public final class NetworkConnectionInfo extends NetworkConnectionInfo2 {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof NetworkConnectionInfo2) {
            NetworkConnectionInfo2 networkConnectionInfo2 = (NetworkConnectionInfo2) obj;
            NetworkType networkType = this.networkType;
            // Null-safe field comparison: a null networkType matches only a null one, otherwise
            // NetworkType.equals decides; mobileSubtype is compared the same way below.
            if (networkType != null ? networkType.equals(((NetworkConnectionInfo) networkConnectionInfo2).networkType) : ((NetworkConnectionInfo) networkConnectionInfo2).networkType == null) {
                MobileSubtype mobileSubtype = this.mobileSubtype;
                if (mobileSubtype == null) {
                    if (((NetworkConnectionInfo) networkConnectionInfo2).mobileSubtype == null) {
                        return true;
                    }
                } else if (mobileSubtype.equals(((NetworkConnectionInfo) networkConnectionInfo2).mobileSubtype)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        NetworkType networkType = this.networkType;
        // Each field's hash is mixed with 1000003 using int overflow; with both fields null the
        // result is (0 ^ 1000003) * 1000003 wrapped to -721379959, XORed with 0.
        int hashCode = ((networkType == null ? 0 : networkType.hashCode()) ^ 1000003) * 1000003;
        MobileSubtype mobileSubtype = this.mobileSubtype;
        return hashCode ^ (mobileSubtype != null ? mobileSubtype.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
