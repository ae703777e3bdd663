/*
 * Wraps a native language-identification session so that each inference and the native close run
 * on one worker thread, while callers block with a deadline. evaluate registers a task under the
 * lock, submits it, and polls its future in short slices so that cancellation and timeouts are
 * noticed. A task that is cancelled or times out while running moves the runtime to QUARANTINED
 * rather than waiting on the worker. requestClose moves the state to CLOSING, and
 * scheduleCloseIfIdle queues the close task once no task holds a count. awaitClosed polls the
 * state and quarantines if closing has not finished within 15 seconds.
 */
package unnamed

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/** LID runtime that runs native inference and the native close on a single worker thread. */
internal class LidRuntime internal constructor(val nativeEngine: NativeRuntime, modelFiles: ModelFilePair, sessionFactory: FieldTypes, val runtimeConfig: RuntimeConfig, initializer: RuntimeInitializer, private val reporter: LidHealthListener?) : LidEngine {
    /**
     * Guards state, activeCount, the close flags, closeStartNanos and pendingTasks; reporter calls
     * are made only after leaving it.
     */
    private val lock = Any()
    /** Single worker thread for inference and the native close. */
    private val executor = Executors.newSingleThreadExecutor(NamedThreadFactory(13))
    private val closeFlag = AtomicBoolean(false)
    /**
     * Moves from ACTIVE to CLOSING, then to CLOSED or QUARANTINED; evaluate accepts work only
     * while it is ACTIVE.
     */
    private var state = LidLifecycleState.ACTIVE
    /**
     * Counts tasks added in evaluate and not yet removed; the close task is scheduled only when
     * this reaches zero.
     */
    private var activeCount = 0
    private var closeRequested = false
    private var closeScheduled = false
    /**
     * Set only on the first close request, so the 15-second budget in awaitClosed counts from that
     * moment.
     */
    private var closeStartNanos = 0L
    private val pendingTasks = LinkedHashSet<PendingTask>()
    private var session: Punctuator? = null

    /**
     * Runs the initializer, prepares the native engine, then opens the session from the resolved
     * encoder and decoder paths; any failure releases what was set up before the error is
     * rethrown.
     */
    init {
        try {
            initializer.invoke()
            nativeEngine.prepare()
            session = FieldTypes.createSession(
                nativeEngine.resolve(modelFiles.encoder).toString(),
                nativeEngine.resolve(modelFiles.decoder).toString(),
                runtimeConfig
            )
        } catch (error: LidException) {
            releaseResources()
            throw error
        } catch (error: Throwable) {
            releaseResources()
            // A LidException is rethrown unchanged; any other failure is wrapped, with an
            // UnsatisfiedLinkError mapped to NATIVE_LIBRARY_LOAD_FAILED and everything else to
            // MODEL_INCOMPATIBLE.
            throw LidException(
                ArtifactError(
                    if (error is UnsatisfiedLinkError) ArtifactErrorCode.NATIVE_LIBRARY_LOAD_FAILED else ArtifactErrorCode.MODEL_INCOMPATIBLE,
                    "LID runtime initialization failed: ${error.message ?: error::class.simpleName}"
                )
            )
        }
        require("lid".isNotBlank()) { "engineKind must not be blank" }
        require("sherpa-onnx-whisper-lid".isNotBlank()) { "nativeAdapter must not be blank" }
        require("C".isNotBlank()) { "inferenceArbitrationLevel must not be blank" }
    }

    override fun evaluate(request: LidRequest): LidResult? {
        val task = PendingTask()
        val future = synchronized(lock) {
            // Checked under the lock, so no task can be added after requestClose has switched the
            // state to CLOSING.
            if (state != LidLifecycleState.ACTIVE) {
                throw LidException(ArtifactError(ArtifactErrorCode.INVALID_SESSION_OPERATION, "LID runtime is closing"))
            }
            // The count is taken before submission; if submit throws, the claim below undoes it
            // through removeTask.
            activeCount++
            pendingTasks.add(task)
            val engine = requireNotNull(session)
            try {
                val submitted = executor.submit(LidInferenceCallable(task, this, request, engine, 2))
                task.future = submitted
                submitted
            } catch (error: Throwable) {
                // The compare-and-set from 0 to 2 ensures that only one path removes this task and
                // drops its count.
                if (task.state.compareAndSet(0, 2)) removeTask(task)
                throw LidException(ArtifactError(ArtifactErrorCode.NATIVE_UNRESPONSIVE, "Unable to schedule LID inference: ${error.message ?: error::class.simpleName}"))
            }
        }
        // Polls in slices of at most 10 ms, so a close flag or request cancellation is seen within
        // about one slice; a 25 ms timeout, for example, waits 10, 10 and then 5 ms before it
        // times out.
        val deadline = System.nanoTime() + DelayMath.toNanos(request.timeout)
        while (true) {
            try {
                checkNotCancelled(request)
                val remaining = deadline - System.nanoTime()
                if (remaining <= 0L) throw TimeoutException()
                return try {
                    future.get(minOf(remaining, 10_000_000L), TimeUnit.NANOSECONDS) as LidResult
                } catch (e: TimeoutException) {
                    // A slice timeout ends the wait only once the overall deadline has passed;
                    // otherwise the loop polls again.
                    if (System.nanoTime() >= deadline) throw TimeoutException()
                    continue
                }
            } catch (e: LidCancelledException) {
                // A task that never started is simply dropped; a task already running on the
                // worker leads to quarantine with an elapsed time of zero.
                if (cancelTask(future, task)) quarantine(0L, "cancel-while-running")
                throw LidCancelledException()
            } catch (e: CancellationException) {
                // The future was cancelled from elsewhere, for example by cancelPendingTasks
                // during quarantine, and the caller sees a plain LID cancellation.
                throw LidCancelledException()
            } catch (e: TimeoutException) {
                // A running task that timed out quarantines the runtime and reports the request
                // timeout, in milliseconds, as the elapsed value.
                if (cancelTask(future, task)) quarantine(DelayMath.toMillis(request.timeout), "inference-timeout")
                ErrorReporter.fail(ArtifactError(ArtifactErrorCode.NATIVE_UNRESPONSIVE, "LID inference exceeded its timeout"))
                return null
            } catch (e: InterruptedException) {
                // Restores the interrupt flag so the calling thread still sees it.
                Thread.currentThread().interrupt()
                if (cancelTask(future, task)) quarantine(0L, "inference-interrupted")
                ErrorReporter.fail(ArtifactError(ArtifactErrorCode.NATIVE_UNRESPONSIVE, "LID inference was interrupted"))
                return null
            } catch (error: ExecutionException) {
                // LID exceptions thrown by the task are rethrown as they are; any other cause is
                // wrapped as NATIVE_UNRESPONSIVE, with the ExecutionException attached as its
                // cause.
                val cause = error.cause
                when (cause) {
                    is LidCancelledException -> throw cause
                    is LidException -> throw cause
                    else -> {
                        val message = cause?.message ?: cause?.javaClass?.simpleName
                        throw LidException(ArtifactError(ArtifactErrorCode.NATIVE_UNRESPONSIVE, "LID inference failed: $message")).also { it.initCause(error) }
                    }
                }
            }
        }
    }

    /** Task states: 0 not started, 1 running, 2 claimed before start. Returns true if the task was already running. */
    private fun cancelTask(future: Future<*>, task: PendingTask): Boolean {
        // Claiming state 0 as 2 means the task never started, so it is removed and its count
        // dropped here; returning false tells the caller that no quarantine is needed.
        if (task.state.compareAndSet(0, 2)) {
            removeTask(task)
            future.cancel(true)
            return false
        }
        // Otherwise the task was already claimed or is running, and only a running task (state 1)
        // returns true; the future is cancelled with interrupt in either case.
        val wasRunning = task.state.get() == 1
        future.cancel(true)
        return wasRunning
    }

    override suspend fun awaitClosed(): LidCloseOutcome {
        requestClose()
        while (true) {
            var elapsedMillis = -1L
            val outcome = synchronized(lock) {
                when (state) {
                    LidLifecycleState.CLOSED -> LidCloseOutcome.CLOSED
                    LidLifecycleState.QUARANTINED -> LidCloseOutcome.QUARANTINED
                    LidLifecycleState.CLOSING -> {
                        // Quarantine happens only while work still holds a count or the close is
                        // queued, and only after 15 000 ms since the first close request; a
                        // request at t=0 with a task still running at 15.2 s gives QUARANTINED
                        // with elapsedMillis 15200.
                        if (activeCount > 0 || closeScheduled) {
                            val elapsed = (System.nanoTime() - closeStartNanos) / 1_000_000L
                            if (elapsed >= 15_000L) {
                                val changed = state != LidLifecycleState.QUARANTINED
                                state = LidLifecycleState.QUARANTINED
                                cancelPendingTasks()
                                executor.shutdownNow()
                                if (changed) elapsedMillis = elapsed
                            }
                        }
                        // While still CLOSING inside the budget, the result is null, so the loop
                        // waits and checks again.
                        if (elapsedMillis >= 0L) LidCloseOutcome.QUARANTINED else null
                    }
                    LidLifecycleState.ACTIVE -> null
                }
            }
            if (outcome != null) {
                // Reported outside the lock, and only when this call made the transition to
                // QUARANTINED.
                if (elapsedMillis >= 0L) reporter?.report(elapsedMillis, "lid-whisper", "close-wait-exceeded")
                return outcome
            }
            SmsVerifier.delay(2L)
        }
    }

    /** Called while holding [lock]. */
    private fun cancelPendingTasks() {
        // Iterates over a copy because unstarted tasks are removed during the loop; running tasks
        // are interrupted but keep their place in the set and their count.
        for (task in pendingTasks.toList()) {
            if (task.state.compareAndSet(0, 2)) {
                pendingTasks.remove(task)
                activeCount--
                task.future?.cancel(true)
            } else if (task.state.get() == 1) task.future?.cancel(true)
        }
    }

    override fun close() {
        requestClose()
    }

    /** A failure closing the session is ignored; the native engine is still released. */
    internal fun releaseResources() {
        // Also runs from init on failure, when session may still be null.
        try {
            session?.close()
        } catch (error: Throwable) {
        }
        session = null
        nativeEngine.close()
        executor.shutdown()
        state = LidLifecycleState.CLOSED
    }

    internal fun removeTask(task: PendingTask) {
        synchronized(lock) {
            pendingTasks.remove(task)
            activeCount--
            scheduleCloseIfIdle()
        }
    }

    /** Schedules the native close on the worker once close was requested and no inference is pending. */
    private fun scheduleCloseIfIdle() {
        // Returns early unless close was requested, no task holds a count, no close is queued yet,
        // and the runtime is not quarantined.
        if (!closeRequested || activeCount != 0 || closeScheduled || state == LidLifecycleState.QUARANTINED) return
        closeScheduled = true
        try {
            // The single worker runs tasks in submission order, so the close runs after any
            // inference that is already queued.
            executor.submit(LidCloseTask(this, 1))
        } catch (error: Throwable) {
            // If the worker rejects the close task, the runtime is quarantined, all pending tasks
            // are cancelled, and the worker is stopped.
            val changed = state != LidLifecycleState.QUARANTINED
            closeScheduled = false
            state = LidLifecycleState.QUARANTINED
            cancelPendingTasks()
            executor.shutdownNow()
            if (changed) reporter?.report(0L, "lid-whisper", "scheduler-rejected")
        }
    }

    /**
     * Moves any runtime that is not CLOSED to QUARANTINED, cancels pending tasks and stops the
     * worker; the reason is reported only on the first transition.
     */
    private fun quarantine(elapsedMillis: Long, reason: String) {
        val changed = synchronized(lock) {
            // A CLOSED runtime is left unchanged and nothing is reported.
            if (state == LidLifecycleState.CLOSED) return@synchronized false
            val changed = state != LidLifecycleState.QUARANTINED
            closeRequested = true
            state = LidLifecycleState.QUARANTINED
            cancelPendingTasks()
            executor.shutdownNow()
            changed
        }
        if (changed) reporter?.report(elapsedMillis, "lid-whisper", reason)
    }

    internal fun quarantineOnCloseFailure() {
        val changed = synchronized(lock) {
            // Cleared first, so the failed close no longer counts as scheduled, even when the
            // state is already CLOSED.
            closeScheduled = false
            if (state == LidLifecycleState.CLOSED) return@synchronized false
            val changed = state != LidLifecycleState.QUARANTINED
            state = LidLifecycleState.QUARANTINED
            cancelPendingTasks()
            executor.shutdownNow()
            changed
        }
        if (changed) reporter?.report(0L, "lid-whisper", "native-close-failed")
    }

    private fun checkNotCancelled(request: LidRequest) {
        // Checked at every poll slice, before the cancellation token of the request.
        if (closeFlag.get()) throw LidCancelledException()
        request.cancellation.throwIfCancelled()
    }

    override fun requestClose() {
        synchronized(lock) {
            // Does nothing once the runtime is CLOSED or QUARANTINED; a repeated request keeps the
            // original start time.
            if (state == LidLifecycleState.CLOSED || state == LidLifecycleState.QUARANTINED) return
            if (!closeRequested) {
                closeRequested = true
                closeStartNanos = System.nanoTime()
            }
            state = LidLifecycleState.CLOSING
            // Can queue the close at once when no inference holds a count.
            scheduleCloseIfIdle()
        }
    }
}
