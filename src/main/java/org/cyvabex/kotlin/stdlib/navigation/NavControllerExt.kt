package org.cyvabex.kotlin.stdlib.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Navigates to an action or destination only when the current destination can reach it: a second
 * tap that arrives after the first navigation has left the page is ignored instead of failing.
 */
fun NavController.safeNavigate(resId: Int, args: Bundle?, navOptions: NavOptions?) {
    val current = currentDestination ?: return
    // Either an action of the current destination or any node of the graph counts as reachable.
    if (current.getAction(resId) == null && graph.findNode(resId) == null) return
    navigate(resId, args, navOptions)
}
