/*
 * TreeSet subclass that can only be built with a comparator that orders it.
 */
package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

public final class SortedComparatorSet extends TreeSet {
    public SortedComparatorSet(Comparator comparator) {
        super(comparator);
    }
}
