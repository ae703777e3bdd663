/*
 * Wraps a raw IBinder so it can be passed as an IInterface and a BinderInterface, with asBinder
 * returning the stored binder unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper2 implements BinderInterface, IInterface {
    public final IBinder binder;

    public BinderWrapper2(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
