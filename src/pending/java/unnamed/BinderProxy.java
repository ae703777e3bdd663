/*
 * Gives InterfaceProxy the RemoteInterface type, passing all three constructor arguments unchanged
 * to the superclass.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends InterfaceProxy implements RemoteInterface {
    public BinderProxy(IBinder iBinder, String str, int code) {
        super(iBinder, str, code);
    }
}
