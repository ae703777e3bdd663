/*
 * Turns pointer events into drag deltas on the events channel. dispatchDrag then consumes them: it
 * records velocity samples, folds queued deltas into the current one, runs the drag and reports
 * the final velocity. hasSwipeTarget is the producer side and dispatchDrag is the consumer, and
 * the events channel is the state they share.
 */
package unnamed

import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Ref

internal class TouchDragTracker(
    scope: DragScope,
    context: CoroutineContext2,
    density: Density,
): ChannelFlowBase2(scope, context, density){

    val events = StreamUtils.createChannel<DragDelta>( capacity = Channel.UNLIMITED)
    var job: CancellableJob? = null

    suspend fun dispatchDrag(scope: DragScope, delta: DragDelta) {
        val tracker = velocityTracker
        val merged = Ref.ObjectRef<DragDelta>()
        merged.element = delta
        // Each call adds at most two samples per axis: one for the current delta and one for the
        // merged pending delta.
        tracker.xTracker.addDataPoint(delta.timeMillis, delta.offset.x)
        tracker.yTracker.addDataPoint(delta.timeMillis, delta.offset.y)
        // Fold in the deltas already waiting in the channel
        val pending = events.selectFirst()
        if (pending != null) {
            tracker.xTracker.addDataPoint(pending.timeMillis, pending.offset.x)
            tracker.yTracker.addDataPoint(pending.timeMillis, pending.offset.y)
            merged.element = merged.element.plus(pending)
        }
        // merged is passed as a Ref, so DragDeltaTask receives the combined delta, not just the
        // one given to this call.
        runDrag(DragDeltaTask(this, scope, merged, 13))
        val velocity = Velocity(
            tracker.xTracker.calculateVelocity(Float.MAX_VALUE),
            tracker.yTracker.calculateVelocity(Float.MAX_VALUE)
        )
        onDragStopped(velocity)
    }

    fun hasSwipeTarget(event: TouchActionClassifier): Boolean {
        val scope = dragScope
        val change = event.pointers.firstOrNull()
        var sent = false
        if (change != null) {
            val historical = change.historical ?: emptyList()
            for (index in historical.indices) {
                val item = historical[index]
                // Deltas are negated before queueing, and historical samples that move nothing
                // along the drag axis are dropped.
                val delta = -item.delta
                if (scope.axisComponent(scope.applyDirection(delta)) != 0f) {
                    // The "|| sent" keeps the flag true once any send has succeeded.
                    sent = events.trySend(DragDelta(delta, item.uptimeMillis, false)).isSuccess || sent
                }
            }
            val delta = -change.delta
            // Action type 12 queues the current delta even with no movement along the axis and
            // marks it as immediate.
            val immediate = event.actionType == 12
            if (scope.axisComponent(scope.applyDirection(delta)) != 0f || immediate) {
                sent = events.trySend(DragDelta(delta, change.uptimeMillis, immediate)).isSuccess || sent
            }
        }
        // Returns true if any delta was queued by this call or the tracker is already active.
        return sent || active
    }

    companion object {
        // Sums every delta yielded from the channel; null when there is none
        fun Channel<DragDelta>.selectFirst() =
            CollectionUtils.asSequence<DragDelta>(this).run {
                var acc: DragDelta? = null
                for (element in this) {
                    // The first element seeds the sum, and each later one is added to it with
                    // plus.
                    acc = acc?.plus(element) ?: element
                }
                return@run acc
            }
    }
}
