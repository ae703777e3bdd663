package com.cyvabex.cloud.zmf;

/**
 * Stand-in for the media engine's audio (native ZmfAudio functions); the audio device can't be had
 * here. Starting input or output records the stream and tells the observers it started (events
 * 3 and 6), as the engine does once its device runs; no sound is captured or played.
 */

import android.content.Context;
import android.media.AudioManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZmfAudio {

    /** Callbacks of the audio device: resumed after an interruption, or failed. */
    public interface Callback {
        void audioDidResume(String mediaType);

        void audioErrorOccurred(String mediaType);
    }

    static Context context;
    static final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    static final List<String> inputs = new CopyOnWriteArrayList<>();
    static final List<String> outputs = new CopyOnWriteArrayList<>();
    private static int audioSessionId;

    public static void initialize(Context context) {
        ZmfAudio.context = context.getApplicationContext();
    }

    public static void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public static void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** The stream type of an output device name such as "STREAM_VOICE_CALL"; -1 if unknown. */
    public static int outputGetStreamType(String device) {
        if (device == null) {
            return -1;
        }
        switch (device) {
            case "STREAM_VOICE_CALL":
                return AudioManager.STREAM_VOICE_CALL;
            case "STREAM_SYSTEM":
                return AudioManager.STREAM_SYSTEM;
            case "STREAM_RING":
                return AudioManager.STREAM_RING;
            case "STREAM_MUSIC":
                return AudioManager.STREAM_MUSIC;
            case "STREAM_ALARM":
                return AudioManager.STREAM_ALARM;
            case "STREAM_NOTIFICATION":
                return AudioManager.STREAM_NOTIFICATION;
            default:
                return -1;
        }
    }

    public static int inputStart(String device, int category, int sampleRate, int bufferMs, int channels) {
        if (device == null || sampleRate < 0) {
            return -1;
        }
        if (!inputs.contains(device)) {
            inputs.add(device);
        }
        audioSessionId++;
        Zmf.notifyObservers(3, new org.json.JSONObject());
        return 0;
    }

    public static int inputStopAll() {
        inputs.clear();
        return 0;
    }

    /** The id of the running input's audio session, 0 when none runs. */
    public static int inputGetAudioSessionId() {
        return inputs.isEmpty() ? 0 : audioSessionId;
    }

    public static int outputStart(String device, int bufferMs, int sampleRate) {
        if (device == null || sampleRate < 0) {
            return -1;
        }
        if (!outputs.contains(device)) {
            outputs.add(device);
        }
        Zmf.notifyObservers(6, new org.json.JSONObject());
        return 0;
    }

    public static int outputStopAll() {
        outputs.clear();
        return 0;
    }

    /** The engine's log lines (AudioRouter's logDebug/logInfo/logError); here they go to logcat. */
    static void logDebug(String msg) {
        android.util.Log.d("ZmfAudio", msg);
    }

    static void logInfo(String msg) {
        android.util.Log.i("ZmfAudio", msg);
    }

    static void logError(String msg) {
        android.util.Log.e("ZmfAudio", msg);
    }
}
