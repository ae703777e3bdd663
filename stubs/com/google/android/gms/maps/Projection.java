// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps, in the pom; its map is drawn by
// Google Play services, which this host lacks, so this class replaces the library's): a plain map with the members the app calls. The visible region from the camera and the view's size (Web Mercator).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    /**
     * Tilt and bearing are ignored, so the region is always an upright rectangle, while the
     * library's follows them.
     */
    public VisibleRegion getVisibleRegion() {
        CameraPosition camera = map.getCameraPosition();
        double worldDp = 256 * Math.pow(2, camera.zoom);
        double halfLng = 180 * (map.viewWidth() / map.density()) / worldDp;
        double halfY = Math.PI * (map.viewHeight() / map.density()) / worldDp;
        double y = mercatorY(camera.target.latitude);
        LatLng southwest = new LatLng(latitude(y - halfY), camera.target.longitude - Math.min(halfLng, 180));
        LatLng northeast = new LatLng(latitude(y + halfY), camera.target.longitude + Math.min(halfLng, 179.999999));
        return new VisibleRegion(southwest, new LatLng(southwest.latitude, northeast.longitude),
                new LatLng(northeast.latitude, southwest.longitude), northeast, new LatLngBounds(southwest, northeast));
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    static double latitude(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }
}
