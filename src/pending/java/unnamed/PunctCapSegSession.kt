/*
 * Adds punctuation and capitalization to text and splits it into sentences. Work runs on a
 * single-thread executor, one request at a time, and the session manages its own close and
 * quarantine lifecycle. normalize checks state under the lock, takes the one in-flight slot,
 * submits a BackgroundTask and polls its future until it finishes or the request timeout runs out.
 * restorePunctCap turns one request's text into restored output, or null after any rejected step.
 * Closing shuts the executor and, once nothing is in flight, calls workGate.closeWhenIdle.
 * awaitClosed then waits on that gate to settle the final outcome.
 */
package unnamed

import com.dalviza.talk.stt.runtime.SentencePieceTokenizerJni
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

internal class PunctCapSegSession(
    private val tokenizer: SentencePieceTokenizerJni,
    private val model: PunctCapModel,
    private val startHook: Action2,
    private val endHook: Action2,
    private val diagnostics: LidHealthListener?,
) : NlpAdapter {
    /**
     * Guards lifecycleState and inFlightCount; every read and write of those two fields happens
     * inside synchronized(lock).
     */
    private val lock = Any()
    /**
     * With a single worker thread, at most one submitted task runs at a time; shutdown() in the
     * close paths refuses new submissions but lets a running task finish.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(
        ThreadFactoryNamer(10),
    )
    /**
     * Shared by normalize and awaitClosed so that onQuarantined is reported at most once per
     * session, by whichever path quarantines first.
     */
    private val timeoutReported = AtomicBoolean(false)
    private val workGate = ListTask(23)
    /**
     * Written under the lock but also read outside it; once true, normalize refuses new work and
     * releaseInference closes the gate when the count reaches zero.
     */
    private val closeRequested = AtomicBoolean(false)
    /**
     * Counts admitted normalize calls not yet released; normalize only admits a request when this
     * is zero, and releaseInference decrements it.
     */
    private var inFlightCount = 0
    private var lifecycleState: LidLifecycleState = LidLifecycleState.ACTIVE
    override val capabilities: RuntimeCapabilities = RuntimeCapabilities(
        10000L,
        "nlp",
        "onnxruntime-punct-cap-seg",
        false,
        true,
    )
    override val state: LidLifecycleState
        get() = synchronized(lock) { lifecycleState }

    override fun normalize(request: NormalizeRequest): NormalizeResult {
        synchronized(lock) {
            // Calls after requestClose or quarantine fail with INVALID_SESSION_OPERATION before
            // the cancellation check or the hook runs.
            if (lifecycleState != LidLifecycleState.ACTIVE || closeRequested.get()) {
                throw LidException(
                    ArtifactError(
                        ArtifactErrorCode.INVALID_SESSION_OPERATION,
                        "PunctCapSeg NLP runtime is closing",
                    ),
                )
            }
            request.cancellation.throwIfCancelled()
            startHook.invoke()
            // A second concurrent caller gets a retryable MODEL_BUSY error instead of queuing
            // behind the single worker.
            if (inFlightCount != 0) {
                throw LidException(
                    ArtifactError(
                        ArtifactErrorCode.MODEL_BUSY,
                        "NLP inference is already running",
                        retryable = true,
                    ),
                )
            }
            inFlightCount += 1
        }
        val future = try {
            executor.submit(BackgroundTask(6, this, request))
        } catch (throwable: Throwable) {
            releaseInference()
            throw throwable.toNlpException()
        }
        return try {
            awaitResult(future, request)
        } catch (throwable: Throwable) {
            // A failure while the task is still running (timeout, cancellation or interrupt)
            // quarantines the session: the worker may still be busy, so the session stops
            // accepting work and shuts the executor instead of reusing it.
            if (!future.isDone) {
                synchronized(lock) {
                    closeRequested.set(true)
                    lifecycleState = LidLifecycleState.QUARANTINED
                    executor.shutdown()
                    if (inFlightCount == 0) {
                        workGate.closeWhenIdle({ endHook.invoke() }, { startHook.invoke() })
                    }
                }
            }
            // Only the first quarantine report wins the compareAndSet; the reason given here is
            // "inference-timeout" even when the failure came from cancellation.
            if (!future.isDone && timeoutReported.compareAndSet(false, true)) {
                diagnostics?.onQuarantined(
                    0L,
                    "nlp-punctcapseg",
                    "inference-timeout",
                )
            }
            // Rethrown as is; awaitResult has already converted the failure.
            throw throwable
        }
    }

    override fun requestCancellation() = Unit

    /**
     * Idempotent: a session already CLOSED or QUARANTINED keeps its state. Otherwise it moves to
     * CLOSING and closes the gate now if idle; with work in flight, releaseInference closes it
     * when the last request is released.
     */
    override fun requestClose() {
        synchronized(lock) {
            if (
                lifecycleState == LidLifecycleState.CLOSED ||
                lifecycleState == LidLifecycleState.QUARANTINED
            ) {
                return
            }
            closeRequested.set(true)
            lifecycleState = LidLifecycleState.CLOSING
            executor.shutdown()
            if (inFlightCount == 0) {
                workGate.closeWhenIdle({ endHook.invoke() }, { startHook.invoke() })
            }
        }
    }

    /**
     * Waits up to CLOSE_WAIT_MILLIS for the gate to go idle, then settles the outcome under the
     * lock. A gate not idle in time quarantines the session; idle from CLOSING or CLOSED ends
     * CLOSED; idle while already QUARANTINED, as after an inference timeout, stays QUARANTINED.
     */
    override suspend fun awaitClosed(): LidCloseOutcome {
        requestClose()
        val completed = workGate.awaitIdle(
            CLOSE_WAIT_MILLIS,
        )
        return synchronized(lock) {
            if (!completed) {
                lifecycleState = LidLifecycleState.QUARANTINED
                executor.shutdown()
                LidCloseOutcome.QUARANTINED
            } else if (
                lifecycleState == LidLifecycleState.CLOSING ||
                lifecycleState == LidLifecycleState.CLOSED
            ) {
                lifecycleState = LidLifecycleState.CLOSED
                LidCloseOutcome.CLOSED
            } else {
                LidCloseOutcome.QUARANTINED
            }
        }.also { closeOutcome ->
            if (closeOutcome == LidCloseOutcome.QUARANTINED) {
                // The reason and the reported timeout follow the branch: a gate that never went
                // idle reports "close-wait-exceeded" with 5000 ms, and a quarantine found after
                // the gate went idle reports "disposal-failed" with 0.
                val reason = if (completed) {
                    "disposal-failed"
                } else {
                    "close-wait-exceeded"
                }
                val timeout = if (completed) {
                    0L
                } else {
                    CLOSE_WAIT_MILLIS
                }
                if (timeoutReported.compareAndSet(false, true)) {
                    diagnostics?.onQuarantined(
                        timeout,
                        "nlp-punctcapseg",
                        reason,
                    )
                }
            }
        }
    }

    /**
     * Gives back the slot taken in normalize and must be called once per admitted request; a call
     * with nothing in flight fails the check with IllegalStateException. When a close was
     * requested while the request ran, the gate is closed here.
     */
    fun releaseInference() {
        synchronized(lock) {
            check(inFlightCount > 0) { "PunctCapSeg normalization accounting underflow" }
            inFlightCount -= 1
            if (closeRequested.get() && inFlightCount == 0) {
                workGate.closeWhenIdle({ endHook.invoke() }, { startHook.invoke() })
            }
        }
    }

    /**
     * Does not block; only awaitClosed tells whether the session ended CLOSED or QUARANTINED.
     */
    override fun close() {
        requestClose()
    }

    /**
     * Returns the restored text, or the input unchanged when preflight yields no tokens, or null
     * after reporting or logging a rejection; cancellation is thrown rather than returned.
     */
    fun restorePunctCap(request: NormalizeRequest): String? {
        request.cancellation.throwIfCancelled()
        startHook.invoke()
        val protectedTerms = AbbreviationCatalog.forLanguage(request.language)
        val numericPreflight = ListTask(
            tokenizer,
            protectedTerms,
        )
        // Any exception from preflight is turned into an UNKNOWN_TOKEN rejection, so it is
        // reported as MODEL_INCOMPATIBLE and yields null instead of propagating.
        val preflightResult = try {
            numericPreflight.preflight(request.text)
        } catch (e: Exception) {
            PreflightRejected(request.text, PreflightFailure.UNKNOWN_TOKEN)
        }
        val marked = when (preflightResult) {
            is PreflightRejected -> {
                LidErrorReporter.report(
                    ArtifactError(
                        ArtifactErrorCode.MODEL_INCOMPATIBLE,
                        "PunctCapSeg NLP input failed tokenizer preflight: ${preflightResult.reason}",
                    ),
                )
                return null
            }
            is PreflightAccepted -> preflightResult.marked
        }
        if (marked.tokenIds.isEmpty()) return request.text

        val startedAt = System.nanoTime()
        val timeoutNanos = request.timeout.inWholeNanoseconds
        val ids = marked.tokenIds
        val wholeRanges = marked.protectedRanges
        // Matches only offsets strictly after a range's first token, since cutting at range.first
        // keeps the whole range on one side.
        fun protectedRangeAt(offset: Int): IntRange? =
            wholeRanges.firstOrNull { offset > it.first && offset <= it.last }

        // Split the token stream into overlapping model windows that never cut a protected range.
        val windows = mutableListOf<IntRange>()
        // owned is the index up to which tokens already belong to earlier windows. With 300 tokens
        // and no protected ranges, the windows are 0..125, then 110..235 (126 − 16), then
        // 220..299. Each holds at most 126 tokens, which BOS and EOS bring to 128 model inputs.
        var owned = 0
        while (owned < ids.size) {
            val start = if (owned == 0) {
                0
            } else {
                (owned - CONTEXT_TOKENS)
                    .coerceAtLeast(0)
                    .let { offset -> protectedRangeAt(offset)?.first ?: offset }
            }
            require(start in 0..ids.size) { "window start must be inside the token stream" }
            var end = minOf(
                ids.size,
                start + WINDOW_TOKENS,
            )
            // A cut inside a protected range first grows the window to take in the whole range. If
            // that exceeds 126 tokens, the window shrinks to end before the range instead. If that
            // leaves nothing, the range alone is too big and the request fails.
            if (end != ids.size) {
                protectedRangeAt(end)?.let { range ->
                    end = range.last + 1
                    if (end - start > WINDOW_TOKENS) {
                        end = range.first
                        if (end <= start) {
                            Logger4.warn("PunctCapSeg protected marker exceeds model window")
                            return null
                        }
                    }
                }
            }
            // Each window must end past the tokens already owned, or the loop would never advance.
            if (end <= owned) {
                Logger4.warn("PunctCapSeg protected marker cannot fit in the model window")
                return null
            }
            windows += start until end
            owned = end
        }

        val predictions = windows.map { window ->
            request.cancellation.throwIfCancelled()
            // The time budget is checked before each window against the same request.timeout that
            // awaitResult uses, so a long text stops between model calls.
            if (System.nanoTime() - startedAt >= timeoutNanos) {
                LidErrorReporter.report(
                    ArtifactError(
                        ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                        "PunctCapSeg NLP normalization exceeded its timeout; native work remains quarantined until it returns",
                        retryable = true,
                    ),
                )
                return null
            }
            startHook.invoke()
            val contextStart = window.first
            val contextEnd = window.last + 1
            val contextIds = ids.copyOfRange(contextStart, contextEnd)
            // Model input is BOS, the window tokens, then EOS, so every output array has one extra
            // position at each end.
            val batchIds = LongArray(contextIds.size + 2)
            batchIds[0] = SentencePieceTokenizerJni.nativeBosId(tokenizer.getNativeHandle())
            contextIds.copyInto(batchIds, destinationOffset = 1)
            batchIds[batchIds.size - 1] = SentencePieceTokenizerJni.nativeEosId(tokenizer.getNativeHandle())
            val rawPrediction = model.predict(batchIds)
            // Only the punctuation lengths are checked; capitalization and sentenceEnds are sliced
            // with the same bounds.
            if (
                rawPrediction.prePunctuation.size != batchIds.size ||
                rawPrediction.postPunctuation.size != batchIds.size
            ) {
                Logger4.warn("PunctCapSeg prediction length does not match input length")
                return null
            }
            val predictedTokens = contextIds.map { id ->
                SentencePieceTokenizerJni.nativePieceForId(
                    tokenizer.getNativeHandle(),
                    id.toInt(),
                )
            }
            // Slicing 1 until size − 1 drops the BOS and EOS positions so that each output lines
            // up with contextIds. Label indices map through the reference tables, and "<NULL>"
            // becomes null, meaning no punctuation.
            PredictionWindow(
                window.first,
                PunctCapModelOutput(
                    tokens = predictedTokens,
                    prePunctuation = rawPrediction.prePunctuation
                        .sliceArray(1 until batchIds.size - 1)
                        .toList()
                        .map { token -> PunctCapReference.PRE_PUNCTUATION_LABELS[token] }
                        .map { label -> label.takeUnless { value -> value == "<NULL>" } },
                    postPunctuation = rawPrediction.postPunctuation
                        .sliceArray(1 until batchIds.size - 1)
                        .toList()
                        .map { token -> PunctCapReference.POST_PUNCTUATION_LABELS[token] }
                        .map { label ->
                            label.takeUnless { value -> value == "<NULL>" }
                        },
                    capitalization = rawPrediction.capitalization
                        .sliceArray(1 until batchIds.size - 1)
                        .map { it.asList() },
                    sentenceEnds = rawPrediction.sentenceEnds
                        .sliceArray(1 until batchIds.size - 1)
                        .asList(),
                ),
            )
        }
        request.cancellation.throwIfCancelled()
        startHook.invoke()

        require(predictions.isNotEmpty()) { "PunctCapSeg requires at least one predicted window" }
        val tokens = mutableListOf<String>()
        val prePunctuation = mutableListOf<String?>()
        val postPunctuation = mutableListOf<String?>()
        val capitalization = mutableListOf<List<Boolean>>()
        val sentenceEnds = mutableListOf<Boolean>()
        var position = predictions.first().start
        // Stitch the windows together, handing over at the middle of each overlap.
        predictions.forEachIndexed { index, prediction ->
            val boundary = if (index != predictions.lastIndex) {
                val nextStart = predictions[index + 1].start
                val divided = (
                    prediction.output.tokens.size +
                        prediction.start +
                        nextStart
                    ) / 2
                protectedRangeAt(divided)?.first ?: divided
            } else {
                prediction.start + prediction.output.tokens.size
            }
            // Clamping keeps end between the current position and the window's last token, so
            // subList never runs backwards or past the window.
            val end = boundary.coerceIn(position, prediction.start + prediction.output.tokens.size)
            // A window starting after position would leave tokens without predictions, so the
            // merge fails instead.
            if (position < prediction.start) {
                Logger4.warn("PunctCapSeg window does not cover its owned range")
                return null
            }
            val localStart = position - prediction.start
            val localEnd = end - prediction.start
            tokens += prediction.output.tokens.subList(localStart, localEnd)
            prePunctuation += prediction.output.prePunctuation.subList(localStart, localEnd)
            postPunctuation += prediction.output.postPunctuation.subList(localStart, localEnd)
            capitalization += prediction.output.capitalization.subList(localStart, localEnd)
            sentenceEnds += prediction.output.sentenceEnds.subList(localStart, localEnd)
            position = end
        }
        val coverage = predictions.last()
        // After the last window, position must reach the end of that window's tokens.
        if (position != coverage.start + coverage.output.tokens.size) {
            Logger4.warn("PunctCapSeg merge dropped trailing tokens")
            return null
        }

        val tokenCount = tokens.size
        val alignment = listOf(
            prePunctuation.size,
            postPunctuation.size,
            capitalization.size,
            sentenceEnds.size,
        )
        // All five merged lists must hold one entry per token, because rendering indexes each of
        // them by rendered.
        require(alignment.all { it == tokenCount })
        val sentences = mutableListOf<String>()
        val current = StringBuilder()
        var rendered = 0
        tokens.forEach { token ->
            // A leading word-boundary marker becomes a space and is not rendered itself.
            val skipped = if (token.startsWith(WORD_BOUNDARY)) 1 else 0
            if (skipped != 0 && current.isNotEmpty()) current.append(' ')
            // Capitalization flags are per character of the piece, including the boundary marker
            // at index 0, so a shorter flag list would index out of bounds.
            if (capitalization[rendered].size < token.length) {
                Logger4.warn("PunctCapSeg capitalization output is shorter than its SentencePiece token")
                return null
            }
            // Take the piece "▁hello" with flags [false, true, false, false, false, false],
            // post-punctuation "," and a sentence end. It adds a space if the sentence already has
            // text, then "Hello,", and flushes the sentence. Any pre-punctuation goes before the
            // first rendered character.
            token.forEachIndexed { index, character ->
                if (index >= skipped) {
                    if (index == skipped) {
                        prePunctuation[rendered]?.let { current.append(it) }
                    }
                    val transformed = when {
                        capitalization[rendered][index] -> character.uppercaseChar()
                        else -> character
                    }
                    current.append(transformed)
                    // "<ACRONYM>" puts a dot after every rendered character, so "▁nasa" with all
                    // flags set renders "N.A.S.A."; any other label is appended once, after the
                    // last character.
                    when (postPunctuation[rendered]) {
                        "<ACRONYM>" -> current.append('.')
                        else -> if (
                            index == token.lastIndex &&
                                postPunctuation[rendered] != null
                        ) {
                            current.append(postPunctuation[rendered])
                        }
                    }
                    // The sentence is flushed after its last character, so its post-punctuation is
                    // included.
                    if (
                        index == token.lastIndex &&
                        sentenceEnds[rendered]
                    ) {
                        sentences += current.toString()
                        current.setLength(0)
                    }
                }
            }
            rendered += 1
        }
        if (current.isNotEmpty()) sentences += current.toString()
        // Text left without a sentence end becomes the final line of the newline-joined output.
        val rawOutput = sentences.joinToString("\n")
        if (rawOutput.contains("<unk>", ignoreCase = true)) {
            LidErrorReporter.report(
                ArtifactError(
                    ArtifactErrorCode.MODEL_INCOMPATIBLE,
                    "PunctCapSeg renderer returned an unknown token",
                ),
            )
            return null
        }
        // Puts the protected terms back into the rendered text; null means restoration did not
        // succeed.
        val restored = marked.markers.restore(rawOutput)
        if (restored == null) {
            LidErrorReporter.report(
                ArtifactError(
                    ArtifactErrorCode.MODEL_INCOMPATIBLE,
                    "PunctCapSeg protected marker restoration failed",
                ),
            )
            return null
        }
        // Empty input with empty output passes; only non-empty input that renders to nothing is
        // rejected.
        if (request.text.isNotEmpty() && restored.isEmpty()) {
            LidErrorReporter.report(
                ArtifactError(
                    ArtifactErrorCode.MODEL_INCOMPATIBLE,
                    "PunctCapSeg renderer returned empty output for non-empty input",
                ),
            )
            return null
        }
        return restored
    }

    /**
     * Polls the future in short slices instead of one blocking get, so cancellation is checked
     * every few milliseconds.
     */
    private fun awaitResult(future: Future<*>, request: NormalizeRequest): NormalizeResult {
        val timeoutNanos = request.timeout.inWholeNanoseconds
        val startedAt = System.nanoTime()
        while (true) {
            request.cancellation.throwIfCancelled()
            val remaining = timeoutNanos - (System.nanoTime() - startedAt)
            if (remaining <= 0L) break
            // Rounds the remaining nanoseconds up to whole milliseconds and clamps to 1..5:
            // 2,300,000 ns gives 3 ms, and 40 ms remaining gives 5 ms.
            val pollMillis = ((remaining + 999_999L) / 1_000_000L).coerceIn(1L, 5L)
            try {
                return NormalizeResult(future.get(pollMillis, TimeUnit.MILLISECONDS) as String)
            } catch (ignored: TimeoutException) {
                Unit
            } catch (interrupted: InterruptedException) {
                // Restores the thread's interrupt flag before reporting the interrupt as
                // cancellation.
                Thread.currentThread().interrupt()
                throw LidCancelledException()
            } catch (throwable: ExecutionException) {
                // Unwraps the task's own exception, so callers see the converted original failure
                // rather than ExecutionException.
                throw (throwable.cause ?: throwable).toNlpException()
            }
        }
        // Reached only when the budget runs out with the task unfinished; it reports and then
        // throws the same retryable NATIVE_UNRESPONSIVE error, after which normalize quarantines
        // the session.
        LidErrorReporter.report(
            ArtifactError(
                ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                "PunctCapSeg NLP normalization exceeded its timeout; native work remains quarantined until it returns",
                retryable = true,
            ),
        )
        throw LidException(
            ArtifactError(
                ArtifactErrorCode.NATIVE_UNRESPONSIVE,
                "PunctCapSeg NLP normalization exceeded its timeout; native work remains quarantined until it returns",
                retryable = true,
            ),
        )
    }

    private companion object {
        /**
         * CONTEXT_TOKENS is how far each window reaches back into the previous one; WINDOW_TOKENS
         * caps the window length before BOS and EOS are added.
         */
        const val CONTEXT_TOKENS = 16
        const val WINDOW_TOKENS = 126
        const val CLOSE_WAIT_MILLIS = 5000L
        const val WORD_BOUNDARY = '\u2581'

        /**
         * Passes LidException and LidCancelledException through and wraps UnsatisfiedLinkError as
         * NATIVE_LIBRARY_LOAD_FAILED. Other Errors are rethrown unchanged. Every other throwable
         * becomes INTERNAL_ERROR, with its message or, when there is none, its class name.
         */
        private fun Throwable.toNlpException(): Throwable = when (this) {
            is LidException -> this
            is LidCancelledException -> this
            is UnsatisfiedLinkError -> LidException(
                ArtifactError(
                    ArtifactErrorCode.NATIVE_LIBRARY_LOAD_FAILED,
                    "PunctCapSeg NLP native runtime is unavailable: " +
                        (message ?: "unknown"),
                ),
            )
            is Error -> this
            else -> LidException(
                ArtifactError(
                    ArtifactErrorCode.INTERNAL_ERROR,
                    "PunctCapSeg NLP normalization failed: " +
                        (message ?: this::class.simpleName ?: "unknown"),
                ),
            )
        }
    }
}
