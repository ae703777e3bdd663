package com.zenrimex.cyvabex.model;

import android.os.Handler;
import android.os.Looper;

import com.cyvabex.cloud.lemon.MtcCall;

/**
 * The network quality over a call while it talks (CallItem starts it at state 7 and stops it when
 * the call ends): the engine's audio network status (MtcCall.Mtc_CallGetAudioNetSta, -3 lost ..
 * 2 very good) is read once a second; the average and the worst reading decide whether the call
 * counts as a good one (CallItem: average at least 0 and worst above -3).
 *
 * <p>With no reading yet the average is 0 and the worst 2, the best level.
 */
public class CallNetStateManager {

    private static final long INTERVAL_MS = 1000L;
    private static final int BEST = 2;

    /**
     * Main looper, so polling, start and stop all run on the main thread. The fields have no other
     * guard.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int callId = -1;
    private long sum;
    private int count;
    private int worst = BEST;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (callId == -1) {
                return;
            }
            int state = MtcCall.Mtc_CallGetAudioNetSta(callId);
            sum += state;
            count++;
            worst = Math.min(worst, state);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public void startTrackState(int callId) {
        // Restarting drops the previous call's readings.
        stopTrackState();
        this.callId = callId;
        sum = 0;
        count = 0;
        worst = BEST;
        // The first reading comes one second after start. A shorter call keeps average 0 and worst
        // 2.
        handler.postDelayed(poll, INTERVAL_MS);
    }

    public void stopTrackState() {
        handler.removeCallbacks(poll);
        callId = -1;
    }

    public int getAverageState() {
        // Floored, not truncated: readings 1, 0, -2 sum to -1 over 3, giving -1 rather than 0.
        return count == 0 ? 0 : (int) Math.floor((double) sum / count);
    }

    public int getWorstState() {
        return worst;
    }
}
