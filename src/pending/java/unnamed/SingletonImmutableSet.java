/*
 * Immutable set that holds exactly one element and answers size, membership, hashing and iteration
 * straight from it.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableCollectionBase {
    public final transient Object element;


    public SingletonImmutableSet(Object obj) {
        this.element = obj;
    }


    @Override
    public final int copyIntoArray(Object[] objArr) {
        // Writes to slot 0 and reports one element copied, so the array must have length 1 or
        // more.
        objArr[0] = this.element;
        return 1;
    }


    @Override
    public final boolean contains(Object obj) {
        // Membership is decided by the stored element's equals.
        return this.element.equals(obj);
    }


    @Override
    public final ImmutableListView asList() {
        Object element = this.element;
        Object[] objArr = {element};
        for (int i = 0; i < 1; i++) {
            ListSentinel sentinel = ImmutableListView.SENTINEL;
            // A null element raises NullPointerException with an "at index" message before the
            // one-element list is built.
            if (objArr[i] == null) {
                CaseDispatcher.throwNullPointer(StringUtils3.concatInt(i, "at index "));
                return null;
            }
        }
        return ImmutableListView.fromArray(1, objArr);
    }


    @Override
    public final int hashCode() {
        // Equals the element's hash, which matches the Set rule that a set's hash is the sum of
        // its elements' hashes.
        return this.element.hashCode();
    }


    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }


    @Override
    public final int size() {
        return 1;
    }


    @Override
    public final String toString() {
        // An element 5 prints as [5].
        return StringUtils3.concat("[", this.element.toString(), "]");
    }
}
