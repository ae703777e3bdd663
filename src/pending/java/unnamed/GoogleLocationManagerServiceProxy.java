/*
 * Hands its IBinder to the a9c constructor together with a fixed service interface name and the
 * value 6.
 */
package unnamed;

import android.os.IBinder;

public final class GoogleLocationManagerServiceProxy extends a9c {
    public GoogleLocationManagerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 6);
    }
}
