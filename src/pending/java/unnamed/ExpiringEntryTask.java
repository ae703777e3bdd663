/*
 * Updates one keyed long counter in the store's entries map, with kind choosing the operation.
 * Kind 0 subtracts amount and drops the key when nothing positive remains. Any other kind reports
 * a new grand total to the store and then replaces the key's value with amount.
 */
package unnamed;

import java.util.LinkedHashMap;
import kotlin.Unit;

public final class ExpiringEntryTask implements Action2 {
    public final int kind;
    public final ArtifactStore cache;
    public final String key;
    public final long amount;

    public ExpiringEntryTask(ArtifactStore store, String key, long amount, int kind) {
        this.kind = kind;
        this.cache = store;
        this.key = key;
        this.amount = amount;
    }

    @Override
    public final Object invoke() {
        Object result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ArtifactStore store = this.cache;
                LinkedHashMap linkedHashMap = store.entries;
                Long l = (Long) linkedHashMap.get(this.key);
                // A missing key counts as 0. Stored 5 minus amount 3 leaves 2, which is kept.
                // Amount 5 or more removes the key, and the removed value is returned instead of
                // Unit.
                long longValue = (l != null ? l.longValue() : 0) - this.amount;
                if (longValue > 0) {
                    linkedHashMap.put(this.key, Long.valueOf(longValue));
                } else {
                    result = linkedHashMap.remove(this.key);
                }
                return result;
            default:
                ArtifactStore store2 = this.cache;
                LinkedHashMap linkedHashMap2 = store2.entries;
                Long l2 = (Long) linkedHashMap2.get(this.key);
                long currentValue = l2 != null ? l2.longValue() : 0;
                Iterable values = linkedHashMap2.values();
                long total = 0;
                for (Number value : (Iterable<Number>) values) {
                    total += value.longValue();
                }
                // Sums all values before the put, then swaps this key's old value for the new one:
                // entries 4 and 6 with the key at 6 and amount 10 give 10 - 6 + 10 = 14.
                store2.updateTotal((total - currentValue) + this.amount);
                linkedHashMap2.put(this.key, Long.valueOf(this.amount));
                return result;
        }
    }
}
