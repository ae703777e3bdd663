/*
 * Read-only collection base whose behavior is picked by the int kind: every mutator throws
 * UnsupportedOperationException, spliterator() hands off to a per-kind helper, and toArray()
 * passes a per-kind empty array to toArray(Object[]). That method either copies a range out of an
 * array a subclass exposes through overridable hooks, or sizes the caller's array and lets a
 * subclass copy hook fill it. The range hooks here throw or return null for every kind, so
 * subclasses supply them.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;

public abstract class KindedCollection extends AbstractCollection implements Serializable {
  /**
   * Values outside 0 to 6 take each switch's default branch: mutators treat them like 0,
   * spliterator() uses its own helper, and toArray(Object[]) handles them like 2.
   */
  public final int kind;

  public KindedCollection(int kind) {
    this.kind = kind;
  }

  /**
   * Throws for every kind, out-of-range ones included through default; each mutator below does the
   * same.
   */
  @Override
  public final boolean add(Object e) {
    switch (kind) {
      default:
      case 0:
        throw new UnsupportedOperationException();
      case 1:
        throw new UnsupportedOperationException();
      case 2:
        throw new UnsupportedOperationException();
      case 3:
        throw new UnsupportedOperationException();
      case 4:
        throw new UnsupportedOperationException();
      case 5:
        throw new UnsupportedOperationException();
      case 6:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public final boolean addAll(Collection c) {
    switch (kind) {
      default:
      case 0:
        throw new UnsupportedOperationException();
      case 1:
        throw new UnsupportedOperationException();
      case 2:
        throw new UnsupportedOperationException();
      case 3:
        throw new UnsupportedOperationException();
      case 4:
        throw new UnsupportedOperationException();
      case 5:
        throw new UnsupportedOperationException();
      case 6:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public final void clear() {
    switch (kind) {
      default:
      case 0:
        throw new UnsupportedOperationException();
      case 1:
        throw new UnsupportedOperationException();
      case 2:
        throw new UnsupportedOperationException();
      case 3:
        throw new UnsupportedOperationException();
      case 4:
        throw new UnsupportedOperationException();
      case 5:
        throw new UnsupportedOperationException();
      case 6:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Start of the backingArray() range that kind 0 copies when the caller's array is too small.
   */
  public abstract int backingStart();

  /**
   * Exclusive end of that range; the returned array's length is end minus start.
   */
  public abstract int backingEnd();

  /**
   * Kind 0 copies from this when it is non-null; null sends toArray to fillArray instead.
   */
  public abstract Object[] backingArray();

  /**
   * Throws for every kind, since default covers 0 and 3; a subclass whose sharedArray() or
   * internalArray() returns non-null has to override this, or toArray(Object[]) throws.
   */
  public int startIndex() {
    switch (kind) {
      default:
      case 1:
        throw new UnsupportedOperationException();
      case 2:
        throw new UnsupportedOperationException();
      case 4:
        throw new UnsupportedOperationException();
      case 5:
        throw new UnsupportedOperationException();
      case 6:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Also throws for every kind; it is the exclusive end for kinds 1, 4, 5 and 6 and the start for
   * kind 3.
   */
  public int endIndex() {
    switch (kind) {
      default:
      case 1:
        throw new UnsupportedOperationException();
      case 4:
        throw new UnsupportedOperationException();
      case 5:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Null for every kind, so kinds 1, 3, 4, 5 and 6 fall back to copyInto unless a subclass
   * overrides it.
   */
  public Object[] sharedArray() {
    switch (kind) {
      default:
      case 1:
        return null;
      case 4:
        return null;
      case 5:
        return null;
    }
  }

  /**
   * Null for every kind; kind 2 and out-of-range kinds read it and otherwise fall back to
   * copyElements.
   */
  public Object[] internalArray() {
    switch (kind) {
      default:
      case 2:
        return null;
    }
  }

  /**
   * Exclusive end of the kind 3 range, which starts at endIndex().
   */
  public abstract int rangeEnd();

  /**
   * Throws for every kind; exclusive end of the range for kind 2 and out-of-range kinds.
   */
  public int endIndexAlt() {
    switch (kind) {
      default:
      case 2:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Feeds copyInto, the fill path for kinds 1, 3, 4, 5 and 6.
   */
  public abstract AbstractListBase elementIterator();

  /**
   * Fill hook for kind 0; toArray ignores its return value.
   */
  public abstract int fillArray(Object[] arr);

  // Copies every element of elementIterator() into arr and returns the count.
  public int copyInto(Object[] arr) {
    Iterator it = elementIterator();
    int i = 0;
    while (it.hasNext()) {
      // No bounds check: toArray sizes arr to at least size(), so an iterator yielding more than
      // size() elements throws ArrayIndexOutOfBoundsException.
      arr[i] = it.next();
      i++;
    }
    return i;
  }

  /**
   * Fill hook for kind 2 and out-of-range kinds.
   */
  public abstract int copyElements(Object[] arr);

  @Override
  public final boolean remove(Object o) {
    switch (kind) {
      default:
      case 0:
        throw new UnsupportedOperationException();
      case 1:
        throw new UnsupportedOperationException();
      case 2:
        throw new UnsupportedOperationException();
      case 3:
        throw new UnsupportedOperationException();
      case 4:
        throw new UnsupportedOperationException();
      case 5:
        throw new UnsupportedOperationException();
      case 6:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public final boolean removeAll(Collection c) {
    switch (kind) {
      default:
      case 0:
        throw new UnsupportedOperationException();
      case 1:
        throw new UnsupportedOperationException();
      case 2:
        throw new UnsupportedOperationException();
      case 3:
        throw new UnsupportedOperationException();
      case 4:
        throw new UnsupportedOperationException();
      case 5:
        throw new UnsupportedOperationException();
      case 6:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public final boolean retainAll(Collection c) {
    switch (kind) {
      default:
      case 0:
        throw new UnsupportedOperationException();
      case 1:
        throw new UnsupportedOperationException();
      case 2:
        throw new UnsupportedOperationException();
      case 3:
        throw new UnsupportedOperationException();
      case 4:
        throw new UnsupportedOperationException();
      case 5:
        throw new UnsupportedOperationException();
      case 6:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Kind 0 uses the locale-list converter; out-of-range kinds use the kind 7 helper.
   */
  @Override
  public final Spliterator spliterator() {
    switch (kind) {
      case 1:
        return AndroidCompat.spliteratorForKind1(this);
      case 2:
        return AndroidCompat.spliteratorForKind2(this);
      case 3:
        return AndroidCompat.spliteratorForKind3(this);
      case 4:
        return AndroidCompat.spliteratorForKind4(this);
      case 5:
        return AndroidCompat.spliteratorForKind5(this);
      case 6:
        return AndroidCompat.spliteratorForKind6(this);
      default:
        return AndroidCompat.spliteratorForKind7(this);
      case 0:
        return LocaleListConverter.toSpliterator(this);
    }
  }

  /**
   * Zero-length seed for kind 0; for an empty collection, size and length are both 0, no resize
   * happens, and toArray() returns this shared array itself.
   */
  public static final Object[] EMPTY_0 = new Object[0];

  @Override
  public final Object[] toArray() {
    switch (kind) {
      case 0:
        return toArray(EMPTY_0);
      case 1:
        return toArray(EMPTY_1);
      case 2:
        return toArray(EMPTY_2);
      case 3:
        return toArray(EMPTY_3);
      case 4:
        return toArray(EMPTY_4);
      case 5:
        return toArray(EMPTY_5);
      case 6:
        return toArray(EMPTY_6);
      default:
        return toArray(EMPTY_7);
    }
  }

  /**
   * Seeds for kinds 1 to 6 and out-of-range kinds, used like EMPTY_0.
   */
  public static final Object[] EMPTY_1 = new Object[0];

  public static final Object[] EMPTY_2 = new Object[0];

  public static final Object[] EMPTY_3 = new Object[0];

  public static final Object[] EMPTY_4 = new Object[0];

  public static final Object[] EMPTY_5 = new Object[0];

  public static final Object[] EMPTY_6 = new Object[0];

  public static final Object[] EMPTY_7 = new Object[0];

  @Override
  public final Object[] toArray(Object[] a) {
    switch (kind) {
      case 0:
        // A null a throws NullPointerException before size() is read.
        a.getClass();
        int s = size();
        int l = a.length;
        // Too small: copy straight out of the subclass array if there is one, otherwise allocate.
        if (l < s) {
          Object[] back = backingArray();
          if (back != null) {
            int start = backingStart();
            int end = backingEnd();
            // The result has a's runtime component type, so an element that doesn't fit throws
            // ArrayStoreException; a itself is left untouched.
            return Arrays.copyOfRange(back, start, end, a.getClass());
          }
          // Truncating to zero and then growing gives an array of a's component type whose s slots
          // all start null, without carrying over a's old contents.
          if (l != 0) a = Arrays.copyOf(a, 0);
          a = Arrays.copyOf(a, s);
        } else if (l > s) a[s] = null;
        // If fillArray writes fewer than s elements, the remaining slots keep what they held.
        fillArray(a);
        return a;
      // Same shape as kind 0, but the range comes from sharedArray() between startIndex() and
      // endIndex(), and the fill from copyInto.
      case 1:
        a.getClass();
        s = size();
        l = a.length;
        if (l < s) {
          Object[] shared = sharedArray();
          if (shared != null) {
            int start = startIndex();
            int end = endIndex();
            return Arrays.copyOfRange(shared, start, end, a.getClass());
          }
          if (l != 0) a = Arrays.copyOf(a, 0);
          a = Arrays.copyOf(a, s);
        } else if (l > s) a[s] = null;
        copyInto(a);
        return a;
      // Kind 2 reads internalArray() up to endIndexAlt() and fills through copyElements.
      case 2:
        a.getClass();
        s = size();
        l = a.length;
        if (l < s) {
          Object[] shared = internalArray();
          if (shared != null) {
            int start = startIndex();
            int end = endIndexAlt();
            return Arrays.copyOfRange(shared, start, end, a.getClass());
          }
          if (l != 0) a = Arrays.copyOf(a, 0);
          a = Arrays.copyOf(a, s);
        } else if (l > s) a[s] = null;
        copyElements(a);
        return a;
      // Kind 3's range runs from endIndex() to rangeEnd() rather than from startIndex().
      case 3:
        a.getClass();
        s = size();
        l = a.length;
        if (l < s) {
          Object[] shared = sharedArray();
          if (shared != null) {
            int start = endIndex();
            int end = rangeEnd();
            return Arrays.copyOfRange(shared, start, end, a.getClass());
          }
          if (l != 0) a = Arrays.copyOf(a, 0);
          a = Arrays.copyOf(a, s);
        } else if (l > s) a[s] = null;
        copyInto(a);
        return a;
      // Kinds 4, 5 and 6 repeat kind 1 exactly.
      case 4:
        a.getClass();
        s = size();
        l = a.length;
        if (l < s) {
          Object[] shared = sharedArray();
          if (shared != null) {
            int start = startIndex();
            int end = endIndex();
            return Arrays.copyOfRange(shared, start, end, a.getClass());
          }
          if (l != 0) a = Arrays.copyOf(a, 0);
          a = Arrays.copyOf(a, s);
        } else if (l > s) a[s] = null;
        copyInto(a);
        return a;
      case 5:
        a.getClass();
        s = size();
        l = a.length;
        if (l < s) {
          Object[] shared = sharedArray();
          if (shared != null) {
            int start = startIndex();
            int end = endIndex();
            return Arrays.copyOfRange(shared, start, end, a.getClass());
          }
          if (l != 0) a = Arrays.copyOf(a, 0);
          a = Arrays.copyOf(a, s);
        } else if (l > s) a[s] = null;
        copyInto(a);
        return a;
      case 6:
        a.getClass();
        s = size();
        l = a.length;
        if (l < s) {
          Object[] shared = sharedArray();
          if (shared != null) {
            int start = startIndex();
            int end = endIndex();
            return Arrays.copyOfRange(shared, start, end, a.getClass());
          }
          if (l != 0) a = Arrays.copyOf(a, 0);
          a = Arrays.copyOf(a, s);
        } else if (l > s) a[s] = null;
        copyInto(a);
        return a;
      // Out-of-range kinds repeat kind 2.
      default:
        a.getClass();
        s = size();
        l = a.length;
        if (l < s) {
          Object[] shared = internalArray();
          if (shared != null) {
            int start = startIndex();
            int end = endIndexAlt();
            return Arrays.copyOfRange(shared, start, end, a.getClass());
          }
          if (l != 0) a = Arrays.copyOf(a, 0);
          a = Arrays.copyOf(a, s);
        } else if (l > s) a[s] = null;
        copyElements(a);
        return a;
    }
  }
}
