/*
 * A Comparator over Comparable objects with two shared instances: variant 0 orders naturally and
 * any other variant orders in reverse. reversed() swaps between the two singletons instead of
 * allocating a new comparator.
 */
package unnamed;

import java.util.Comparator;

public final class OrderComparator implements Comparator {
    public static final OrderComparator ASCENDING = new OrderComparator(0);
    public static final OrderComparator DESCENDING = new OrderComparator(1);
    public final int variant;

    public OrderComparator(int i) {
        this.variant = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Comparable comparable;
        Comparable comparable2;
        switch (this.variant) {
            case 0:
                comparable = (Comparable) obj;
                comparable2 = (Comparable) obj2;
                // The getClass calls throw NullPointerException on a null argument before
                // compareTo runs.
                comparable.getClass();
                comparable2.getClass();
                return comparable.compareTo(comparable2);
            default:
                comparable = (Comparable) obj;
                comparable2 = (Comparable) obj2;
                comparable.getClass();
                comparable2.getClass();
                // Swapping receiver and argument flips the sign, e.g. comparing 1 with 2 yields a
                // positive result here.
                return comparable2.compareTo(comparable);
        }
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        switch (this.variant) {
            case 0:
                return DESCENDING;
            default:
                return ASCENDING;
        }
    }
}
