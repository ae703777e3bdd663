/*
 * Wraps an int mode value. Equality and hash depend only on that value, so two instances built
 * from the same number are interchangeable.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class AfMode {
    /**
     * Six modes, with values 0 through 5 in that order.
     */
    public static final List allModes = CollectionsKt.listOf(new AfMode[]{new AfMode(0), new AfMode(1), new AfMode(2), new AfMode(3), new AfMode(4), new AfMode(5)});
    public final int value;

    public AfMode(int i) {
        this.value = i;
    }

    public boolean equals(Object obj) {
        return (obj instanceof AfMode) && this.value == ((AfMode) obj).value;
    }

    public int hashCode() {
        return this.value;
    }

    public String toString() {
        return AppendHelper.concat("AfMode(value=", this.value, ')');
    }
}
