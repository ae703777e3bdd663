/*
 * Set whose elements are the keys of an ImmutableMapBuilder. Lookups, size, clear, single adds and
 * removes go straight to that map. The bulk operations first null-check their argument and call
 * checkMutable on the map, then run the AbstractMapSet versions.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class MapBackedSet extends AbstractMapSet implements Serializable {
  public final ImmutableMapBuilder map;

  /**
   * Shared empty set, backed by ImmutableMapBuilder.EMPTY_MAP, so every use of EMPTY sees the same
   * map.
   */
  public static final MapBackedSet EMPTY = new MapBackedSet(ImmutableMapBuilder.EMPTY_MAP);

  public MapBackedSet() {
    super(0);
    map = new ImmutableMapBuilder();
  }

    @Override
    public boolean add(Object element) {
        // Reports true exactly when put returns zero or more.
        return map.put(element) >= 0;
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public boolean addAll(Collection c) {
        // getClass() throws NullPointerException for a null collection, and does so before the
        // mutability check.
        c.getClass();
        this.map.checkMutable();
        return super.addAll(c);
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        ImmutableMapBuilder map = this.map;
        map.getClass();
        // Iterates the map through an EntryWrapper of kind 1.
        return new EntryWrapper(map, 1);
    }

    @Override
    public boolean remove(Object o) {
        ImmutableMapBuilder map = this.map;
        map.checkMutable();
        // indexOf returns a negative number when the element is absent. Otherwise the entry is
        // removed by the slot it returned.
        int g = map.indexOf(o);
        if (g < 0) {
            return false;
        } else {
            map.removeAt(g);
            return true;
        }
    }

    @Override
    public boolean removeAll(Collection c) {
        c.getClass();
        this.map.checkMutable();
        return super.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection c) {
        c.getClass();
        this.map.checkMutable();
        return super.retainAll(c);
    }

  public MapBackedSet(ImmutableMapBuilder map) {
    super(0);
    this.map = map;
  }

  /**
   * Presizes the backing map to the given capacity.
   */
  public MapBackedSet(int capacity) {
    super(0);
    map = new ImmutableMapBuilder(capacity);
  }

}
