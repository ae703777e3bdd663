/*
 * Turns media-button key releases into calls on one process-wide listener. setListener stores that
 * listener in a static weak reference, so the receiver does nothing before a listener is set or
 * after it has been collected. onReceive keeps only ACTION_MEDIA_BUTTON intents whose KeyEvent is
 * a release, passes the hold time to the callback for the matching key, and then aborts the
 * broadcast.
 */
package com.zenrimex.cyvabex.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.zenrimex.cyvabex.session.Logger;

import java.lang.ref.WeakReference;

public class MediaButtonReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance shares it, and each setListener call replaces the
     * previous listener.
     */
    private static WeakReference<MediaKeyListener> listenerRef;

    public static void setListener(MediaKeyListener l) {
        listenerRef = new WeakReference<>(l);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MediaKeyListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener == null) {
            return;
        }
        String intentAction = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }
        int action = event.getAction();
        // Press events are dropped, so one physical press leads to one callback, when the key is
        // released.
        if (action != KeyEvent.ACTION_UP) {
            return;
        }
        int keyCode = event.getKeyCode();
        // The hold time in milliseconds is release time minus press time: a key pressed at uptime
        // 1000 and released at 1600 gives 600.
        long eventTime = event.getEventTime() - event.getDownTime();
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
                Logger.log("MediaButtonReceiver", "KEYCODE_HEADSETHOOK");
                listener.onHeadsetHook(eventTime);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                Logger.log("MediaButtonReceiver", "KEYCODE_MEDIA_PLAY_PAUSE");
                listener.onPlayPause(eventTime);
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                Logger.log("MediaButtonReceiver", "KEYCODE_MEDIA_NEXT");
                listener.onNext(eventTime);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                Logger.log("MediaButtonReceiver", "KEYCODE_MEDIA_PREVIOUS");
                listener.onPrevious(eventTime);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                Logger.log("MediaButtonReceiver", "KEYCODE_MEDIA_PLAY");
                listener.onPlay(eventTime);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                Logger.log("MediaButtonReceiver", "KEYCODE_MEDIA_PAUSE");
                listener.onPause(eventTime);
                break;
            default:
                Logger.log("MediaButtonReceiver", "unknown keycode " + keyCode);
                break;
        }
        // Every release event reaches this line, unknown keycodes included, which stops
        // lower-priority receivers of an ordered broadcast. The early returns above leave the
        // broadcast to other receivers.
        abortBroadcast();
    }

    public interface MediaKeyListener {
        void onHeadsetHook(long holdTime);
        void onNext(long holdTime);
        void onPrevious(long holdTime);
        void onPlay(long holdTime);
        void onPause(long holdTime);
        void onPlayPause(long holdTime);
    }
}
