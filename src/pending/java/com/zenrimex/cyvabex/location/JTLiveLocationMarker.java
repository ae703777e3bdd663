package com.zenrimex.cyvabex.location;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import unnamed.MarkerDelegate;

@Keep
public final class JTLiveLocationMarker {
    public static final int $stable = 8;

    private final List<MarkerDelegate> markers;

    public JTLiveLocationMarker(List<? extends MarkerDelegate> markers) {
        this.markers = (List<MarkerDelegate>) markers;
    }

    /**
     * Reads from the first marker only; an empty list throws here.
     */
    public final LatLng getPosition() {
        LatLng position = markers.get(0).getPosition();
        return position;
    }

    /**
     * Moves every marker so they stay in step.
     */
    public final void setPosition(LatLng position) {
        for (MarkerDelegate marker : markers) {
            marker.setPosition(position);
        }
    }
}
