/*
 * Runs a single audio file through a transcription session, either detecting the language and
 * routing to a model or using a model configured up front. startTranscription launches
 * transcribeFile on the instance's scope and returns a FileTranscription; the listener feeds that
 * object's state flow and progress sink while the run proceeds. transcribeFile validates the
 * input, reads the driver status and chooses runWithModel or resolveAndTranscribe according to
 * config.modelSource. Both paths build requests with buildRequest, run them through sessionRunner,
 * record usage and timing on one shared UsageTracker, and check for a quarantined native resource.
 * They then convert the result state with buildSuccessResult or buildResult, and each of these
 * runs cleanUp.
 */
package unnamed

import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Closing it cancels every transcription still running in its scope, and makes later calls to
 * startTranscription fail at once.
 */
class OneShotTranscriber(
    modelHost: ModelHost,
    val config: TranscriberConfig,
) : AutoCloseable {

    /**
     * Taken from the host's languagePolicy. It supplies the driver status and model
     * prepare/activate, and validateInput compares it by identity with UnmanagedDriverConnection.
     */
    val driverConnection: DriverConnection<*>
    val sessionRunner: SessionRunner
    /**
     * Timestamp source; elapsedMillis divides differences between its values by 1,000,000.
     */
    val clock: () -> Long
    /**
     * SupervisorJob keeps one failed transcription from cancelling the others launched here, and
     * close cancels all of them together.
     */
    val scope: CoroutineScope
    /**
     * Set once by close and checked at the start of startTranscription.
     */
    val closed: AtomicBoolean

    init {
        // The as-cast throws ClassCastException when the host is not an AutoRoutingSession, so
        // construction fails for any other host.
        this.driverConnection = (modelHost as AutoRoutingSession).languagePolicy
        this.sessionRunner = SessionRunner(modelHost)
        this.clock = ClockSource
        this.scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        this.closed = AtomicBoolean(false)
    }

    /**
     * Returns at once; the work runs on scope, and the caller watches it through the returned
     * result, state flow and progress sink.
     */
    fun startTranscription(file: File): FileTranscription {
        if (closed.get()) {
            // Once closed, no coroutine is launched. The result is completed with an
            // INVALID_SESSION_OPERATION error, the state starts at FAILED and the job is already
            // complete, so waiting on any part returns immediately.
            val result: CaptureController = CaptureController()
            result.complete(
                TranscriptionResult(
                    ArtifactError(
                        ArtifactErrorCode.INVALID_SESSION_OPERATION,
                        "OneShotTranscriber is closed"
                    )
                )
            )
            val state = MutableStateFlow(TranscriptionState.FAILED)
            val progress: ProgressSink = ProgressSink()
            val job = SupervisorJob()
            job.complete()
            return FileTranscription(result, state, progress, job)
        } else {
            val progress: ProgressSink = ProgressSink()
            val state = MutableStateFlow(TranscriptionState.VALIDATING)
            val result: CaptureController = CaptureController()
            // The listener wraps the same progress sink and state flow that are returned below, so
            // updates made during transcribeFile reach the caller through them.
            val listener: ProgressListener3 =
                ProgressListener3(progress, BinaryFunctionAdapter(state, 20))
            // Always uses AutoDetectDefault with default options; which path actually runs is
            // decided later from config.modelSource.
            val job = scope.launch {
                result.complete(
                    transcribeFile(
                        this@OneShotTranscriber, file, LanguagePolicy.AutoDetectDefault,
                        TranscribeOptions(), listener
                    )
                )
            }
            // Runs when the job ends by success, failure or cancellation (including cancellation
            // by close), and receives the same result, progress, state and listener objects.
            job.invokeOnCompletion(SuccessAction(result, progress, state, listener, 20))
            return FileTranscription(result, state, progress, job)
        }
    }

    /**
     * Handles the Default model source. A routing host detects the language and transcribes in one
     * routed run. Any other host runs a detection pass, picks a model with LanguageRouter,
     * prepares it, then runs a second, explicit pass.
     */
    suspend fun runWithModel(
        file: File, status: DriverStatus, options: TranscribeOptions,
        timing: UsageTracker, listener: ProgressListener3?
    ): TranscriptionOutcome {
        // Only maxDurationMs comes from the per-call options; the other auto-detect settings come
        // from config.
        val autoDetectConfig = config.autoDetect.copy(maxDurationMs = options.maxDurationMs)

        // A routing host detects the language and transcribes within a single run
        if (sessionRunner.modelHost is AutoRoutingSession) {
            // These holders are passed to TranscribeSuspendFunction and read back after runRouted
            // returns. The scores holder starts as an empty map, so the Map casts below hold even
            // when no scores are reported.
            val selectionHolder: ValueHolder11 = ValueHolder11(0)
            val scoresHolder: ValueHolder11 = ValueHolder11(0)
            scoresHolder.value = emptyMap<Any?, Any?>()
            val decisionHolder: ValueHolder11 = ValueHolder11(0)
            val errorHolder: ValueHolder11 = ValueHolder11(0)
            val startNanos = clock()
            val transcriptionStartHolder: ValueHolder11 = ValueHolder11(0)

            val outcome: RunOutcome = try {
                val autoRequest = this.buildRequest(LanguagePolicy.AutoDetect(autoDetectConfig), null, options)
                val audio = AudioSource(file)
                val inferenceSource = TranscribeSuspendFunction(
                    timing, this, startNanos, scoresHolder,
                    status, decisionHolder, listener, errorHolder, selectionHolder, transcriptionStartHolder,
                    options, null
                )
                val progressSink = listener?.progressSink
                val adapter = listener?.let { ProgressListenerAdapter(it, 2) }
                // The progress adapter receives 2 for this combined run, while the two-pass branch
                // passes 0 for detection and 1 for transcription.
                sessionRunner.runRouted(status, autoRequest, audio, inferenceSource, progressSink, adapter)
            } finally {
                // The finally block records timing even when the run throws. A set transcription
                // start means that phase began, so its time is measured from there.
                // detectionMillis is filled from the overall start only if nothing set it during
                // the run.
                val transcriptionStart = transcriptionStartHolder.value as Long?
                if (transcriptionStart != null) {
                    timing.transcriptionMillis = elapsedMillis(transcriptionStart, clock())
                }
                if (timing.detectionMillis == null) {
                    timing.detectionMillis = elapsedMillis(startNanos, clock())
                }
            }

            timing.record(outcome.usage)

            // A quarantined native resource takes priority over any error or result captured
            // during the run.
            val quarantined = handleQuarantine(
                outcome,
                selectionHolder.value as ModelSelection?,
                scoresHolder.value as Map<*, *>,
                decisionHolder.value as RouteDecision?,
                options, timing, listener
            )
            if (quarantined != null) {
                return quarantined
            }

            // An error captured during the run becomes the result's error, but buildResult still
            // performs retention and session cleanup.
            val error = errorHolder.value as ArtifactError?
            if (error != null) {
                return buildResult(
                    outcome.result, error,
                    scoresHolder.value as Map<*, *>,
                    decisionHolder.value as RouteDecision?,
                    selectionHolder.value as ModelSelection?,
                    options, timing, listener
                )
            }

            // completed is true only when a model was selected. A run without a selection
            // therefore retains nothing, and if it still reports success it comes back as
            // INTERNAL_ERROR.
            val selection = selectionHolder.value as ModelSelection?
            return buildSuccessResult(
                outcome.result, selection, scoresHolder.value as Map<*, *>, options,
                selection != null, timing, decisionHolder.value as RouteDecision?, listener
            )
        } else {
            val startNanos = clock()

            val outcome: RunOutcome = try {
                val autoRequest = this.buildRequest(LanguagePolicy.AutoDetect(autoDetectConfig), null, options)
                val audio = AudioSource(file)
                val progressSink = listener?.progressSink
                val adapter = listener?.let { ProgressListenerAdapter(it, 0) }
                sessionRunner.run(status, autoRequest, audio, progressSink, adapter)
            } finally {
                // The whole first pass counts as detection time.
                timing.detectionMillis = elapsedMillis(startNanos, clock())
            }
            timing.record(outcome.usage)

            // No selection or scores exist yet, so a quarantine at this point reports empty
            // scores.
            val quarantined = handleQuarantine(outcome, null, emptyMap<Any?, Any?>(), null, options, timing, listener)
            if (quarantined != null) {
                return quarantined
            }

            val result = outcome.result
            // Only a LID evaluation can be routed; any other state is finished as it is with no
            // selection. A SuccessState here therefore becomes an INTERNAL_ERROR result in
            // buildSuccessResult.
            if (result !is LidEvaluationState) {
                return buildSuccessResult(result, null, emptyMap<Any?, Any?>(), options, false, timing, null, listener)
            }

            val lid = result.lid
            val scores = lid.scores
            // A model is selected only when the decision names both a model and a language; if
            // either is null, the decision's own error is returned below.
            val decision = LanguageRouter.decide(lid, null, status)
            val modelId = decision.modelId
            val language = decision.language
            val selection = if (modelId != null && language != null) {
                ModelSelection(modelId, language)
            } else {
                null
            }
            // The scores and decision reach the listener even when no model is selected.
            listener?.lidScores = scores
            listener?.routeDecision = decision
            if (selection != null && listener != null) {
                listener.modelSelection = selection
            }
            // The detection pass's session resource is cleaned up here, before the early return
            // below and before the second run, because that result never goes through
            // buildSuccessResult.
            timing.measureCleanup {
                cleanUp(this@OneShotTranscriber, getSessionResource(result), options, listener)
            }

            if (selection == null) {
                return TranscriptionResult(
                    decision.toError(), null, scores, null, result.segments, timing.snapshot(), decision
                )
            }

            // prepareModel returns recoverable errors, and these end the run with the selection
            // and scores attached; unresponsive-native errors are thrown from it instead.
            listener?.onStateChange?.invoke(TranscriptionState.PREPARING_MODEL)
            val prepareError = prepareModel(selection.modelId)
            if (prepareError != null) {
                return TranscriptionResult(
                    prepareError, selection, scores,
                    segments = result.segments, timing = timing.snapshot(), routeDecision = decision
                )
            }

            // Only the second pass counts toward transcriptionMillis.
            val transcriptionStart = clock()
            val transcribed: RunOutcome = try {
                // An Explicit policy with the chosen language also turns on the explicit feature
                // flag in buildRequest.
                val request = this.buildRequest(LanguagePolicy.Explicit(selection.modelId), selection.language, options)
                val audio = AudioSource(file)
                val progressSink = listener?.progressSink
                val adapter = listener?.let { ProgressListenerAdapter(it, 1) }
                sessionRunner.run(status, request, audio, progressSink, adapter)
            } finally {
                timing.transcriptionMillis = elapsedMillis(transcriptionStart, clock())
            }
            timing.record(transcribed.usage)

            // Checked again because the second run has its own status and may quarantine its own
            // native resource.
            val quarantinedAfter = handleQuarantine(transcribed, selection, scores, decision, options, timing, listener)
            if (quarantinedAfter != null) {
                return quarantinedAfter
            }
            return buildSuccessResult(transcribed.result, selection, scores, options, true, timing, decision, listener)
        }
    }

    /**
     * Handles the Explicit model source. It checks that the model is registered and supports the
     * language, activates it and runs a single explicit pass, so no scores or route decision are
     * produced. Validation failures are thrown as LidException, which transcribeFile tags with
     * timing before rethrowing.
     */
    suspend fun resolveAndTranscribe(
        file: File, status: DriverStatus, policy: LanguagePolicy.Explicit,
        options: TranscribeOptions, language: String?, timing: UsageTracker,
        listener: ProgressListener3?
    ): TranscriptionOutcome {
        val model = status.findModel(policy.modelId)
            ?: throw createError(
                ArtifactErrorCode.MODEL_INCOMPATIBLE,
                "The requested model is not registered: " + policy.modelId
            )

        val capabilities = model.capabilities
        val modelId = model.id
        val languages = capabilities.languages
        val selection: ModelSelection
        if (language != null) {
            if (!languages.contains(language)) {
                throw createError(
                    ArtifactErrorCode.MODEL_INCOMPATIBLE,
                    "The requested language is not supported by model $modelId: $language"
                )
            }
            selection = ModelSelection(modelId, language)
        } else {
            // With no language requested, the first language in sorted order is used; for example,
            // declared languages fr, en, de give de. An empty list throws.
            val defaultLanguage = languages.sorted().firstOrNull()
                ?: throw createError(
                    ArtifactErrorCode.MODEL_INCOMPATIBLE,
                    "The requested model does not declare a supported language: $modelId"
                )
            selection = ModelSelection(modelId, defaultLanguage)
        }

        // Unlike prepareModel, this activates without a prepare call and lets any failure
        // propagate.
        this.driverConnection.activate(modelId)

        val startNanos = clock()
        val outcome: RunOutcome = try {
            val request = this.buildRequest(policy, selection.language, options)
            val audio = AudioSource(file)
            val progressSink = listener?.progressSink
            val adapter = listener?.let { ProgressListenerAdapter(it, 1) }
            this.sessionRunner.run(status, request, audio, progressSink, adapter)
        } finally {
            timing.transcriptionMillis = elapsedMillis(startNanos, clock())
        }
        timing.record(outcome.usage)

        val quarantined = handleQuarantine(outcome, selection, emptyMap<Any?, Any?>(), null, options, timing, listener)
        if (quarantined != null) {
            return quarantined
        }
        // completed is true here, so a RETAIN policy keeps the session's resource in the result.
        return buildSuccessResult(outcome.result, selection, emptyMap<Any?, Any?>(), options, true, timing, null, listener)
    }

    /**
     * Combines static settings from config with per-call options. language is null for auto-detect
     * requests, and the feature flag is true only for an Explicit policy.
     */
    fun buildRequest(policy: LanguagePolicy, language: String?, options: TranscribeOptions): SessionConfig2 {
        val runtime = config.runtime
        val backend = runtime.backend
        val nlpConfig = NlpConfig(options.postProcessing, options.formatting, options.maxDurationMs)
        val featureFlags = FeatureFlags2(policy is LanguagePolicy.Explicit)

        return SessionConfig2(
            config.engine, policy, config.audioFormat, options.priority, nlpConfig, backend, runtime, featureFlags, language
        )
    }

    /**
     * Builds a failed result for an error captured during a routed run. The resource is read for
     * retention before cleanUp, and since cleanUp deletes only under DELETE_ON_COMPLETION, a
     * RETAIN policy keeps it.
     */
    suspend fun buildResult(
        result: ResultState, error: ArtifactError,
        scores: Map<*, *>, decision: RouteDecision?, selection: ModelSelection?,
        options: TranscribeOptions, timing: UsageTracker, listener: ProgressListener3?
    ): TranscriptionResult {
        var retained: RetainedResource? = null
        if (options.releasePolicy == ReleasePolicy.RETAIN) {
            val handle = getSessionResource(result)
            if (handle != null) {
                retained = getRetainedHandle(handle)
            }
        }
        // Cleanup runs inside measureCleanup before timing.snapshot() is taken, so the returned
        // timing reflects it.
        timing.measureCleanup {
            cleanUp(this@OneShotTranscriber, getSessionResource(result), options, listener)
        }

        val segments = getSegments(result)
        return TranscriptionResult(error, selection, scores, retained, segments, timing.snapshot(), decision)
    }

    /**
     * Checks run in this order and the first failure is thrown as a LidException: an unmanaged
     * driver, then a missing, non-regular or unreadable file, then a plain AutoDetect policy.
     */
    fun validateInput(file: File, policy: LanguagePolicy) {
        if (driverConnection === UnmanagedDriverConnection) {
            throw createError(
                ArtifactErrorCode.FEATURE_NOT_AVAILABLE,
                "OneShotTranscriber requires explicit model lifecycle support"
            )
        }
        if (!file.isFile || !file.canRead()) {
            throw createError(
                ArtifactErrorCode.AUDIO_SOURCE_UNREADABLE,
                "Audio file must be a readable regular file"
            )
        }
        // Only the bare AutoDetect variant is refused; AutoDetectDefault and Explicit pass.
        if (policy is LanguagePolicy.AutoDetect) {
            throw createError(
                ArtifactErrorCode.INVALID_SESSION_OPERATION,
                "OneShotTranscriber accepts only Explicit or AutoDetectDefault language policies"
            )
        }
    }

    /**
     * compareAndSet makes repeated or concurrent close calls cancel the scope only once.
     */
    override fun close() {
        if (closed.compareAndSet(false, true)) {
            scope.cancel(null)
        }
    }

    /**
     * Turns a run's ResultState into the public outcome. The retained resource is captured before
     * cleanUp, and only when completed is true and the policy is RETAIN; the timing snapshot is
     * taken after cleanup.
     */
    suspend fun buildSuccessResult(
        result: ResultState, selection: ModelSelection?,
        scores: Map<*, *>, options: TranscribeOptions, completed: Boolean,
        timing: UsageTracker, decision: RouteDecision?, listener: ProgressListener3?
    ): TranscriptionOutcome {
        val retained: RetainedResource? = if (completed && options.releasePolicy == ReleasePolicy.RETAIN) {
            getRetainedHandle(getSessionResource(result))
        } else {
            null
        }
        timing.measureCleanup {
            cleanUp(this@OneShotTranscriber, getSessionResource(result), options, listener)
        }

        val snapshot = timing.snapshot()

        // A successful state counts as success only when a model selection exists; without one it
        // becomes an INTERNAL_ERROR result that still carries the segments.
        if (result is SuccessState) {
            if (selection == null) {
                return TranscriptionResult(
                    ArtifactError(
                        ArtifactErrorCode.INTERNAL_ERROR,
                        "Transcription completed without a resolved model selection"
                    ),
                    null, scores, retained, result.segments, snapshot, decision
                )
            }
            return CompletedResult(
                result.raw,
                result.finalResult,
                selection,
                scores,
                retained, result.segments, snapshot, decision
            )
        }

        // An incomplete result keeps its partial text and failed segments, and passes diagnostics
        // where the other results pass segments, matching what getSegments returns for this state.
        if (result is IncompleteResult2) {
            return IncompleteTranscriptionResult(
                result.partialRaw, result.partialFinal, result.failedSegments,
                selection, scores, retained, result.diagnostics, snapshot, decision
            )
        }

        if (result is FailedState) {
            return TranscriptionResult(result.error, selection, scores, retained, result.segments, snapshot, decision)
        }

        // A LidState yields a LidResult with no error.
        if (result is LidState) {
            return LidResult(selection, scores, retained, result.segments, snapshot, decision)
        }

        // The when in getSegments has no else branch, so these five cases cover every ResultState
        // and this cast is the one left. A LID evaluation is never returned as a transcription and
        // becomes an INVALID_SESSION_OPERATION error.
        result as LidEvaluationState
        return TranscriptionResult(
            ArtifactError(
                ArtifactErrorCode.INVALID_SESSION_OPERATION,
                "LID evaluation cannot be returned as a transcription"
            ),
            selection, scores, retained,
            result.segments, snapshot, decision
        )
    }

    /**
     * Prepares the chosen model, then activates it. Returns null on success, or the LidException's
     * error for recoverable failures. An error coded NATIVE_UNRESPONSIVE or carrying
     * recoveryAction RESTART_PROCESS, the same marks handleQuarantine sets, is rethrown instead.
     * Failures that are not LidException propagate unchanged.
     */
    suspend fun prepareModel(modelId: String): ArtifactError? {
        try {
            this.driverConnection.prepare(modelId)
            this.driverConnection.activate(modelId)
        } catch (e: LidException) {
            val error = e.error
            if (error.code == ArtifactErrorCode.NATIVE_UNRESPONSIVE || error.metadata["recoveryAction"] == "RESTART_PROCESS") {
                throw e
            }
            return error
        }
        return null
    }

    /**
     * Returns null unless the run's status reports a quarantined native resource. Otherwise it
     * cleans up and returns a NATIVE_UNRESPONSIVE error carrying recoveryAction RESTART_PROCESS,
     * with no retained resource whatever the release policy.
     */
    suspend fun handleQuarantine(
        outcome: RunOutcome, selection: ModelSelection?,
        scores: Map<*, *>, decision: RouteDecision?, options: TranscribeOptions,
        timing: UsageTracker, listener: ProgressListener3?
    ): TranscriptionResult? {
        if (outcome.status.kind != ResourceKind.QUARANTINED_NATIVE_RESOURCE) {
            return null
        }
        timing.measureCleanup {
            cleanUp(this@OneShotTranscriber, getSessionResource(outcome.result), options, listener)
        }

        val code = ArtifactErrorCode.NATIVE_UNRESPONSIVE
        val metadata = mapOf("recoveryAction" to "RESTART_PROCESS")
        val error = ArtifactError(
            code, "OneShot session quarantined an unresponsive native resource", false, metadata = metadata
        )

        return TranscriptionResult(
            error, selection, scores, null, getSegments(outcome.result), timing.snapshot(), decision
        )
    }

    companion object {
        /**
         * Clamps a negative difference to zero, then truncates to whole milliseconds. For example,
         * a start of 5,000,000 and an end of 17,500,000 give 12, and an end before the start gives
         * 0.
         */
        fun elapsedMillis(start: Long, end: Long): Long {
            val value = end - start
            return (if (value < 0L) 0L else value) / 1000000L
        }

        fun createError(code: ArtifactErrorCode, message: String): LidException {
            return LidException(ArtifactError(code, message))
        }

        /**
         * For IncompleteResult2 the diagnostics list stands in for segments; the when has no else,
         * so every ResultState case must be listed.
         */
        fun getSegments(result: ResultState): List<*> {
            return when (result) {
                is SuccessState -> result.segments
                is IncompleteResult2 -> result.diagnostics
                is FailedState -> result.segments
                is LidState -> result.segments
                is LidEvaluationState -> result.segments
            }
        }

        /**
         * For IncompleteResult2 the handle comes from its audio field.
         */
        fun getSessionResource(result: ResultState): SessionHandle? {
            return when (result) {
                is SuccessState -> result.sessionHandle
                is IncompleteResult2 -> result.audio
                is FailedState -> result.sessionHandle
                is LidState -> result.sessionHandle
                is LidEvaluationState -> result.sessionHandle
            }
        }

        /**
         * Only ResourceHandle and StreamHandle carry a resource. A null or any other handle yields
         * null, which makes cleanUp do nothing and leaves the retained resource empty.
         */
        fun getRetainedHandle(handle: SessionHandle?): RetainedResource? {
            if (handle is ResourceHandle) {
                return handle.resource
            } else if (handle is StreamHandle) {
                return handle.resource
            } else {
                return null
            }
        }

        /**
         * Deletes the session's resource only under DELETE_ON_COMPLETION and only when a resource
         * exists; the CLEANING_UP state is emitted only in that case.
         */
        suspend fun cleanUp(
            qc: OneShotTranscriber,
            handle: SessionHandle?,
            options: TranscribeOptions,
            listener: ProgressListener3?
        ) {
            if (options.releasePolicy == ReleasePolicy.DELETE_ON_COMPLETION) {
                val retained = getRetainedHandle(handle)
                if (retained == null) return

                listener?.onStateChange?.invoke(TranscriptionState.CLEANING_UP)

                try {
                    val resources = setOf(retained.id)

                    qc.sessionRunner.deleteResources(resources)
                } catch (err: CancellationException) {
                    throw err
                } catch (err: Error) {
                    throw err
                } catch (err: Exception) {
                    // A failed cleanup does not change the transcription result
                }
            }
        }

        /**
         * Entry point for each launched transcription. One UsageTracker, started at the current
         * clock, is shared by every phase. Each exception leaving here has a StateWrapperException
         * carrying the timing snapshot attached through ThrowableUtil.
         */
        suspend fun transcribeFile(
            qc: OneShotTranscriber,
            file: File,
            policy: LanguagePolicy.AutoDetectDefault,
            options: TranscribeOptions,
            listener: ProgressListener3?
        ): TranscriptionOutcome {
            val timing: UsageTracker = UsageTracker(qc, qc.clock())

            try {
                qc.validateInput(file, policy)
                val status: DriverStatus = qc.driverConnection.status().value
                // Any policy other than AutoDetectDefault throws SkipException.
                if (policy != LanguagePolicy.AutoDetectDefault) {
                    throw SkipException(false)
                }
                val source = qc.config.modelSource

                // Default routes through language detection. Explicit uses the configured model
                // and optional language; a null language lets resolveAndTranscribe pick the first
                // sorted one. Any other source throws SkipException.
                if (source == ModelSource.Default) {
                    return qc.runWithModel(file, status, options, timing, listener)
                } else if (source is ModelSource.Explicit) {
                    val explicitPolicy = LanguagePolicy.Explicit(source.modelId)
                    val language = source.language
                    return qc.resolveAndTranscribe(
                        file, status, explicitPolicy, options,
                        language, timing, listener
                    )
                } else {
                    throw SkipException(false)
                }
            } catch (e: ContextualException) {
                // A ContextualException carries usage from the failed run and wraps the real
                // failure. The usage is recorded first, then the cause is unwrapped and rethrown
                // with the timing attached, so the wrapper never reaches the caller; checkNotNull
                // throws IllegalStateException if there is no cause.
                timing.record(e.usage)
                val cause = checkNotNull(e.cause)
                ThrowableUtil.attach(cause, StateWrapperException(timing.snapshot()))
                throw cause
            } catch (e: Throwable) {
                // Every other throwable, cancellation included, is rethrown unchanged apart from
                // the attached timing.
                ThrowableUtil.attach(e, StateWrapperException(timing.snapshot()))
                throw e
            }
        }
    }
}
