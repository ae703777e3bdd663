/*
 * Implements Marker with no members, so instances hold no state.
 */
package unnamed;

public final class EmptyImpl implements Marker {
}
