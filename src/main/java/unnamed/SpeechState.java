package unnamed;

/**
 * Why the text-to-speech state changed (TtsManager.stop/updateState, its listeners and the speak task):
 * NONE for a plain change, INITIALING while the engine is not ready, then the failures and the two ends.
 */
public enum SpeechState {
    /**
     * A plain change that carries no reason.
     */
    NONE,
    INITIALING,
    LANGUAGE_NOT_AVAILABLE,
    SPEECH_START_FAIL,
    SPEECH_STOPPED,
    SPEECH_DONE
}
