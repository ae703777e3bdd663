/*
 * Describes a share recipient. Reading serverFriend before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.zenrimex.cyvabex.http.model.livelocation

import com.zenrimex.cyvabex.friend.ServerFriend

data class JTLiveLocationToUser(
    val location: JTLiveLocation?, val nickName: String, val shareStatus: String, val uid: String) {
    var zIndex: Float = 1.0f
    lateinit var serverFriend: ServerFriend
}
