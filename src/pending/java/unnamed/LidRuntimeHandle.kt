/*
 * Holds one runtime behind a lock: close only requests closing, while awaitClosed waits outside
 * the lock and clears the reference only if it still points to the runtime that was awaited.
 */
package unnamed

/** Closable holder of the current runtime. */
internal class LidRuntimeHandle(private val onEvent: (LidStage) -> Unit) : AutoCloseable, SuspendCloseable {
    private var runtime: NlpAdapter? = null
    private val lock = Any()
    override suspend fun awaitClosed(): LidCloseOutcome {
        val closing = synchronized(lock) { runtime } ?: return LidCloseOutcome.CLOSED
        val outcome = closing.awaitClosed()
        synchronized(lock) { if (runtime === closing) runtime = null }
        return outcome
    }

    override fun close() {
        synchronized(lock) { runtime?.requestClose() }
    }
}
