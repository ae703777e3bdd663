/*
 * Runs one step of device setup chosen by index and reports results through the view model. Index
 * 0 asks the server by session for the device and sets unbindState to true on success, or to false
 * on error codes 5012 or 5013. Indexes 1 to 3 forward the BLE connection, sensor status and
 * command flows to the view model, and index 4 binds the pod and saves the device id. Any other
 * index runs step 4 on the IO dispatcher under the setupTimeout flag. On success it then marks the
 * pod bound, sends a parent control command when enabled, and sets checkResult.
 */
package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext

private suspend fun podsSetupCoroutine(index: Int, viewModel: DeviceControlViewModel): Any? {
    when (index) {
        0 -> {
            val liveData = viewModel.unbindState
            try {
                ApiRequests.requestBySession(viewModel.getDeviceData().deviceId).awaitFirst()
                liveData.value = true
            } catch (e: Throwable) {
                // Other errors leave unbindState unchanged.
                if (e is ApiException && (e.code == 5012 || e.code == 5013)) {
                    liveData.value = false
                }
            }
        }
        1 -> {
            val c = BleConnectionManager.createConnectionFlow()
            c.collect { state -> viewModel.onConnectionStateChanged(state) }
        }
        2 -> {
            val state = SensorStatusCollector.collectorFlow
            state.collect { status -> viewModel.onSensorStatusChanged(status) }
        }
        3 -> {
            val c = BleConnectionManager.createCommandFlow()
            c.collect { command -> viewModel.onBleCommand(command) }
        }
        4 -> {
            val deviceId = viewModel.getDeviceData().deviceId
            // Returns true once bindPod emits and the device id is saved; a failing request makes
            // awaitFirst throw.
            return Observable.just(false)
                .flatMap { ApiRequests.bindPod(deviceId) }
                .doOnNext { BleConnectionManager.saveDeviceId(deviceId) }
                .compose(RxUtils.applySchedulers())
                .map { true }
                .awaitFirst()
        }
        else -> {
            val checkResult = viewModel.checkResult
            val setupTimeout = viewModel.setupTimeout
            setupTimeout.value = true
            try {
                withContext(Dispatchers.IO) { podsSetupCoroutine(4, viewModel) } as Boolean
            } catch (e: Throwable) {
                // On failure checkResult becomes SetupFailure, and setupTimeout is cleared even if
                // that assignment throws.
                try {
                    checkResult.value = SetupFailure()
                } finally {
                    setupTimeout.value = false
                }
                return Unit
            }
            setupTimeout.value = false
            viewModel.deviceManager.podBound.postValue(true)
            if (ParentControl.enabled) {
                Logger.log(3, "JTTalkiePodsBLEManager", "Executing set parent control command: false")
                val command = CommandBuilder.build(19, 0, 1)
                BleCommandQueue.prepare()
                BleConnectionManager.sendCommand(command)
                // Waits one second after sending the command before reporting the device bound.
                delay(1000L)
            }
            BleConnectionManager.onDeviceBound(viewModel.getDeviceData().deviceId)
            checkResult.value = SetupSuccess
        }
    }
    return Unit
}
