// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps, in the pom; its map is drawn by
// Google Play services, which this host lacks, so this class replaces the library's): a plain map with the members the app calls. A marker's picture.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
