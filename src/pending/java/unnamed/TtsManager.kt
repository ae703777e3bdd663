package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import android.annotation.SuppressLint
import android.speech.tts.TextToSpeech
import unnamed.LanguageIdentifier
import java.util.Locale

private const val TAG = "JTTextToSpeechManager"

@SuppressLint("StaticFieldLeak")
object TtsManager {
    private var tts: TextToSpeech? = null
    private var identifier: LanguageIdentifier? = null

    private val listeners = ArrayList<TalkieContinuousMediaPlayer>()

    private val job = ActiveCheck.create()
    private val scope = ScopeFactory.create(CrossfadePlayer.MAIN_DISPATCHER + job)

    var ready = false
    var speechRate = 1.0f
    var pitch = 1.0f
    var locale = Locale.getDefault()

    var currentUtteranceId: String? = null
    var state = SpeechState2.IDLE

    suspend fun identifyLanguage(text: String): Locale? {
        try {
            // The identifier is created on first use and cached for later calls.
            val identifier = identifier
                ?: ProviderHelper.createLanguageIdentifier().also { this.identifier = it }
            val languages = TaskAwaiter.await(identifier.identifyPossibleLanguages(text))
            if (languages.isNotEmpty()) {
                languages.forEach { language ->
                    LogUtils.printLog(
                        3,
                        TAG,
                        "Identified language:${language.languageTag}, confidence:${language.confidence}"
                    )
                }
                // Only the first entry in the result list is used; the other candidates are just
                // logged.
                return Locale(languages[0].languageTag)
            } else {
                LogUtils.e(TAG, "Could not identify any language")
            }
        } catch (e: Throwable) {
            Helpers.logPrefixed("Language identification failed:", e.message, TAG)
        }
        // Returns null when no language is found or when identification throws.
        return null
    }

    fun stop(
        utteranceId: String? = null,
        reason: SpeechState = SpeechState.NONE
    ) {
        // The id is copied to a local so that the checks and the final state update all see the
        // same value.
        val currentUtteranceId = currentUtteranceId
        if (currentUtteranceId == null) {
            LogUtils.printLog(
                3,
                TAG,
                "stop skipped1:$utteranceId, reason:$reason, currentState:$state, currentUtteranceId:$currentUtteranceId"
            )
            return
        }
        if (state == SpeechState2.IDLE) {
            LogUtils.printLog(
                3,
                TAG,
                "stop skipped2:$utteranceId, reason:$reason, currentState:$state, currentUtteranceId:$currentUtteranceId"
            )
            return
        }
        LogUtils.printLog(
            3,
            TAG,
            "stop:$utteranceId, reason:$reason, currentState:$state, currentUtteranceId:$currentUtteranceId"
        )
        // A null id stops whatever is playing; a different id leaves the current utterance alone.
        if (utteranceId == null || utteranceId == currentUtteranceId) {
            // The current id is cleared before the jobs are cancelled and the engine is stopped.
            this.currentUtteranceId = null
            job.getChildren().forEach { it.cancel(null) }
            tts?.stop()
            updateState(currentUtteranceId, SpeechState2.IDLE, reason)
        }
    }

    internal fun updateState(
        utteranceId: String?,
        newState: SpeechState2,
        reason: SpeechState
    ) {
        val currentState = state

        // A repeated state is logged and dropped, so listeners never get a transition to the same
        // state.
        if (newState == currentState) {
            LogUtils.e(
                TAG,
                "update state invalid:$currentState->$newState, reason:$reason, utteranceId:$utteranceId, currentUtteranceId:${currentUtteranceId}"
            )
            return
        }

        LogUtils.printLog(
            3,
            TAG,
            "state changed:$currentState->$newState, reason:$reason, utteranceId:$utteranceId, currentUtteranceId:${currentUtteranceId}"
        )

        state = newState
        // Listeners receive both the old state and the new one.
        listeners.forEach {
            it.onSpeechStateChanged(
                utteranceId,
                currentState,
                newState,
                reason
            )
        }
    }
}
