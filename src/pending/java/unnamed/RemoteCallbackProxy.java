/*
 * Binder proxy for RemoteCallback; the binder, string and int go unchanged to InterfaceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class RemoteCallbackProxy extends InterfaceProxy implements RemoteCallback {
    public RemoteCallbackProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override // unnamed.RemoteCallback
    public final void onCallback() throws RemoteException {
        // Sends a one-way call whose parcel comes from obtainTokenParcel.
        sendOnewayDefault(obtainTokenParcel());
    }
}
