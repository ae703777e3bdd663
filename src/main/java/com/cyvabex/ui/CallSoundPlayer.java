package com.cyvabex.ui;

import android.content.Context;
import android.media.AudioManager;

import com.zenrimex.cyvabex.outcall.OutCallInfo;
import com.cyvabex.R;

/**
 * The sounds of a call out to a phone number (OutCallActivity): the ringback while the number is
 * dialled, and one short sound when the call fails or ends — the same raw sounds the 1:1 call ends
 * with (conf.RingManager: hang-up after talking, terminated before it, the alert on a failure).
 * JApplication gives it the application context at log-in.
 */
public final class CallSoundPlayer {

    /**
     * The instance is created eagerly, but its context stays null until init, and every sound is
     * skipped silently before then.
     */
    private static final CallSoundPlayer INSTANCE = new CallSoundPlayer();

    private Context context;
    private MtcRing ringBack;
    private OutCallInfo ringBackCall;

    private CallSoundPlayer() {
    }

    public static CallSoundPlayer getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    /** The ringback for this call, on the voice-call stream, until {@link #stop}. */
    public void startRingBack(OutCallInfo info) {
        // If a ringback is already playing, it keeps playing and stays tied to its own call.
        if (context == null || (ringBack != null && ringBack.isPlaying())) {
            return;
        }
        ringBack = new MtcRing();
        ringBack.ringOutgoing(context, AudioManager.STREAM_VOICE_CALL);
        ringBackCall = info;
    }

    /** Stops this call's ringback (a ringback of another call keeps playing). */
    public void stop(OutCallInfo info) {
        // A null info stops whichever ringback is playing. Info for a different call leaves it
        // playing.
        if (ringBack == null || (info != null && ringBackCall != null && info != ringBackCall)) {
            return;
        }
        ringBack.stop(context);
        ringBack = null;
        ringBackCall = null;
    }

    /** The call could not be made. */
    public void playFailed() {
        play(R.raw.call_alert);
    }

    /** The call ended after the two sides talked. */
    public void playTalkEnded() {
        play(R.raw.call_hangup);
    }

    /** The call ended before anyone talked. */
    public void playEnded() {
        play(R.raw.call_terminated);
    }

    private void play(int rawResId) {
        if (context == null) {
            return;
        }
        MtcTermRing ring = new MtcTermRing();
        // The sound plays once with no pause. Each sound gets its own MtcTermRing, released when
        // that one play ends or fails to start, so sounds may overlap.
        ring.start(context, rawResId, 1, 0, ring::release);
    }
}
