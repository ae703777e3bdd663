/*
 * Concrete InterfaceProxy that passes its binder, token and method count unchanged to the parent.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteProxy2 extends InterfaceProxy {
    public RemoteProxy2(IBinder impl, String interfaceToken, int expectedMethodCount) {
        super(impl, interfaceToken, expectedMethodCount);
    }
}
