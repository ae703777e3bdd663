/*
 * Decorates loaded sharings and caches them as JSON. Each sharing gets a z-index and, when it has
 * a location, address and update-time text.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import v7.e_2

class SharingListLoader(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<List<JTLiveLocationSharing?>?, Unit> {


    override fun invoke(sharings: List<JTLiveLocationSharing?>?) {
        // A null list throws here; an empty one skips decoration but is still saved.
        if (!sharings!!.isEmpty()) {
            // Z-indices count down from size + 4, so with three sharings they are 7, 6 and 5, and
            // earlier entries sit higher.
            var z = sharings.size + 4f
            sharings.forEachIndexed { index, jtLiveLocationSharing ->
                jtLiveLocationSharing!!.toUser.zIndex = z--
                jtLiveLocationSharing.toUser.location?.let {
                    val address = LocationHelper.utils.getAddress(
                        LocationHelper.utils.toLatLng(
                            it.latitude,
                            it.longitude
                        )
                    )

                    it.addressShort = address?.locality
                    it.addressLong = address?.getAddressLine(0)
                    it.updateTimeValue = LocationHelper.utils.formatUpdateTime(it.updateTime)
                }

            }
        }
        fragment.profileManager
            .setSharingsJson(e_2().q(sharings))
    }
}
