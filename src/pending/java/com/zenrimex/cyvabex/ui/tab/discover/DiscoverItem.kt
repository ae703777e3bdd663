/*
 * Holds one discover-tab entry's icon, title, summary and unread state, with an overridable click
 * hook.
 */
package com.zenrimex.cyvabex.ui.tab.discover

import com.zenrimex.cyvabex.model.Person

open class DiscoverItem(
    val iconResId: Int,
    val titleResId: Int,
    val summary: String,
    var dotCount: Long = 0,
    var unReadAvatar: Person? = null
) {

    open fun onClicked() {}
}
