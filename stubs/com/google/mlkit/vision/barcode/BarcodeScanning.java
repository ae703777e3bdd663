// Stand-in for the entry of ML Kit's barcode scanning (com.google.android.gms:play-services-mlkit-barcode-
// scanning, served and in the build): its reader runs in Play services' module or the bundled native
// library, neither of which runs on this host, so the scanner it hands out is ZxingBarcodeScanner. The
// library's options, image and result types are used as they are.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingBarcodeScanner(options);
    }
}
