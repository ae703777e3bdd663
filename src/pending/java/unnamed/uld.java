/*
 * Binder stub for the barcode scanner creator interface. asInterface returns the local
 * implementation when the binder is in this process and a proxy otherwise, while k decodes
 * incoming transactions and calls newBarcodeScanner.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzba;

public abstract class uld extends aid implements bmd {
    public static bmd asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        if (iInterface instanceof bmd) {
            return (bmd)iInterface;
        }
        return new nld(binder);
    }

    @Override
    public final boolean k(int code, Parcel data, Parcel reply) {
        // Only transaction code 1 is handled here; every other code returns false.
        if (code != 1) {
            return false;
        }
        vk4 wrapper = p48.S(data.readStrongBinder());
        zzba options = (zzba)kod.a(data, zzba.CREATOR);
        kod.b(data);
        fld scanner = this.newBarcodeScanner(wrapper, options);
        reply.writeNoException();
        // A null scanner is written as a null binder, so the reply still carries a binder slot
        // after the no-exception marker.
        if (scanner == null) {
            reply.writeStrongBinder(null);
            return true;
        }
        reply.writeStrongBinder(((aid)scanner).asBinder());
        return true;
    }

    public uld(String descriptor) {
        super(descriptor);
    }
}
