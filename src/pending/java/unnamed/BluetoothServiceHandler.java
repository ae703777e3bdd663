/*
 * Relays Bluetooth profile proxy events to a BluetoothHeadsetController by posting work to its
 * handler. A headset connect posts a DispatchRunnable8 carrying the proxy, a headset disconnect
 * posts a HeadsetRunnable, and other profiles are ignored.
 */
package unnamed;

import android.bluetooth.BluetoothProfile;

public final class BluetoothServiceHandler implements BluetoothProfile.ServiceListener {

    public final BluetoothHeadsetController controller;

    public BluetoothServiceHandler(BluetoothHeadsetController controller) {
        this.controller = controller;
    }

    @Override
    public final void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
        // 1 is BluetoothProfile.HEADSET
        if (profile == 1) {
            BluetoothHeadsetController controller = this.controller;
            // Posting hands the proxy to the controller's handler thread instead of acting on it
            // inside this callback.
            controller.handler.post(new DispatchRunnable8(27, controller, bluetoothProfile));
        }
    }

    @Override
    public final void onServiceDisconnected(int profile) {
        if (profile == 1) {
            BluetoothHeadsetController controller = this.controller;
            controller.handler.post(new HeadsetRunnable(controller, 1));
        }
    }
}
