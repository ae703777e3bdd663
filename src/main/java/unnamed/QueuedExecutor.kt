/*
 * QueuedExecutor runs a suspend block at most once per instance and lets cancel() stop it before
 * or during the run. Both methods share lock, running and pendingJob. Cancelling completion
 * cancels the child job if one exists. finished completes when a run ends, or when cancel()
 * arrives while nothing is running.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class QueuedExecutor(
    private val block: suspend () -> Unit
) {
    private val lock = Any()
    private val completion = CompletableDeferred<Unit>()
    private val finished = CompletableDeferred<Unit>()
    private var pendingJob: Job? = null
    private var running = false

    /**
     * completion.cancel is called while holding lock, and this handler then runs on that same
     * thread. synchronized is reentrant, so it can take lock again.
     */
    init {
        completion.invokeOnCompletion { error ->
            if (error is CancellationException) {
                synchronized(lock) {
                    pendingJob?.cancel(error)
                }
            }
        }
    }

    fun cancel(cause: CancellationException) {
        synchronized(lock) {
            completion.cancel(cause)
            if (!running) {
                finished.complete(Unit)
            }
        }
    }

    suspend fun execute() {
        // If cancel() came first, the block never runs. finished is still completed so that
        // waiters are released.
        synchronized(lock) {
            if (completion.isCancelled) {
                finished.complete(Unit)
                return
            }
            running = true
        }
        try {
            coroutineScope {
                val job = launch(
                    start = CoroutineStart.LAZY
                ) {
                    block()
                }
                // cancel() may land after launch but before pendingJob is set, when the handler
                // still saw null. Re-checking under lock catches that case.
                synchronized(lock) {
                    pendingJob = job
                    if (completion.isCancelled) {
                        job.cancel()
                    }
                }
                // The job is lazy, so one cancelled at the line above never starts the block, and
                // join returns at once.
                pendingJob?.start()
                pendingJob?.join()
            }
        } finally {
            // Mark the queued execution as ended and release anyone waiting on it.
            if (!completion.isCompleted) {
                // completion is never completed normally in this code, so every call to execute
                // leaves it cancelled. Any later execute then returns early.
                completion.cancel(CancellationException("Queued execution ended"))
            }
            finished.complete(Unit)
        }
    }
}
