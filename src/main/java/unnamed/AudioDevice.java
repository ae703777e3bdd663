/*
 * Immutable value that pairs an integer route type with a device name. Equality and hashing use
 * both fields. toString labels types 1 and 2 directly, then asks AudioRoutes whether the device is
 * wired or Bluetooth.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AudioDevice {
    public final String name;
    public final int type;

    public AudioDevice(int type, String name) {
        // Dereferences name so that a null name fails here rather than later in hashCode or
        // toString.
        name.getClass();
        this.type = type;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioDevice)) {
            return false;
        }
        AudioDevice audioDevice = (AudioDevice) obj;
        if (this.type != audioDevice.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, audioDevice.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds the name's hash to the type times 31; for example, type 2 adds 62.
        return this.name.hashCode() + (this.type * 31);
    }

    @Override
    public final String toString() {
        int type = this.type;
        return "JTAudioDevice(type=" + type + "(" + (type == 1 ? "EARPIECE" : type == 2 ? "SPEAKER" : AudioRoutes.isWired(this) ? "HEADSET" : AudioRoutes.isBluetooth(this) ? "BLUETOOTH" : "UNKNOWN") + "), name='" + this.name + "')";
    }
}
