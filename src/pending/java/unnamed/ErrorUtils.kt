/*
 * Turns an error object into a message string by checking its code and then its concrete type.
 * Also offers a suspending wait that returns once no pointer change in the current event is
 * pressed.
 */
package unnamed

import dramerex.fb1
import dramerex.hl0
import dramerex.pt0
import dramerex.qt0
import dramerex.rt0
import dramerex.st0
import dramerex.tt0
import dramerex.ut0
import dramerex.wt0
import dramerex.xt0
import dramerex.yt0

object ErrorUtils {

    /**
     * Resolves a human-readable message for an ad error.
     */
    @JvmStatic
    fun getErrorMessage(pt: pt0): String = when {
        // The code check comes before the type checks, so an error with code fb1.INTERNAL_ERROR
        // gets that message whatever its type; a type not listed throws
        // NoWhenBranchMatchedException.
        pt.a() == fb1.INTERNAL_ERROR -> hl0.INTERNAL_ERROR.a()
        pt is xt0 -> "WebView HTTP error ${pt.d()}: ${pt.c()} on url: ${pt.e()}"
        pt is yt0 -> hl0.WEB_VIEW_DESTROYED_ERROR.a()
        pt is tt0 -> pt.c()
        pt is qt0 -> pt.d() ?: pt.c().toString()
        pt is st0 -> pt.c().toString()
        pt is rt0 -> pt.toString()
        pt is ut0 -> pt.c()
        pt is wt0 -> pt.c()
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Keeps awaiting events until no change in the latest event is pressed.
     */
    @JvmStatic
    suspend fun awaitAllReleased(scope: PointerScope, pass: PointerPass) {
        // Starts from the event already current, so it returns without awaiting when nothing is
        // pressed or the change list is empty.
        var changes: List<PointerChange> = scope.node.currentEvent.changes
        while (changes.any { it.pressed }) {
            changes = scope.awaitEvent(pass).changes
        }
    }
}
