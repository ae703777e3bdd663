/*
 * Passes its binder, string and int unchanged to the a9c constructor, and declares xfd.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends a9c implements xfd {
    public ServiceBinderProxy(IBinder binder, String str, int i) {
        super(binder, str, i);
    }
}
