/*
 * Presents another immutable sequence in reverse order without copying: each reversed index i maps
 * to forward index size − 1 − i, and reversing again returns the wrapped sequence itself.
 */
package unnamed;

public final class ReversedImmutableList extends ImmutableSequence {
    public final transient ImmutableSequence forward;

    public ReversedImmutableList(ImmutableSequence forward) {
        super(2);
        this.forward = forward;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.forward.contains(obj);
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.forward.size());
        // With five elements, for example, index 1 reads forward index 3.
        return this.forward.get((this.forward.size() - 1) - i);
    }

    @Override
    public final int indexOf(Object obj) {
        // The first match in reverse order is the last match going forward, so lastIndexOf is used
        // and its index mapped back.
        int lastIndexOf = this.forward.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (this.forward.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int indexOf = this.forward.indexOf(obj);
        if (indexOf >= 0) {
            return (this.forward.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override
    public final ImmutableSequence reverse() {
        return this.forward;
    }

    @Override
    public final int size() {
        return this.forward.size();
    }

    @Override
    public final ImmutableSequence subList(int i, int i2) {
        IndexChecks.checkPositionIndexes(i, i2, this.forward.size());
        // With size 5, subList(1, 3) takes forward range 2 to 4 and reverses it, giving forward
        // elements 3 then 2, matching reversed positions 1 and 2.
        return this.forward.subList(this.forward.size() - i2, this.forward.size() - i).reverse();
    }
}
