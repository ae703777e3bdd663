/*
 * Forwards companion-device association events to a scan fragment. The pending and device-found
 * callbacks both hand the system's IntentSender to the fragment's launcher, so the system's
 * confirmation screen is shown. A failure is logged and then refreshes the fragment's texts. A
 * created association yields its BLE BluetoothDevice, which goes to the fragment's
 * onDeviceSelected. Each callback reads the weak reference on its own, so the fragment can be gone
 * for one call and present for another.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.companion.AssociatedDevice;
import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.content.IntentSender;

import androidx.activity.result.IntentSenderRequest;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the fragment weakly so a pending callback does not keep it alive; a collected fragment
 * makes every callback do nothing.
 */
public final class CompanionCallback extends CompanionDeviceManager.Callback {
   public final WeakReference<TalkiePodsScanFragment> activityRef;

   public CompanionCallback(TalkiePodsScanFragment fragment) {
      this.activityRef = new WeakReference<>(fragment);
   }

   public final void onAssociationPending(IntentSender sender) {
      // A null sender throws NullPointerException here, before the fragment is looked up.
      sender.getClass();
      TalkiePodsScanFragment fragment = this.activityRef.get();
      if (fragment != null) {
         ActivityLauncher launcher = fragment.activityLauncher;
         // An unset launcher throws instead of dropping the request.
         if (launcher != null) {
            // Wraps the sender with no fill-in intent and zero flag mask and values.
            launcher.launch(new IntentSenderRequest(sender, null, 0, 0), null);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("activityLauncher");
            throw null;
         }
      }
   }

   public final void onFailure(CharSequence error) {
      // Logging happens before the fragment check, so a failure is recorded even after the
      // fragment is collected.
      AppLog.info("JTBLEManager", "scan.onFailure:" + error);
      TalkiePodsScanFragment fragment = this.activityRef.get();
      // Texts are updated only once the fragment is at least CREATED.
      if (fragment != null && ((LifecycleRegistry) fragment.getLifecycle()).state.isAtLeast(LifecycleState2.CREATED)) {
         KProperty[] properties = TalkiePodsScanFragment.$$delegatedProperties;
         fragment.updateTexts();
      }
   }

   /**
    * Handled exactly like onAssociationPending: the same request type is launched, and an unset
    * launcher throws.
    */
   public final void onDeviceFound(IntentSender sender) {
      sender.getClass();
      TalkiePodsScanFragment fragment = this.activityRef.get();
      if (fragment != null) {
         ActivityLauncher launcher = fragment.activityLauncher;
         if (launcher != null) {
            launcher.launch(new IntentSenderRequest(sender, null, 0, 0), null);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("activityLauncher");
            throw null;
         }
      }
   }

   public final void onAssociationCreated(AssociationInfo info) {
      // A null info throws NullPointerException here, even on API levels below 34.
      info.getClass();
      // The associated device is read only from API 34, and every level of the lookup may be null.
      if (BuildVersion.isAtLeast(34)) {
         AssociatedDevice associatedDevice = info.getAssociatedDevice();
         if (associatedDevice != null) {
            ScanResult bleDevice = associatedDevice.getBleDevice();
            if (bleDevice != null) {
               BluetoothDevice device = bleDevice.getDevice();
               if (device != null) {
                  TalkiePodsScanFragment fragment = this.activityRef.get();
                  if (fragment != null) {
                     KProperty[] properties = TalkiePodsScanFragment.$$delegatedProperties;
                     // Reached only when the whole lookup chain and the fragment are non-null;
                     // otherwise the new association is ignored.
                     fragment.onDeviceSelected(device);
                  }
               }
            }
         }
      }
   }
}
