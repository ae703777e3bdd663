// Stand-in for the entry of Google Play services location (com.google.android.gms:play-services-location,
// served and in the build): its fused provider runs inside Play services, which this host lacks, so the
// client it hands out is PlatformLocationClient, over the platform's LocationManager. The library's own
// request, result and callback types are used as they are.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new PlatformLocationClient(context);
    }
}
