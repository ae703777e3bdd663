/*
 * Final subclass of InterfaceProxy that passes the binder, descriptor and int flags straight to
 * the parent constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends InterfaceProxy {
    public BinderSession(IBinder binder, String descriptor, int volumeFlags) {
        super(binder, descriptor, volumeFlags);
    }
}
