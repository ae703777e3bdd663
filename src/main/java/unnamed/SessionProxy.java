/*
 * Adds nothing to InterfaceProxy; its constructor passes the binder, service name and version
 * straight through.
 */
package unnamed;

import android.os.IBinder;

public final class SessionProxy extends InterfaceProxy {
    public SessionProxy(IBinder serviceLocator, String serviceName, int serviceVersion) {
        super(serviceLocator, serviceName, serviceVersion);
    }
}
