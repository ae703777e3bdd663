/*
 * Holds a coordinate pair and update time. Body fields start unset and are left out of equals,
 * hashCode and copy.
 */
package com.zenrimex.cyvabex.http.model.livelocation

import androidx.annotation.Keep

@Keep
data class JTLiveLocation(
    val latitude: Double,
    val longitude: Double,
    val updateTime: Long,
) {
    var addressShort: String? = null
    var addressLong: String? = null
    var updateTimeValue: Long = -1
}
