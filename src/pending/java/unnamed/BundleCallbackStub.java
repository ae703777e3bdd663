/*
 * Binder stub that accepts only transaction code 2, reads a Bundle from the incoming parcel and
 * passes it to the subclass's onBundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends BinderStub {
    public BundleCallbackStub(String str) {
        super(str);
    }


    public abstract void onBundle(Bundle bundle);


    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 2) {
            // Any other code returns false, leaving the transaction unhandled.
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtil.readTypedObject(parcel);
        // Runs before onBundle, so the callback fires only after the parcel has been read and
        // checked.
        ParcelUtil.checkDataConsumed(parcel);
        onBundle(bundle);
        return true;
    }
}
