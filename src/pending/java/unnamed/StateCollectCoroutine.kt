/*
 * Handles either a queued request for a state holder, which reads or updates it, or a subscription
 * that replays its later states. The constructor's kind argument picks the branch.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll

/**
 * Kind 0 handles a queued request, any other kind emits the holder's states to a collector.
 */
class StateCollectCoroutine(private val stateFlowHolder: StateFlowHolder,
                            private val initialState: Int) {

    suspend fun collectState(value: Any?) {
        when (initialState) {
            0 -> {
                if (value is ReadRequest) {
                    when (val currentState = stateFlowHolder.state.value) {
                        is FlowEmptyState -> Unit
                        is FlowSharedState -> if (currentState === value.lastState) {
                            stateFlowHolder.readState()
                        }
                        FlowNoneMarker -> stateFlowHolder.readState()
                        is FlowFinalState -> error("Can't read in final state.")
                        else -> Unit
                    }
                } else if (value is UpdateRequest) {
                    StateFlowHolder.handleUpdate(stateFlowHolder, value)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val collector = value as FlowCollector<Any?>
                val currentState = stateFlowHolder.state.value
                if (currentState !is FlowEmptyState) {
                    // The request records the state seen now, so the read happens only if nothing
                    // changed before it is handled.
                    stateFlowHolder.requests.offer(ReadRequest(currentState))
                }
                // dropWhile skips the leading emissions identical to the seen state, so the
                // collector gets only later states.
                collector.emitAll(stateFlowHolder.state.dropWhile { it === currentState })
            }
        }
    }
}
