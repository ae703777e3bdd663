package com.zenrimex.cyvabex.location

import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import unnamed.LiveLocationMonitor
import unnamed.LiveLocationState
import unnamed.LocationFetcher

/**
 * The single fetch that [JTLiveLocationService.handleIntent] launches when an intent turns
 * location updates off (un-merged from ActionSuspendLambda's branch 19, its only site).
 */
suspend fun fetchLocationOnce(service: JTLiveLocationService) {
    // A null location leaves the stored state unchanged. The sharing check below still
    // runs either way.
    val location = LocationFetcher.currentLocation(service) as Location?
    if (location != null) {
        LiveLocationMonitor.onLocationUpdate(location)
    }
    // When sharing is no longer active, the runnable is posted to the main thread
    // whether or not a location was fetched.
    if (!LiveLocationState.isSharing) {
        // ServiceRunnable(14) = DispatchTask4#14, un-merged here (ruling 9) as at
        // LiveLocationMonitor.unregisterUserActivity: the live-location service stops.
        Handler(Looper.getMainLooper()).post { service.stopService(Intent(service, JTLiveLocationService::class.java)) }
    }
}
