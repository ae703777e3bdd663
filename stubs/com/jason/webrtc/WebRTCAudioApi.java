package com.jason.webrtc;

/**
 * Stand-in for the calling engine's audio-routing SDK (the app's AndroidAudioManager drives it for
 * every call and conference). It routes with the platform's AudioManager: while started the mode is
 * MODE_IN_COMMUNICATION; the devices are the earpiece (a phone), the speaker, a wired or USB headset
 * and a Bluetooth SCO headset when the platform lists them; selecting one turns the speaker or SCO on
 * or off. The listener hears the active device and the available ones on start, on each selection
 * and whenever the platform adds or removes a device.
 *
 * <p>A video call starts on the speaker, a voice call on the earpiece, unless a headset is there
 * (Bluetooth first, then wired). Bluetooth needs BLUETOOTH_CONNECT on Android 12 and later: without
 * it, selecting Bluetooth tells the listener onBluetoothPermissionDenied and keeps the route.
 */

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jason.webrtc.core.util.logging.Log;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class WebRTCAudioApi {

    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    public interface EventListener {
        void onAudioDeviceChanged(AudioDevice activeDevice, Set<AudioDevice> devices);

        void onBluetoothPermissionDenied();
    }

    private static Context appContext;

    private final Context context;
    private final EventListener listener;
    private final AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioDevice active = AudioDevice.NONE;
    private boolean started;
    private int savedMode = AudioManager.MODE_NORMAL;
    private boolean savedSpeaker;

    private final AudioDeviceCallback deviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            onDevicesChanged();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            onDevicesChanged();
        }
    };

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void initLogInterceptor(Log.LogInterceptor interceptor) {
        Log.setInterceptor(interceptor);
    }

    public WebRTCAudioApi(Context context, EventListener listener) {
        this.context = (context != null ? context : appContext).getApplicationContext();
        this.listener = listener;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(boolean isVideo) {
        if (started) {
            return;
        }
        started = true;
        savedMode = audioManager.getMode();
        savedSpeaker = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.registerAudioDeviceCallback(deviceCallback, handler);
        Set<AudioDevice> devices = availableDevices();
        AudioDevice initial;
        if (devices.contains(AudioDevice.BLUETOOTH) && hasBluetoothPermission()) {
            initial = AudioDevice.BLUETOOTH;
        } else if (devices.contains(AudioDevice.WIRED_HEADSET)) {
            initial = AudioDevice.WIRED_HEADSET;
        } else if (isVideo || !devices.contains(AudioDevice.EARPIECE)) {
            initial = AudioDevice.SPEAKER_PHONE;
        } else {
            initial = AudioDevice.EARPIECE;
        }
        Log.i("start isVideo:" + isVideo + " devices:" + devices + " initial:" + initial);
        route(initial);
        notifyChanged();
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        audioManager.unregisterAudioDeviceCallback(deviceCallback);
        if (active == AudioDevice.BLUETOOTH) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(savedSpeaker);
        audioManager.setMode(savedMode);
        active = AudioDevice.NONE;
        Log.i("stop");
    }

    public void selectAudioDevice(AudioDevice device) {
        if (!started || device == null || device == AudioDevice.NONE) {
            return;
        }
        if (device == AudioDevice.BLUETOOTH && !hasBluetoothPermission()) {
            Log.w("selectAudioDevice BLUETOOTH: no BLUETOOTH_CONNECT permission");
            listener.onBluetoothPermissionDenied();
            return;
        }
        if (!availableDevices().contains(device)) {
            Log.w("selectAudioDevice " + device + ": not available");
            return;
        }
        route(device);
        notifyChanged();
    }

    public AudioDevice getSelectedAudioDevice() {
        return active;
    }

    public Set<AudioDevice> getAudioDevices() {
        return Collections.unmodifiableSet(availableDevices());
    }

    private void route(AudioDevice device) {
        if (active == AudioDevice.BLUETOOTH && device != AudioDevice.BLUETOOTH) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        switch (device) {
            case SPEAKER_PHONE:
                audioManager.setSpeakerphoneOn(true);
                break;
            case BLUETOOTH:
                audioManager.setSpeakerphoneOn(false);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                break;
            default:
                audioManager.setSpeakerphoneOn(false);
                break;
        }
        active = device;
    }

    private void onDevicesChanged() {
        if (!started) {
            return;
        }
        Set<AudioDevice> devices = availableDevices();
        if (!devices.contains(active)) {
            // The active device went away: a headset first, else the earpiece or the speaker.
            if (devices.contains(AudioDevice.WIRED_HEADSET)) {
                route(AudioDevice.WIRED_HEADSET);
            } else if (devices.contains(AudioDevice.EARPIECE)) {
                route(AudioDevice.EARPIECE);
            } else {
                route(AudioDevice.SPEAKER_PHONE);
            }
        } else if (devices.contains(AudioDevice.WIRED_HEADSET) && active == AudioDevice.EARPIECE) {
            route(AudioDevice.WIRED_HEADSET);
        }
        notifyChanged();
    }

    private void notifyChanged() {
        listener.onAudioDeviceChanged(active, availableDevices());
    }

    private Set<AudioDevice> availableDevices() {
        Set<AudioDevice> set = EnumSet.of(AudioDevice.SPEAKER_PHONE);
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            set.add(AudioDevice.EARPIECE);
        }
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (info.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                    set.add(AudioDevice.WIRED_HEADSET);
                    break;
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    set.add(AudioDevice.BLUETOOTH);
                    break;
                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    set.add(AudioDevice.EARPIECE);
                    break;
                default:
                    break;
            }
        }
        return set;
    }

    private boolean hasBluetoothPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
}
