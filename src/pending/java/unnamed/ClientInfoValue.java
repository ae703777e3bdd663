/*
 * Immutable pair of a ClientKind and an AndroidClientDetails, with value-based equals, hashCode
 * and toString. Two instances compare equal when both fields match; clientType may be null, but
 * androidClientInfo is dereferenced directly in equals and hashCode.
 */
package unnamed;

public final class ClientInfoValue extends ClientInfoBase {
    public final ClientKind clientType;
    public final AndroidClientDetails androidClientInfo;

    public ClientInfoValue(ClientKind clientType, AndroidClientDetails androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ClientInfoBase)) {
            return false;
        }

        // clientType is compared null-safely: two null kinds match, while null against a non-null
        // kind does not.
        ClientInfoValue other = (ClientInfoValue) o;
        ClientKind clientType = this.clientType;
        if (clientType == null ? other.clientType != null : !clientType.equals(other.clientType)) {
            return false;
        }

        // Only this side's androidClientInfo is dereferenced, so it must be non-null; the other
        // side's may be null, and equals then decides.
        AndroidClientDetails androidClientInfo = other.androidClientInfo;
        return this.androidClientInfo.equals(androidClientInfo);
    }

    /**
     * Mixes the fields with the multiplier 1000003 as ((h(clientType) ^ 1000003) * 1000003) ^
     * h(androidClientInfo), where a null clientType counts as 0; with a null kind this becomes
     * (1000003 * 1000003, overflowing int) ^ h(androidClientInfo).
     */
    @Override
    public final int hashCode() {
        int hashCode = 1000003;
        ClientKind clientType = this.clientType;
        int ctHash = (clientType == null ? 0 : clientType.hashCode()) ^ hashCode;
        return (ctHash * hashCode) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
