/*
 * A remote Bluetooth connect call. It builds a single-result flow from a GATT connect source, adds
 * a timeout unless autoConnect is set, subscribes the emitter to it, and then stores the callback
 * as the emitter's disposable. With autoConnect, the client manager is told after the subscription
 * is made. A DeadObjectException is turned into a ConnectFailure that carries the device address.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;

import android.bluetooth.BluetoothDevice;
import android.os.DeadObjectException;

public final class ConnectOperation extends AbstractRemoteCall {
   public final BluetoothDevice device;
   public final StorageConfig storageConfig;
   public final ConnectionConfig connectionConfig;
   public final ReconnectPolicy reconnectPolicy;
   public final TimedValue2 timeout;
   public final boolean autoConnect;
   public final TimeoutPolicy timeoutPolicy;

   public ConnectOperation(BluetoothDevice device, StorageConfig storageConfig, ConnectionConfig connectionConfig, ReconnectPolicy reconnectPolicy, TimedValue2 timeout, boolean autoConnect, TimeoutPolicy timeoutPolicy) {
      this.device = device;
      this.storageConfig = storageConfig;
      this.connectionConfig = connectionConfig;
      this.reconnectPolicy = reconnectPolicy;
      this.timeout = timeout;
      this.autoConnect = autoConnect;
      this.timeoutPolicy = timeoutPolicy;
   }

   @Override
   public final void execute(ResultEmitter emitter, ImageTarget clientManager) {
      TaskRunnable8 listener = new TaskRunnable8(clientManager, 0);
      AbstractFlow single = new SingleCallbackTask(new ConnectGattSource(this), 0);
      // Auto-connect gets no timeout. Otherwise the amount and unit from the TimedValue2 apply,
      // with a ConnectTask-based source passed as the timeout's third argument.
      if (!this.autoConnect) {
         single = single.timeout(this.timeout.amount, this.timeout.unit, new SingleCallbackTask(new ConnectTask(this, 0), 3));
      }

      EmitterCallback callback = new EmitterCallback(emitter, 1);
      try {
         // Calls subscribeActual directly. A NullPointerException passes through unchanged; any
         // other throwable is first checked by throwIfFatal, then rethrown as the cause of a new
         // NullPointerException.
         single.subscribeActual(new EmitterSubscriber(callback, listener));
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         Exceptions.throwIfFatal(e);
         NullPointerException npe = new NullPointerException("subscribeActual failed");
         npe.initCause(e);
         throw npe;
      }

      // Done only after subscribing succeeded, so an exception above leaves the emitter without
      // this callback.
      DisposableHelper.set(emitter, callback);
      if (this.autoConnect) {
         clientManager.onAutoConnect();
      }

   }

   @Override
   public final DetectionResult recover(DeadObjectException e) {
      return new ConnectFailure(this.device.getAddress(), e);
   }

   @Override
   public final String toString() {
      // Produces text such as "ConnectOperation{<formatted address>, autoConnect=true}".
      StringBuilder builder = (new StringBuilder("ConnectOperation{")).append(UuidHelper.formatMac(this.device.getAddress())).append(", autoConnect=");
      return AppendHelper.appendAndClose(builder, this.autoConnect, '}');
   }
}
