package com.zenrimex.cyvabex.event

/**
 * The configured gift box page to open (HomePrimaryFragment.openGiftBox posts it sticky): its url,
 * and whether it came from an "/h5l" link's "link" parameter.
 */
class GiftBoxUrlEvent(@JvmField val url: String, @JvmField val h5l: Boolean)
