/*
 * Holds a remote IBinder and hands the same object back from asBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy2 implements ServiceInterface, IInterface {
    public final IBinder binder;

    public BinderProxy2(IBinder remote) {
        this.binder = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
