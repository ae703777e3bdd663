/*
 * Runs speech routing on top of a model runtime and a response stream, and tears all of it down
 * once. route checks that the generation uses a LID evaluation policy and hands off to
 * routeInternal, which builds a result on the IO dispatcher and records it in pending while
 * holding lock. close flips closed under that same lock, so only the first call proceeds. It
 * closes the snapshot of pending results and the session queue, collecting every failure, and then
 * releases the engine on its own coroutine scope.
 */
package unnamed

import com.dalviza.talk.stt.runtime.CoroutineBridge
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class AutoRoutingSession(
    rv: ModelConfig,
    settings: Settings,
    policy: CapturePipeline<*>,
    routerSource: ModelSource?,
    languagePolicy: LanguagePolicy,
    listener: SessionListener,
    scheduler: QueuedRequestScheduler,
    bridge: CoroutineBridge,
    errorHandling: ErrorHandling?,
    tag: String,
    timeoutMillis: Long,
    watchdog: Watchdog?
) : ModelHost {

    val engine: ModelRuntime = ModelRuntime(rv)
    val buffer: ResponseStream = DefaultResponseStream(18)
    val settings: Settings = settings
    val policy: CapturePipeline<*> = policy
    val tracker: ModelStateTracker = ModelStateTracker(24)
    val router: CoroutineRuntime? = routerSource?.let { CoroutineRuntime(it, bridge, errorHandling) }
    val resources: SessionQueue = SessionQueue()
    val languagePolicy: LanguagePolicy = languagePolicy
    val listener: SessionListener = listener
    val scheduler: QueuedRequestScheduler = scheduler
    val tag: String = tag
    val timeoutMillis: Long = timeoutMillis
    val watchdog: Watchdog? = watchdog
    val lock: Any = Any()
    var closed: Boolean = false
    /**
     * Guarded by lock. LinkedHashSet keeps insertion order, so close shuts results down in the
     * order routeInternal created them.
     */
    val pending: LinkedHashSet<RuntimeResult> = LinkedHashSet()
    val jobs: CompletableJob = Job()
    /**
     * The SupervisorJob means a failing child launched here does not cancel the scope. close uses
     * this scope to release the engine away from the caller's thread.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var timestamp: Long = 0
    var ended: Boolean = false

    suspend fun route(speechInput: SpeechInput, generation: SpeechGeneration): RuntimeResult {
        // Only the generation's own policy is checked, not the session's languagePolicy field. Any
        // other policy type throws before a result is created.
        if (generation.languagePolicy !is LidEvaluation) {
            throw ErrorCode.INVALID_CONFIGURATION.toException("Automatic routing requires a LID evaluation language policy")
        }

        return routeInternal(speechInput, generation)
    }

    /**
     * created is set inside the interruptible block so the cancellation path can reach a result
     * that was built before the cancel arrived. runInterruptible turns a thread interrupt during
     * the blocking createResult into a CancellationException.
     */
    suspend fun routeInternal(speechInput: SpeechInput, generation: SpeechGeneration): RuntimeResult {
        var created: RuntimeResult? = null
        try {
            return runInterruptible(Dispatchers.IO) {
                buffer.createResult(speechInput, generation, this).also {
                    created = it
                    synchronized(lock) { pending.add(it) }
                }
            }
        } catch (exception: CancellationException) {
            // Release a partially created result even though the caller was cancelled.
            withContext(Dispatchers.IO + NonCancellable) {
                created?.close()
            }
            throw exception
        }
    }

    /** Idempotently closes all active results and the session queue, then releases the engine asynchronously. */
    override fun close() {
        // The pending snapshot is taken under the same lock that sets closed, so a second or
        // concurrent close returns here and closes nothing twice.
        val localJobs = synchronized(lock) {
            if (closed) {
                return
            }
            closed = true
            pending.toList()
        }

        watchdog?.let { dog ->
            dog.signal.aborted.set(true)
            jobs.invokeOnCompletion {
            }
        }

        val failures = ArrayList<Throwable>()

        // Each close runs inside runCatching, so one throwing result does not stop the rest. Every
        // error ends up in failures, which is passed to engine.closeAll.
        try {
            localJobs.forEach { job ->
                runCatching { job.close() }.exceptionOrNull()?.let { failures.add(it) }
            }

            runCatching { resources.close() }.exceptionOrNull()?.let { failures.add(it) }
        } finally {
            // This sits in finally, so the engine release is attempted even if closing results or
            // the queue throws something that runCatching does not catch.
            val launched = runCatching {
                coroutineScope.launch {
                    engine.closeAll(failures)
                }
            }
            // If launch itself throws, the engine is never released, and jobs completes
            // exceptionally with the quarantined state.
            if (launched.exceptionOrNull() != null) {
                jobs.completeExceptionally(NativeResourceException(ResourceState.QUARANTINED_NATIVE_RESOURCE))
            }
        }
    }

    companion object {
        private val DEFAULT_TIMEOUT = 30.toDuration(DurationUnit.SECONDS)
    }
}
