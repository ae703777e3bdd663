/*
 * Client-side wrapper that turns typed calls into binder transactions on a remote service. Each
 * method starts from newTokenParcel, writes its arguments in a fixed order, and hands the parcel
 * to a BinderSession helper together with a transaction code; the receiving side must read the
 * fields in the same order. Request methods read an int or a Bundle from the reply and then
 * recycle it, while the three callback methods send an IBinder and read no reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class RemoteServiceProxy2 extends BinderSession implements ServiceInterface {

    /**
     * remote, descriptor and millis are passed unchanged to BinderSession, which provides the
     * transaction helpers used below.
     */
    public RemoteServiceProxy2(IBinder remote, String descriptor, int millis) {
        super(remote, descriptor, millis);
    }

    /**
     * Sends typeCode and two strings under code 1 and returns the int the service writes first in
     * its reply.
     */
    public final int sendIntRequest(int typeCode, String name, String tag) throws RemoteException {
        Parcel $data = newTokenParcel();
        $data.writeInt(typeCode);
        $data.writeString(name);
        $data.writeString(tag);
        Parcel $reply = transactForReplyChecked($data, 1);
        // The result is read before recycle, since a recycled parcel must not be read again.
        int result = $reply.readInt();

        $reply.recycle();
        return result;
    }

    public final int sendIntRequestWithBundle(int typeCode, String name, String tag, Bundle extras) throws RemoteException {
        Parcel $data = newTokenParcel();
        $data.writeInt(typeCode);
        $data.writeString(name);
        $data.writeString(tag);
        int marker = ParcelUtils.marker;
        // The 1 precedes the bundle's contents as a presence marker; extras must be non-null,
        // because writeToParcel is called on it directly.
        $data.writeInt(1);
        extras.writeToParcel($data, 0);
        Parcel $reply = transactForReplyChecked($data, 10);
        int result = $reply.readInt();

        $reply.recycle();
        return result;
    }

    public final Bundle requestBundle(String name, String userName, Bundle inputExtras) throws RemoteException {
        Parcel $data = newTokenParcel();
        // This method and queryBundle send a fixed 9 in the first slot instead of a
        // caller-supplied int.
        $data.writeInt(9);
        $data.writeString(name);
        $data.writeString(userName);
        int marker = ParcelUtils.marker;
        $data.writeInt(1);
        inputExtras.writeToParcel($data, 0);
        // Uses the same layout as sendIntRequestWithBundle, but under code 902 and with the reply
        // decoded as a Bundle by ParcelUtils.readBundle.
        Parcel $reply = transactForReplyChecked($data, 902);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelUtils.readBundle($reply);

        $reply.recycle();
        return result;
    }

    public final Bundle queryBundle(String section, String queryKey, Bundle paramExtras) throws RemoteException {
        Parcel $data = newTokenParcel();
        $data.writeInt(9);
        $data.writeString(section);
        $data.writeString(queryKey);
        int marker = ParcelUtils.marker;
        $data.writeInt(1);
        paramExtras.writeToParcel($data, 0);
        // Uses the same parcel layout as requestBundle; only the transaction code differs, 12
        // instead of 902.
        Parcel $reply = transactForReplyChecked($data, 12);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelUtils.readBundle($reply);

        $reply.recycle();
        return result;
    }

    public final Bundle fetchBundle3(String type, String origin, String sortOrder) throws RemoteException {
        Parcel $data = newTokenParcel();
        $data.writeInt(3);
        $data.writeString(type);
        $data.writeString(origin);
        $data.writeString(sortOrder);
        // A null string fills the fourth string slot, so the service always receives four strings
        // for this code.
        $data.writeString(null);
        Parcel $reply = transactForReplyChecked($data, 3);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelUtils.readBundle($reply);

        $reply.recycle();
        return result;
    }

    public final Bundle fetchBundleWithBundle8(int flags, String scope, String id, String filter, Bundle query) throws RemoteException {
        Parcel $data = newTokenParcel();
        $data.writeInt(flags);
        $data.writeString(scope);
        $data.writeString(id);
        $data.writeString(filter);
        // Null fills the fourth string slot before the bundle, as in fetchBundle3.
        $data.writeString(null);
        int marker = ParcelUtils.marker;
        $data.writeInt(1);
        query.writeToParcel($data, 0);
        Parcel $reply = transactForReplyChecked($data, 8);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelUtils.readBundle($reply);

        $reply.recycle();
        return result;
    }

    public final Bundle fetchBundle4(String category, String section, String order) throws RemoteException {
        Parcel $data = newTokenParcel();
        // Matches fetchBundle3's first four writes but omits the trailing null string, and is sent
        // under code 4.
        $data.writeInt(3);
        $data.writeString(category);
        $data.writeString(section);
        $data.writeString(order);
        Parcel $reply = transactForReplyChecked($data, 4);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelUtils.readBundle($reply);

        $reply.recycle();
        return result;
    }

    public final Bundle sendBundleRequest11(int method, String resource, String type, String payload, Bundle bundle) throws RemoteException {
        Parcel $data = newTokenParcel();
        $data.writeInt(method);
        $data.writeString(resource);
        $data.writeString(type);
        $data.writeString(payload);
        int marker = ParcelUtils.marker;
        $data.writeInt(1);
        bundle.writeToParcel($data, 0);
        Parcel $reply = transactForReplyChecked($data, 11);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelUtils.readBundle($reply);

        $reply.recycle();
        return result;
    }

    public final Bundle sendTwoBundles901(int requestCode, String resource, String category, Bundle input, Bundle params) throws RemoteException {
        Parcel $data = newTokenParcel();
        $data.writeInt(requestCode);
        $data.writeString(resource);
        $data.writeString(category);
        int marker = ParcelUtils.marker;
        // Each bundle gets its own 1 marker, so the service reads marker, input, marker, params in
        // that order.
        $data.writeInt(1);
        input.writeToParcel($data, 0);
        $data.writeInt(1);
        params.writeToParcel($data, 0);
        Parcel $reply = transactForReplyChecked($data, 901);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle) ParcelUtils.readBundle($reply);

        $reply.recycle();
        return result;
    }

    public final void registerCallback1301(String section, Bundle config, RequestCallback1301 callback) throws RemoteException {
        Parcel $data = newTokenParcel();
        $data.writeInt(18);
        $data.writeString(section);
        int marker = ParcelUtils.marker;
        $data.writeInt(1);
        config.writeToParcel($data, 0);
        // The callback travels as a binder object, which lets the service call back into this
        // process.
        $data.writeStrongBinder(callback);
        // No reply value is read for this registration.
        transactAndDiscard($data, 1301);
    }

    /**
     * Unlike the other two callback methods, this one declares no RemoteException, so
     * sendOnewayQuiet cannot pass a checked RemoteException on to the caller.
     */
    public final void registerCallback2101(String eventName, Bundle filter, RequestCallback2101 callback) {
        Parcel $data = newTokenParcel();
        $data.writeInt(25);
        $data.writeString(eventName);
        int marker = ParcelUtils.marker;
        $data.writeInt(1);
        filter.writeToParcel($data, 0);
        $data.writeStrongBinder(callback);
        sendOnewayQuiet($data, 2101);
    }

    public final void registerCallback1201(String key, Bundle headers, RequestCallback1201 callback) throws RemoteException {
        Parcel $data = newTokenParcel();
        // Sends the fixed leading int 12, then the key, the headers bundle and the callback
        // binder, under code 1201.
        $data.writeInt(12);
        $data.writeString(key);
        int marker = ParcelUtils.marker;
        $data.writeInt(1);
        headers.writeToParcel($data, 0);
        $data.writeStrongBinder(callback);
        transactAndDiscard($data, 1201);
    }
}
