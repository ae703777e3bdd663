/*
 * Sends theme page views and theme changes; the table labels a "premium" or "skipPremium" origin
 * by a single path node.
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo

@JvmField
val pagePathListForThemeChoice = listOf(
    PathNodeInfo("premium", listOf(PathNode(1, "verifyCode"))),
    PathNodeInfo("skipPremium", listOf(PathNode(1, "bindParentPhone"))),
)

fun themePage() {
    Tracker.track("newTheme_page")
}

fun themeChanged(type: String) {
    Tracker.track("newTheme_action", "type", type)
}
