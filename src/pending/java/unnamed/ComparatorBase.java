/*
 * Comparator base whose toReversed wraps this comparator in a ReverseOrdering.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator {
    public ComparatorBase() {}

    public ComparatorBase toReversed() {
        return new ReverseOrdering(this);
    }

    public ComparatorBase(int i) {}
}
