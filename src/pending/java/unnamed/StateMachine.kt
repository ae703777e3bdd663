package unnamed

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** Owns the Silero VAD runtime (resident or per call) and the retired instances still awaiting close. */
class StateMachine(
    private val residentMode: Boolean,
    private val logger: (String) -> Unit,
    private val reporter: CrashReporter?,
    private val watchdog: DiagnosticSink,
    private val factory: RuntimeFactory,
) : SuspendCloseable, AutoCloseable {

    private val lock = Any()
    private var instance: SileroVadRuntime? = null
    private val retired = ArrayList<SileroVadRuntime>()


    /**
     * Closes the resident instance first, then retired ones in list order, all sharing one
     * deadline of CLOSE_SETTLE_NS (30 s). The first await that runs out of budget stops the loop,
     * so later retired instances are not even asked to close in this call.
     */
    override suspend fun closeChain(): QuarantineState {

        // Best-effort close of the resident instance and of every retired one, all within one
        // shared settle budget. It never throws for an instance that does not settle in time;
        // such an instance stays retired and the result is reported as QUARANTINED.
        val deadline = System.nanoTime() + CLOSE_SETTLE_NS
        // Snapshot under the lock; close outside it (awaitClosed suspends).
        val resident: SileroVadRuntime?
        val pending: List<SileroVadRuntime>
        synchronized(lock) {
            resident = instance
            pending = retired.toList()   // snapshot so the loop never sees a concurrently mutated list
        }
        // Track confirmed settlement only, not submission: a timed-out await has no confirmed
        // close, so that instance stays retired.
        var anyQuarantined = false
        val closedHere = ArrayList<SileroVadRuntime>(pending.size)
        var budgetExceeded = false
        if (resident != null) {
            // Remaining budget in milliseconds, as withTimeoutOrNull expects; e.g. 29_999_400_000
            // ns left gives 29_999 ms.
            val left = (deadline - System.nanoTime()) / 1_000_000L
            val r = if (left <= 0L) null else {
                // Request close before awaiting so the instance starts settling right away.
                resident.requestClose()
                withTimeoutOrNull(left) { resident.awaitClosed() }
            }
            // A null result means the await timed out; the resident instance is kept as instance
            // so a later call can retry.
            if (r == null) {
                budgetExceeded = true   // did not settle within the remaining budget
            } else {
                if (r == QuarantineState.QUARANTINED) anyQuarantined = true
                // Clear only if no other caller has replaced the instance while the lock was
                // released.
                synchronized(lock) { if (instance === resident) instance = null }
            }
        }
        // Retired instances are skipped entirely if the resident one already used up the budget.
        if (!budgetExceeded) for (v in pending) {
            val left = (deadline - System.nanoTime()) / 1_000_000L
            if (left <= 0L) { budgetExceeded = true; break }   // budget already spent before this instance
            // Request close before awaiting so the instance starts settling right away.
            try { v.requestClose() } catch (ignored: Throwable) {}
            val r = withTimeoutOrNull(left) { v.awaitClosed() }
            if (r == null) {
                budgetExceeded = true; break       // no later retired instance is tried
            } else {
                closedHere += v
                if (r == QuarantineState.QUARANTINED) anyQuarantined = true
            }
        }
        // Only instances confirmed settled leave the retired list; timed-out or untried ones stay
        // for the next call.
        if (closedHere.isNotEmpty()) synchronized(lock) { retired.removeAll(closedHere) }
        if (budgetExceeded) {
            anyQuarantined = true
            watchdog.recordTimeout(CLOSE_SETTLE_NS / 1_000_000L, "silero-vad",
                "close-chain-budget-exceeded")
            // Report that settlement did not complete within the budget.
            reporter?.let { r ->
                try {
                    r.sink.submit(
                        ReportEvent("native-retired-vad/silero-vad/unsettled",
                            0L),
                    )
                } catch (ignored: Exception) {}
            }
        }
        // Bounded best-effort by design: the CLOSED/QUARANTINED split exposes retained native ownership.
        return if (anyQuarantined) QuarantineState.QUARANTINED else QuarantineState.CLOSED
    }

    /**
     * Does not wait for settlement and does not clear instance or retired; closeChain is needed to
     * confirm closing.
     */
    override fun close() {
        // Synchronous close request for teardown; failures of retired instances are ignored.
        synchronized(lock) {
            instance?.requestClose()
            retired.forEach { try { it.requestClose() } catch (ignored: Throwable) {} }
        }
    }

    suspend fun collectSpeech(
        input: AudioInput,
        sessionConfig: SessionConfig2,
        onClosed: (QuarantineState) -> Unit,
    ): List<VadSegment> {
        if (input.source.pcm.sampleCount() <= 0L) return emptyList()
        val cursor = BufferCursor(0)
        val buffer = ValueHolder11(0)
        buffer.value = ShortArray(0)
        val nu = PcmReader(cursor, buffer, input)
        val segmenter = PcmSegmenter(
            SegmenterSettings(
                toSamples(sessionConfig.vad.speechPad),
                toSamples(sessionConfig.vad.minSilence),
                toSamples(sessionConfig.vad.minSpeech),
                toSamples(sessionConfig.vad.maxSpeech),
                toSamples(sessionConfig.vad.searchWindow),
                toSamples(sessionConfig.vad.mergeGap),
            ),
            PlatformHelper(SearchWindowConfig(toSamples(sessionConfig.vad.searchWindow))),
            nu,
        )
        // The second element is true whenever a resident instance is used, fresh or reused, so
        // closeAndAwait keeps it open afterwards.
        val (runtime, reused) = if (residentMode) {
            // Empty critical section: waits until no other holder of the lock is inside it.
            synchronized(lock) {}
            synchronized(lock) {
                val current = instance
                if (current == null) {
                    factory.invoke().also { instance = it } to true
                } else {
                    val reset = runCatching { current.resetForNewSession() }
                    // A reset that throws and one that returns false are treated the same: the
                    // instance is retired rather than reused.
                    if (reset.isFailure || !reset.getOrThrow()) {
                        instance = null
                        // Moved to retired before the throw so closeChain can still close it
                        // later.
                        retired += current
                        runCatching { current.requestClose() }
                        reportRetired()
                        throw NativeFailure(
                            ErrorInfo(
                                ErrorCode.NATIVE_UNRESPONSIVE,
                                "Resident VAD reset failed; refusing to reuse unknown native state",
                            ),
                        )
                    }
                    current to true
                }
            }
        } else factory.invoke() to false
        var failure: Throwable? = null
        val segments = ArrayList<VadSegment>()
        try {
            val frame = 512L
            val caller = currentCoroutineContext()
            val cancelSignal = CancelSignal(caller)
            val silenceRequired = toSamples(sessionConfig.vad.minSilence)
                .coerceAtLeast(512L)
            var position = 0L
            var speechFrameSeen = false
            var silenceSamples = 0L
            while (position < input.source.pcm.sampleCount()) {
                caller.ensureActive()
                val chunkEnd = minOf(input.source.pcm.sampleCount(), position + frame)
                val chunkSamples = chunkEnd - position
                // Refills the buffer once position passes its end, reading up to 64 frames (32_768
                // samples) starting at position.
                if (position >= cursor.value + (buffer.value as ShortArray).size) {
                    cursor.value = position
                    val end = minOf(
                        input.source.pcm.sampleCount(),
                        position + frame * 64L,
                    )
                    val range = SampleRange(position, end - 1L)
                    buffer.value = input.read(range).samples
                    // The copyOfRange below relies on the buffer holding exactly the requested
                    // range.
                    check((buffer.value as ShortArray).size.toLong() == end - position) {
                        "Incomplete VAD PCM read"
                    }
                }
                val startInBuffer = (position - cursor.value).toInt()
                val endInBuffer = startInBuffer + chunkSamples.toInt()
                val chunk = (buffer.value as ShortArray)
                    .copyOfRange(startInBuffer, endInBuffer)
                // The model always gets a full frame; the last chunk is zero-padded.
                val pcm = chunk
                    .let { if (it.size == frame.toInt()) it else it.copyOf(frame.toInt()) }
                val speech = runtime.infer(FrameRequest2(PcmSegment(position, pcm), cancelSignal)).isSpeech
                if (speech) {
                    speechFrameSeen = true
                    silenceSamples = 0L
                } else if (speechFrameSeen) {
                    // Silence is counted only after speech has been seen, using the real chunk
                    // length rather than the padded 512.
                    silenceSamples += chunkSamples
                }
                val silenceReached = speechFrameSeen && !speech &&
                    silenceSamples >= silenceRequired
                val emitted = segmenter.process(
                    SegmentRequest(position, chunk, StorageMode.SPOOLED),
                    SegmentFlags(speech, silenceReached),
                )
                segments += emitted
                if (silenceReached) {
                    silenceSamples = 0L
                    // Speech tracking resets only once the segmenter actually emitted a segment;
                    // otherwise silence keeps accumulating toward the next frame.
                    if (emitted.isNotEmpty()) speechFrameSeen = false
                }
                position = chunkEnd
            }
            segments += segmenter.finish()
        } catch (cause: Throwable) {
            // Failures, cancellation included, are held so the runtime is still closed before they
            // are rethrown.
            failure = cause
        }
        // The close runs on the worker dispatcher and onClosed is always called, on success or
        // failure.
        withContext(NonCancellable + IoDispatchers.worker) {
            onClosed(closeAndAwait(reused, runtime))
        }
        if (failure != null) throw failure
        return segments
    }

    /**
     * Called with lock held, so n is the retired count including the instance just added.
     */
    private fun reportRetired() {
        // Retained-retired accounting: each unclosed instance holds a native Silero ORT session.
        val n = retired.size
        logger(
            "resident VAD retired (resetForNewSession failed); " +
                "retired instances awaiting close: $n " +
                "(each holds a native Silero ORT session and is never reused)",
        )
        reporter?.let { r ->
            try {
                r.sink.submit(
                    ReportEvent(
                        "native-retired-vad/silero-vad/n-${n}",
                        0L,
                    ),
                )
            } catch (ignored: Exception) {}
        }
    }

    companion object {
        private const val CLOSE_SETTLE_NS = 30_000_000_000L

        /** Closes [runtime] and waits for it to settle. A resident instance is only awaited when it
         * is already closing, so an active one stays available for reuse. */
        suspend fun closeAndAwait(
            residentMode: Boolean,
            runtime: SileroVadRuntime,
        ): QuarantineState =
            if (residentMode) {
                // A resident instance is closed here only if it is already closing; an ACTIVE one
                // is reported CLOSED and left open for reuse.
                when (runtime.state) {
                    InstanceState.ACTIVE,
                    InstanceState.CLOSED,
                    -> QuarantineState.CLOSED
                    InstanceState.QUARANTINED -> QuarantineState.QUARANTINED
                    InstanceState.CLOSING -> runtime.awaitClosed()
                }
            } else {
                runtime.requestClose()
                runtime.awaitClosed()
            }
    }
}
