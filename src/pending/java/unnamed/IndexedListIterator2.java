/*
 * Read-only ListIterator over an ImmutableList4 that starts at a bounds-checked position and walks
 * both ways. The cursor sits between elements: next() reads at cursor then advances, previous()
 * steps back then reads, and each calls IteratorErrors.noSuchElement() at its end. set and add
 * throw.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator2 extends AbstractListBase implements ListIterator {
  /**
   * Captured once in the constructor; hasNext compares against it, not the list's current size.
   */
  public final int size;
  public final ImmutableList4 list;
  public int cursor;

  public IndexedListIterator2(ImmutableList4 list, int start) {
    super(6);
    int size = list.size();
    IndexChecks.checkPositionIndex(start, size);
    this.size = size;
    this.cursor = start;
    this.list = list;
  }

  public final Object elementAt(int index) {
    return list.get(index);
  }

  @Override
  public final boolean hasNext() {
    return cursor < this.size;
  }

  @Override
  public final Object next() {
    if (hasNext()) {
      return elementAt(cursor++);
    }
    IteratorErrors.noSuchElement();
    return null;
  }

  @Override
  public final boolean hasPrevious() {
    return cursor > 0;
  }

  @Override
  public final Object previous() {
    if (hasPrevious()) {
      return elementAt(--cursor);
    }
    IteratorErrors.noSuchElement();
    return null;
  }

  @Override
  public final int nextIndex() {
    return cursor;
  }

  @Override
  public final int previousIndex() {
    return cursor - 1;
  }

  @Override
  public final void set(Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(Object element) {
    throw new UnsupportedOperationException();
  }
}
