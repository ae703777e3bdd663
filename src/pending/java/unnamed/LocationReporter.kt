/*
 * Completes LiveLocationMonitor's callbacks with this location when they are set.
 */
package unnamed

import android.location.Location

class LocationReporter(val location: Location) {

    suspend fun run() {

        LiveLocationMonitor.liveLocationCallbacks?.complete(location)
    }

}
