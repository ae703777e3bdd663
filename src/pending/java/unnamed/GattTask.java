/*
 * Adds nothing to BaseGattTask; the constructor forwards the GATT handle, the int and the context
 * unchanged.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

public final class GattTask extends BaseGattTask {
    public GattTask(BluetoothGatt bluetoothGatt, int i, ContextValue contextImpl) {
        super(bluetoothGatt, i, contextImpl);
    }
}
