/*
 * Waits on the owning decoder's state: it polls the active count under the owner's lock, delegates
 * completion, and bounds adapter closing with a timeout.
 */
package unnamed

import kotlinx.coroutines.withTimeoutOrNull

class TickLoop(private val owner: FinalSegmentDecoder) {
    // Waits until no work is active any more.
    suspend fun pollUntilIdle() {
        while (true) {
            val idle = synchronized(owner.lock) {
                owner.activeCount == 0
            }
            if (idle) return
            SmsVerifier.delayNanos(1L)
        }
    }

    suspend fun awaitCompletion() = owner.completion.awaitCompletion()

    /**
     * The timeout is at least 1, and if it expires withTimeoutOrNull yields null, which is
     * returned as QUARANTINED.
     */
    suspend fun awaitTimeout(): QuarantineState = withTimeoutOrNull(owner.hardQuarantineTimeout.positive().coerceAtLeast(1L)) {
        owner.adapter.awaitClosed()
    } ?: QuarantineState.QUARANTINED
}
