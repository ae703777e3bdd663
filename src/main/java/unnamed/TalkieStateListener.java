package unnamed;

/**
 * Told when a recording's file changes state (MediaRecorderManager.listeners holds these: the chat
 * screen and the talkie).
 */
public interface TalkieStateListener {

    /**
     * Receives the file itself, and its current state is read from it.
     */
    void onRecordStateChanged(MediaRecordFile file);
}
