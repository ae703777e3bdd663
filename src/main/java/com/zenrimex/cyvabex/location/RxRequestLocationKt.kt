/*
 * Returns GPS's cached location when that provider is enabled and has one, otherwise the network
 * provider's, otherwise null.
 */
@file:JvmName("RxRequestLocationKt")

package com.zenrimex.cyvabex.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager

@SuppressLint("MissingPermission")
fun getLastNativeLocation(locationManager: LocationManager): Location? {
    // A disabled GPS provider, or one with no cached fix, falls through to the network check
    // without requesting a fresh fix.
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let {
            return it
        }
    }
    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.let {
            return it
        }
    }
    return null
}
