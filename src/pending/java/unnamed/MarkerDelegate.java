/*
 * Wraps a remote marker proxy and turns each marker operation into one parcel transaction. The
 * delegate is cast to ParcelableCallImpl, a parcel is obtained from it, arguments are written in
 * order, and the call is sent with a fixed numeric code. Setters use transactByMode and read no
 * reply. Getters, equals and hashCode use transactForReply and recycle the reply after reading
 * from it. Every method passes a RemoteException to ErrorLog.handle and returns a fallback instead
 * of throwing.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public class MarkerDelegate {
    /**
     * Every operation goes through this proxy, and equals and hashCode are decided by the remote
     * replies rather than by this reference.
     */
    public final RemoteMarkerProxy delegate;

    public MarkerDelegate(RemoteMarkerProxy delegate) {
        boe.i(delegate);
        this.delegate = delegate;
    }

    public final void setPosition(LatLng position) {
        try {
            InterfaceProxy parcelableCallImpl = (ParcelableCallImpl)this.delegate;
            var parcel = parcelableCallImpl.obtainTokenParcel();
            // The LatLng is written through ParcelUtils and sent with code 3, and no reply is
            // read.
            ParcelUtils.writeParcelable(parcel, position);
            parcelableCallImpl.transactByMode(parcel, 3);
        } catch (RemoteException e) {
            ErrorLog.handle(e);
        }
    }

    public final LatLng getPosition() {
        try {
            InterfaceProxy parcelableCallImpl = (ParcelableCallImpl)this.delegate;
            Parcel reply = parcelableCallImpl.transactForReply(parcelableCallImpl.obtainTokenParcel(), 4);
            Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
            int flag = ParcelUtils.FLAG;
            // A leading int of 0 means no position came back, which gives null; any other value
            // means a LatLng follows and is built from the same reply by its CREATOR.
            LatLng position = (LatLng)(reply.readInt() == 0 ? null : (Parcelable)creator.createFromParcel(reply));
            // The reply is recycled only after the LatLng has been created from its contents.
            reply.recycle();
            return position;
        } catch (RemoteException e) {
            ErrorLog.handle(e);
            // Callers get null both for a remote failure and for an empty reply, so the two cases
            // cannot be told apart.
            return null;
        }
    }

    public final void showInfoWindow() {
        try {
            InterfaceProxy parcelableCallImpl = (ParcelableCallImpl)this.delegate;
            var parcel = parcelableCallImpl.obtainTokenParcel();
            int flag = ParcelUtils.FLAG;
            // A single int 1 is the only argument sent with code 20.
            parcel.writeInt(1);
            parcelableCallImpl.transactByMode(parcel, 20);
        } catch (RemoteException e) {
            ErrorLog.handle(e);
        }

    }

    public final void setIcon(AppStateHolder icon) {
        RemoteMarkerProxy markerProxy = this.delegate;

        try {
            // The icon's remoteObject must be a BinderWrapper, which is written into the parcel as
            // a binder for code 18.
            BinderWrapper wrapper = (BinderWrapper)icon.remoteObject;
            InterfaceProxy proxy = (ParcelableCallImpl)markerProxy;
            var parcel = proxy.obtainTokenParcel();
            ParcelUtils.writeBinder(parcel, wrapper);
            proxy.transactByMode(parcel, 18);
        } catch (RemoteException e) {
            ErrorLog.handle(e);
        }

    }

    public final void setAnchorY(float anchorY) {
        try {
            InterfaceProxy parcelableCallImpl = (ParcelableCallImpl)this.delegate;
            var parcel = parcelableCallImpl.obtainTokenParcel();
            // The first float is always 0.5, so callers can vary only the second anchor value.
            parcel.writeFloat(0.5F);
            parcel.writeFloat(anchorY);
            parcelableCallImpl.transactByMode(parcel, 19);
        } catch (RemoteException e) {
            ErrorLog.handle(e);
        }

    }

    public final void setRotation(float rotation) {
        try {
            InterfaceProxy parcelableCallImpl = (ParcelableCallImpl)this.delegate;
            var parcel = parcelableCallImpl.obtainTokenParcel();
            parcel.writeFloat(rotation);
            parcelableCallImpl.transactByMode(parcel, 22);
        } catch (RemoteException e) {
            ErrorLog.handle(e);
        }

    }

    public final Object getTag() {
        try {
            InterfaceProxy parcelableCallImpl = (ParcelableCallImpl)this.delegate;
            Parcel reply = parcelableCallImpl.transactForReply(parcelableCallImpl.obtainTokenParcel(), 30);
            // The reply holds a strong binder rather than a parcelable, and it is converted to a
            // BinderWrapper before being unwrapped into the returned object.
            BinderWrapper wrapper = MarkerOptionsParcel.asInterface(reply.readStrongBinder());
            reply.recycle();
            return MarkerOptionsParcel.unwrap(wrapper);
        } catch (RemoteException e) {
            ErrorLog.handle(e);
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // A null argument or any argument that is not a MarkerDelegate returns false without a
        // remote call.
        if (!(other instanceof MarkerDelegate)) {
            return false;
        } else {
            try {
                RemoteMarkerProxy ownDelegate = this.delegate;
                RemoteMarkerProxy otherDelegate = ((MarkerDelegate)other).delegate;
                InterfaceProxy proxy = (ParcelableCallImpl)ownDelegate;
                Parcel parcel = proxy.obtainTokenParcel();
                // The other marker's proxy is sent as a binder with code 16, and a nonzero int in
                // the reply means equal.
                ParcelUtils.writeBinder(parcel, otherDelegate);
                Parcel reply = proxy.transactForReply(parcel, 16);
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            } catch (RemoteException e) {
                ErrorLog.handle(e);
                // A failed call reports the markers as not equal rather than throwing.
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        try {
            InterfaceProxy parcelableCallImpl = (ParcelableCallImpl)this.delegate;
            // The hash is the int in the reply to code 17, so, like equals, it is decided
            // remotely; a failed call yields 0.
            Parcel reply = parcelableCallImpl.transactForReply(parcelableCallImpl.obtainTokenParcel(), 17);
            int hash = reply.readInt();
            reply.recycle();
            return hash;
        } catch (RemoteException e) {
            ErrorLog.handle(e);
            return 0;
        }
    }

    public final void setZIndex(float zIndex) {
        try {
            InterfaceProxy proxy = (ParcelableCallImpl)this.delegate;
            var parcel = proxy.obtainTokenParcel();
            // The z-index float is the only argument sent with code 27.
            parcel.writeFloat(zIndex);
            proxy.transactByMode(parcel, 27);
        } catch (RemoteException e) {
            ErrorLog.handle(e);
        }

    }
}
