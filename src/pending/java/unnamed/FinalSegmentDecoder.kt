/*
 * Runs final speech recognition on one audio segment, described by a descriptor, through a native
 * adapter, and manages how the decoder shuts down. Construction checks that the adapter's
 * capabilities and the configured timeout agree with the installed model snapshot.
 * decodeFinalSegment reads the segment's samples and runs the adapter on the IO dispatcher under a
 * timeout, counting the call as an active session. It then converts token timings to absolute
 * sample ranges. close and decodeSegment mark the decoder closed and cancel pending sessions; once
 * no session is active, completeClose finalizes a single time and completes the Finalizer with a
 * QuarantineState. The lock guards all mutable fields, while the release, close and error
 * callbacks run outside it.
 */
package unnamed

import com.dalviza.talk.stt.runtime.ZipformerRuntimeAdapter
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Once closed or after any timeout, decodeFinalSegment refuses new calls, because it checks both
 * flags under the lock before starting.
 */
internal class FinalSegmentDecoder(
    private val engine: AsrEngine,
    private val adapter: ZipformerRuntimeAdapter,
    private val audioReader: AudioReader,
    private val decodeOptions: SttOption.NlpConfig,
    private val modelId: String,
    private val segmentId: Long?,
    private val hardQuarantineTimeout: Duration,
    private val cancellable: Boolean,
    private val closeAction: () -> Unit,
    private val releaseAction: () -> Unit,
    private val errorCallback: (Long, String) -> Unit,
) : AutoCloseable {
    private val lock = Any()
    private val completion = Finalizer()
    /**
     * Holds the tokens of sessions currently inside adapter.decode, so that cancelSessions can
     * cancel each one.
     */
    private val pendingSessions = mutableListOf<CancellationToken>()
    private var closed = false
    /**
     * Set on the first releaseEngine call, so that engine.close or closeAction runs at most once.
     */
    private var releaseStarted = false
    /**
     * Set by the local timeout, the adapter timeout and the coroutine cancellation paths; after
     * that the decoder refuses further decodes.
     */
    private var timedOut = false
    private var reusable = false
    private var cleanupRan = false
    /**
     * Incremented under the lock before each adapter call and decremented in finishSession; the
     * coercion keeps it from going below zero.
     */
    private var activeCount = 0
    /**
     * Ensures that only one caller of completeClose goes on to complete the Finalizer.
     */
    private var finalized = false
    /**
     * If this is non-null at the end of decodeSegment, it is rethrown there instead of a state
     * being returned.
     */
    private var failure: Throwable? = null

    /**
     * Construction fails with IllegalArgumentException on any mismatch. The snapshot must support
     * neither preview nor cancellation, and its arbitration mode must equal "C".
     */
    init {
        require(modelId.isNotBlank()) { "modelId must not be blank" }
        require(hardQuarantineTimeout.isFinite() && hardQuarantineTimeout > Duration.ZERO) { "hardQuarantineTimeout must be finite and greater than zero" }
        val installed = engine.model.installation.snapshot
        val caps = adapter.capabilities
        require(caps.engineKind == installed.engineKind) { "ASR engine kind does not match the installed model snapshot" }
        require(caps.inferenceAdapter == installed.nativeAdapter) { "ASR native adapter does not match the installed model snapshot" }
        require(caps.timestamps == installed.supportsTimestamps) { "ASR timestamp capability does not match the installed model snapshot" }
        require(!installed.supportsPreview) { "ASR preview capability does not match the installed model snapshot" }
        require(!installed.supportsCancellation) { "ASR cancellation capability does not match the installed model snapshot" }
        require(installed.arbitrationMode == "C") { "ASR arbitration capability does not match the installed model snapshot" }
        // Both limits are compared in whole milliseconds. For example, a 5 s timeout (5000) passes
        // only if neither caps.maximumTimeout nor installed.maxTimeoutMillis is below 5000.
        require(decodeOptions.timeout.inWholeMilliseconds <= minOf(caps.maximumTimeout, installed.maxTimeoutMillis)) { "Configured ASR timeout exceeds the effective model/adapter capability" }
        require(adapter.state == LidLifecycleState.ACTIVE) { "ASR engine must be active before FinalSegmentDecoder construction" }
    }

    /**
     * Closes the decoder if it is still open, then waits up to hardQuarantineTimeout for active
     * sessions to drain. If they do not drain, it returns QUARANTINED without finalizing;
     * otherwise it finalizes, waits again for the Finalizer, and releases the engine only on
     * CLOSED.
     */
    suspend fun decodeSegment(): QuarantineState {
        if (!isClosed()) close()
        // coerceAtLeast keeps the wait positive, since a sub-millisecond timeout such as 0.5 ms
        // would truncate to 0 whole milliseconds.
        val grace = hardQuarantineTimeout.inWholeMilliseconds.coerceAtLeast(1L)
        // Wait for in-flight decode sessions to drain before finishing the close.
        val drained = withTimeoutOrNull(grace) {
            // Polls every millisecond and reads the count under the lock; each poll is a
            // suspension point where the timeout can fire.
            while (synchronized(lock) { activeCount } != 0) delay(1L)
        }
        // withTimeoutOrNull yields null only when the wait expired; a drained loop yields Unit.
        if (drained == null) {
            synchronized(lock) {}
            return QuarantineState.QUARANTINED
        }
        completeClose()
        val releaseGrace = hardQuarantineTimeout.inWholeMilliseconds.coerceAtLeast(1L)
        // If the Finalizer has not completed within the grace period, the result falls back to
        // QUARANTINED.
        val state = withTimeoutOrNull(releaseGrace) { completion.await() } ?: QuarantineState.QUARANTINED
        // For non-cancellable decoders completeClose has already released the engine, so the
        // releaseStarted flag makes this call return early.
        if (state == QuarantineState.CLOSED) releaseEngine()
        synchronized(lock) { failure }?.let { throw it }
        return state
    }

    /**
     * Only the first call sets closed, and it finalizes at once if no session is running; sessions
     * that are still running finalize later through finishSession. Every call cancels the pending
     * tokens.
     */
    override fun close() {
        val shouldFinish = synchronized(lock) {
            if (!closed) {
                closed = true
                activeCount == 0
            } else false
        }
        cancelSessions()
        if (shouldFinish) completeClose()
    }

    /**
     * Maps adapter results to Decoded, Cancelled or Failed outcomes. A timeout or coroutine
     * cancellation marks the decoder as timed out, cancels sessions and runs releaseAction at most
     * once.
     */
    suspend fun decodeFinalSegment(segment: SpeechSegmentDescriptor): AsrDecodeOutcome {
        synchronized(lock) {
            check(!closed) { "FinalSegmentDecoder is closed" }
            check(!timedOut) { "FinalSegmentDecoder cannot be reused after a decode timeout" }
        }
        engine.validateActive()
        // endSample is exclusive while SampleRange takes an inclusive end: a segment from 100 to
        // 200 becomes SampleRange(100, 199) and must yield exactly 100 samples.
        val range = SampleRange(segment.startSample, segment.endSample - 1L)
        val rangeResult = audioReader.readRange(range)
        require(rangeResult.startSample == segment.startSample) { "Audio reader returned a range with a different start sample" }
        require(rangeResult.samples.size.toLong() == segment.endSample - segment.startSample) {
            "Audio reader returned an incomplete descriptor range"
        }
        var silenceRetries = 1
        while (true) {
            engine.validateActive()
            val token = CancellationToken()
            val request = WindowDecodeRequest(engine.model.installation.snapshot, rangeResult, decodeOptions.timeout, token)
            val raw = try {
                val adapterTimeoutMillis = decodeOptions.timeout.inWholeMilliseconds.coerceAtLeast(1L)
                // The session is registered inside the timeout block and just before the try, so
                // the finally always balances the increment, even when the timeout interrupts the
                // decode.
                withTimeoutOrNull(adapterTimeoutMillis) {
                    synchronized(lock) {
                        check(!closed) { "FinalSegmentDecoder is closed" }
                        activeCount += 1
                        pendingSessions.add(token)
                    }
                    try {
                        // runInterruptible moves the blocking native call onto IO and interrupts
                        // its thread when the timeout cancels the coroutine.
                        runInterruptible(Dispatchers.IO) { adapter.decode(request) }
                    } finally {
                        finishSession(token)
                    }
                } ?: run {
                    // Reached when the adapter call outlasts decodeOptions.timeout; the failure is
                    // returned as an outcome instead of being thrown.
                    token.cancel()
                    synchronized(lock) { timedOut = true }
                    cancelSessions()
                    runReleaseAction()
                    return errorResult(segment, ErrorInfo(ErrorCode.NATIVE_UNRESPONSIVE, "Final ASR exceeded its bounded timeout", false), silenceRetries)
                }
            } catch (error: InterruptedNlpException) {
                return AsrDecodeOutcome.Cancelled
            } catch (error: CancellationException) {
                token.cancel()
                synchronized(lock) { timedOut = true }
                cancelSessions()
                runReleaseAction()
                throw error
            } catch (error: Throwable) {
                return errorResult(segment, ErrorInfo(ErrorCode.NATIVE_UNRESPONSIVE, "Final ASR adapter failed: ${error.message ?: error::class.simpleName}", false), silenceRetries)
            }
            when (val status = raw.status()) {
                is AsrBindingResult.Success -> {
                    // Converts token times, given in seconds from the segment start, into absolute
                    // sample ranges and stops at the first invalid token with a TimingError.
                    val timing: TimingResolution = run resolve@{
                        when (raw) {
                            is TimedTranscript -> {
                                val tokens = raw.tokens
                                val text = raw.text
                                val segmentStart = segment.startSample
                                val segmentEnd = segment.endSample
                                if (tokens.isNotEmpty()) {
                                    val starts = LongArray(tokens.size)
                                    val ends = LongArray(tokens.size)
                                    for (index in 0 until tokens.size) {
                                        val tokenTiming = tokens[index]
                                        val startSeconds = tokenTiming.startSeconds
                                        if (!startSeconds.isFinite() || startSeconds < 0.0) {
                                            return@resolve TimingError("token $index has a non-finite or negative startSeconds")
                                        }
                                        // Timings are converted to samples at 16 kHz.
                                        val tokenStart = segmentStart + Math.rint(startSeconds * 16000.0).toLong()
                                        // Start samples must not decrease; tokens with equal
                                        // starts pass.
                                        if (index > 0 && tokenStart < starts[index - 1]) {
                                            return@resolve TimingError("token $index starts before its predecessor")
                                        }
                                        val durationSeconds = tokenTiming.durationSeconds
                                        val tokenEnd = if (durationSeconds != null) {
                                            if (!durationSeconds.isFinite() || durationSeconds < 0.0) {
                                                return@resolve TimingError("token $index has a non-finite or negative durationSeconds")
                                            }
                                            tokenStart + Math.rint(durationSeconds * 16000.0).toLong()
                                        } else {
                                            // Without a duration the token ends where the next one starts.
                                            val next = index + 1
                                            if (next >= tokens.size) {
                                                return@resolve TimingError("last token has no duration; segment end cannot be determined")
                                            }
                                            val nextStartSeconds = tokens[next].startSeconds
                                            if (!nextStartSeconds.isFinite() || nextStartSeconds < 0.0) {
                                                return@resolve TimingError("token $next has a non-finite or negative startSeconds")
                                            }
                                            // Example: with segmentStart 0 and the next token at
                                            // 0.5 s, this token ends at sample 8000.
                                            segmentStart + Math.rint(nextStartSeconds * 16000.0).toLong()
                                        }
                                        // Rejects a zero duration, or a next token that starts at
                                        // the same sample.
                                        if (tokenEnd <= tokenStart) {
                                            return@resolve TimingError("token $index produced a zero-width range")
                                        }
                                        // segmentEnd is exclusive, so tokenEnd may equal it but
                                        // not exceed it.
                                        if (tokenStart < segmentStart || tokenEnd > segmentEnd) {
                                            return@resolve TimingError("token $index falls outside the segment range")
                                        }
                                        starts[index] = tokenStart
                                        ends[index] = tokenEnd
                                    }
                                    ResolvedTimings(tokens.mapIndexed { index, tokenTiming -> TimedToken(tokenTiming.text, starts[index], ends[index]) })
                                } else if (text.isEmpty()) {
                                    ResolvedTimings(emptyList())
                                } else {
                                    TimingError("engine returned no token timings for non-empty text")
                                }
                            }
                            is FailedTranscript -> {
                                val reason = raw.error
                                // A null error means there is no timing problem, so the result is
                                // an empty token list.
                                if (reason == null) ResolvedTimings(emptyList()) else TimingError(reason)
                            }
                        }
                    }
                    // A timing error is only reported through the callback; the Decoded transcript
                    // is still returned, with whatever timing.tokens() yields.
                    if (timing is TimingError) {
                        try {
                            errorCallback(segment.id, timing.reason)
                        } catch (error: Throwable) {
                            // Callback failures must not affect the decode result.
                        }
                    }
                    val overlap = segment.overlap
                    // Converts the overlap's exclusive end to the inclusive form that SampleRange
                    // uses.
                    val overlapRange = if (overlap != null) SampleRange(overlap.start, overlap.endExclusive - 1L) else null
                    return AsrDecodeOutcome.Decoded(
                        SegmentTranscript(segment.id, status.text, range, timing.tokens(), segment.endsWithPause, segment.truncated, overlapRange, modelId, segmentId)
                    )
                }
                AsrBindingResult.Cancelled -> return AsrDecodeOutcome.Cancelled
                // Handled like the local timeout path: the decoder stops accepting work and
                // cleanup runs.
                AsrBindingResult.TimeoutUnknown -> {
                    token.cancel()
                    synchronized(lock) { timedOut = true }
                    cancelSessions()
                    runReleaseAction()
                    return errorResult(segment, ErrorInfo(ErrorCode.NATIVE_UNRESPONSIVE, "Final ASR adapter reported a timeout", false), silenceRetries)
                }
                is AsrBindingResult.Failure -> {
                    val errorInfo = status.error
                    if (!errorInfo.retryable || silenceRetries >= 0) return errorResult(segment, errorInfo, silenceRetries)
                    silenceRetries += 1
                }
            }
        }
    }

    /**
     * The failure carries the inclusive sample range of the whole segment along with the retry
     * counter.
     */
    private fun errorResult(segment: SpeechSegmentDescriptor, errorInfo: ErrorInfo, retryCount: Int) =
        AsrDecodeOutcome.Failed(SegmentFailure(segment.id, errorInfo, SampleRange(segment.startSample, segment.endSample - 1L), segmentId, retryCount, modelId))

    private fun isAccepting() = synchronized(lock) { !closed && !timedOut }

    private fun isClosed() = synchronized(lock) { closed }

    /**
     * Called from the finally block around each adapter call; the last session to finish after
     * close triggers finalization.
     */
    private fun finishSession(token: CancellationToken) {
        val shouldFinish = synchronized(lock) {
            activeCount = (activeCount - 1).coerceAtLeast(0)
            pendingSessions.remove(token)
            closed && activeCount == 0
        }
        if (shouldFinish) completeClose()
    }

    /**
     * Runs engine.close() when cancellable and closeAction() otherwise, at most once; the flag is
     * set under the lock, but the action runs outside it.
     */
    private fun releaseEngine() {
        synchronized(lock) {
            if (releaseStarted) return
            releaseStarted = true
        }
        when {
            cancellable -> engine.close()
            else -> closeAction()
        }
    }

    private fun runReleaseAction() {
        // Cleanup runs at most once; its exceptions are swallowed.
        val shouldRun = synchronized(lock) {
            if (cleanupRan) false else true.also { cleanupRan = true }
        }
        if (shouldRun) runCatching { releaseAction() }
    }

    /**
     * Proceeds only once, and only when the decoder is closed with no active sessions.
     * Non-cancellable decoders complete CLOSED and release on the calling thread; cancellable ones
     * complete QUARANTINED, either directly when reusable or after cleanup on an IO thread.
     */
    private fun completeClose() {
        val shouldFinalize = synchronized(lock) {
            if (!finalized && closed && activeCount == 0) {
                finalized = true
                true
            } else false
        }
        if (!shouldFinalize) return
        if (!cancellable) {
            completion.complete(QuarantineState.CLOSED)
            releaseEngine()
            return
        }
        val quarantine = synchronized(lock) {
            if (reusable) {
                adapter.capabilities
                true
            } else false
        }
        if (quarantine) {
            synchronized(lock) {}
            completion.complete(QuarantineState.QUARANTINED)
            return
        }
        // The cleanup runs off the calling thread, which may be inside close or finishSession; the
        // Finalizer completes only after releaseAction and releaseEngine have both run.
        Dispatchers.IO.dispatch(EmptyCoroutineContext, Runnable {
            runReleaseAction()
            releaseEngine()
            completion.complete(QuarantineState.QUARANTINED)
        })
    }

    /**
     * Tokens are cancelled under the lock, while adapter.requestCancellation runs outside it and
     * only when the decoder is cancellable.
     */
    private fun cancelSessions() {
        synchronized(lock) {
            for (token in pendingSessions) token.cancel()
        }
        if (cancellable) {
            try {
                adapter.requestCancellation()
            } catch (error: Throwable) {
                // Cancellation is best effort.
            }
        }
    }

    companion object {
        /**
         * A 30-second bound that satisfies the finite, positive check in init.
         */
        val DEFAULT_HARD_QUARANTINE_TIMEOUT: Duration = 30.seconds
    }
}
