/*
 * Keeps a media session open while at least one caller has started this manager, and turns play,
 * pause and skip button presses into one call of onAnswerTermClick. The base class counts distinct
 * start codes: the session is built on the first code and released when the last code is stopped.
 * Callbacks are held weakly in a list ordered newest first, and each press reaches only the first
 * callback still alive. The single instance is created lazily through the holder class on the
 * first getInstance call.
 */
package com.zenrimex.cyvabex.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidMediaButtonManager extends CounterManager {
    /**
     * Weak references keep a registered callback from holding its owner in memory, and the
     * copy-on-write list lets notifyCallback iterate while other code adds or removes entries.
     */
    public final List<WeakReference<OnMediaButtonCallback>> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Non-null only between the first start and the matching last stop.
     */
    public MediaSessionCompat mediaSessionCompat;
    private AndroidMediaButtonManager() {}

    public static class SingletonHolder {
        public static final AndroidMediaButtonManager INSTANCE = new AndroidMediaButtonManager();
    }

    public static AndroidMediaButtonManager getInstance() {
        return AndroidMediaButtonManager.SingletonHolder.INSTANCE;
    }

    @Override
    public boolean start(Integer code) {
        // The session is built only when the base class reports that this code took the count from
        // zero to one. Later codes just join the count, and true is returned either way.
        if (super.start(code)) {
            activeMediaSessionCompat(JApplication.instance);
            LogUtils.d("JusMediaButton", "start");
        }
        return true;
    }

    @Override
    public boolean stop(Integer code) {
        // Releases only when the last code is removed. An unknown code, or one that leaves other
        // codes active, keeps the session running.
        if (super.stop(code)) {
            releaseMediaSessionCompat();
            LogUtils.d("JusMediaButton", "stop");
        }
        return true;
    }

    public void insertCallback(OnMediaButtonCallback callback) {
        // Inserting at index 0 makes the newest callback the first one notifyCallback reaches.
        callbacks.add(0, new WeakReference<>(callback));
    }

    public void removeCallback(OnMediaButtonCallback callback) {
        // Walks from the end so that removing by index does not shift entries not yet visited.
        // Dead references passed on the way are pruned, and the search stops at the first match.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            OnMediaButtonCallback c = callbacks.get(i).get();
            if (c == null) {
                callbacks.remove(i);
            } else {
                if (c == callback) {
                    callbacks.remove(i);
                    break;
                }
            }
        }
    }

    // Only the most recently inserted live callback is notified.
    public final void notifyCallback() {
        for (WeakReference<OnMediaButtonCallback> callback : callbacks) {
            if (callback.get() != null) {
                callback.get().onAnswerTermClick();
                break;
            }
        }
    }

    /**
     * start calls this only when the count goes from zero to one, and stop pairs it with a single
     * releaseMediaSessionCompat call.
     */
    public final void activeMediaSessionCompat(Context context) {

        // The component name directs media button intents to the androidx MediaButtonReceiver.
        mediaSessionCompat = new MediaSessionCompat(context, "JusMediaButton",
                new ComponentName(context, MediaButtonReceiver.class), null);
        // Declaring these actions lets the compat callback turn play, pause, play-pause and skip
        // keys into the callback methods below.
        PlaybackStateCompat state = new PlaybackStateCompat.Builder().setActions(
                PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS).build();
        mediaSessionCompat.setPlaybackState(state);
        // The session must be active before the system delivers media button events to it.
        mediaSessionCompat.setActive(true);

        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // Key-down events are only logged here. Delegating to super lets the compat
                // callback translate the key into onPlay, onPause or a skip call.
                KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (keyEvent != null) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtils.d("JusMediaButton", "onMediaButtonEvent:" + keyEvent.getKeyCode());
                    }
                }
                return super.onMediaButtonEvent(mediaButtonEvent);
            }

            @Override
            public void onPlay() {
                // Play, pause, next and previous all end in the same notifyCallback, so any of
                // these buttons triggers onAnswerTermClick.
                super.onPlay();
                LogUtils.d("JusMediaButton", "onPlay");
                notifyCallback();
            }

            @Override
            public void onPause() {
                super.onPause();
                LogUtils.d("JusMediaButton", "onPause");
                notifyCallback();
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                LogUtils.d("JusMediaButton", "onSkipToNext");
                notifyCallback();
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                LogUtils.d("JusMediaButton", "onSkipToPrevious");
                notifyCallback();
            }
        });
    }

    public final void releaseMediaSessionCompat() {
        // Expects a session created by activeMediaSessionCompat. Clearing the field lets the next
        // first start build a fresh session.
        mediaSessionCompat.release();
        mediaSessionCompat = null;
    }

    /**
     * Receives each play, pause or skip press while it is the newest live callback.
     */
    public interface OnMediaButtonCallback {
        void onAnswerTermClick();
    }

}
