/*
 * Runs VoxLingua107 language-ID inference on a single-thread executor and tracks a lifecycle of
 * ACTIVE, CLOSING, CLOSED or QUARANTINED under one lock. infer counts each InferenceTask in
 * activeCount and pendingTasks, submits it, then polls its future until a result, cancellation or
 * deadline. Cancelling, timing out or interrupting a task that may already be running moves the
 * runtime to QUARANTINED and stops the executor. Closing sets CLOSING, and once activeCount
 * reaches zero it queues RuntimeCloseTask on the same executor. awaitClosed waits for CLOSED, or
 * quarantines once config.closeWaitMillis has passed.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

internal class Voxlingua107LidRuntime(
    nativeRuntime: NativeRuntime,
    spec: LidRuntimeSpec,
    private val labelMap: Map<Int, String>,
    sessionFactory: SessionFactory,
    private val config: LidConfig,
    warmup: () -> Unit,
    private val adapterName: String,
    private val temperature: Double,
    private val healthListener: LidHealthListener?,
) : LidEngine {
    /**
     * Guards lifecycle, session, closeRequested, shutdownScheduled, closeStartNanos, pendingTasks
     * and activeCount; after construction every write to these happens inside synchronized(lock).
     */
    private val lock = Any()
    private val settings = LidSettings(config.baseSettings)
    private val nativeRuntime = nativeRuntime
    /**
     * A single thread runs inferences one at a time, in submission order, so the close task queued
     * by maybeShutdown runs only after work already queued.
     */
    private val executor = Executors.newSingleThreadExecutor(ThreadFactoryNamer(4))
    private val closedFlag = AtomicBoolean(false)
    private var lifecycle = LidLifecycleState.ACTIVE
    private var session: LidSession? = null
    private var closeRequested = false
    private var shutdownScheduled = false
    private var closeStartNanos = 0L
    /**
     * Holds the tasks counted but not yet released; each entry matches one increment of
     * activeCount.
     */
    private val pendingTasks = LinkedHashSet<InferenceTask>()
    private var activeCount = 0

    init {
        // Keys must be exactly 0..106 because toProbabilities uses each key directly as an index
        // into the logits array.
        require(labelMap.size == 107 && labelMap.keys == (0..106).toSet()) {
            "VoxLingua107 label encoder must contain indexes 0..106"
        }
        require(!temperature.isInfinite() && !temperature.isNaN() && temperature > 0.0)
        // Warmup, library load and session creation run in that order. On any failure the partly
        // built session and the native runtime are closed before the error is rethrown.
        try {
            warmup()
            nativeRuntime.ensureLoaded()
            session = sessionFactory.create(nativeRuntime.resolvePath(spec.modelPath).toString(), config)
        } catch (throwable: Throwable) {
            runCatching { session?.close() }
            session = null
            nativeRuntime.close()
            // A LidException passes through unchanged, an UnsatisfiedLinkError maps to
            // NATIVE_LIBRARY_LOAD_FAILED and every other throwable maps to MODEL_INCOMPATIBLE.
            throw if (throwable is LidException) {
                throwable
            } else {
                LidException(
                    ArtifactError(
                        if (throwable is UnsatisfiedLinkError) {
                            ArtifactErrorCode.NATIVE_LIBRARY_LOAD_FAILED
                        } else {
                            ArtifactErrorCode.MODEL_INCOMPATIBLE
                        },
                        "VoxLingua107 LID runtime initialization failed: ${throwable.message ?: throwable::class.simpleName}",
                    ),
                )
            }
        }
        // Engine descriptor checks
        labelMap.values.toSet()
        require("lid".isNotBlank()) { "engineKind must not be blank" }
        require("onnxruntime-ecapa-voxlingua107".isNotBlank()) { "nativeAdapter must not be blank" }
        require("C".isNotBlank()) { "inferenceArbitrationLevel must not be blank" }
    }

    override fun infer(request: LidRequest): LidResult {
        val task = InferenceTask()
        val future = synchronized(lock) {
            if (lifecycle != LidLifecycleState.ACTIVE) {
                throw LidException(
                    ArtifactError(
                        ArtifactErrorCode.INVALID_SESSION_OPERATION,
                        "LID runtime is closing",
                    ),
                )
            }
            // The task is counted before it is submitted, so a concurrent requestClose sees
            // activeCount above zero and does not queue the close task ahead of it.
            activeCount++
            pendingTasks += task
            val currentSession = requireNotNull(session)
            try {
                executor.submit(InferenceRunnable(task, this, request, currentSession, 0))
            } catch (throwable: Throwable) {
                // If submit throws, the task never ran; winning the PENDING to CANCELLED swap
                // makes this thread the one that releases it, undoing the count.
                if (task.refCount.compareAndSet(TASK_PENDING, TASK_CANCELLED)) {
                    releaseTask(task)
                }
                throw LidException(
                    ArtifactError(
                        ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                        "Unable to schedule LID inference: ${throwable.message ?: throwable::class.simpleName}",
                    ),
                )
            }.also { task.task = it }
        }
        val deadlineNanos = System.nanoTime() + request.timeout.inWholeNanoseconds
        // Poll in short slices so cancellation is noticed before the deadline
        while (true) {
            try {
                request.checkActive()
                val remainingNanos = deadlineNanos - System.nanoTime()
                if (remainingNanos <= 0L) {
                    throw TimeoutException()
                }
                try {
                    // Each wait is capped at 10 ms so checkActive runs between waits; with 25 ms
                    // left the waits are 10, 10 and 5 ms.
                    return future.get(remainingNanos.coerceAtMost(10_000_000L), TimeUnit.NANOSECONDS) as LidResult
                } catch (_: TimeoutException) {
                    // A slice that times out before the deadline just loops again; only a passed
                    // deadline becomes the outer TimeoutException.
                    if (System.nanoTime() >= deadlineNanos) {
                        throw TimeoutException()
                    }
                }
            } catch (_: LidCancelledException) {
                // The runtime is quarantined only when the task may already be running; a task
                // still pending is dropped and released without quarantine.
                if (cancelInference(future, task)) {
                    quarantine(0L, "cancel-while-running")
                }
                throw LidCancelledException()
            } catch (_: CancellationException) {
                throw LidCancelledException()
            } catch (_: TimeoutException) {
                if (cancelInference(future, task)) {
                    quarantine(request.timeout.inWholeMilliseconds, "inference-timeout")
                }
                LidErrors.throwWrapped(
                    ArtifactError(
                        ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                        "LID inference exceeded its timeout",
                    ),
                )
            } catch (_: InterruptedException) {
                // Restores the interrupt flag that was cleared when InterruptedException was
                // thrown.
                Thread.currentThread().interrupt()
                if (cancelInference(future, task)) {
                    quarantine(0L, "inference-interrupted")
                }
                LidErrors.throwWrapped(
                    ArtifactError(
                        ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                        "LID inference was interrupted",
                    ),
                )
            } catch (error: ExecutionException) {
                // Exceptions the task threw itself are rethrown unwrapped; any other cause is
                // wrapped with the ExecutionException kept as its cause.
                when (val cause = error.cause) {
                    is LidCancelledException -> throw cause
                    is LidException -> throw cause
                    else -> throw LidException(
                        ArtifactError(
                            ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                            "VoxLingua107 LID inference failed: ${cause?.message ?: cause?.javaClass?.simpleName}",
                        ),
                    ).apply { initCause(error) }
                }
            }
        }
    }

    /**
     * Returns true only when the task is in the RUNNING state. Winning the swap from PENDING
     * releases the task and returns false, and a task already CANCELLED also returns false.
     */
    private fun cancelInference(
        future: Future<*>,
        task: InferenceTask,
    ): Boolean {
        if (task.refCount.compareAndSet(TASK_PENDING, TASK_CANCELLED)) {
                releaseTask(task)
                future.cancel(true)
                return false
        }
        val mayHaveStarted = task.refCount.get() == TASK_RUNNING
        future.cancel(true)
        return mayHaveStarted
    }

    override suspend fun awaitClosed(): LidCloseOutcome {
        requestClose()
        while (true) {
            val currentState = synchronized(lock) {
                lifecycle
            }
            when (currentState) {
                LidLifecycleState.CLOSED -> return LidCloseOutcome.CLOSED
                LidLifecycleState.QUARANTINED -> return LidCloseOutcome.QUARANTINED
                else -> Unit
            }
            val waitElapsedMillis = synchronized(lock) {
                if (
                    lifecycle == LidLifecycleState.CLOSING &&
                    (activeCount > 0 || shutdownScheduled)
                ) {
                    // For example, with closeWaitMillis at 500, a close still waiting on tasks 500
                    // ms after the first request turns into a quarantine.
                    val elapsedMillis = (System.nanoTime() - closeStartNanos) / 1_000_000L
                    if (elapsedMillis >= config.closeWaitMillis) {
                        val shouldLog = lifecycle != LidLifecycleState.QUARANTINED
                        lifecycle = LidLifecycleState.QUARANTINED
                        cancelPendingTasks()
                        executor.shutdownNow()
                        // Returns -1 when there is nothing to log, so the health event is sent
                        // only on the transition into quarantine.
                        return@synchronized if (shouldLog) elapsedMillis else -1L
                    }
                }
                -1L
            }
            if (waitElapsedMillis >= 0L) {
                healthListener?.onHealthEvent(waitElapsedMillis, "lid-ecapa", "close-wait-exceeded")
                return LidCloseOutcome.QUARANTINED
            }
            delayNanos(2L)
        }
    }

    private fun cancelPendingTasks() {
        // Iterates over a copy because pendingTasks is changed inside the loop. Running tasks are
        // interrupted but stay counted here.
        pendingTasks.toList().forEach { task ->
            if (task.refCount.compareAndSet(TASK_PENDING, TASK_CANCELLED)) {
                pendingTasks.remove(task)
                activeCount--
                task.task?.cancel(true)
            } else if (task.refCount.get() == TASK_RUNNING) {
                task.task?.cancel(true)
            }
        }
    }

    override fun close() {
        requestClose()
    }

    override fun requestClose() {
        synchronized(lock) {
            if (lifecycle == LidLifecycleState.CLOSED || lifecycle == LidLifecycleState.QUARANTINED) {
                return
            }
            // closeStartNanos is set only on the first request, so repeated close calls do not
            // restart the close-wait timer.
            if (!closeRequested) {
                closeRequested = true
                closeStartNanos = System.nanoTime()
            }
            lifecycle = LidLifecycleState.CLOSING
            maybeShutdown()
        }
    }

    /**
     * Drops one task from the count and, when it was the last one after a close request, lets
     * maybeShutdown queue the close task.
     */
    internal fun releaseTask(task: InferenceTask) {
        synchronized(lock) {
            pendingTasks.remove(task)
            activeCount--
            maybeShutdown()
        }
    }

    private fun maybeShutdown() {
        val scheduler = executor
        // Queues the close task at most once, only after a close request, with no active tasks and
        // never while quarantined.
        if (!closeRequested || activeCount != 0 || shutdownScheduled || lifecycle == LidLifecycleState.QUARANTINED) {
            return
        }
        shutdownScheduled = true
        try {
            scheduler.submit(RuntimeCloseTask(this, 19))
        } catch (throwable: Throwable) {
            val shouldLog = lifecycle != LidLifecycleState.QUARANTINED
            shutdownScheduled = false
            lifecycle = LidLifecycleState.QUARANTINED
            cancelPendingTasks()
            scheduler.shutdownNow()
            if (shouldLog) {
                healthListener?.onHealthEvent(0L, "lid-ecapa", "scheduler-rejected")
            }
        }
    }

    private fun quarantine(elapsedMillis: Long, reason: String) {
        val shouldLog = synchronized(lock) {
            // A runtime that is already CLOSED ignores quarantine requests; an already quarantined
            // one is set again but not logged a second time.
            if (lifecycle == LidLifecycleState.CLOSED) {
                return
            }
            val notYetQuarantined = lifecycle != LidLifecycleState.QUARANTINED
            closeRequested = true
            lifecycle = LidLifecycleState.QUARANTINED
            cancelPendingTasks()
            executor.shutdownNow()
            notYetQuarantined
        }
        if (shouldLog) {
            healthListener?.onHealthEvent(elapsedMillis, "lid-ecapa", reason)
        }
    }

    internal fun forceClose() {
        val shouldLog = synchronized(lock) {
            // Cleared before the CLOSED check, so shutdownScheduled is reset even when the runtime
            // has already closed.
            shutdownScheduled = false
            if (lifecycle == LidLifecycleState.CLOSED) {
                return
            }
            val notYetQuarantined = lifecycle != LidLifecycleState.QUARANTINED
            lifecycle = LidLifecycleState.QUARANTINED
            cancelPendingTasks()
            executor.shutdownNow()
            notYetQuarantined
        }
        if (shouldLog) {
            healthListener?.onHealthEvent(0L, "lid-ecapa", "native-close-failed")
        }
    }

    /**
     * Raises LidCancelledException once closedFlag is set, otherwise defers to the request token's
     * own cancellation check.
     */
    internal fun LidRequest.checkActive() {
        if (closedFlag.get()) {
            throw LidCancelledException()
        }
        token.throwIfCancelled()
    }

    internal fun toProbabilities(logits: FloatArray): LidResult {
        require(logits.size == labelMap.size) {
            "VoxLingua107 output must contain ${labelMap.size} logits"
        }
        // Dividing by temperature flattens or sharpens the softmax; with temperature 2 a logit of
        // 4 becomes 2.
        val scaled = FloatArray(logits.size) { index -> logits[index] / temperature.toFloat() }
        val max = scaled.maxOrNull() ?: 0f
        // Subtracting the maximum keeps every exponent at or below zero, so exp stays within 0..1
        // and cannot overflow.
        val exp = FloatArray(scaled.size) { index -> kotlin.math.exp((scaled[index] - max).toDouble()).toFloat() }
        // The floor keeps the division defined if the sum rounds to zero.
        val sum = exp.sum().coerceAtLeast(Float.MIN_VALUE)
        return LidResult(
            scores = labelMap.toSortedMap().map { (index, label) ->
                Pair(label, exp[index] / sum)
            }.toMap(),
            outputKind = LidOutputKind.PROBABILITY,
            labelMap = labelMap,
            adapterName = adapterName,
            temperature = temperature,
        )
    }

    private companion object {
        /**
         * Task states for the refCount swaps: only the thread that moves a task out of
         * TASK_PENDING to TASK_CANCELLED releases it in this class.
         */
        const val TASK_PENDING = 0
        const val TASK_RUNNING = 1
        const val TASK_CANCELLED = 2
    }
}
