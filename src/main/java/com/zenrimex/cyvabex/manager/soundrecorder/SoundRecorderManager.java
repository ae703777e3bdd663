package com.zenrimex.cyvabex.manager.soundrecorder;

/**
 * The voice messages' recorder and player as the chat-history list asks it: the log id of the voice
 * message now playing, whose row hides its unread dot. No voice message plays through it in the
 * program (the chat screen records through MediaRecorderManager and plays through its own
 * CallLogAudioPlayer), so none counts as playing.
 */
public final class SoundRecorderManager {

    /** The log id when no voice message plays. */
    public static final int NO_LOG = -1;

    private static final SoundRecorderManager INSTANCE = new SoundRecorderManager();

    private SoundRecorderManager() {
    }

    public static SoundRecorderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always NO_LOG. Nothing here ever records a playing entry, so callers find no playing log id.
     */
    public int getPlayingCallLogId() {
        return NO_LOG;
    }
}
