/*
 * Immutable value pairing a required camera state type with an optional error. equals and hashCode
 * cover both fields, and a null error matches only another null error.
 */
package unnamed;

public final class CameraStateValue {
    public final CameraStateType type;
    public final CameraStateError error;

    public CameraStateValue(CameraStateType type, CameraStateError error) {
        // A null type is rejected, so equals and hashCode can dereference it without checks.
        if (type == null) {
            Errors.nullPointer("Null type");
            throw null;
        }
        this.type = type;
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof CameraStateValue) {
                CameraStateValue other = (CameraStateValue) obj;
                if (this.type.equals(other.type)) {
                    CameraStateError error = this.error;
                    if (error == null) {
                        if (other.error != null) {
                            return false;
                        }
                    } else if (!error.equals(other.error)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the type hash with the constant 1000003, multiplies, then XORs in the error hash,
        // using 0 for a null error.
        int hashCode = (this.type.hashCode() ^ 1000003) * 1000003;
        CameraStateError error = this.error;
        return (error == null ? 0 : error.hashCode()) ^ hashCode;
    }

    @Override
    public final String toString() {
        return "CameraState{type=" + this.type + ", error=" + this.error + "}";
    }
}
