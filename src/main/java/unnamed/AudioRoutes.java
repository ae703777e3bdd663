package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * The output route a voice message plays on (a lost class, written from its sites in
 * ChatSupportFragment: routeAudio and the "play on speaker" menu action). A route is an
 * {@link AudioDevice} whose type is the AudioDeviceInfo type, as AudioOutputDeviceManager builds
 * them: 1 the earpiece, 2 the speaker, a Bluetooth or wired headset as the system lists it.
 */
public final class AudioRoutes {
    private AudioRoutes() {
    }

    public static AudioDevice of(AudioDeviceInfo info) {
        return new AudioDevice(info.getType(), String.valueOf(info.getProductName()));
    }

    public static boolean isBluetooth(AudioDevice route) {
        // A2DP counts as Bluetooth too, and apply routes both types over SCO.
        return route.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || route.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP;
    }

    public static boolean isWired(AudioDevice route) {
        return route.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || route.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || route.type == AudioDeviceInfo.TYPE_USB_HEADSET;
    }

    /** Sends the communication stream to the route: the speaker, a Bluetooth headset over SCO, else the earpiece or the wired headset. */
    public static void apply(AudioDevice route, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        boolean bluetooth = isBluetooth(route);
        // The speaker is on only for the built-in speaker type; every other route turns it off.
        audioManager.setSpeakerphoneOn(route.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
        if (bluetooth) {
            audioManager.startBluetoothSco();
        } else {
            // Stopped for every non-Bluetooth route, so leaving a headset ends the SCO link.
            audioManager.stopBluetoothSco();
        }
        audioManager.setBluetoothScoOn(bluetooth);
    }
}
