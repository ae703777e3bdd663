/*
 * Moves several map markers together as one: setting the position moves every marker, while
 * reading it uses only the first marker, so an empty list throws on read.
 */
package com.zenrimex.cyvabex.livelocation

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

@Keep
class JTLiveLocationMarker(private val markers: List<Marker>) {
    var position: LatLng
        get() = markers[0].position
        set(latLng) {
            markers.forEach { it.position = latLng }
        }
}
