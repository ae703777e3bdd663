/*
 * Marker interface that extends Source and adds no members of its own.
 */
package unnamed;

public interface ExtendedSource2 extends Source {
}
