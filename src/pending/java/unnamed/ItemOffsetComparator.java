/*
 * Compares two SortItem values by passing each key to lazyLayout.a and comparing the two results
 * with ComparisonUtil.compare. Targets 0 and 1 keep the arguments in order. Every other target,
 * including negative ones, swaps the arguments and so reverses the order.
 */
package unnamed;

import java.util.Comparator;

// Orders items by the value lazyLayout.a gives for their keys; targets 2 and above order descending.
public final class ItemOffsetComparator implements Comparator {
    public final int target;
    public final androidx.compose.foundation.lazy.layout.c lazyLayout;

    public ItemOffsetComparator(androidx.compose.foundation.lazy.layout.c lazyLayout, int target) {
        this.target = target;
        this.lazyLayout = lazyLayout;
    }

    /**
     * Both arguments must be SortItem, or the cast throws ClassCastException. Example: with target
     * 2, compare(x, y) returns ComparisonUtil.compare(a(y.key), a(x.key)), which is the target-0
     * result with x and y exchanged.
     */
    @Override
    public final int compare(Object left, Object right) {
        switch (this.target) {
            case 0:
                return ComparisonUtil.compare(this.lazyLayout.a(((SortItem) left).key), this.lazyLayout.a(((SortItem) right).key));
            case 1:
                return ComparisonUtil.compare(this.lazyLayout.a(((SortItem) left).key), this.lazyLayout.a(((SortItem) right).key));
            case 2:
                return ComparisonUtil.compare(this.lazyLayout.a(((SortItem) right).key), this.lazyLayout.a(((SortItem) left).key));
            default:
                return ComparisonUtil.compare(this.lazyLayout.a(((SortItem) right).key), this.lazyLayout.a(((SortItem) left).key));
        }
    }
}
