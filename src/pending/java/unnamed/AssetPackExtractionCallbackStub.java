/*
 * A Binder proxy for the asset-pack extraction service callback interface. It sends one Bundle as
 * a one-way call with transaction code 3.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AssetPackExtractionCallbackStub extends InterfaceProxy {
    public AssetPackExtractionCallbackStub(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback", 0);
    }

    public final void sendBundle(Bundle bundle) throws RemoteException {
        Parcel newParcel = newParcel();
        int marker = ParcelCodec.marker;
        // Non-null marker followed by the bundle itself.
        newParcel.writeInt(1);
        // A null bundle throws NullPointerException here, before anything is sent.
        bundle.writeToParcel(newParcel, 0);
        sendNoReply(newParcel, 3);
    }
}
