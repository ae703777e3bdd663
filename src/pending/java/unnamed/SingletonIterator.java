/*
 * Iterator that yields its one value exactly once; the first next call sets consumed, and from
 * then on hasNext is false.
 */
package unnamed;

public final class SingletonIterator extends AbstractListBase {
    public boolean consumed;
    public final Object value;

    public SingletonIterator(Object value) {
        super(12);
        this.value = value;
    }

    @Override // unnamed.AbstractListBase
    public boolean hasNext() {
        return !this.consumed;
    }

    @Override // unnamed.AbstractListBase
    public Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.value;
        }
        // A second next call goes to IteratorErrors.noSuchElement, and null is returned only if
        // that call returns.
        IteratorErrors.noSuchElement();
        return null;
    }
}
