package com.zenrimex.cyvabex.location

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.utils.getLocationManager
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.rx2.awaitFirstOrNull
import unnamed.LiveLocationMonitor

/**
 * The single fetch that [JTLiveLocationService.handleIntent] launches when an intent turns
 * location updates off (un-merged from ActionSuspendLambda's branch 19, its only site).
 */
suspend fun fetchLocationOnce(service: JTLiveLocationService) {
    // A null location leaves the stored state unchanged. The sharing check below still
    // runs either way.
    // LocationFetcher.currentLocation exists in no form: the program's single-shot
    // request (RxRequestLocation, its listener on the main looper); a provider that is off gives
    // the last known fix instead
    val location: Location? = try {
        // The request subscribes on the main thread because its listener runs on the main looper.
        // awaitFirstOrNull gives null when the stream completes without a location.
        RxRequestLocation(service, LocationManager.GPS_PROVIDER)
            .subscribeOn(AndroidSchedulers.mainThread())
            .awaitFirstOrNull()
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Cancellation is rethrown, so a stopped coroutine is not treated as a failed fetch and
        // answered with the last known fix.
        throw e
    } catch (e: Exception) {
        // Any other error falls back to the last known fix, which may also be null.
        getLastNativeLocation(service.getLocationManager())
    }
    if (location != null) {
        LiveLocationMonitor.onLocationUpdate(location)
    }
    // When sharing is no longer active, the runnable is posted to the main thread
    // whether or not a location was fetched.
    // LiveLocationState.isSharing exists in no form: the profile's count of live sharings, as the
    // live-location screen reads it when it closes (JTLiveLocationSupportFragment)
    if (ProfileManager.getInstance().json.optInt("liveLocationSharingCount") == 0) {
        // ServiceRunnable(14) = DispatchTask4#14, un-merged here as at
        // LiveLocationMonitor.unregisterUserActivity: the live-location service stops.
        Handler(Looper.getMainLooper()).post { service.stopService(Intent(service, JTLiveLocationService::class.java)) }
    }
}
