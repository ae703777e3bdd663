/*
 * Binder base class that registers itself as the local interface for a descriptor and hands
 * incoming transactions to the subclass's handleTransaction. Binder sees system codes first. Every
 * other code must carry the matching interface token.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AbstractStub extends Binder implements IInterface {
   public AbstractStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   public abstract boolean handleTransaction(int code, Parcel data, Parcel reply);

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // codes above 0xFFFFFF are system transactions and go to Binder first
      if (code > 16777215) {
         if (!super.onTransact(code, data, reply, flags)) {
            // A system code that Binder declines still reaches the subclass, and it skips the
            // token check.
            return this.handleTransaction(code, data, reply);
         }

         return true;
      } else {
         // enforceInterface throws SecurityException on a token mismatch, so handleTransaction
         // never sees such a parcel.
         data.enforceInterface(this.getInterfaceDescriptor());
         return this.handleTransaction(code, data, reply);
      }
   }
}
