/*
 * Holds one VIP order record; its session and receipt ids may be null.
 */
package com.zenrimex.cyvabex.vip.model

import androidx.annotation.Keep

@Keep
data class JTVipOrderHistoryInfo(
    val productId: String,
    val acknowledged: String,
    val vipType: String,
    val sessionId: String?,
    val receiptId: String?,
)
