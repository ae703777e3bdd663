/*
 * Moves a scroll offset toward a value held in `valueRef` by looping until no further change is
 * pending. Each pass either dispatches the whole remaining delta at once or dispatches one
 * `threshold`-sized step and animates the offset state. `changed` is shared with the
 * `PendingScrollCheck` continuation, so the animation's completion can mark the loop for another
 * pass. The `awaitPending` calls on `controller` decide whether the loop runs again.
 */
package unnamed

class SmoothScrollLambda(
    val valueRef: tb9,
    val offsetState: ValueHolder11,
    val targetState: ValueHolder11,
    val threshold: Float,
    val controller: RoomTask,
    val stepSize: Float,
    val source: r0a
) {
    suspend fun smoothScroll(receiver: ScrollReceiver) {
        // `changed` starts true so the loop runs at least once. It is cleared at the top of each
        // pass and set again only by `awaitPending` or the continuation.
        val changed = BoolRef(0)
        changed.value = true
        while (changed.value) {
            changed.value = false
            // `remaining` is the `valueRef` value minus the current animated offset; its sign sets
            // the step direction.
            val remaining = valueRef.a - (offsetState.value as AnimationTarget).state.value
            val relation = (targetState.value as tn7).c
            // Small or immediate deltas are applied at once, larger ones are animated one threshold step at a time.
            if (relation || Math.abs(remaining) < threshold) {
                controller.dispatchScroll(receiver, remaining)
                changed.value = controller.awaitPending(targetState, valueRef, source, offsetState, 50L)
            } else {
                val sign = Math.signum(remaining)
                // For example, remaining -250 with threshold 100 gives a step of -100.
                val delta = sign * threshold
                controller.dispatchScroll(receiver, delta)
                val started = offsetState.value as AnimationTarget
                val startValue = started.state.value + delta
                val animTarget = AnimationTargets.copyWithValue(started, startValue)
                offsetState.value = animTarget
                val targetValue = animTarget.state.value
                val diff = Math.abs(valueRef.a - targetValue)
                // Duration is the distance left after the step divided by `stepSize`, rounded. For
                // example, a distance of 150 with stepSize 2 gives 75.
                var duration = MathRounding.roundToInt(diff / stepSize)
                // Caps the animation duration at 100.
                if (duration > 100) duration = 100
                val anim = offsetState.value as AnimationTarget
                val start = valueRef.a
                val config = InterpolatorConstants.DEFAULT_CONFIG
                val animSpec = DurationSpec(duration, config)
                val endRef = tb9()
                endRef.a = anim.state.value
                val success = SuccessAction(
                    endRef = endRef,
                    controller = controller,
                    source = receiver,
                    continuation = PendingScrollCheck(controller, targetState, valueRef, source, changed, 4),
                    action = 18
                )
                AnimationRunner.animate(anim, start, animSpec, success)
                // Skips the wait when the continuation has already requested another pass.
                // Otherwise it waits 50 minus the duration; for example, duration 30 waits 20.
                if (!changed.value) {
                    val delay = 50L - duration
                    changed.value = controller.awaitPending(targetState, valueRef, source, offsetState, delay)
                }
            }
        }
    }
}
