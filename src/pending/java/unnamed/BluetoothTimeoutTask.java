/*
 * Runs one of two delayed audio-routing jobs for an owner, which must be an AudioRouteController.
 * Action 0 handles a Bluetooth timeout. While the router is running with Bluetooth as its chosen
 * device, but the system reports some other communication device, it stops Bluetooth SCO. It then
 * tries to set the first available Bluetooth device as the communication device again. Any other
 * action just refreshes the router's audio manager holder.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.Iterator;

public final class BluetoothTimeoutTask implements Runnable {
   /**
    * 0 selects the Bluetooth timeout check. Every other value, including 1, refreshes the holder.
    */
   public final int action;
   public final AudioRouteOwner owner;

   public BluetoothTimeoutTask(AudioRouteOwner owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int action = this.action;
      // The cast throws ClassCastException if the owner is some other AudioRouteOwner.
      com.jason.webrtc.audio.AudioRouteController router = (com.jason.webrtc.audio.AudioRouteController) this.owner;
      switch (action) {
         case 0:
            AudioManagerHolder holder = router.audioManagerHolder;
            if (router.state == RouterState.RUNNING) {
               AudioDevice bluetooth = AudioDevice.BLUETOOTH;
               if (router.activeDevice == bluetooth) {
                  AudioManager audioManager = holder.audioManager;
                  AudioDeviceInfo communicationDevice = audioManager.getCommunicationDevice();
                  AudioDevice current;
                  // No current device, and a device type with no AudioDevice mapping, both count
                  // as NONE, so either case leads to a reset.
                  if (communicationDevice == null || (current = DeviceTypes.toAudioDevice(communicationDevice.getType())) == null) {
                     current = AudioDevice.NONE;
                  }

                  // Nothing happens when Bluetooth is already the system's communication device.
                  if (current != bluetooth) {
                     String message = "onBluetoothTimeout: " + current;
                     if (LogConfig.logger != null) {
                        AudioRouteManager.logMessage(LogSeverity.INFO, message, null);
                     }

                     holder.audioManager.stopBluetoothSco();
                     Iterable devices = audioManager.getAvailableCommunicationDevices();
                     devices.getClass();
                     Iterator iterator = devices.iterator();
                     // Keeps only the first available device whose type maps to BLUETOOTH. If no
                     // device does, this stays null.
                     AudioDeviceInfo bluetoothDevice = null;
                     while (iterator.hasNext()) {
                        AudioDeviceInfo candidate = (AudioDeviceInfo) iterator.next();
                        if (DeviceTypes.toAudioDevice(candidate.getType()) == AudioDevice.BLUETOOTH) {
                           bluetoothDevice = candidate;
                           break;
                        }
                     }

                     // Returns quietly when the Bluetooth device was set, or when no logger is
                     // configured. The warning is logged only when a logger exists and either no
                     // device was found or setting it returned false.
                     if (bluetoothDevice != null && audioManager.setCommunicationDevice(bluetoothDevice) || LogConfig.logger == null) {
                        return;
                     }

                     AudioRouteManager.logMessage(LogSeverity.WARN, "Resetting bluetooth failed.", null);
                     return;
                  }
               }
            }

            return;
         case 1:
            router.audioManagerHolder.refresh();
            return;
         default:
            router.audioManagerHolder.refresh();
            return;
      }
   }
}
