/*
 * Immutable gift display data: yearly-VIP flag, title, optional side image URLs and two color
 * strings.
 */
package com.zenrimex.cyvabex.jushopping

import androidx.annotation.Keep

@Keep
data class JTJushoppingGiftInfo(
    val giftForYearlyVip: Boolean, val title: String, val leftImgUrl: String?, val rightImgUrl: String?,
    val foregroundColor: String, val backgroundColor: String
)
