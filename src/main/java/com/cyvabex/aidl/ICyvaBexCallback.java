package com.cyvabex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback another app registers with CyvaBexAidlService: told when a call starts and ends.
 * Written from its sites (the service's broadcasts) in the form the aidl tool gives an interface:
 * the Stub the caller implements, and the Proxy the service calls it through.
 */
public interface ICyvaBexCallback extends IInterface {

    void onCallStart() throws RemoteException;

    void onCallEnd() throws RemoteException;

    abstract class Stub extends Binder implements ICyvaBexCallback {
        private static final String DESCRIPTOR = "com.cyvabex.aidl.ICyvaBexCallback";
        /**
         * These codes overlap ICyvaBexAidl's without conflict, because each binder answers only
         * its own interface.
         */
        static final int TRANSACTION_onCallStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onCallEnd = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A callback in the same process is used directly; any other is wrapped
         * in a Proxy.
         */
        public static ICyvaBexCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICyvaBexCallback) {
                return (ICyvaBexCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Here the token is checked inside each known case, so unknown codes go to Binder
            // without a check.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCallStart:
                    data.enforceInterface(DESCRIPTOR);
                    onCallStart();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCallEnd:
                    data.enforceInterface(DESCRIPTOR);
                    onCallEnd();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICyvaBexCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCallStart() throws RemoteException {
                call(TRANSACTION_onCallStart);
            }

            @Override
            public void onCallEnd() throws RemoteException {
                call(TRANSACTION_onCallEnd);
            }

            /**
             * Flags 0 blocks the service until the registered app returns. A callback whose
             * process has died makes transact throw a RemoteException. Both parcels are recycled
             * in every case.
             */
            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
