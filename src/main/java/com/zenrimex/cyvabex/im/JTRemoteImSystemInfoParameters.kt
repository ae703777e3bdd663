/*
 * Holds a required Long delayMins plus seven nullable String fields for display and links; @Keep
 * keeps it intact under code shrinking.
 */
package com.zenrimex.cyvabex.im

import androidx.annotation.Keep

@Keep
data class JTRemoteImSystemInfoParameters(
    val delayMins: Long,
    val cover: String?,
    val title: String?,
    val titleClick: String?,
    val button: String?,
    val linkType: String?,
    val linkUrl: String?,
    val linkInfo: String?,
)
