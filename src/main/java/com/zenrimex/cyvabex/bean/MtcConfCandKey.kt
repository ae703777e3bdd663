/*
 * One entry in ImConfInviteInfo's candidate list, holding a display name and a user id.
 */
package com.zenrimex.cyvabex.bean

import androidx.annotation.Keep

@Keep
data class MtcConfCandKey(
        val MtcConfDisplayNameKey: String,
        val MtcConfInfoUserIdKey: String
)
