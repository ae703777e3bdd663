/*
 * Binder interface with one factory that builds a BarcodeScannerHandle from a wrapped binder and
 * zzba options.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzba;

public interface BarcodeScannerCreator extends IInterface {
    BarcodeScannerHandle newBarcodeScanner(BinderWrapper binderWrapper, zzba options);
}
