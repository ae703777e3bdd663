/*
 * Pairs a fixed string key with a value that is read from a ValueSource2 on each getValue call, so
 * the entry always shows the supplier's current value. Equality and hashing use the supplier
 * object itself, not any value it yields. The entry is read-only.
 */
package unnamed;

import java.util.Map;

/** Map entry whose value is read from its supplier on every access. */
public final class LazyEntry
        implements Map.Entry {

    public final String key;

    public final ValueSource2 valueSupplier;

    public LazyEntry(String key, ValueSource2 valueSupplier) {
        this.key = key;
        this.valueSupplier = valueSupplier;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two entries are equal when their keys are equal and they hold equal suppliers; a null
        // key throws NullPointerException.
        if (this != obj) {
            if (obj instanceof LazyEntry) {
                LazyEntry other = (LazyEntry) obj;
                if (this.key
                        .equals(other.key)
                        && this.valueSupplier
                        .equals(other.valueSupplier)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.valueSupplier.get();
    }

    @Override
    public final int hashCode() {
        // Computed as 31 × key hash + supplier hash, so the supplied value never affects the hash.
        int result = this.key.hashCode() * 31;
        return result + this.valueSupplier.hashCode();
    }

    @Override
    public final Object setValue(Object newValue) {
        // Every call throws, since the value comes only from the supplier.
        throw new UnsupportedOperationException("Not implemented");
    }
}
