/*
 * Feature switches. Friend requests and GIFs are off for the kids channel, and moment square is
 * always off. Stopping peer recording and night vision depend on the first dotted segment of the
 * platform string.
 */
@file:JvmName("FeatureUtilsKt")

package com.zenrimex.cyvabex.utils

fun supportSendNewFriendRequest(): Boolean {
    return !ChannelHelper.isKids()
}

fun supportReceiveNewFriendRequest(): Boolean {
    return !ChannelHelper.isKids()
}

fun supportStopPeerRecording(platform: String?): Boolean {
    // For example, "android.12" splits to "android" and gives true, while null or "ios.17" gives
    // false.
    return platform?.split(".")?.get(0) == "android"
}

fun supportNightVision(platform: String?): Boolean {
    return platform?.split(".")?.get(0) == "ios"
}

fun supportGif(): Boolean {
    return !ChannelHelper.isKids()
}

fun isSupportMomentSquare(): Boolean {
    return false
}
