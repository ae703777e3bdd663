/*
 * Keeps one text-to-speech engine, a lazily made ML Kit language identifier and the speech state
 * shared by the registered players. speak launches a main-thread coroutine that identifies the
 * text's language, sets it on the engine and speaks with QUEUE_FLUSH; stop cancels those
 * coroutines and the engine's playback. stop and reportError end the current utterance only when
 * the id matches, and both go through updateState, which records the new state and tells every
 * player in listeners. speak does nothing until textToSpeech has been assigned.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

private const val TAG = "JTTextToSpeechManager"

@SuppressLint("StaticFieldLeak")
object TtsManager {
    @JvmField
    var textToSpeech: TextToSpeech? = null
    @JvmField
    var languageIdentifier: LanguageIdentifier? = null

    @JvmField
    val listeners = ArrayList<TalkieContinuousMediaPlayer>()
    /** The players that follow the audio focus of the speech (TalkieContinuousMediaPlayer registers). */
    @JvmField
    val focusListeners = ArrayList<AudioManager.OnAudioFocusChangeListener>()

    /**
     * stop cancels only the children of this job, so the scope keeps accepting new speak calls.
     * The supervisor keeps one failed child from cancelling the others.
     */
    private val job = SupervisorJob()
    @JvmField
    val scope = CoroutineScope(Dispatchers.Main + job)

    @JvmField
    var ready = false
    @JvmField
    var speechRate = 1.0f
    @JvmField
    var pitch = 1.0f
    /**
     * Engine language used when identification yields nothing.
     */
    @JvmField
    var locale: Locale = Locale.getDefault()

    /**
     * Null means no utterance is current, and stop then returns at once.
     */
    @JvmField
    var currentUtteranceId: String? = null
    @JvmField
    var currentState = TtsState.IDLE

    suspend fun identifyLanguage(text: String): Locale? {
        try {
            // The client is made on first use and cached for later calls.
            val identifier = languageIdentifier
                ?: LanguageIdentification.getClient().also { this.languageIdentifier = it }
            val languages = identifier.identifyPossibleLanguages(text).await()
            if (languages.isNotEmpty()) {
                languages.forEach { language ->
                    LogUtils.printLog(
                        3,
                        TAG,
                        "Identified language:${language.languageTag}, confidence:${language.confidence}"
                    )
                }
                // Only the first entry returned is used; the others are just logged.
                return Locale(languages[0].languageTag)
            } else {
                LogUtils.e(TAG, "Could not identify any language")
            }
        } catch (e: Throwable) {
            // Cancellation from stop must reach the speak coroutine, or it would carry on and
            // speak after being stopped.
            if (e is CancellationException) throw e
            Helpers.logPrefixed("Language identification failed:", e.message, TAG)
        }
        // Returns null when no language is found or when identification throws; cancellation is
        // passed on to the caller.
        return null
    }

    @JvmStatic
    @JvmOverloads
    fun stop(
        utteranceId: String? = null,
        reason: SpeechState = SpeechState.NONE
    ) {
        // Snapshot of the field, still needed for the log and for updateState after the field is
        // cleared below.
        val currentUtteranceId = currentUtteranceId
        if (currentUtteranceId == null) {
            LogUtils.printLog(
                3,
                TAG,
                "stop skipped1:$utteranceId, reason:$reason, currentState:$currentState, currentUtteranceId:$currentUtteranceId"
            )
            return
        }
        if (currentState == TtsState.IDLE) {
            LogUtils.printLog(
                3,
                TAG,
                "stop skipped2:$utteranceId, reason:$reason, currentState:$currentState, currentUtteranceId:$currentUtteranceId"
            )
            return
        }
        LogUtils.printLog(
            3,
            TAG,
            "stop:$utteranceId, reason:$reason, currentState:$currentState, currentUtteranceId:$currentUtteranceId"
        )
        // Null stops whatever is current, and a stale id is ignored. With "u2" current, stop("u1")
        // only logs.
        if (utteranceId == null || utteranceId == currentUtteranceId) {
            this.currentUtteranceId = null
            // Cancels speak coroutines still waiting on language identification, besides the
            // engine's own playback.
            job.children.forEach { it.cancel(null) }
            textToSpeech?.stop()
            updateState(currentUtteranceId, TtsState.IDLE, reason)
        }
    }

    /**
     * SpeakTask (exists nowhere; body lost, written from its site in TalkieContinuousMediaPlayer):
     * the text is spoken in the language it is identified as (else the engine's locale), on the
     * given stream, as utteranceId; stop() cancels it while the language is still being identified.
     */
    @JvmStatic
    fun speak(text: String, utteranceId: String, streamType: Int) {
        scope.launch {
            val engine = textToSpeech ?: return@launch
            // Identification suspends here, which is where stop can cancel the speak before any
            // audio starts.
            engine.language = identifyLanguage(text) ?: locale
            val params = Bundle().apply { putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, streamType) }
            // QUEUE_FLUSH drops anything the engine still had queued. Any result other than
            // SUCCESS ends the utterance as a start failure.
            if (engine.speak(text, TextToSpeech.QUEUE_FLUSH, params, utteranceId) != TextToSpeech.SUCCESS) {
                reportError(utteranceId, SpeechState.SPEECH_START_FAIL)
            }
        }
    }

    /**
     * A failure before the speech starts (engine not ready, language missing; body lost, written from
     * its callers): logged, and the current utterance ends with that reason.
     */
    @JvmStatic
    fun reportError(utteranceId: String?, reason: SpeechState) {
        LogUtils.e(TAG, "error:$utteranceId, reason:$reason, currentUtteranceId:$currentUtteranceId")
        // A null id also matches when nothing is current. If the state is already IDLE,
        // updateState then logs and tells no one.
        if (utteranceId == currentUtteranceId) {
            currentUtteranceId = null
            updateState(utteranceId, TtsState.IDLE, reason)
        }
    }

    @JvmStatic
    fun updateState(
        utteranceId: String?,
        newState: TtsState,
        reason: SpeechState
    ) {
        val oldState = currentState

        // Same-state changes are refused, so players never receive a transition that changes
        // nothing.
        if (newState == oldState) {
            LogUtils.e(
                TAG,
                "update state invalid:$oldState->$newState, reason:$reason, utteranceId:$utteranceId, currentUtteranceId:${currentUtteranceId}"
            )
            return
        }

        LogUtils.printLog(
            3,
            TAG,
            "state changed:$oldState->$newState, reason:$reason, utteranceId:$utteranceId, currentUtteranceId:${currentUtteranceId}"
        )

        // Set before notifying, so a player that reads currentState in its callback sees the new
        // value.
        currentState = newState
        listeners.forEach {
            it.onSpeechStateChanged(
                utteranceId,
                oldState,
                newState,
                reason
            )
        }
    }
}
