/*
 * Passes the binder and descriptor string to the dramerex.ko base and adds the RemoteCallback
 * interface, with no members of its own.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends dramerex.ko implements RemoteCallback {

    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
