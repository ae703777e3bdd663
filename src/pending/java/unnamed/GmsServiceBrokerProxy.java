/*
 * Client-side Binder proxy that asks a remote service broker for a service. getService packs the
 * callbacks binder and a GetServiceRequest into a Parcel, runs a blocking transaction on the
 * wrapped IBinder, and rethrows any exception the remote side wrote into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements GmsServiceInterface {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(ServiceCallbacksBinder callbacks, GetServiceRequest getServiceRequest) {
        try {
            Parcel data = Parcel.obtain();
            Parcel parcel = Parcel.obtain();
            try {
                // The interface token lets the receiving side check that the call targets the
                // expected interface.
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(callbacks);
                // 1 marks a non-null parcelable ahead of its fields, following the usual AIDL
                // convention.
                data.writeInt(1);
                ParcelHelper.write(getServiceRequest, data, 0);
                // Flags 0 make this a synchronous call that waits for the reply parcel.
                this.remote.transact(46, data, parcel, 0);
                parcel.readException();
            } finally {
                // Both parcels return to the pool on every path, including failures.
                parcel.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明 throws 也能原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
