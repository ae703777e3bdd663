/*
 * Bundles one banner, one IM and one gift record into a single value.
 */
package com.zenrimex.cyvabex.jushopping

import androidx.annotation.Keep

@Keep
data class JTJushoppingInfo(val bannerInfo: JTJushoppingBannerInfo, val imInfo: JTJushoppingIMInfo, val giftInfo: JTJushoppingGiftInfo)
