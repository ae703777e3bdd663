/*
 * Registers with AndroidAudioManager when the base start returns true and unregisters when the
 * base stop does. In between, MtcProximity is toggled under this TAG as the selected audio device
 * changes.
 */
package com.zenrimex.cyvabex.manager;

import androidx.annotation.NonNull;

import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cyvabex.audio.AndroidAudioManager;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcProximity;

import java.util.Set;

/**
 * 会话开始/结束管理，使用听筒时开启距离感应
 */
public class SessionStartEndManager extends CounterManager implements AndroidAudioManager.OnWebRTCAudioDeviceChangeListener {

    private static final String TAG = "SessionStartEndManager";

    @Override
    public boolean start(Integer flag) {
        if (super.start(flag)) {//只start一次
            LogUtils.d(TAG, "start");
            AndroidAudioManager.Companion.getInstance().addOnWebRTCAudioDeviceChangeListener(this);
        }
        // Returns true even when the base start declined, so callers cannot tell a repeated start
        // from the first.
        return true;
    }

    @Override
    public boolean stop(Integer flag) {
        if (super.stop(flag)) {
            LogUtils.d(TAG, "stop");
            AndroidAudioManager.Companion.getInstance().removeOnWebRTCAudioDeviceChangeListener(this);
            // Proximity is stopped here as well, since no further device change will arrive to
            // turn it off once unregistered.
            MtcProximity.stop(TAG);
        }
        return true;
    }


    @Override
    public void onWebRTCAudioDeviceChanged(@NonNull WebRTCAudioApi.AudioDevice selectedAudioDevice, @NonNull Set<? extends WebRTCAudioApi.AudioDevice> availableAudioDevices) {
        // Any device other than EARPIECE stops proximity; the available set is not used.
        if (selectedAudioDevice == WebRTCAudioApi.AudioDevice.EARPIECE) {
            MtcProximity.start(TAG);
        } else {
            MtcProximity.stop(TAG);
        }
    }

    public static class SingletonHolder {
        public static final SessionStartEndManager INSTANCE = new SessionStartEndManager();
    }

    /**
     * Lazy holder: the instance is created when getInstance is first called.
     */
    public static SessionStartEndManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
