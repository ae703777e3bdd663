/*
 * Forwards each camera device state callback to every callback in the list held by
 * callbacks.items, in list order. Each override is a plain loop with no error handling, so an
 * exception from one listener stops delivery to the listeners after it.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.List;

public final class CompositeCameraStateCallback extends CameraDevice.StateCallback {
   /**
    * Must be non-null, with a non-null items list, before the first callback arrives, or the loops
    * throw NullPointerException.
    */
   public CallbackHolder callbacks;

   @Override
   public final void onClosed(CameraDevice device) {
      for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) this.callbacks.items) {
         callback.onClosed(device);
      }

   }

   @Override
   public final void onDisconnected(CameraDevice device) {
      for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) this.callbacks.items) {
         callback.onDisconnected(device);
      }

   }

   @Override
   public final void onError(CameraDevice device, int error) {
      for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) this.callbacks.items) {
         callback.onError(device, error);
      }

   }

   @Override
   public final void onOpened(CameraDevice device) {
      for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) this.callbacks.items) {
         callback.onOpened(device);
      }

   }
}
