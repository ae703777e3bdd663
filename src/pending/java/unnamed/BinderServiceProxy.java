/*
 * Exposes a BinderSession, built from a binder, string and int, as a RemoteService.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy
extends BinderSession
implements RemoteService {

    public BinderServiceProxy(IBinder binder, String s, int i) {
        super(binder, s, i);
    }
}
