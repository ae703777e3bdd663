/*
 * Binds an IBinder to the Cast device controller interface descriptor through its base proxy.
 */
package unnamed;

import android.os.IBinder;

public final class CastDeviceControllerProxy extends InterfaceProxy {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController", 4);
    }
}
