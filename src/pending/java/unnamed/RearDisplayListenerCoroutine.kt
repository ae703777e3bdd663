/*
 * Keeps two rear display listeners registered on the area's component while a producer scope is
 * open. invoke binds both listeners to the area and scope, adds them, then suspends in awaitClose.
 * Its close handler is built from the same two instances.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class RearDisplayListenerCoroutine(
    public val area: RearDisplayWindowArea
) {

    public companion object {
        @JvmStatic
        public fun removeRearDisplayListeners(
            windowArea: RearDisplayWindowArea,
            statusListener: LogLevelConsumer,
            presentationStatusListener: WindowAreaStatusConsumer
        ) {
            // Removal takes the instances passed in, which must be the ones that were added.
            windowArea.component.removeRearDisplayStatusListener(statusListener)
            windowArea.component.removeRearDisplayPresentationStatusListener(presentationStatusListener)
        }
    }

    public suspend operator fun invoke(scope: ProducerScope<*>) {
        val statusListener = LogLevelConsumer(area, scope)
        val presentationStatusListener = WindowAreaStatusConsumer(area, scope)
        area.component.addRearDisplayStatusListener(statusListener)
        area.component.addRearDisplayPresentationStatusListener(presentationStatusListener)

        val onClose = DeferredAction(area, statusListener, presentationStatusListener, 26)
        // This suspends until the channel closes or the scope is cancelled, then runs onClose.
        scope.awaitClose(onClose)
    }
}
