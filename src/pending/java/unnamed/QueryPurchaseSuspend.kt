/*
 * Hands an arrangement, with the stored options and callback, to controller.applyArrangement. For
 * kinds 0 and 1, the arrangement is first resolved from the state by the controller. Any other
 * kind reads it straight from the state, which must then be a LidEvaluationState, or the cast
 * throws ClassCastException.
 */
package unnamed

class QueryPurchaseSuspend(
    private val controller: ArrangementController,
    private val state: EvaluationState,
    private val options: ArrangementOptions,
    private val callback: ArrangementCallback,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (kind) {
            0 -> {
                val arrangement = controller.resolveArrangement(state)
                controller.applyArrangement(arrangement, options, callback)
            }

            1 -> {
                val arrangement = controller.resolveArrangement(state)
                controller.applyArrangement(arrangement, options, callback)
            }

            else -> {
                val arrangement = (state as LidEvaluationState).arrangement
                controller.applyArrangement(arrangement, options, callback)
            }
        }
    }
}
