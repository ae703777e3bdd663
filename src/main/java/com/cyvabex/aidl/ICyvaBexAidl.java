package com.cyvabex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What other apps call on the bound CyvaBexAidlService. Written from its sites (the service's
 * Stub, whose methods are these) in the form the aidl tool gives an interface: the Stub the service
 * implements, whose onTransact reads each call, and the Proxy a bound app calls it through.
 */
public interface ICyvaBexAidl extends IInterface {

    /**
     * The order of these methods fixes their transaction codes below, and both ends of the binder
     * must agree on it.
     */
    void registerCallback(ICyvaBexCallback callback) throws RemoteException;

    void call(String uid) throws RemoteException;

    void callDevice(String uid, String number, String device) throws RemoteException;

    void callInvite(String uid, boolean invite, String device) throws RemoteException;

    void callNumber(String uid, String number) throws RemoteException;

    void unregisterCallback(ICyvaBexCallback callback) throws RemoteException;

    void videoCall(String uid) throws RemoteException;

    void videoCallDevice(String uid, String number, String device) throws RemoteException;

    void callPhone(String phone) throws RemoteException;

    void endCall(String uid) throws RemoteException;

    abstract class Stub extends Binder implements ICyvaBexAidl {
        /**
         * The Proxy writes this as the interface token and onTransact checks it, so both ends must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.cyvabex.aidl.ICyvaBexAidl";
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION. The range check in onTransact
         * assumes registerCallback is the lowest and endCall the highest, so a new method goes
         * after endCall and the range must take it in.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_call = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_callDevice = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_callInvite = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_callNumber = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_videoCall = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_videoCallDevice = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_callPhone = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_endCall = IBinder.FIRST_CALL_TRANSACTION + 9;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder in the same process yields the Stub itself, so calls go
         * straight to it with no parcels. Any other binder is wrapped in a Proxy.
         */
        public static ICyvaBexAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICyvaBexAidl) {
                return (ICyvaBexAidl) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This is answered before the range check and without a token check, so the descriptor
            // can be asked for before the interface is known.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the range are left to Binder's own handling and never reach
            // enforceInterface.
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_endCall) {
                return super.onTransact(code, data, reply, flags);
            }
            // A caller whose token is not DESCRIPTOR gets a SecurityException, and none of the
            // methods below runs.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallback:
                    registerCallback(ICyvaBexCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_call:
                    call(data.readString());
                    break;
                case TRANSACTION_callDevice:
                    // Arguments are read in the order the Proxy writes them: uid, then number,
                    // then device.
                    callDevice(data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_callInvite:
                    // The boolean crosses the binder as an int, and any nonzero value reads as
                    // true, matching the Proxy's 1 or 0.
                    callInvite(data.readString(), data.readInt() != 0, data.readString());
                    break;
                case TRANSACTION_callNumber:
                    callNumber(data.readString(), data.readString());
                    break;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(ICyvaBexCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_videoCall:
                    videoCall(data.readString());
                    break;
                case TRANSACTION_videoCallDevice:
                    videoCallDevice(data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_callPhone:
                    callPhone(data.readString());
                    break;
                // The range check leaves only TRANSACTION_endCall to reach this branch.
                default:
                    endCall(data.readString());
                    break;
            }
            // The Proxy's readException reads this header. None of these methods returns a value,
            // so nothing follows it.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ICyvaBexAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(ICyvaBexCallback callback) throws RemoteException {
                Parcel data = start();
                // A null callback goes over as a null binder, and Stub.asInterface turns that back
                // into null for the service.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                send(TRANSACTION_registerCallback, data);
            }

            @Override
            public void call(String uid) throws RemoteException {
                Parcel data = start();
                data.writeString(uid);
                send(TRANSACTION_call, data);
            }

            @Override
            public void callDevice(String uid, String number, String device) throws RemoteException {
                Parcel data = start();
                data.writeString(uid);
                data.writeString(number);
                data.writeString(device);
                send(TRANSACTION_callDevice, data);
            }

            @Override
            public void callInvite(String uid, boolean invite, String device) throws RemoteException {
                Parcel data = start();
                data.writeString(uid);
                data.writeInt(invite ? 1 : 0);
                data.writeString(device);
                send(TRANSACTION_callInvite, data);
            }

            @Override
            public void callNumber(String uid, String number) throws RemoteException {
                Parcel data = start();
                data.writeString(uid);
                data.writeString(number);
                send(TRANSACTION_callNumber, data);
            }

            @Override
            public void unregisterCallback(ICyvaBexCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                send(TRANSACTION_unregisterCallback, data);
            }

            @Override
            public void videoCall(String uid) throws RemoteException {
                Parcel data = start();
                data.writeString(uid);
                send(TRANSACTION_videoCall, data);
            }

            @Override
            public void videoCallDevice(String uid, String number, String device) throws RemoteException {
                Parcel data = start();
                data.writeString(uid);
                data.writeString(number);
                data.writeString(device);
                send(TRANSACTION_videoCallDevice, data);
            }

            @Override
            public void callPhone(String phone) throws RemoteException {
                Parcel data = start();
                data.writeString(phone);
                send(TRANSACTION_callPhone, data);
            }

            @Override
            public void endCall(String uid) throws RemoteException {
                Parcel data = start();
                data.writeString(uid);
                send(TRANSACTION_endCall, data);
            }

            /**
             * Every request begins with the interface token that onTransact enforces.
             */
            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Takes ownership of data: it is recycled here even when transact throws, so the
             * caller must not touch it afterwards.
             */
            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes the call synchronous, so the caller blocks until the service's
                    // method returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
