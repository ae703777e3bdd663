/*
 * Provides a bidirectional list iterator in two modes chosen by the constructor. Kind 0 walks a
 * slice of an array; kind 1 returns the same stored object at every step. The base class keeps the
 * position and answers hasNext and hasPrevious. Both directions move the position by one and call
 * IteratorErrors.noSuchElement at either end.
 */
package unnamed;

public final class ArrayAwareListIterator extends IndexedIteratorBase {
    public final int kind;
    public final Object data;

    /**
     * Keeps a reference to the caller's array, so later writes to that array show through this
     * iterator.
     */
    public ArrayAwareListIterator(int i, int i2, Object[] array) {
        super(i, i2);
        this.kind = 0;
        this.data = array;
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                Object array = this.data;
                if (hasNext()) {
                    // The position is read first and then incremented: at position 2 this returns
                    // array[2] and leaves the position at 3.
                    int i = this.position;
                    this.position = i + 1;
                    return ((Object[]) array)[i];
                }
                IteratorErrors.noSuchElement();
                return null;
            default:
                Object element = this.data;
                if (hasNext()) {
                    this.position++;
                    return element;
                }
                IteratorErrors.noSuchElement();
                return null;
        }
    }

    @Override
    public final Object previous() {
        switch (this.kind) {
            case 0:
                Object array = this.data;
                if (hasPrevious()) {
                    // The position is decremented first and then read: from 3 this returns
                    // array[2] and leaves 2, so calling next and then previous returns the same
                    // element twice.
                    int i = this.position - 1;
                    this.position = i;
                    return ((Object[]) array)[i];
                }
                IteratorErrors.noSuchElement();
                return null;
            default:
                Object element = this.data;
                if (hasPrevious()) {
                    this.position--;
                    return element;
                }
                IteratorErrors.noSuchElement();
                return null;
        }
    }

    /**
     * The single-element form passes (i, 1) to the base class and ignores any array.
     */
    public ArrayAwareListIterator(Object element, int i) {
        super(i, 1);
        this.kind = 1;
        this.data = element;
    }
}
