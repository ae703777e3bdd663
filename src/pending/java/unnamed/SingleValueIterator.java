/*
 * Iterator that yields one value once and then reports no more elements.
 */
package unnamed;

public final class SingleValueIterator extends ElementIterator {
  public final Object value;
  public boolean consumed;

  public SingleValueIterator(Object value) {
    super(0);
    this.value = value;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final Object next() {
    // A second call to next goes to IteratorErrors.throwNoSuchElement instead of returning the
    // value again.
    if (consumed) {
      IteratorErrors.throwNoSuchElement();
      return null;
    }
    consumed = true;
    return value;
  }
}
