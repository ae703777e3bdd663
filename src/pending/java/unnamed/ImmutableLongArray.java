/*
 * Holds a read-only view of the first end values of a long array and gives it value semantics.
 * get, equals, hashCode and toString all look only at indices below end, so two instances with
 * different backing arrays are equal when those leading values match. EMPTY is a shared
 * zero-length instance.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableLongArray implements Serializable {

  public static final ImmutableLongArray EMPTY = new ImmutableLongArray(new long[0], 0);

  public final long[] array;
  public final int end; // The number of elements in this instance

  public ImmutableLongArray(long[] array, int end) {
    this.array = array;
    this.end = end;
  }

  public long get(int index) {
    // The index is checked against end, not array.length, so slots past end stay out of reach.
    Preconditions4.checkElementIndex(index, end);
    return array[index];
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ImmutableLongArray) {
      ImmutableLongArray that = (ImmutableLongArray) object;
      if (this.end != that.end) {
        return false;
      }
      for (int i = 0; i < end; i++) {
        if (this.get(i) != that.get(i)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    for (int i = 0; i < this.end; i++) {
      // Same fold as List.hashCode: for values {a, b} the hash is 31 * (31 + h(a)) + h(b).
      hash *= 31;
      hash += LongUtils.hashOf(array[i]);
    }
    return hash;
  }

  @Override
  public String toString() {
    if (end == 0) {
      return "[]";
    }
    // Five characters per element is only a starting capacity; the builder grows as needed.
    StringBuilder builder = new StringBuilder(end * 5);
    builder.append('[').append(array[0]);
    for (int i = 1; i < end; i++) {
      builder.append(", ").append(array[i]);
    }
    return builder.append(']').toString();
  }
}
