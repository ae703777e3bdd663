/*
 * Binder proxy that passes its remote, interface name and mode unchanged to InterfaceProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends InterfaceProxy {

    public RemoteServiceProxy(IBinder remote, String interfaceName, int mode) {
        super(remote, interfaceName, mode);
    }
}
