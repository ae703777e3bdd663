/*
 * Describes the sending side of a share: uid, status string and acknowledgement flag.
 */
package com.zenrimex.cyvabex.http.model.livelocation

data class JTLiveLocationFromUser(
    val ack: Boolean,
    val shareStatus: String,
    val uid: String
)
