package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ConnectOperation's connect step (RxAndroidBle's ConnectOperation.getConnectedBluetoothGatt),
 * the branch that R8 had merged into TypedHolder (kind 18): subscribes the observer to the
 * connection state and timeout streams, then connects the device's gatt and keeps it. The
 * operation's fields are read under ConnectOperation's own names (storageConfig: the connection
 * compat, connectionConfig: the gatt callback's context, reconnectPolicy: the gatt provider,
 * timeoutPolicy: the connection-state relay), in RxAndroidBle's constructor order.
 */
public final class ConnectGattSource {
   public final ConnectOperation operation;

   public ConnectGattSource(ConnectOperation operation) {
      this.operation = operation;
   }

   /**
    * Subscribes observer to the merged connect and state streams, publishes CONNECTING, then opens
    * the gatt and stores it. If the subscribe throws, nothing is connected.
    */
   public void connectGatt(AutoDisposableObserver observer) {
      ConnectOperation operation = this.operation;
      OperationStep step = new OperationStep(operation, 1);
      SingleCallbackTask task = new SingleCallbackTask(step, 3);
      ConnectionConfig context = operation.connectionConfig;
      DelayedSignal signal = context.timeouts.delay(0L, TimeUnit.SECONDS, context.scheduler);
      DefaultValueSupplier supplier = new DefaultValueSupplier();
      ObservableCallable callable = new ObservableCallable(signal, supplier, 3);
      AbstractFlow connect = new AbstractFlow() {
         @Override
         public final void e(final FlowObserver downstream) {
            callable.subscribe(new CallableObserver(downstream, task));
         }
      };
      // The connect source and the live connection states are merged; IdentityFunction passes each
      // source through unchanged.
      SignalSource[] sources = {connect, context.stateHolder.states.observe()};
      ArraySource array = new ArraySource(sources, 0);
      StreamBase stream = new MergeSource(array, IdentityFunction.INSTANCE, StreamBase.BUFFER_SIZE);
      GattObserver gattObserver = new GattObserver(observer, 0);
      try {
         // NullPointerException is rethrown as it is; any other non-fatal failure is wrapped in
         // one with its cause.
         stream.subscribe(new SubscriberAdapter(gattObserver));
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         // throwIfFatal rethrows fatal errors such as VirtualMachineError before any wrapping.
         Exceptions.throwIfFatal(e);
         NullPointerException wrapped = new NullPointerException("subscribeActual failed");
         wrapped.initCause(e);
         throw wrapped;
      }
      // The observer is attached before connecting, so the state and timeout streams are already
      // subscribed.
      DisposableHelper.set(observer, gattObserver);
      // CONNECTING is published before the gatt is created, so it comes ahead of every state that
      // connecting can cause.
      TimeoutPolicy relay = operation.timeoutPolicy;
      ConnectionState state = ConnectionState.CONNECTING;
      relay.relay.accept(state);
      StorageConfig connector = operation.storageConfig;
      BluetoothDevice device = operation.device;
      boolean autoConnect = operation.autoConnect;
      GattCallback callback = context.gattCallback;
      BluetoothGatt gatt;
      // Before API 24, auto-connect is attempted through the hidden gatt service.
      if (Build.VERSION.SDK_INT < 24 && autoConnect) {
         try {
            AppLogger.verbose("Trying to connectGatt using reflection.");
            // A null service falls back to the public connectGatt with auto-connect on.
            Object service = StorageConfig.getIBluetoothGatt(StorageConfig.getBluetoothManager());
            if (service == null) {
               AppLogger.warn("Couldn't get iBluetoothGatt object");
               gatt = connector.connectGatt(callback, device, true);
            } else {
               gatt = connector.createGatt(service, device);
               if (gatt == null) {
                  AppLogger.warn("Couldn't create BluetoothGatt object");
                  gatt = connector.connectGatt(callback, device, true);
               } else if (!StorageConfig.connectUsingReflection(gatt, callback)) {
                  AppLogger.warn("Connection using reflection failed, closing gatt");
                  // A failed reflective connect closes the gatt, which is still stored below.
                  gatt.close();
               }
            }
         } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | InstantiationException | NoSuchFieldException e) {
            // Any reflection failure also falls back to the public connectGatt, keeping
            // auto-connect on as requested.
            AppLogger.log(5, e, "Error while trying to connect via reflection");
            gatt = connector.connectGatt(callback, device, true);
         }
      } else {
         // From API 24, or without auto-connect, the public call takes the flag directly.
         gatt = connector.connectGatt(callback, device, autoConnect);
      }
      // A null gatt leaves the slot empty: compareAndSet(null, null) succeeds, so the loop ends
      // without a change.
      AtomicReference ref = operation.reconnectPolicy.ref;
      // Stores the gatt only if no other gatt is stored yet; the loop retries just while the slot
      // stays empty.
      while (!ref.compareAndSet(null, gatt) && ref.get() == null) {}
   }
}
