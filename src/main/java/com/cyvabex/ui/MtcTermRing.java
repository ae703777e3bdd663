package com.cyvabex.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * A short sound when a call ends (RingManager.ringTerm: hang-up, terminated, error): one of the
 * app's raw sounds played a number of times on the voice-call stream, then the completion runs
 * (RingManager passes release).
 */
public class MtcTermRing {

    private MediaPlayer player;
    private int remaining;

    /**
     * @param rawResId the raw sound
     * @param times how many times to play it (at least once)
     * @param delayMs pause between two plays
     * @param onComplete run after the last play (or when it can't play)
     */
    public void start(Context context, int rawResId, int times, int delayMs, Runnable onComplete) {
        // A sound this object started earlier is released first. A replay still pending for it
        // then sees player != p and does not start the released player.
        release();
        // A times of 0 or less plays once.
        remaining = Math.max(1, times);
        try {
            // create returns null when the resource cannot be prepared, and the completion then
            // runs at once.
            MediaPlayer mp = MediaPlayer.create(context, rawResId, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(), 0);
            if (mp == null) {
                onComplete.run();
                return;
            }
            player = mp;
            mp.setOnCompletionListener(p -> {
                // remaining counts plays left, including the one just finished. With times 3, it
                // drops to 2 and 1 with a replay each time, then to 0 and the completion runs.
                remaining--;
                // A player that was released or replaced goes to the completion branch instead of
                // replaying.
                if (remaining > 0 && player == p) {
                    if (delayMs > 0) {
                        MtcDelegate.sHandler.postDelayed(() -> {
                            // This is checked again after the pause, since release or a new start
                            // may come in between.
                            if (player == p) {
                                p.start();
                            }
                        }, delayMs);
                    } else {
                        p.start();
                    }
                } else {
                    onComplete.run();
                }
            });
            mp.start();
        } catch (RuntimeException e) {
            LogUtils.e("MtcTermRing", "start failed", e);
            onComplete.run();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
