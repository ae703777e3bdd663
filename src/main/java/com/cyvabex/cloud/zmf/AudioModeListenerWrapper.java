/*
 * Registers and unregisters an audio mode change listener that forwards each new mode to a
 * caller-supplied callback, only on API 31 and up. Callers hold the listener as a plain Object and
 * must pass that same object back to remove. remove does nothing for null, for other types, or
 * below API 31.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;


@TargetApi(31)
class AudioModeListenerWrapper {
    public interface ModeChangeCallback {
        void onModeChanged(int newMode);
    }

    public AudioModeListenerWrapper() {}

    /**
     * 在 Android S 及以上版本创建监听器，其他版本返回 null。
     */
    public static Object create(AudioManager audioManager, Context context, ModeChangeCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AudioManager.OnModeChangedListener listener = new AudioManager.OnModeChangedListener() {
                @Override
                public void onModeChanged(int newMode) {
                    callback.onModeChanged(newMode);
                }
            };
            // Mode changes are delivered through the context's main executor, so the callback runs
            // on the main thread.
            audioManager.addOnModeChangedListener(context.getMainExecutor(), listener);
            return listener;
        }
        return null;
    }

    /**
     * Accepts the null that create returns on older versions, because instanceof is false for null
     * and nothing is removed.
     */
    public static void remove(AudioManager audioManager, Object listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && listener instanceof AudioManager.OnModeChangedListener) {
            // R8's ListenerHandles.isHandle/unwrap (in no source): the instanceof test and the cast.
            audioManager.removeOnModeChangedListener(
                (AudioManager.OnModeChangedListener) listener
            );
        }
    }
}
