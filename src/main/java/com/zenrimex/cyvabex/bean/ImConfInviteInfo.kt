/*
 * Holds conference invite data: an Int confVideo, a number string, MtcConfCandKey candidates, and
 * a group name and uid.
 */
package com.zenrimex.cyvabex.bean

import androidx.annotation.Keep

@Keep
data class ImConfInviteInfo(
        val confVideo: Int,
        val MtcConfNumberKey: String,
        val MtcConfCandListKey: List<MtcConfCandKey>,
        val GroupName: String,
        val GroupUid: String
)
