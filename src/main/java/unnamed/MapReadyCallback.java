/*
 * Single-method callback handed the map object, typed ViewBindingDelegate, once it is ready.
 */
package unnamed;

public interface MapReadyCallback {
    void onMapReady(ViewBindingDelegate googleMap);
}
