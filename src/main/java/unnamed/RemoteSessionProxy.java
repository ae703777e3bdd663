/*
 * A binder proxy that passes its remote object, descriptor string and stubApi value unchanged to
 * InterfaceProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteSessionProxy extends InterfaceProxy {
    public RemoteSessionProxy(IBinder remote, String descriptor, int stubApi) {
        super(remote, descriptor, stubApi);
    }
}
