/*
 * Pairs a discount message summary with its start time.
 */
package com.zenrimex.cyvabex.vip.model

import androidx.annotation.Keep

@Keep
data class JTVipDiscountMessageInfo(
    val startTime: Long,
    val summary: String
)
