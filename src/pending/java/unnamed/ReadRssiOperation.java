/*
 * A fga subclass whose d() starts an RSSI read on the given BluetoothGatt. Its c() derives its
 * result by chaining calls on the callback, passing 0 seconds and callback.a.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import java.util.concurrent.TimeUnit;

public final class ReadRssiOperation extends fga {
    @Override
    public final xea c(zr9 callback) {
        return callback.b(callback.l).k(0L, TimeUnit.SECONDS, callback.a).p();
    }

    @Override
    public final boolean d(final BluetoothGatt gatt) {
        // readRemoteRssi only starts the request and reports whether it was accepted; the RSSI
        // value arrives later through the GATT callback.
        return gatt.readRemoteRssi();
    }

    @Override
    public final String toString() {
        return "ReadRssiOperation{" + vy6.b(this.a) + "}";
    }

    public ReadRssiOperation(BluetoothGatt gatt, zr9 callback, hh0 hh, m6b m) {
        super(gatt, callback, hh, m);
    }
}
