package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

import java.util.ArrayList;

/**
 * The talkie queue as the chat's voice messages see it (TalkieHelper.talkiePlayer, over its
 * TalkieContinuousMediaPlayer): a message is known by its imdnId; positions are in milliseconds.
 */
public interface TalkiePlayer {
    void pauseCurrent();

    /**
     * The position is a boxed Integer in milliseconds, so a caller may pass null.
     */
    void playOnce(CallLog log, Integer position);

    void playContinuously(CallLog log, Integer position);

    /**
     * The getters match a message by its imdnId, while playOnce, hasTask and togglePlay take the
     * whole CallLog.
     */
    int getDuration(String imdnId);

    int getPosition(String imdnId);

    boolean isLoading(String imdnId);

    boolean hasTask(CallLog log);

    boolean isPlaying(String imdnId);

    void removeTasksByUid(ArrayList<String> uidList);

    /** ended: an interruption (a call, another player) ends, else one begins; stopCurrent stops the current task. */
    void onInterruptChanged(boolean ended, boolean stopCurrent);

    /** A tap on a message: true when the talkie queue took it, false leaves it to the chat's own player. */
    boolean togglePlay(CallLog log, Integer position);
}
