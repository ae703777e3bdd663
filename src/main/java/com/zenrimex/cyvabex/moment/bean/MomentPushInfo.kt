/*
 * Kept holder of a push type and two non-null key strings.
 */
package com.zenrimex.cyvabex.moment.bean

import androidx.annotation.Keep

@Keep
data class MomentPushInfo(
    val pushType: String,
    val infoTypeKey: String,
    val infoKey: String,
)
