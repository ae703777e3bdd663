/*
 * Treats several map markers as one pin. setPosition moves each of them to the same point, and
 * getPosition reads the first, so the list must be non-empty.
 */
package com.zenrimex.cyvabex.location;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import com.google.android.gms.maps.model.Marker;

@Keep
public final class JTLiveLocationMarker {
    public static final int $stable = 8;

    private final List<Marker> markers;

    public JTLiveLocationMarker(List<? extends Marker> markers) {
        this.markers = (List<Marker>) markers;
    }

    public final LatLng getPosition() {
        LatLng position = markers.get(0).getPosition();
        return position;
    }

    public final void setPosition(LatLng position) {
        for (Marker marker : markers) {
            marker.setPosition(position);
        }
    }
}
