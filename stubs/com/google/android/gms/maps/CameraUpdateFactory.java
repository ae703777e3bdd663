// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps, in the pom; its map is drawn by
// Google Play services, which this host lacks, so this class replaces the library's): a plain map with the members the app calls. Zoom levels as the library counts them: the world is 256 dp wide at zoom 0 and doubles each level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((map, current) -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((map, current) -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((map, current) -> position);
    }

    /** The bounds' centre, at the greatest zoom that shows them inside the view less the padding (px). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Before layout the map falls back to a 256 dp square here; the library throws
        // IllegalStateException for this update until the map has its size.
        return new CameraUpdate((map, current) -> {
            double widthDp = Math.max(1, (map.viewWidth() - 2 * padding) / map.density());
            double heightDp = Math.max(1, (map.viewHeight() - 2 * padding) / map.density());
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) {
                lngSpan += 360;
            }
            double ySpan = Projection.mercatorY(bounds.northeast.latitude) - Projection.mercatorY(bounds.southwest.latitude);
            double zoomX = lngSpan <= 0 ? 21 : log2(widthDp * 360 / (256 * lngSpan));
            double zoomY = ySpan <= 0 ? 21 : log2(heightDp * 2 * Math.PI / (256 * ySpan));
            float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY)));
            return new CameraPosition(bounds.getCenter(), zoom, current.tilt, current.bearing);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
