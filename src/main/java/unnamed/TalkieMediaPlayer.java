package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.ArrayList;

/**
 * The talkie's audio player (TalkieContinuousMediaPlayer.mediaPlayer): one android.media.MediaPlayer
 * at a time over the message's uri, on the stream set (music unless told). Its state goes to its listeners; a stop
 * after the end, a stop by the queue and an error end in IDLE with REASON_COMPLETED, REASON_STOPPED
 * and REASON_ERROR (the queue retries after an error).
 */
public final class TalkieMediaPlayer {
    public static final int REASON_COMPLETED = 1;
    public static final int REASON_STOPPED = 2;
    public static final int REASON_ERROR = 3;

    public final ArrayList<PlayStateListener> stateListeners = new ArrayList<>();
    public MediaPlayer player;
    public PlayStateValue state = PlayStateValue.IDLE;
    /** The legacy stream the next play uses: 0 the voice call (earpiece), 3 the music stream. */
    public int streamType = 3;

    public final void setStreamType(int legacyStreamType) {
        streamType = legacyStreamType;
    }

    public final void addCallback(PlayStateListener listener) {
        // Adding a listener twice has no effect, so each listener is told once per change.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /** Plays uri from position (ms); 0 when it started, -1 when the file could not be opened. */
    public final int play(Uri uri, int position) {
        // Drops the earlier player without a state change. Going from one uri to another while
        // PLAYING therefore notifies no one, since setState skips equal states.
        release();
        MediaPlayer mp = new MediaPlayer();
        try {
            // Audio attributes take effect only when set before prepare.
            mp.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            mp.setDataSource(JApplication.instance, uri);
            // Synchronous prepare blocks the calling thread until the file is ready.
            mp.prepare();
        } catch (Exception e) {
            LogUtils.e("JTTalkieMediaPlayer", "play fail:" + uri + ", " + e);
            // Frees the half-built player. The -1 result tells the caller that nothing started.
            mp.release();
            return -1;
        }
        // Listeners are attached only after prepare succeeded, so a failed open never calls end.
        mp.setOnCompletionListener(m -> end(REASON_COMPLETED));
        mp.setOnErrorListener((m, what, extra) -> {
            end(REASON_ERROR);
            // Returning true marks the error as handled, so MediaPlayer does not also fire the
            // completion listener.
            return true;
        });
        player = mp;
        // A position of 0 or less starts from the beginning.
        if (position > 0) {
            mp.seekTo(position);
        }
        mp.start();
        setState(PlayStateValue.PLAYING, 0);
        return 0;
    }

    public final void pause() {
        if (player != null && state == PlayStateValue.PLAYING) {
            player.pause();
            setState(PlayStateValue.PAUSE, 0);
        }
    }

    public final void resume(int position) {
        if (player == null) {
            return;
        }
        // Seeks even while already playing, so resume also serves as a plain seek.
        player.seekTo(position);
        if (state != PlayStateValue.PLAYING) {
            player.start();
            setState(PlayStateValue.PLAYING, 0);
        }
    }

    public final int getPosition() {
        // Returns 0 when nothing is loaded, which includes after an end or a failed play.
        return player != null ? player.getCurrentPosition() : 0;
    }

    public final int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public static void stop(TalkieMediaPlayer mediaPlayer) {
        mediaPlayer.end(REASON_STOPPED);
    }

    /** Stops what plays and goes IDLE with reason. */
    public final void reset(int reason) {
        end(reason);
    }

    private void end(int reason) {
        // Releases before announcing IDLE, so listeners already see a position and duration of 0.
        release();
        setState(PlayStateValue.IDLE, reason);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setState(PlayStateValue newState, int reason) {
        PlayStateValue old = state;
        // Repeated states are dropped: a second end while IDLE notifies no one, whatever its
        // reason.
        if (old == newState) {
            return;
        }
        state = newState;
        // Calls a copy, so a listener may remove itself during the callback.
        for (PlayStateListener l : new ArrayList<>(stateListeners)) {
            l.onPlayStateChanged(old, newState, reason);
        }
    }
}
