/*
 * Passes binder, descriptor and int unchanged to InterfaceProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy2 extends InterfaceProxy {
    public ServiceBinderProxy2(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
