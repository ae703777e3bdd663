/*
 * Presents a SortedMap's keys as a SortedSet, taking comparator, first and last from the map.
 * headSet, subSet and tailSet wrap the matching headMap, subMap or tailMap in a new
 * SortedMapKeySet with the same owner. Those submap views stay backed by the original map.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapKeySet extends MultimapKeySet implements SortedSet {
  public final MapOwner owner;

  public SortedMapKeySet(MapOwner owner, SortedMap map) {
    super(owner, map);
    this.owner = owner;
  }

  /**
   * The constructor accepts only a SortedMap, which this cast relies on.
   */
  public SortedMap getSortedMap() {
    return (SortedMap) map;
  }

  @Override
  public final Comparator comparator() {
    return getSortedMap().comparator();
  }

  @Override
  public final Object first() {
    // firstKey and lastKey throw NoSuchElementException on an empty map, so first and last do too.
    return getSortedMap().firstKey();
  }

  @Override
  public SortedSet headSet(Object toElement) {
    return new SortedMapKeySet(this.owner, getSortedMap().headMap(toElement));
  }

  @Override
  public final Object last() {
    return getSortedMap().lastKey();
  }

  @Override
  public SortedSet subSet(Object fromElement, Object toElement) {
    return new SortedMapKeySet(this.owner, getSortedMap().subMap(fromElement, toElement));
  }

  @Override
  public SortedSet tailSet(Object fromElement) {
    return new SortedMapKeySet(this.owner, getSortedMap().tailMap(fromElement));
  }
}
