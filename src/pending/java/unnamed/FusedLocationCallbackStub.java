/*
 * Binder proxy for the location-callback interface descriptor passed to InterfaceProxy.
 */
package unnamed;

import android.os.IBinder;

public final class FusedLocationCallbackStub extends InterfaceProxy implements FusedLocationCallback {
   public FusedLocationCallbackStub(IBinder binder) {
      super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 6);
   }
}
