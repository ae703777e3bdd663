/*
 * Fixed-size list view over the first length slots of an Object array, which may be longer than
 * length.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArray extends ImmutableList4 {
  public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(0, new Object[0]);

  public final transient Object[] elements;
  public final transient int length;

  public ImmutableObjectArray(int length, Object[] elements) {
    super(3);
    this.elements = elements;
    this.length = length;
  }

  @Override
  public final int getLength() {
    return length;
  }

  @Override
  public final Object get(int index) {
    // Bounds are checked against length, not elements.length, so slots past length stay out of
    // reach, and null slots are rejected.
    Checks.checkIndex(index, length);
    Object element = this.elements[index];
    Objects.requireNonNull(element);
    return element;
  }

  @Override
  public final int copyIntoArray(Object[] dst) {
    Object[] elements = this.elements;
    int length = this.length;
    // dst must hold at least length slots, starting at index 0.
    System.arraycopy(elements, 0, dst, 0, length);
    return length;
  }

  @Override
  public final int internalArrayStart() {
    return 0;
  }

  @Override
  public final Object[] internalArray() {
    return elements;
  }

  @Override
  public final int size() {
    return length;
  }
}
