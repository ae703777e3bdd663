/*
 * Routes each value from a flow into DeviceControlViewModel state, with kind choosing how the
 * value is read: a Boolean, a SensorReading or a raw byte packet. Each branch writes the holder's
 * values directly, and the reading and packet branches both settle deviceStatus partly on
 * isTemporaryBoostReady.
 */
package unnamed

class SensorStatusCollector(
    val stateHolder: DeviceControlViewModel,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kind 0 casts to Boolean, 1 to SensorReading and any other kind to ByteArray, so a value
        // of the wrong type throws ClassCastException.
        when (kind) {
            0 -> updateStatus(value as Boolean)
            1 -> {
                val reading = value as SensorReading
                stateHolder.bluetoothControlEnabled.value = reading.bluetoothEnabled
                stateHolder.dailyUsageControlEnabled.value = reading.dailyUsageEnabled
                stateHolder.todayUsageTime.value = reading.todayUsageTime
                stateHolder.todayRemainTime.value = reading.todayRemainTime
                // When boost is ready, a ConnectionStatus becomes ConnectionNone; when not,
                // ConnectionNone falls back to ConnectionStatus(false); any other status, such as
                // ConnectionReady, stays unchanged.
                if (stateHolder.isTemporaryBoostReady()) {
                    if (stateHolder.deviceStatus.value is ConnectionStatus) {
                        stateHolder.deviceStatus.value = ConnectionNone
                    }
                } else if (stateHolder.deviceStatus.value is ConnectionNone) {
                    stateHolder.deviceStatus.value = ConnectionStatus(false)
                }
            }
            else -> {
                val packet = value as ByteArray
                // 28-byte packets carry the connection state, 12-byte packets the battery level
                if (ByteUtil.packetLength(packet) == 28) {
                    // Byte 3 equal to 1 marks the device ready; packets of any other length are
                    // ignored.
                    if (packet[3].toInt() == 1) {
                        stateHolder.deviceStatus.value = ConnectionReady
                    } else if (BuildFlags.enabled && stateHolder.isTemporaryBoostReady()) {
                        stateHolder.deviceStatus.value = ConnectionNone
                    } else {
                        stateHolder.deviceStatus.value = ConnectionStatus(false)
                    }
                } else if (ByteUtil.packetLength(packet) == 12) {
                    stateHolder.battery.value = packet[3].toInt()
                }
            }
        }
    }

    private suspend fun updateStatus(pending: Boolean) {
        // False reports ConnectionStatus(true); true refreshes the battery and resets the loading
        // state instead.
        if (!pending) {
            stateHolder.deviceStatus.value = ConnectionStatus(true)
        } else {
            TalkiePodsController.isBluetoothConnected()
            val battery = TalkiePodsController.getBatteryLevel()
            stateHolder.battery.value = battery
            stateHolder.loadingState.value = ResetSignal()
            if (BuildFlags.enabled) {
                // The setup coroutine runs on the IO dispatcher in the view model's scope, only
                // when BuildFlags is enabled.
                CoroutineLauncher.launch(
                    ViewExtensions.getViewModelScope(stateHolder),
                    DefaultDispatchers.io,
                    null,
                    PodsSetupCoroutine(stateHolder, null, 0),
                    2,
                )
            }
        }
    }
}
