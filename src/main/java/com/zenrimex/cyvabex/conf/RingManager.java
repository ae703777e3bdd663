/*
 * Singleton that plays call sounds: a session ring for each incoming or outgoing session, one-shot
 * hang-up sounds from raw resources, and short ToneGenerator tones. Session ringing is gated by
 * per-id tracking inherited from CounterManager and by whether another call is active; when it is
 * blocked, a waiting tone plays instead. mRing and mToneGenerator hold the shared playback state,
 * and each start path reuses or releases them before creating new ones.
 */
package com.zenrimex.cyvabex.conf;

import android.content.Context;
import android.media.ToneGenerator;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.audio.MtcZmfAudioManager;
import com.zenrimex.cyvabex.manager.CounterManager;
import com.zenrimex.cyvabex.manager.GlobalManager;
import com.zenrimex.cyvabex.session.SessionInfo;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcRing;
import com.cyvabex.ui.MtcTermRing;

public class RingManager extends CounterManager {

    /**
     * Created lazily by ringSession and set back to null on stop, so null means no session ring is
     * playing.
     */
    public MtcRing mRing;

    public ToneGenerator mToneGenerator;

    /**
     * 响铃
     */
    public void ringIncoming(@NonNull Context context, SessionInfo info) {
        ringSession(context, info.getId(), true, info);
    }

    /**
     * 结束响铃
     */
    public void ringIncomingStop(@NonNull Context context, boolean term, SessionInfo info) {
        ringSessionStop(context, info.getId(), term, info);
    }

    /**
     * 响铃
     */
    public void ringOutgoing(@NonNull Context context, SessionInfo info) {
        ringSession(context, info.getId(), false, info);
    }

    /**
     * 结束响铃
     */
    public void ringOutgoingStop(@NonNull Context context, boolean term, SessionInfo info) {
        ringSessionStop(context, info.getId(), term, info);
    }

    /**
     * 普通挂断
     */
    public void ringTermNormal(@NonNull Context context) {
        ringTerm(context, R.raw.call_hangup);
    }

    /**
     * 挂断有话音
     */
    public void ringTermErrorWithTalking(@NonNull Context context) {
        ringTerm(context, R.raw.call_terminated);
    }

    /**
     * 呼叫错误
     */
    public void ringTermErrorWithoutTalking(@NonNull Context context) {
        ringTerm(context, R.raw.call_alert);
    }

    /**
     * 提醒
     */
    public void ringAlert() {
        toneRing(getStreamType(), 32);
    }

    /**
     * 单向音效
     */
    public void ringOneShot() {
        toneRing(getStreamType(), 43);
    }

    /**
     * 等待
     */
    public void ringWaiting() {
        toneRing(getStreamType(), 22);
    }

    /**
     * 结束等待
     */
    public void ringToneStop() {
        toneRingStop();
    }

    public final void ringSession(@NonNull Context context, int id, boolean incoming, @NonNull Object session) {
        if (contains(id)) {
            return;
        }
        // A session rings only when start accepts the id and no call other than this session is
        // active; otherwise the waiting tone plays instead of the ring.
        boolean allow = start(id) && !GlobalManager.getInstance().isAnyCalling(true, session);
        if (allow) {
            log("ringSession ok:" + id + ", incoming:" + incoming + ", info:" + session);
            ringSession(context, incoming);
        } else {
            log("ringSession block:" + id + ", incoming:" + incoming + ", info:" + session);
            ringWaiting();
        }
    }

    /**
     * Ids that contains does not report are ignored. A non-terminating stop while any call is
     * still active only ends the tone and keeps mRing playing. Otherwise the tone ends only for a
     * terminating stop with no other call left, and the session ring is stopped and dropped.
     */
    public final void ringSessionStop(@NonNull Context context, int id, boolean term, Object session) {
        if (!contains(id)) {
            return;
        }
        stop(id);
        if (!term && GlobalManager.getInstance().isAnyCalling(true)) {
            log("ringSessionStop block:" + id);
            ringToneStop();
            return;
        }
        boolean stopWaiting = term && !GlobalManager.getInstance().isAnyCalling(true, session);
        log("ringSessionStop ok:" + id + ", stopWaiting:" + stopWaiting);
        if (stopWaiting) {
            ringToneStop();
        }
        ringSessionStop(context);
    }

    public final void ringSession(@NonNull Context context, boolean incoming) {
        if (mRing == null) {
            mRing = new MtcRing();
        }
        // A ring that is already playing is left as is, so a second session does not restart it.
        if (!mRing.isPlaying()) {
            if (incoming) {
                mRing.ringIncoming(context);
            } else {
                mRing.ringOutgoing(context, getStreamType());
            }
        }
    }

    public final void ringSessionStop(@NonNull Context context) {
        if (mRing == null) {
            return;
        }
        mRing.stop(context);
        mRing = null;
    }

    public final void ringTerm(@NonNull Context context, int rawResId) {
        MtcTermRing ring = new MtcTermRing();
        // Creates a fresh MtcTermRing for each call, with the application context and the ring's
        // own release as its completion callback; no field keeps it.
        ring.start(context.getApplicationContext(), rawResId, 1, 0, ring::release);
    }

    public final void toneRing(int streamType, int toneType) {
        // Stopping and releasing any earlier tone first means at most one ToneGenerator exists at
        // a time. 100 is the top ToneGenerator volume. Exceptions are swallowed: if construction
        // fails the field stays null, and the tone does not play.
        toneRingStop();
        try {
            mToneGenerator = new ToneGenerator(streamType, 100);
            mToneGenerator.startTone(toneType);
        } catch (Exception ignore) {
        }
    }

    public final void toneRingStop() {
        if (mToneGenerator == null) {
            return;
        }
        mToneGenerator.stopTone();
        mToneGenerator.release();
        mToneGenerator = null;
    }

    public final int getStreamType() {
        return MtcZmfAudioManager.getInstance().outputGetStreamType(getAudioOutput());
    }

    public static RingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final RingManager INSTANCE = new RingManager();
    }

    private RingManager() {
    }

    public final void log(String msg) {
        LogUtils.d("RingManager", msg);
    }

    public final String getAudioOutput() {
        return "STREAM_VOICE_CALL";
    }
}
