/*
 * Singleton wrapper that forwards audio device calls to ZmfAudio and returns its integer results
 * unchanged. The single instance is built on the first getInstance call, and its constructor
 * initializes ZmfAudio with the application object, so calls made through the instance come after
 * that initialization.
 */
package com.zenrimex.cyvabex.audio;

import com.zenrimex.cyvabex.JApplication;
import com.cyvabex.cloud.zmf.ZmfAudio;

public class MtcZmfAudioManager {

    private MtcZmfAudioManager() {
        ZmfAudio.initialize(JApplication.instance);
    }

    public int outputGetStreamType(String device) {
        return ZmfAudio.outputGetStreamType(device);
    }

    public int inputStart(String device, int category, int sampleRate, int bufMs, int channels) {
        return ZmfAudio.inputStart(device, category, sampleRate, bufMs, channels);
    }

    public int outputStart(String device, int bufMs, int sampleRate) {
        return ZmfAudio.outputStart(device, bufMs, sampleRate);
    }

    public int inputStopAll() {
        return ZmfAudio.inputStopAll();
    }

    public int outputStopAll() {
        return ZmfAudio.outputStopAll();
    }


    public static class SingletonHolder {
        public static final MtcZmfAudioManager INSTANCE = new MtcZmfAudioManager();
    }

    public static MtcZmfAudioManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
