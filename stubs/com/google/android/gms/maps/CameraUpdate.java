// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps, in the pom; its map is drawn by
// Google Play services, which this host lacks, so this class replaces the library's): a plain map with the members the app calls. A camera move: the new position from the map's current one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map, CameraPosition current);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
