/*
 * Checks that a Bluetooth GATT characteristic has at least one of the required property bits, and
 * throws the error that the owner's delegate builds when none is present.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

public final class PropertyCheckRunnable  implements ThrowingAction  {
    public final MultiTypeHolder2 owner;
    public final BluetoothGattCharacteristic characteristic;
    public final int permissions;

    public PropertyCheckRunnable(MultiTypeHolder2 owner, BluetoothGattCharacteristic characteristic, int permissions) {
        this.owner = owner;
        this.characteristic = characteristic;
        this.permissions = permissions;
    }

    @Override
    public final void run() {
        // Example: properties 0x02 (read) against a mask of 0x08 (write) gives 0 and takes the
        // error path; any shared bit skips it.
        if((this.characteristic.getProperties() & this.permissions) == 0) {
            BleOperationException error = ((BaseDelegate)this.owner.value).createPropertyError(this.characteristic, this.permissions);
            // A null error from createPropertyError lets run return normally even though the
            // property is missing.
            if(error != null) {
                throw error;
            }
        }

    }
}
