/*
 * Marker interface that adds no members to ExtendedMarkerBase.
 */
package unnamed;

public interface DataMarker extends ExtendedMarkerBase {
}
