/*
 * Runs a native Silero VAD session behind a single-thread executor, so each inference runs off the
 * caller's thread with a one-second deadline. It also drives the runtime's lifecycle from ACTIVE
 * through CLOSING to CLOSED, or to QUARANTINED when work overruns. infer registers an
 * InferenceTask under lock, submits it and polls its Future, and task state moves between QUEUED,
 * RUNNING and COMPLETED by compareAndSet, so whichever side claims a QUEUED task does its
 * bookkeeping. Once a close is requested and instanceCount reaches 0, scheduleCompletion submits a
 * single drain task. Quarantine stops the executor, cancels queued work and reports once.
 */
package unnamed

import android.content.res.AssetManager
import com.dalviza.talk.stt.runtime.ZipformerNativeLibrary
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

class SileroVadRuntime(
    assets: AssetManager,
    val options: VadOptions,
    val reporter: LidHealthListener?,
) : ChannelHandle {
    val lock = Object()
    /**
     * A single worker runs inferences, resets and the drain task one at a time, in submission
     * order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor(ThreadFactoryNamer(12))
    /**
     * It is only ever set to true here, by requestClose or quarantine. Once set, infer refuses new
     * work and awaitResult stops polling.
     */
    val cancelRequested = AtomicBoolean(false)
    /**
     * activeTasks is also guarded by lock, since every mutation here happens while holding it.
     */
    val activeTasks = LinkedHashSet<InferenceTask>()

    var session: Punctuator? = null
    var lifecycleState = LidLifecycleState.ACTIVE // lock으로 보호
    /**
     * Counts tasks accepted by infer that have not been finished or dropped. It must be 0 before
     * scheduleCompletion or resetSession will act.
     */
    var instanceCount = 0               // lock으로 보호
    var closeRequested = false          // lock으로 보호
    var closeStartNanos = 0L            // lock으로 보호
    /**
     * Keeps the drain task from being submitted more than once.
     */
    var drainScheduled = false          // lock으로 보호
    var stopped = false

    init {
        try {
            ZipformerNativeLibrary.ensureLoaded()
            session = MultiRoleHelper.createVadEngine(assets, options)
        } catch (cause: LidException) {
            val cleanupFailure = releaseResources()
            // The identity check is there because Throwable.addSuppressed throws
            // IllegalArgumentException when an exception suppresses itself.
            if (cleanupFailure != null && cleanupFailure !== cause) {
                cause.addSuppressed(cleanupFailure)
            }
            throw cause
        } catch (cause: Throwable) {
            val cleanupFailure = releaseResources()
            val error = ArtifactError(
                code = if (cause is UnsatisfiedLinkError) {
                    ArtifactErrorCode.NATIVE_LIBRARY_LOAD_FAILED
                } else {
                    ArtifactErrorCode.INTERNAL_ERROR
                },
                message = "Silero VAD initialization failed: ${cause.message ?: cause::class.simpleName}",
            )
            val wrapped = LidException(error).apply { initCause(cause) }
            if (cleanupFailure != null && cleanupFailure !== cause) {
                wrapped.addSuppressed(cleanupFailure)
            }
            throw wrapped
        }
        require(engineKind.isNotBlank()) { "engineKind must not be blank" }
        require(nativeAdapter.isNotBlank()) { "nativeAdapter must not be blank" }
        require(inferenceArbitrationLevel.isNotBlank()) { "inferenceArbitrationLevel must not be blank" }
    }

    fun awaitResult(
        request: FrameRequest2,
        future: Future<*>,
        task: InferenceTask,
        deadlineNanos: Long,
    ): VadInferenceResult {
        while (!request.bridgeImpl.isCancelled && !cancelRequested.get()) {
            val remainingNanos = deadlineNanos - System.nanoTime()
            if (remainingNanos > 0L) {
                // Poll in slices of at most 10 ms so cancellation is noticed promptly.
                try {
                    // Each wait lasts min(remaining, 10 ms): with 1 s left it waits 10 ms, and
                    // with 3 ms left it waits 3 ms. ExecutionException, CancellationException and
                    // InterruptedException propagate to infer.
                    return future.get(minOf(remainingNanos, 10_000_000L), TimeUnit.NANOSECONDS) as VadInferenceResult
                } catch (timeout: TimeoutException) {
                    continue
                }
            }
            // The deadline has passed: a still-queued task is withdrawn, and a running one
            // quarantines the runtime.
            cancelTask(future, task, "inference-timeout")
            throwArtifactError(
                ArtifactError(
                    code = ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                    message = "Silero VAD inference exceeded its timeout",
                ),
            )
        }
        // Reached only when the request's bridge or cancelRequested reports cancellation.
        cancelTask(future, task, "cancel-while-running")
        throw LidCancelledException()
    }

    /**
     * Polls every 2 ms under lock. If the runtime is still CLOSING 5,000 ms after closeStartNanos,
     * it quarantines itself; for example, 5,001 ms elapsed meets the limit and reports 5001. The
     * quarantine call re-enters the held lock, which JVM monitors allow.
     */
    override suspend fun awaitClosed(): LidCloseOutcome {
        requestClose()
        while (true) {
            synchronized(lock) {
                when (lifecycleState) {
                    LidLifecycleState.CLOSED -> return LidCloseOutcome.CLOSED
                    LidLifecycleState.QUARANTINED -> return LidCloseOutcome.QUARANTINED
                    LidLifecycleState.CLOSING -> {
                        val elapsed = (System.nanoTime() - closeStartNanos) / 1_000_000
                        if (elapsed >= 5_000L) {
                            quarantine(elapsed, "close-wait-exceeded")
                            return LidCloseOutcome.QUARANTINED
                        }
                    }
                    LidLifecycleState.ACTIVE -> Unit
                }
            }
            // delay suspends instead of blocking the thread, and it is a cancellation point for
            // the awaiting coroutine.
            delay(2)
        }
    }

    /**
     * Loops until it acts on a stable state. A RUNNING task is interrupted and the runtime
     * quarantined, reporting 1,000 ms as the elapsed time. A COMPLETED task needs nothing.
     */
    fun cancelTask(future: Future<*>, task: InferenceTask, detail: String) {
        while (true) {
            when (task.state.get()) {
                TaskState.QUEUED -> {
                    // If this compareAndSet fails, the task moved on in the meantime, so the loop
                    // reads the state again.
                    if (task.state.compareAndSet(TaskState.QUEUED, TaskState.COMPLETED)) {
                        // Passes false because the task never started, so there is no thread to
                        // interrupt.
                        future.cancel(false)
                        onTaskFinished(task)
                        return
                    }
                }
                TaskState.RUNNING -> {
                    future.cancel(true)
                    quarantine(
                        1_000L,
                        detail,
                    )
                    return
                }
                TaskState.COMPLETED -> return
            }
        }
    }

    override fun close() {
        // Does not wait; callers that need the outcome use awaitClosed.
        requestClose()
    }

    /**
     * init calls this on failure. It catches a session close failure instead of throwing, then
     * still clears the session, stops the executor and marks the runtime CLOSED, returning the
     * failure for the caller to attach.
     */
    fun releaseResources(): Throwable? {
        val failure = runCatching {
            session?.close()
        }.exceptionOrNull()
        session = null
        // shutdownNow interrupts a running task and drops queued ones.
        executor.shutdownNow()
        lifecycleState = LidLifecycleState.CLOSED
        return failure
    }

    /**
     * Reverses infer's accounting. It runs under lock, so scheduleCompletion sees the decremented
     * count.
     */
    fun onTaskFinished(task: InferenceTask) {
        synchronized(lock) {
            instanceCount--
            activeTasks.remove(task)
            scheduleCompletion()
        }
    }

    /**
     * Blocks the caller. It checks for cancellation cheaply first, then registers and submits the
     * task under lock, then waits up to one second outside the lock.
     */
    fun infer(request: FrameRequest2): VadScore {
        request.bridgeImpl.throwIfCancelled()
        if (cancelRequested.get()) throw LidCancelledException()

        val task = InferenceTask()
        val future = synchronized(lock) {
            // The lazy message itself throws, so a runtime that is not ACTIVE raises a
            // LidException instead of check's IllegalStateException.
            check(lifecycleState == LidLifecycleState.ACTIVE) {
                throw LidException(
                    ArtifactError(
                        code = ArtifactErrorCode.INVALID_SESSION_OPERATION,
                        message = "Silero VAD runtime is closing",
                    ),
                )
            }
            // Checked again under lock, because a close or cancel may have arrived after the
            // unlocked checks at the top.
            if (request.bridgeImpl.isCancelled || cancelRequested.get()) {
                throw LidCancelledException()
            }

            val currentSession = requireNotNull(session)
            // The task is counted and tracked before submit, so the accounting never lags behind a
            // task the executor could already be running.
            instanceCount++
            activeTasks.add(task)
            runCatching {
                executor.submit(
                    InferenceRunnable(
                        task,
                        request,
                        this@SileroVadRuntime,
                        currentSession,
                        1,
                    ),
                )
            }.getOrElse { cause ->
                if (task.state.compareAndSet(TaskState.QUEUED, TaskState.COMPLETED)) {
                    instanceCount--
                    activeTasks.remove(task)
                    scheduleCompletion()
                }
                throw LidException(
                    ArtifactError(
                        code = ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                        message = "Unable to schedule Silero VAD inference: ${cause.message ?: cause::class.simpleName}",
                    ),
                )
            }.also { task.future = it }
        }

        return try {
            val result = awaitResult(
                request = request,
                future = future,
                task = task,
                deadlineNanos = System.nanoTime() + 1_000_000_000L,
            )
            VadScore(
                result.speechProbability,
                result.isSpeech,
            )
        } catch (cause: InterruptedException) {
            // Restores the interrupt flag that was cleared when InterruptedException was thrown,
            // then withdraws the task or quarantines the runtime.
            Thread.currentThread().interrupt()
            cancelTask(future, task, "inference-interrupted")
            throw LidException(
                ArtifactError(
                    code = ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                    message = "Silero VAD inference was interrupted",
                ),
            ).apply { initCause(cause) }
        } catch (cause: CancellationException) {
            // future.get throws this when cancelTask or quarantine has cancelled the Future.
            throw LidCancelledException()
        } catch (cause: ExecutionException) {
            // ExecutionException wraps whatever the task threw. The runtime's own exceptions pass
            // through unchanged, and anything else becomes INTERNAL_ERROR.
            when (val actual = cause.cause) {
                is LidCancelledException ->
                    throw actual

                is LidException ->
                    throw actual

                else ->
                    throw LidException(
                        ArtifactError(
                            code = ArtifactErrorCode.INTERNAL_ERROR,
                            message = "Silero VAD inference failed: ${actual?.message ?: actual?.javaClass?.simpleName}",
                        ),
                    ).apply { initCause(cause) }
            }
        }
    }

    override val state: LidLifecycleState
        get() = synchronized(lock) {
            lifecycleState
        }

    /**
     * Moves the runtime to QUARANTINED unless it is already CLOSED. It flags close and
     * cancellation, drops every still-QUEUED task from the accounting and stops the executor.
     * Futures are cancelled after the lock is released, and the reporter is called only on the
     * first quarantine.
     */
    fun quarantine(
        elapsedMillis: Long,
        reason: String,
    ) {
        val pendingFutures = mutableListOf<Future<*>>()
        val shouldReport = synchronized(lock) {
            if (lifecycleState == LidLifecycleState.CLOSED) {
                // This return exits quarantine entirely and skips the cancel and report steps.
                return
            }
            val firstQuarantine = lifecycleState != LidLifecycleState.QUARANTINED
            closeRequested = true
            cancelRequested.set(true)
            lifecycleState = LidLifecycleState.QUARANTINED
            val iterator = activeTasks.iterator()
            while (iterator.hasNext()) {
                val task = iterator.next()
                // Only tasks claimed by this compareAndSet are dropped. A RUNNING task stays in
                // activeTasks and in instanceCount.
                if (task.state.compareAndSet(TaskState.QUEUED, TaskState.COMPLETED)) {
                    instanceCount--
                    iterator.remove()
                    task.future?.let(pendingFutures::add)
                }
            }
            // shutdown rejects new submissions but lets queued tasks still run, which is why their
            // futures are cancelled below.
            executor.shutdown()
            firstQuarantine
        }
        // cancel(false) keeps a queued FutureTask from ever running its body.
        pendingFutures.forEach { it.cancel(false) }
        if (shouldReport) {
            reporter?.report(elapsedMillis, engineKind, reason)
        }
    }

    /**
     * Acts only when the runtime is idle: ACTIVE, not cancelled, with no task in flight and a
     * session present. It waits up to 1,000 ms, and a timeout, interrupt or failure quarantines
     * the runtime and returns false.
     */
    fun resetSession(): Boolean {
        val currentSession = synchronized(lock) {
            if (lifecycleState != LidLifecycleState.ACTIVE || cancelRequested.get() || instanceCount != 0) {
                return false
            }
            // This return false inside the inline lambda returns from resetSession itself.
            session ?: return false
        }
        return try {
            // The reset runs on the inference thread, so it cannot overlap a running task.
            executor.submit(TaskWrapper(26, this, currentSession)).get(
                1_000L,
                TimeUnit.MILLISECONDS,
            )
            true
        } catch (cause: InterruptedException) {
            Thread.currentThread().interrupt()
            quarantine(0, "reset-interrupted")
            false
        } catch (cause: Throwable) {
            quarantine(0, "reset-failed")
            false
        }
    }

    /**
     * All callers hold lock. It submits the drain once: for example, requestClose with two tasks
     * in flight does nothing until the second onTaskFinished brings instanceCount to 0.
     */
    fun scheduleCompletion() {
        if (!closeRequested || instanceCount != 0 || drainScheduled || lifecycleState == LidLifecycleState.QUARANTINED) {
            return
        }
        drainScheduled = true
        try {
            executor.submit(ResetRunnable(this, 0))
        } catch (cause: Throwable) {
            // A rejected submit, such as after shutdown, quarantines the runtime, re-entering the
            // lock the caller already holds.
            quarantine(0, "scheduler-rejected")
        }
    }

    /**
     * Only the first call on a live runtime acts. It records the start time for awaitClosed's 5 s
     * limit, stops polling tasks through cancelRequested and submits the drain at once if nothing
     * is in flight.
     */
    override fun requestClose() {
        synchronized(lock) {
            if (lifecycleState == LidLifecycleState.CLOSED || lifecycleState == LidLifecycleState.QUARANTINED || closeRequested) {
                return
            }
            closeRequested = true
            closeStartNanos = System.nanoTime()
            cancelRequested.set(true)
            lifecycleState = LidLifecycleState.CLOSING
            scheduleCompletion()
        }
    }

    private companion object {
        /**
         * quarantine passes this value to the reporter.
         */
        const val engineKind = "silero-vad"
        const val nativeAdapter = "sherpa-onnx-silero-vad"
        const val inferenceArbitrationLevel = "C"
    }
}
