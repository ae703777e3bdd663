/*
 * Provides suspend helpers for a session: transcribeSession and prepareModels delegate, while
 * runLidEvaluation runs language identification and may switch the session to a routed ASR spec.
 * runLidEvaluation reports stages through onEvent and asks autoBinding for a routed spec built
 * from the evidence and scores. It then validates that spec, acquires a pool lease, and commits
 * the spec, lease, pool and routed language under the session lock.
 */
package unnamed

internal suspend fun transcribeSession(clock: Clock, session: SessionInput, options: TranscribeOptions, listener: ProgressListener?) {
    val processor: InputProcessor = Clock.getSessionResource(session.input)
    clock.cleanUp(processor, options, listener)
}

internal suspend fun ArtifactSession.runLidEvaluation(onEvent: ((LidStage) -> Unit)?, autoBinding: suspend (LidEvaluationEvidence, LidScores?) -> SessionSpec?, config: ArtifactConfig) {
    onEvent?.invoke(LidStage.INGEST_STARTED)
    this.applyPolicy(config)
    onEvent?.invoke(LidStage.LID_EVALUATION_STARTED)
    val evaluated: LidEvaluation? = if (this != null) {
        this.nextRng(true)
    } else {
        this.evaluateLid()?.let { LidEvaluation(it, null) }
    }
    // With no evaluation there is no routing, and the session stays as it is.
    if (evaluated == null) return
    val evidence = evaluated.evidence
    val scores = evaluated.scores
    // A null result from autoBinding also ends the call without binding.
    val routed: SessionSpec = autoBinding.invoke(evidence, scores) ?: return
    val boundary = routed.asrPolicy as? AsrPolicy.ExplicitAutoBinding
        ?: throw SessionErrors.failure(
            ArtifactErrorCode.INVALID_SESSION_OPERATION,
            "Expected explicit ASR policy"
        )
    SessionErrors.checkSupported(this.engineConfig, routed)
    // The lease is taken before the lock, so the catch below closes it if any check fails or
    // anything throws.
    val binding: ResourceLease? = this.asrPoolProvider?.acquire(boundary.asrPoolConfig)
    try {
        synchronized(this.lock) {
            // Binding requires an open session that has a routed session but neither an active nor
            // a pending one.
            if (this.isClosed || this.activeSession != null || this.pendingSession != null || this.routedSession == null) {
                throw SessionErrors.failure(
                    ArtifactErrorCode.INVALID_SESSION_OPERATION,
                    "Automatic ASR binding requires an evaluated, still-active routing session"
                )
            }
            val current: SessionSpec = this.spec
            if (current.asrPolicy !is LidEvaluationPolicy) {
                throw SessionErrors.failure(
                    ArtifactErrorCode.INVALID_SESSION_OPERATION,
                    "Automatic ASR binding is only valid on a LID evaluation session"
                )
            }
            // Routing may change only the ASR policy, the routed language and the assessment
            // encoder handle; the copy with those three fields must equal routed, so any other
            // difference is rejected.
            val expected: SessionSpec = current.copy(
                asrPolicy = routed.asrPolicy,
                routedLanguage = routed.routedLanguage,
                assessmentEncoderHandle = routed.assessmentEncoderHandle
            )
            if (expected != routed) {
                throw SessionErrors.failure(
                    ArtifactErrorCode.INVALID_CONFIGURATION,
                    "Routing cannot change audio or lifecycle policies"
                )
            }
            this.spec = routed
            this.asrListenerHandle = binding
            this.boundAsrPool = boundary.asrPoolConfig
            this.lid_evaluation_trigger = routed.routedLanguage
        }
    } catch (throwable: Throwable) {
        binding?.close()
        throw throwable
    }
}

internal suspend fun prepareModels(engine: JackalopeEngine, request: AsrInstanceBinding, modelPaths: Map<ModelRole, String>, engineConfig: NlpEngineConfig) =
    engine.prepareModels(request, modelPaths, engineConfig)
