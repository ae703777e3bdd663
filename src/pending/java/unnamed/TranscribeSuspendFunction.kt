/*
 * Continues a transcription once language identification has produced scores and evidence: it
 * records elapsed time and scores, adjudicates a route through LegacyQualityGate, then prepares
 * the model and builds the request. Results reach the caller through the vb9 holders passed in,
 * not only through the return value. The optional listener mirrors the scores, the adjudication
 * and the route, and sees PREPARING_MODEL before TRANSCRIBING.
 */
package unnamed

class TranscribeSuspendFunction(
    val requestParams: UsageTracker,
    val transcriber: Transcriber,
    val timeoutMillis: Long,
    val resultMap: vb9,
    val modelInfo: ModelInfo,
    val resultHolder: vb9,
    val progressListener: ProgressListener3?,
    val errorHolder: vb9,
    val transcriptHolder: vb9,
    val elapsedHolder: vb9,
    val dispatcher: TranscribeOptions
) : suspend (LidEvaluationResult, LidEvaluationEvidence) -> Any? {

    override suspend fun invoke(p1: LidEvaluationResult, p2: LidEvaluationEvidence): Any? {
        val elapsedMillis = Transcriber.elapsedMillis(timeoutMillis, (transcriber.clock.invoke() as Number).toLong())
        requestParams.elapsedMillis = elapsedMillis
        resultMap.a = p1.scores
        val evidence = p2
        val adjudication = LegacyQualityGate.adjudicateLegacyRoute(p1, evidence, modelInfo)
        resultHolder.a = adjudication
        if (progressListener != null) {
            val builder = resultMap.a as Map<*, *>
            progressListener.scores = builder
        }
        if (progressListener != null) {
            progressListener.adjudication = adjudication
        }
        val route = if (adjudication.language != null && adjudication.model != null) {
            TranscriptionRoute(
                adjudication.language,
                adjudication.model
            )
        } else {
            null
        }
        // A route needs both a language and a model; without one, the adjudication's error is
        // stored and null is returned before any model work.
        if (route == null) {
            errorHolder.a = adjudication.error()
            return null
        }
        transcriptHolder.a = route
        if (progressListener != null) {
            progressListener.route = route
        }
        if (progressListener != null) {
            progressListener.onStateChanged.invoke(TranscriptionState.PREPARING_MODEL)
        }
        val localTranscriptionConfig = transcriber.prepareModel(route.language)
        // Any non-null result of prepareModel is kept as the error and stops the request before
        // TRANSCRIBING is reported.
        errorHolder.a = localTranscriptionConfig
        if (errorHolder.a != null) {
            return null
        }
        if (progressListener != null) {
            progressListener.onStateChanged.invoke(TranscriptionState.TRANSCRIBING)
        }
        // The clock is read again just before the request is built, so elapsedHolder holds the
        // time transcribing began.
        elapsedHolder.a = transcriber.clock.invoke()
        val near = LanguageCode(route.language)
        return transcriber.buildRequest(near, route.model, dispatcher)
    }
}
