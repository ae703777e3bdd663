/*
 * Binder stub that unpacks incoming transactions, hands them to the provider implementation, and
 * writes each result back into the reply parcel. Codes 1 to 5 cover initialization and boolean,
 * int, long and string flag lookups; any other code returns false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FlagProviderStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION, so higher codes go to Binder first; lower
        // codes must carry the matching interface token or enforceInterface throws.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // calls are dispatched to the concrete provider implementation
        BinderInterface binderInterface = (FlagProviderImpl) this;
        switch (code) {
            case 1:
                binderInterface.init(MarkerOptionsParcel.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 2:
                String readString = data.readString();
                int marker = ParcelHelper.MARKER;
                // Arguments are read in the order the caller wrote them: key, a default where a
                // nonzero int means true, and then a trailing int.
                boolean flag = data.readInt() != 0;
                boolean z = binderInterface.getBooleanFlagValue(readString, flag, data.readInt());
                reply.writeNoException();
                reply.writeInt(z ? 1 : 0);
                return true;
            case 3:
                int intFlagValue = binderInterface.getIntFlagValue(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(intFlagValue);
                return true;
            case 4:
                long longFlagValue = binderInterface.getLongFlagValue(data.readString(), data.readLong(), data.readInt());
                reply.writeNoException();
                reply.writeLong(longFlagValue);
                return true;
            case 5:
                String stringFlagValue = binderInterface.getStringFlagValue(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeString(stringFlagValue);
                return true;
            default:
                return false;
        }
    }
}
