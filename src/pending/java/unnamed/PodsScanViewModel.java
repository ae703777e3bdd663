/*
 * Holds the state of a BLE pods scan screen. It has a scan state starting idle, a device result
 * starting empty, an event channel exposed as a flow, and a list of found devices. Clearing the
 * model stops any running scan.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

public final class PodsScanViewModel extends BaseViewModel {

    public final DeferredValue2 stateSource = new DeferredValue2(IdleScanState.INSTANCE);

    /**
     * This is the same instance as stateSource, not a read-only view of it, and devices likewise
     * shares devicesSource.
     */
    public final DeferredValue2 state = stateSource;

    public final DeferredValue2 devicesSource = new DeferredValue2(EmptyResult.INSTANCE);

    public final DeferredValue2 devices = devicesSource;

    public final EventChannel eventChannel = ChannelFactory.create(0, 7, null);

    public final FlowRepository eventFlow = new FlowRepository(eventChannel, null);

    public final ArrayList foundDevices = new ArrayList<>();

    public CallbackObserver3 scanDisposable;

    @Override
    public final void onCleared() {
        stopBleScan();
        AppLog.printLog(Log.DEBUG, "TalkiePodsScanViewModel", "ViewModel cleared");
    }

    public final void stopBleScan() {
        CallbackObserver3 scanDisposable = this.scanDisposable;
        // This does nothing when no scan was started or it is already disposed, so repeated calls
        // are harmless.
        if (scanDisposable == null || scanDisposable.isDisposed()) return;
        AppLog.printLog(Log.DEBUG, "TalkiePodsScanViewModel", "Stopping BLE scan");
        DisposableUtil.dispose(scanDisposable);
    }
}
