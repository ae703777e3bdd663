/*
 * Holds the H5 router path strings for premium features and converts one of those paths into the
 * integer index that the premium page uses as its router path. Matching compares whole strings
 * exactly.
 */
package com.zenrimex.cyvabex.vip.kids

object KidsVipRouterConstants {
    const val CHAT = "/welcome/chat"
    const val CALLS = "/welcome/calls"
    const val GROUP = "/welcome/group"
    const val DOODLE = "/welcome/doodle"
    const val GAMES = "/welcome/games"
    const val RECORDINGS = "/welcome/recordings"
    const val STICKERS = "/welcome/stickers"
    const val THEME = "/welcome/themes"
    const val RINGTONES = "/welcome/ringtones"
    const val BINDPARENTPHONE = "/welcome/bindParentPhone"
    /**
     * Unlike the other constants, this value has no "/welcome/" prefix, so an incoming path
     * matches it only when it is exactly "kidsTube".
     */
    const val KIDSCHAT = "kidsTube"
    const val KIDSSAFER = "/welcome/safer"

}

/**
 * Maps an H5 router path to the premium page's router path index; unknown paths map to 1.
 */
fun String?.transformsRouterFormH5(): Int {
    // Strings are compared by equality, so a null receiver or any differently cased path falls
    // through to the else branch. For example, "/welcome/themes" gives 12 and "/welcome/Themes"
    // gives 1.
    return when (this) {
        KidsVipRouterConstants.CALLS -> 5
        KidsVipRouterConstants.KIDSSAFER -> 2
        KidsVipRouterConstants.KIDSCHAT -> 4
        KidsVipRouterConstants.THEME -> 12
        KidsVipRouterConstants.STICKERS -> 11
        KidsVipRouterConstants.GROUP -> 7
        KidsVipRouterConstants.RECORDINGS -> 8
        KidsVipRouterConstants.GAMES -> 10
        KidsVipRouterConstants.CHAT -> 6
        KidsVipRouterConstants.DOODLE -> 9
        KidsVipRouterConstants.RINGTONES -> 13

        KidsVipRouterConstants.BINDPARENTPHONE -> 1
        else -> {
            1
        }
    }
}
