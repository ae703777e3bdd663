/*
 * Immutable banner data: background color, image URL, title and subtitle, kept from shrinking.
 */
package com.zenrimex.cyvabex.jushopping

import androidx.annotation.Keep

@Keep
data class JTJushoppingBannerInfo(val bgColor: String, val imgUrl: String, val title: String, val subTitle: String)
