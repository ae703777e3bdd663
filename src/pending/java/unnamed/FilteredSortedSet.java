/*
 * Presents, as a sorted set, the elements of an underlying sorted set that satisfy a predicate.
 * Ordering comes from the underlying set. Range views wrap the matching underlying range in a new
 * filtered set with the same predicate.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    public FilteredSortedSet(Set unfiltered, ElementPredicate predicate) {
        super(unfiltered, predicate);
    }

    @Override
    public final Comparator comparator() {
        // Assumes unfiltered is a SortedSet; the constructor accepts any Set, and other sets fail
        // this cast.
        return ((SortedSet) this.unfiltered).comparator();
    }

    @Override
    public final Object first() {
        Iterator iterator = this.unfiltered.iterator();
        iterator.getClass();
        ElementPredicate predicate = this.predicate;
        predicate.getClass();
        // Scans in ascending order and returns the first match; with no match,
        // IteratorErrors.noSuchElement is called.
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (predicate.apply(obj)) {
                return obj;
            }
        }
        IteratorErrors.noSuchElement();
        return null;
    }

    @Override
    public final SortedSet headSet(Object toElement) {
        return new FilteredSortedSet(((SortedSet) this.unfiltered).headSet(toElement), this.predicate);
    }

    @Override
    public final Object last() {
        SortedSet set = (SortedSet) this.unfiltered;

        // Walks down from the largest element, narrowing the view below each rejected one; for
        // elements 1 to 5 where only 2 matches, it checks 5, 4 and 3, then returns 2. With no
        // match, last() on the emptied view throws NoSuchElementException.
        while (true) {
            Object last = set.last();
            if (this.predicate.apply(last)) {
                return last;
            }

            set = set.headSet(last);
        }
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return new FilteredSortedSet(((SortedSet) this.unfiltered).subSet(fromElement, toElement), this.predicate);
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return new FilteredSortedSet(((SortedSet) this.unfiltered).tailSet(fromElement), this.predicate);
    }
}
