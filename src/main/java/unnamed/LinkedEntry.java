/*
 * An immutable-key map entry that pairs a key object with a Function1 value. Its public next and
 * previous links let entries be chained in both directions, and setValue is refused.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public LinkedEntry next;
    public LinkedEntry previous;
    public final Function1 value;

    public LinkedEntry(Function1 function1, Object obj) {
        this.key = obj;
        this.value = function1;
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj != this) {
            // Keys are compared by identity (==) while values use equals, so two entries whose
            // keys are equal but distinct objects are not equal.
            if ((obj instanceof LinkedEntry) && this.key == ((LinkedEntry) obj).key && this.value.equals(((LinkedEntry) obj).value)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
