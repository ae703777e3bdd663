package com.zenrimex.cyvabex.location

import android.location.Location
import unnamed.LiveLocationMonitor
import unnamed.LiveLocationState
import unnamed.LocationFetcher
import unnamed.MainThread
import unnamed.ServiceRunnable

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
        MainThread.handler.post(ServiceRunnable(14))
    }
}
