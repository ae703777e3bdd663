/*
 * Runs one of two actions on the owner, chosen by mode: 0 starts it and returns Unit; any other
 * mode executes a CallLogLoader2 through the owner's runner and records any throwable before
 * rethrowing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ErrorCaptureCoroutine(
    private val owner: CoroutineOwner,
    private val mode: Int,
) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                owner.start()
            }

            else -> {
                try {
                    return owner.runner.execute(CallLogLoader2(owner, null, 5)) as LoadResult
                } catch (th: Throwable) {
                    // Record the failure on the owner before rethrowing it.
                    synchronized(owner.lock) { owner.lastError = th }
                    throw th
                }
            }
        }
        return Unit
    }
}
