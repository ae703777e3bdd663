/*
 * Wraps an integer mode value; ALL holds instances for values 0 through 6 in order.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class AeMode {

    public static final List ALL = CollectionsKt.listOf(new AeMode[]{new AeMode(0), new AeMode(1), new AeMode(2), new AeMode(3), new AeMode(4), new AeMode(5), new AeMode(6)});

    public final int value;

    public AeMode(int value) {
        this.value = value;
    }

    /**
     * Equality and hashing go by value alone, so new AeMode(3) equals the element of ALL at index
     * 3 and both hash to 3.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AeMode)) {
            return false;
        }
        return this.value == ((AeMode) obj).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        return AppendHelper.concat("AeMode(value=", this.value, ')');
    }
}
