/*
 * Immutable friend record; uid is required, uri and nickName nullable.
 */
package com.zenrimex.cyvabex.im.sensitivity

import androidx.annotation.Keep

@Keep
data class JTFriendBean(
    val uid: String,
    val uri: String?,
    val nickName: String?,
)
