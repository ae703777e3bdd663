// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps, in the pom; its map is drawn by
// Google Play services, which this host lacks, so this class replaces the library's): a plain map with the members the app calls. Makes marker pictures.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
