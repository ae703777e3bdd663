/*
 * Maps any list of sharings, empty or not, to true, discarding the list's contents.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

object TrueMapper : Function1<List<JTLiveLocationSharing?>, Boolean> {
    private fun toTrue(sharings: List<JTLiveLocationSharing?>): Boolean {
        return true
    }

    override fun invoke(sharings: List<JTLiveLocationSharing?>): Boolean {
        return toTrue(sharings)
    }
}
