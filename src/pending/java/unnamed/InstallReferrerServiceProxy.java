/*
 * Client-side binder proxy for the install-referrer service. getInstallReferrer writes a Bundle
 * under the service's interface token, sends transaction code 1 over the wrapped IBinder, and
 * reads back an optional Bundle reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstallReferrerServiceProxy implements InstallReferrerBinder, IInterface {
    public final IBinder binder;

    public InstallReferrerServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int i = ParcelUtil.initFlag;
        // A leading 1 marks a non-null Bundle, the same convention the reply is read with.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        Parcel obtain2 = Parcel.obtain();
        try {
            this.binder.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        } catch (RuntimeException e2) {
            obtain2.recycle();
            throw e2;
        } finally {
            obtain.recycle();
        }
        // A leading 0 in the reply means the service sent no Bundle, so null is returned.
        Bundle result = obtain2.readInt() == 0 ? null : (Bundle) Bundle.CREATOR.createFromParcel(obtain2);
        obtain2.recycle();
        return result;
    }
}
