/*
 * Bridges Android location updates to one RxJava observer so that it receives a single fix.
 * requestLocationUpdates registers this listener, and the first location delivered goes to the
 * observer, followed by completion. Updates are removed at that point or when the subscription is
 * disposed. A disabled provider fails the observer at once and disposes this object; as a
 * MainThreadDisposable, its removal of updates runs on the main thread.
 */
package com.zenrimex.cyvabex.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.zenrimex.cyvabex.utils.getLocationManager
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class JTLocationManager(
    context: Context,
    private val provider: String,
    private val observer: Observer<in Location>
) : MainThreadDisposable(),
    LocationListener {

    private val locationManager: LocationManager = context.getLocationManager()!!

    /**
     * Returns early if already disposed, for example when the observer disposed during
     * onSubscribe. Updates are requested at most once per second, with no distance threshold.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        if (isDisposed) {
            return
        }
        if (!locationManager.isProviderEnabled(provider)) {
            observer.onError(Exception("$provider is not enabled"))
            dispose()
            return
        }
        val minTime = 1000L
        val minDistance = 0f
        locationManager.requestLocationUpdates(provider, minTime, minDistance, this)
    }

    @SuppressLint("MissingPermission")
    override fun onLocationChanged(location: Location) {
        if (isDisposed) {
            return
        }
        // Removing updates before emitting keeps further fixes out, so the observer gets exactly
        // this one value and then completes.
        locationManager.removeUpdates(this)
        observer.onNext(location)
        observer.onComplete()
    }

    @SuppressLint("MissingPermission")
    override fun onDispose() {
        locationManager.removeUpdates(this)
    }

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

}
