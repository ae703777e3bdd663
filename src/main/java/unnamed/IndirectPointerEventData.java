/*
 * Immutable wrapper around a single long, compared and hashed by that long alone, so two instances
 * holding the same packed value are interchangeable as map or set keys.
 */
package unnamed;

public final class IndirectPointerEventData {
    public final long packedValue;

    public IndirectPointerEventData(long packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IndirectPointerEventData) {
            long otherData = ((IndirectPointerEventData) other).packedValue;
            if (this.packedValue == otherData) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long v = this.packedValue;
        // Folds the high 32 bits into the low 32, the same mixing Long.hashCode uses. For example,
        // 0x100000001 gives 0x100000001 ^ 1 = 0x100000000, which truncates to 0.
        return (int) (v ^ (v >>> 32));
    }

    @Override
    public final String toString() {
        long packedValue = this.packedValue;
        return "IndirectPointerEventData(packedValue=" + packedValue + ")";
    }
}
