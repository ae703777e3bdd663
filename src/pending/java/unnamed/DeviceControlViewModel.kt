/*
 * Backs a device-control screen for one paired device. It holds one observable value per device
 * setting, fills them from a control response in applyControlData, and sends setting changes
 * through ApiRequests in fetchControlData. Both suspend functions set loading to true before their
 * work and back to false after it. On one API error code fetchControlData hands off to
 * refreshHearingCheck, which posts its outcome on checkResult. hasBluetoothControl and
 * hearingProtectionMode are plain fields written by applyControlData and read by fetchControlData,
 * so the request it builds depends on the last response applied.
 */
package unnamed

import android.graphics.Color
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods

class DeviceControlViewModel(
    val dataSource: BluetoothTask
) : BaseViewModel() {

    /**
     * True when the device record has a non-empty firmware version. It seeds loading, connected
     * and gradientColors below, so it must stay declared before them.
     */
    val hasDeviceId: Boolean = !getDeviceData().getFirmwareVersion().isNullOrEmpty()
    /**
     * applyControlData sets this to whether the response had the bluetooth-control field at all,
     * even if that field was false. fetchControlData uses it to choose between the short and the
     * long form of the enable request.
     */
    var hasBluetoothControl = false
    
    val deviceStatus = DeferredValue2<DeviceState>()
    val battery = DeferredValue2<Int>()
    val bluetoothControlEnabled = DeferredValue2<Boolean>()
    val dailyUsageControlEnabled = DeferredValue2<Boolean>()
    val dailyUsageLimit = DeferredValue2<Int>()
    val todayUsageTime = DeferredValue2<Int>()
    val todayRemainTime = DeferredValue2<Int>()

    /**
     * Compared with ServerTimeSync.getServerTimeMillis. Becomes 0 when the response has no expiry
     * or when bluetooth control is off.
     */
    var boostExpireTime: Long = 0L
    val hearingMode = DeferredValue2<JTKidsTalkiePodsHearingMode>()
    /**
     * Last protection mode from the server, kept apart from hearingMode, which shows
     * temporaryBoostMode instead while a boost is still running.
     */
    var hearingProtectionMode: JTKidsTalkiePodsHearingMode = JTKidsTalkiePodsHearingMode.unknownMode

    /**
     * Starts from hasDeviceId rather than from false, as does connected on the next line.
     */
    val loading = DeferredValue2(hasDeviceId)
    val connected = DeferredValue2(hasDeviceId)
    val unbindState = DeferredValue2<Any?>()
    val toastEvent = DeferredValue2<Any?>()
    val checkResult = DeferredValue2<Any?>()

    /**
     * Created already holding the two background colours, the formatted device text and
     * hasDeviceId, so it has a value before any method is called.
     */
    val gradientColors = DeferredValue2<DeviceInfo4>().also {
        val colors = intArrayOf(Color.parseColor("#F9F0FF"), Color.parseColor("#EDF7FF"))
        it.update(DeviceInfo4(colors, TalkiePodsTextFormatter.format(getDeviceData()), hasDeviceId))
    }
    /**
     * Each *Live property is the same object as the field it names, so a value completed on one is
     * seen through the other.
     */
    val hearingModeLive = hearingMode
    val dailyUsageControlEnabledLive = dailyUsageControlEnabled
    val dailyUsageLimitLive = dailyUsageLimit
    val todayUsageTimeLive = todayUsageTime
    val todayRemainTimeLive = todayRemainTime

    val refreshing = DeferredValue2(false)

    val loadingState = DeferredValue2<Boolean>()
    val bluetoothControlEnabledLive = bluetoothControlEnabled
    val deviceStatusLive = deviceStatus
    val batteryLive = battery
    val loadingLive = loading
    val connectedLive = connected
    val unbindStateLive = unbindState
    val refreshingLive = refreshing
    val errorEvent = DeferredValue2<Any?>()

    /**
     * Throws if the data source has no device. The property initialisers call this during
     * construction, so a device must be set first.
     */
    fun getDeviceData(): ROTalkiePods = dataSource.device!!
    /**
     * A value not yet set fails its comparison, so the result is false. For example, both toggles
     * on with 5 left gives false, and both on with 0 left gives true.
     */
    fun isTemporaryBoostReady(): Boolean {
        return bluetoothControlEnabled.current() == true &&
                dailyUsageControlEnabled.current() == true &&
                todayRemainTime.current() == 0
    }

    /**
     * Each observer gets a distinct index from 0 to 7. init attaches all eight and onCleared
     * detaches the same set, so both lists must change together.
     */
    val deviceStatusObserver = ToggleObserver(this, 0)
    val batteryObserver = ToggleObserver(this, 1)
    val bluetoothControlObserver = ToggleObserver(this, 2)
    val dailyUsageControlObserver = ToggleObserver(this, 3)
    val dailyUsageLimitObserver = ToggleObserver(this, 4)
    val todayUsageTimeObserver = ToggleObserver(this, 5)
    val todayRemainTimeObserver = ToggleObserver(this, 6)
    val hearingModeObserver = ToggleObserver(this, 7)


    val toggleObserver = DeviceControlObserver(this, 1)
    val pendingObserver = DeviceControlObserver(this, 2)
    val errorObserver = DeviceControlObserver(this, 0)
    val pendingState = DeferredValue2<Any?>()

    init {
        deviceStatusLive.addObserver(deviceStatusObserver)
        batteryLive.addObserver(batteryObserver)
        bluetoothControlEnabledLive.addObserver(bluetoothControlObserver)
        dailyUsageControlEnabledLive.addObserver(dailyUsageControlObserver)
        dailyUsageLimitLive.addObserver(dailyUsageLimitObserver)
        todayUsageTimeLive.addObserver(todayUsageTimeObserver)
        todayRemainTimeLive.addObserver(todayRemainTimeObserver)
        hearingModeLive.addObserver(hearingModeObserver)
    }

    override fun onCleared() {
        deviceStatusLive.removeObserver(deviceStatusObserver)
        batteryLive.removeObserver(batteryObserver)
        bluetoothControlEnabledLive.removeObserver(bluetoothControlObserver)
        dailyUsageControlEnabledLive.removeObserver(dailyUsageControlObserver)
        dailyUsageLimitLive.removeObserver(dailyUsageLimitObserver)
        todayUsageTimeLive.removeObserver(todayUsageTimeObserver)
        todayRemainTimeLive.removeObserver(todayRemainTimeObserver)
        hearingModeLive.removeObserver(hearingModeObserver)
    }

    fun requestCheck() {
        // Does not launch while refreshing is marked true.
        if (refreshing.current() == true) return
        CoroutineLauncher.launch(ViewExtensions.getViewModelScope(this), null, null, PodsSetupCoroutine(this, null, 5), 3)
    }

    suspend fun fetchControlData(enabled: Boolean) {
        loading.complete(true)

        val response = try {
            val mode = this
            // Either !! throws when the device lacks a firmware version or type. The catch below
            // handles that like a failed request.
            val firmwareVersion = mode.getDeviceData().getFirmwareVersion()!!
            val type = mode.getDeviceData().getType()!!
            (if (enabled) {
                if (mode.hasBluetoothControl) {
                    ApiRequests.updateHearingSettings(firmwareVersion, type, true)
                } else {
                    // Without the bluetooth-control field in the last response, enabling sends the
                    // longer request, with dailySafeMode as the protection mode.
                    ApiRequests.updateHearingSettings(
                        firmwareVersion, type, true, false, 30,
                        hearingProtectionMode = JTKidsTalkiePodsHearingMode.dailySafeMode
                    )
                }
            } else {
                ApiRequests.updateHearingSettings(firmwareVersion, type, false)
            }).await()
        } catch (ex: Throwable) {
            // Completes the flag again with its unchanged value, so anything bound to it gets the
            // state from before the failed request.
            val currentEnabled = bluetoothControlEnabled.current()
            bluetoothControlEnabled.complete(currentEnabled)
            if (ex is ApiException) {
                when (ex.code) {
                    5014 -> {
                        checkResult.complete(UnknownStatusEvent)
                        loading.complete(false)
                    }
                    // loading is not cleared here. refreshHearingCheck sets it to true again and
                    // clears it in its finally block.
                    5012 -> refreshHearingCheck()
                    else -> loading.complete(false)
                }
            } else {
                loading.complete(false)
            }
            return
        }

        loading.complete(false)
        // Only a successful request reaches this line, and its response then updates every setting
        // value.
        applyControlData(response)
    }

    suspend fun refreshHearingCheck() {
        loading.complete(true)

        try {
            val isWarning = try {
                ApiRequests.requestBySession(getDeviceData().getType()!!).await() as Boolean
            } catch (ex: Throwable) {
                // 错误码 5012 按 true、5013 按 false 处理，其余错误继续抛出
                if (ex !is ApiException) throw ex
                when (ex.code) {
                    5012 -> true
                    5013 -> false
                    else -> throw ex
                }
            }

            when {
                // A warning with a US locale gives CheckWarning for the device type. A warning
                // elsewhere gives CheckPassed, no warning in the US gives CheckSafe, and no
                // warning elsewhere gives CheckPassed.
                isWarning && DeviceChecks.isUsLocale() ->
                    checkResult.complete(CheckWarning(getDeviceData().getType()!!))
                isWarning ->
                    checkResult.complete(CheckPassed)
                DeviceChecks.isUsLocale() ->
                    checkResult.complete(CheckSafe)
                else ->
                    checkResult.complete(CheckPassed)
            }
        } catch (ex: Throwable) {
            // Any error the inner catch rethrows ends here, as does a missing device type or a
            // result that is not a Boolean.
            checkResult.complete(CheckFailed)
        } finally {
            loading.complete(false)
        }
    }

    fun applyControlData(data: JTKidsTalkiePodsControlResponseData) {
        val batteryValue = data.getBattery()
        // A missing battery level is shown as 100.
        battery.complete(batteryValue ?: 100)

        // Any status other than the two known strings, null included, maps to ConnectionNone.
        val status = when (data.getDeviceStatus()) {
            "inUse" -> InUseState
            "notInUse" -> NotInUseState
            else -> ConnectionNone
        }
        deviceStatus.complete(status)

        hasBluetoothControl = data.getBluetoothControlEnable() != null

        val usageLimit = data.getDailyUsageLimit()
        dailyUsageLimit.complete(usageLimit ?: 0)

        // Only an explicit true takes this branch. Null and false both take the else branch.
        if (data.getBluetoothControlEnable() == true) {
            bluetoothControlEnabled.complete(true)
            dailyUsageControlEnabled.complete(data.getDailyUsageControlEnable() ?: false)
            todayUsageTime.complete(data.getTodayUsageTime() ?: 0)
            // Falls back to the daily limit and then to 0. For example, a null remaining time with
            // a limit of 60 gives 60.
            val remainTime = data.getTodayRemainTime() ?: data.getDailyUsageLimit() ?: 0
            todayRemainTime.complete(remainTime)
            boostExpireTime = data.getTemporaryBoostModeExpireTime() ?: 0L
            hearingProtectionMode = try {
                // A null value or a name that matches no constant throws here, and the catch turns
                // either case into dailySafeMode.
                JTKidsTalkiePodsHearingMode.valueOf(data.getHearingProtectionMode()!!)
            } catch (ex: Throwable) {
                JTKidsTalkiePodsHearingMode.dailySafeMode
            }

            // An expiry after the current server time overrides the stored mode. For example, an
            // expiry 1000 ms ahead shows temporaryBoostMode.
            if (boostExpireTime > ServerTimeSync.getServerTimeMillis()) {
                hearingMode.complete(JTKidsTalkiePodsHearingMode.temporaryBoostMode)
            } else {
                hearingMode.complete(hearingProtectionMode)
            }
        } else {
            bluetoothControlEnabled.complete(false)
            dailyUsageControlEnabled.complete(false)
            // todayRemainTime keeps its previous value in this branch. isTemporaryBoostReady still
            // returns false, because the toggle is now false.
            todayUsageTime.complete(-1)
            boostExpireTime = 0L
            hearingProtectionMode = JTKidsTalkiePodsHearingMode.unknownMode
            hearingMode.complete(hearingProtectionMode)
        }
    }
}
