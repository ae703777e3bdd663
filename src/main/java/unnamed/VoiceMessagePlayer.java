package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

/** The chat's voice-message player: plays, resumes and pauses a message's audio, and reports its progress. */
public interface VoiceMessagePlayer {

    /** Plays the message, or pauses it when it is the one playing and no position is given. */
    void play(CallLog log, Integer position);

    /** Starts the message from the position (or resumes it). */
    void startPlayback(CallLog log, Integer position);

    /**
     * Pauses the current message. The position is given back by startPlayback when it resumes.
     */
    void pause();

    /** The position in the message's audio, 0 when that message isn't the current one. */
    int getCurrentPosition(String imdnId);

    /** The length of the message's audio, 0 when that message isn't the current one. */
    int getDuration(String imdnId);
}
