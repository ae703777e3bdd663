/*
 * Passes an IBinder, a string and an int to InterfaceProxy, exposed as RemoteInterface.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends InterfaceProxy implements RemoteInterface {
    public RemoteBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
