/*
 * Wraps the list of sharings returned by a live-location query.
 */
package com.zenrimex.cyvabex.http.model.livelocation

data class JTLiveLocationQueryResponseData(
    val sharingList: List<JTLiveLocationSharing>
)
