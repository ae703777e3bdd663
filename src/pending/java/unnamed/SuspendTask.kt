/*
 * Runs one of six suspend bodies chosen by kind. Each body casts receiver to the type it expects,
 * so a kind paired with the wrong receiver throws ClassCastException. Kinds 1 and 2 return an
 * awaited value, and the others return Unit.
 */
package unnamed

import kotlinx.coroutines.delay

/** Suspend body of one of several tasks; [kind] selects which one runs. */
class SuspendTask(
    private val kind: Int,
    // For the last kind this is the first value handed to the scroll position.
    private var state: Int,
    private val index: Int,
    private val receiver: Any
) {
    suspend fun run(): Any? = when (kind) {
        // Waits 10 seconds, stores index as controllerScope, then applies the frame rate to
        // primaryState and, if present, to secondaryState.
        0 -> {
            delay(10000)
            with(receiver as CameraController) {
                controllerScope = index
                applyFrameRate(primaryState)
                secondaryState?.let { applyFrameRate(it) }
            }
            Unit
        }
        1 -> {
            val list = (receiver as Channel2).pendingResults() as List<*>
            // An index past the end returns null instead of throwing; with two pending results,
            // index 2 gives null.
            if (index < list.size) {
                (list[index] as DeferredValue).await()
            } else null
        }
        2 -> {
            (DeferredHost.sourceOf(receiver as DeferredHost).deferredAt(index) as AwaitableJob).awaitResult()
        }
        3 -> {
            // Waits index + 100 ms (index 0 waits 100 ms) and records result 2 only if the call is
            // not already done.
            delay((index + 100).toLong())
            with(receiver as CallRecord) {
                if (!isDone()) recordResult(2, true)
            }
            Unit
        }
        4 -> {
            (receiver as ScrollableSemantics).controller.intPair.scrollTo(index, 0)
            Unit
        }
        else -> {
            with(receiver as IntPair) {
                val position = scrollPosition
                // The range tracker is reset and its cache cleared only when the stored index or
                // offset differs from (state, index). After that the position is updated, lastKey
                // cleared, and a remeasure requested if remeasurement is set.
                if (position.indexState.currentValue() != state || position.offsetState.currentValue() != index) {
                    val tracker = rangeTracker
                    tracker.reset()
                    tracker.cachedValue = null
                }
                position.update(state, index)
                position.lastKey = null
                remeasurement?.remeasure()
                Unit
            }
        }
    }
}
