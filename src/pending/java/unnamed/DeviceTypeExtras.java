/*
 * Adds the route's device type to the controller's bundle under "deviceType", after the base class
 * has filled in its own entries.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class DeviceTypeExtras extends BaseExtras {
    @Override
    public final void populateExtras(MediaRouteEntry2 mediaRouteEntry2, BluetoothController bluetoothController) {
        super.populateExtras(mediaRouteEntry2, bluetoothController);
        ((Bundle) bluetoothController.bundle).putInt("deviceType", mediaRouteEntry2.routeInfo.getDeviceType());
    }

    public DeviceTypeExtras(Context context, ExtrasOptions extrasOptions) {
        super(context, extrasOptions);
    }
}
