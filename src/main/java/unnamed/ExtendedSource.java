/*
 * Marker interface that adds no members to IndexedList3.
 */
package unnamed;

public interface ExtendedSource extends IndexedList3 {
}
