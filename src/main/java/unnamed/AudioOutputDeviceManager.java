package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.ArrayList;

/**
 * The talkie's audio output device: the device sound goes to now (a Bluetooth or wired headset when
 * one is connected, else the phone's speaker), kept current by the system's device callback and
 * reported to outputListeners when it changes.
 */
public final class AudioOutputDeviceManager {
    public final ArrayList<AudioDeviceListener> outputListeners = new ArrayList<>();
    public AudioManager audioManager;
    public AudioDeviceCallback deviceCallback;
    public AudioDevice currentDevice;

    /** The system's device callback: re-reads the output device when one is added or removed. */
    public final class DeviceCallback extends AudioDeviceCallback {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            // Both cases re-read the whole device list and ignore the change set.
            update();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            update();
        }
    }

    void update() {
        AudioDevice device = queryCurrentDevice();
        // Only a real change notifies; null to null, or a device equal to the current one, does
        // nothing.
        if (device == null ? currentDevice == null : device.equals(currentDevice)) {
            return;
        }
        currentDevice = device;
        LogUtils.printLog(3, "JTAudioOutputDeviceManager", "currentAudioDevice:" + describeDevice());
        // Iterates a copy, so a listener may add or remove listeners while being told.
        for (AudioDeviceListener listener : new ArrayList<>(outputListeners)) {
            listener.onModeChanged(device);
        }
    }

    /** The output sound goes to: a headset first (Bluetooth, then wired or USB), else the speaker. */
    public AudioDevice queryCurrentDevice() {
        if (audioManager == null) {
            return null;
        }
        AudioDeviceInfo best = null;
        // The lowest rank wins, and a tie keeps the first device listed. Other types rank
        // MAX_VALUE and are never picked, so with no headset and no speaker the result is null.
        int bestRank = Integer.MAX_VALUE;
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int rank = rank(info.getType());
            if (rank < bestRank) {
                best = info;
                bestRank = rank;
            }
        }
        // getProductName is a CharSequence, hence String.valueOf.
        return best == null ? null : new AudioDevice(best.getType(), String.valueOf(best.getProductName()));
    }

    private static int rank(int type) {
        switch (type) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                return 0;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return 1;
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return 2;
            default:
                return Integer.MAX_VALUE;
        }
    }

    public String describeDevice() {
        return String.valueOf(currentDevice);
    }
}
