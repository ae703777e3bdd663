/*
 * Client-side Binder proxy. transact sends a caller-built Parcel to the remote object under a
 * request code, then returns the reply after readException rethrows any exception the remote side
 * wrote into it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements ChunkTransferInterface, IInterface {
   public final IBinder remote;

   public RemoteProxy(IBinder remote) {
      super();
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   /**
    * The data Parcel is always recycled, so callers must not reuse it. The reply is recycled only
    * when a RuntimeException is thrown; otherwise the caller owns the returned reply and must
    * recycle it.
    */
   public final Parcel transact(Parcel data, int requestCode) throws RemoteException {
      Parcel reply = Parcel.obtain();
      Parcel result;
      try {
         this.remote.transact(requestCode, data, reply, 0);
         reply.readException();
         result = reply;

      } catch (RuntimeException e) {
         reply.recycle();
         throw e;

      } finally {
         data.recycle();
      }
      return result;
   }
}
