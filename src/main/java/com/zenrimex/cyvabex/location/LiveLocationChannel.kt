package com.zenrimex.cyvabex.location

import android.location.Location
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.Channel
import unnamed.LiveLocationMonitor

/**
 * The two coroutine blocks [JTLiveLocationService.handleCommand] launches while location updates
 * run. Their R8 classes (SuspendTaskLambda#11, CoroutineBlock#12) exist nowhere: written from the
 * service's lines, as the service's cleaned copy in livelocation does the same steps.
 */

/** Every location the service's conflated channel gets goes to the monitor, until the channel closes. */
suspend fun forwardLocations(channel: Channel<Location>) {
    // The loop suspends between locations and ends when the channel closes or the coroutine is
    // cancelled.
    for (location in channel) {
        LiveLocationMonitor.onLocationUpdate(location)
    }
}

/** The newest fix of an update batch goes into the channel (a closed or missing channel drops it). */
suspend fun sendLastLocation(channel: Channel<Location>?, result: LocationResult) {
    // A batch with no location sends nothing.
    val location = result.lastLocation ?: return
    // The channel can still close between this check and send.
    if (channel != null && !channel.isClosedForSend) {
        channel.send(location)
    }
}
