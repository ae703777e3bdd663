/*
 * Runs many unrelated suspend bodies through one two-argument SuspendLambda, with the body chosen
 * by the caseIndex that each constructor sets. invoke builds a fresh copy through create and
 * createCopy, which moves the captured values into the new instance and puts the call's first
 * argument in the slot that body expects, then starts the copy with invokeSuspend. invokeSuspend
 * sends caseIndex to an inline branch or a private helper. Most bodies are resumable state
 * machines: label names the resume point, and firstArg to fourthArg carry captured inputs and
 * locals across suspensions. Before each suspending call a body writes those slots and the next
 * label, and after resuming it reads them back in the same layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import com.zenrimex.cyvabex.utils.LogUtils
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.Log
import android.view.ScrollCaptureSession
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.internal.Intrinsics
import kotlin.Unit

// Several coroutine bodies share this class; caseIndex selects which one runs.
@Suppress("UNCHECKED_CAST")
class SendRemoteControlCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body that invokeSuspend runs and the slot layout that createCopy rebuilds. It is
     * set once in a constructor, so a copy always runs the same body as its source. Values 0 to 28
     * each have their own branch. Any other value falls to the foreground-info body, which
     * createCopy re-creates with index 29.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Holds the first captured value or a saved local. createCopy puts the invoke receiver here
     * for cases 7, 9, 14, 19, 23 and 26. Many bodies also use it to keep a local alive across a
     * suspension, then clear it once it is no longer read.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Holds the resume point of the running body. It is 0 on first entry, then the value written
     * just before each suspending call, so the next invokeSuspend continues after that call. Most
     * bodies throw the 'resume before invoke' IllegalStateException for a value they do not
     * expect. Case 12 never suspends and reads this field as a flag instead: above zero the file
     * is read as is, otherwise it is decoded first.
     */
    @JvmField
    var label: Int = 0

    /**
     * Holds the second captured value or a saved local; cases 13 and 18 receive the invoke
     * receiver here.
     */
    @JvmField
    var secondArg: Any? = null

    /**
     * Holds the third captured value or a saved local. Cases 20 and 25 receive the invoke receiver
     * here, and case 15 keeps its id string here for its whole run.
     */
    @JvmField
    var thirdArg: Any? = null

    /**
     * Holds the fourth captured value for most bodies and is the only slot the one-argument
     * constructor fills (cases 17, 20 and 25). Case 0 uses it for its reset flag while a session
     * is awaited, and case 15 uses it for its flag holder.
     */
    @JvmField
    var fourthArg: Any? = null

    /**
     * Builds the case-12 body. retries is stored in label, which that body reads only as a
     * read-mode flag: createCopy passes it on unchanged, and invokeSuspend reads the file directly
     * when it is above zero and through DoodleFiles.decode otherwise. tag becomes the from value
     * and extra becomes the action value of the tracked event.
     */
    constructor(
        file: File?,
        retries: Int,
        context: Context?,
        tag: String?,
        extra: String?,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        caseIndex = 12
        firstArg = file
        label = retries
        secondArg = context
        thirdArg = tag
        fourthArg = extra
    }

    // Connects the talkie pods, syncs their control data and bonds or connects the Bluetooth device
    private fun connectTalkiePod(result: Any?): Any? {
        // The pod comes from fourthArg, which is never cleared, so its store, connection channel
        // and parentMode flag are re-read on every resume. Only the locals that change between
        // suspensions are written into the other slots.
        val device = TalkiePodsDevice.INSTANCE
        val pod = fourthArg as TalkiePod
        val store = pod.store
        val connection = pod.connection
        val parentMode = pod.parentMode
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val unit: Any = Unit
        lateinit var deviceId: String
        var controlData: JTKidsTalkiePodsControlResponseData? = null
        lateinit var target: TalkiePod
        var pending: Any? = result
        var step: Int
        // Maps the resume label to the step to continue from. State 0 starts afresh, 1 resumes
        // after the control-data fetch, 2 after the first connection state, 3 after the serial
        // number, 4 after binding, 5 after the MAC address, 6 after the A2DP check and 7 after the
        // final refresh. From 5 on, the step differs from the label: for example, label 5
        // continues at step 6, which reads the MAC result.
        when (state) {
            0, 1 -> {
                if (state == 0) {
                    Result<Any?>(result).getOrThrow()
                    deviceId = pod.deviceInfo().deviceId()
                } else {
                    deviceId = firstArg as String
                }
                // Control data is fetched only for a non-parent pod with cloud sync on, or when
                // resuming from that fetch. Otherwise controlData stays null and the run goes
                // straight to connecting.
                if (state == 1 || (!parentMode && TalkiePodsConfig.cloudSyncEnabled)) {
                    controlData = try {
                        if (state == 1) {
                            Result<Any?>(result).getOrThrow()
                        } else {
                            val task = FetchControlDataTask(deviceId, null, 14)
                            // deviceId is saved in firstArg because label 1 resumes with only the
                            // fetch result; the state-1 branch above reads it back.
                            firstArg = deviceId
                            label = 1
                            pending = Builders.switchContext(BackgroundDispatcher.DEFAULT, task, this)
                            if (pending === suspended) {
                                return suspended
                            }
                        }
                        pending as JTKidsTalkiePodsControlResponseData?
                    } catch (e: Throwable) {
                        connection.send(ConnectionEvent(ConnectionState.NETWORK))
                        return unit
                    }
                }
                step = 1
            }
            2 -> {
                target = thirdArg as TalkiePod
                controlData = secondArg as JTKidsTalkiePodsControlResponseData?
                deviceId = firstArg as String
                Result<Any?>(result).getOrThrow()
                step = 2
            }
            3 -> {
                Result<Any?>(result).getOrThrow()
                step = 3
            }
            4 -> step = 4
            5 -> step = 6
            6 -> {
                Result<Any?>(result).getOrThrow()
                step = 7
            }
            7 -> {
                Result<Any?>(result).getOrThrow()
                return unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (step == 1) {
            // Starts the BLE connection, then suspends for the first value of the connection-state
            // flow. deviceId, controlData and the pod go into the three slots so that label 2 can
            // restore them.
            BleConnectionManager.connect(deviceId)
            val connectionState = BleConnectionManager.connectionState()
            firstArg = deviceId
            secondArg = controlData
            thirdArg = pod
            label = 2
            pending = FlowOps.firstValue(connectionState, this)
            if (pending === suspended) {
                return suspended
            }
            target = pod
            step = 2
        }
        if (step == 2) {
            // The first connection-state value becomes the pod's enabled flag. If it is false, the
            // run sends DISCONNECTED and ends before anything is saved or written.
            target.isEnabled = pending as Boolean
            if (!pod.isEnabled) {
                connection.send(ConnectionEvent(ConnectionState.DISCONNECTED))
                return unit
            }
            if (TalkiePodsConfig.cloudSyncEnabled) {
                // With cloud sync on, the fetched data is saved under the device id. When nothing
                // was fetched, a default record with the status inUse is saved instead. This
                // happens, for example, in parent mode, where no fetch runs.
                val data = controlData ?: JTKidsTalkiePodsControlResponseData(
                    null, null, null, null, "inUse", null, null, null, null, 495, null
                )
                ControlDataStore.save(deviceId, data)
            }
            // A non-parent pod with cloud sync on skips the device commands and goes straight to
            // the MAC read at step 5. Otherwise two commands built by ByteCommands.build are
            // written, each only after WriteGuard.check returns.
            if (!parentMode && TalkiePodsConfig.cloudSyncEnabled) {
                step = 5
            } else {
                LogUtils.e(0x3, "JTTalkiePodsBLEManager", "Executing set parent control command: false")
                val buildCommand = ByteCommands.build(0x13.toByte(), 0x00.toByte(), 0x01.toByte())
                WriteGuard.check()
                BleConnectionManager.writeData(buildCommand)
                val dailySafeMode = JTKidsTalkiePodsHearingMode.dailySafeMode
                LogUtils.e(0x3, "JTTalkiePodsBLEManager", "Executing set hearing mode command: $dailySafeMode")
                // The mode read here is dailySafeMode, which matches neither named branch, so the
                // else value 85 is the byte sent; softSoundMode would send 75 and
                // temporaryBoostMode 94.
                val soundMode = when (dailySafeMode) {
                    JTKidsTalkiePodsHearingMode.softSoundMode -> 75
                    JTKidsTalkiePodsHearingMode.temporaryBoostMode -> 94
                    else -> 85
                }
                val buildCommand2 = ByteCommands.build(0x0D.toByte(), soundMode.toByte())
                WriteGuard.check()
                BleConnectionManager.writeData(buildCommand2)
                // Only a parent-mode pod whose parentalEnabled flag is still false reads the
                // serial number and binds. Every other pod that reaches this point continues to
                // the MAC read.
                if (!parentMode || pod.parentalEnabled) {
                    step = 5
                } else {
                    firstArg = null
                    secondArg = null
                    thirdArg = null
                    label = 3
                    pending = device.readSerialNumber(this)
                    if (pending === suspended) {
                        return suspended
                    }
                    step = 3
                }
            }
        }
        if (step == 3 || step == 4) {
            // On step 4 the serial is no longer needed, because the bind call has already run and
            // only its result is checked.
            val serialNumber = if (step == 3) pending as String? else null
            try {
                if (step == 4) {
                    Result<Any?>(result).getOrThrow()
                    pending = result
                } else {
                    val task = BindParentTask(pod, serialNumber, null, 21)
                    firstArg = null
                    secondArg = null
                    thirdArg = null
                    label = 4
                    pending = Builders.switchContext(BackgroundDispatcher.DEFAULT, task, this)
                    if (pending === suspended) {
                        return suspended
                    }
                }
                pending as Boolean?
            } catch (e: Throwable) {
                // A bind failure ends the run. A RemoteControlException with code 1000 sends
                // ALREADY_ADDED, any other code sends NETWORK, and any other exception type ends
                // the run without an event.
                if (e is RemoteControlException) {
                    connection.send(
                        ConnectionEvent(if (e.code == 1000) ConnectionState.ALREADY_ADDED else ConnectionState.NETWORK)
                    )
                }
                return unit
            }
            // Set only after a successful bind, so a later run in parent mode skips the serial
            // read and the bind.
            pod.parentalEnabled = true
            step = 5
        }
        if (step == 5 || step == 6) {
            // The MAC address read must succeed. Any failure, including an exception delivered on
            // resume, sends DISCONNECTED and ends the run.
            val address = try {
                if (step == 6) {
                    Result<Any?>(result).getOrThrow()
                    pending = result
                } else {
                    firstArg = null
                    secondArg = null
                    thirdArg = null
                    label = 5
                    pending = device.readMacAddress(this)
                    if (pending === suspended) {
                        return suspended
                    }
                }
                pending as String
            } catch (e: Throwable) {
                connection.send(ConnectionEvent(ConnectionState.DISCONNECTED))
                return unit
            }
            val adapter = store.bluetooth.adapter()
            // Without a Bluetooth adapter the stored device becomes null, so the later
            // bond-or-connect step has no device to act on.
            val remoteDevice = if (adapter != null) adapter.getRemoteDevice(address) else null
            store.device = remoteDevice
            // The device is recorded under KEY_BLUETOOTH_DEVICE and the pod re-enabled before the
            // A2DP check, so both stay set even when a later step ends the run early.
            store.bondedStore.put(remoteDevice, "KEY_BLUETOOTH_DEVICE")
            pod.isEnabled = true
            // Only parent mode checks A2DP. A non-parent pod is given step 8, which no block below
            // handles, so it goes straight to the final refresh.
            if (parentMode) {
                firstArg = null
                secondArg = null
                thirdArg = null
                label = 6
                pending = device.isA2dpConnected(this)
                if (pending === suspended) {
                    return suspended
                }
                step = 7
            } else {
                step = 8
            }
        }
        if (step == 7) {
            // When A2DP is not connected, a device already in the adapter's bonded set, matched by
            // address, gets a reflective BluetoothA2dp.connect call; otherwise createBond starts
            // pairing. Both paths end the run without the final refresh. A connected A2DP profile
            // falls through to the refresh.
            if (!(pending as Boolean)) {
                val bondTarget = store.device
                if (bondTarget != null) {
                    val adapter = store.bluetooth.adapter()
                    if (adapter != null) {
                        val bondedDevices = adapter.bondedDevices
                        if (bondedDevices.any { Intrinsics.areEqual(it.address, bondTarget.address) }) {
                            LogUtils.e(0x3, "JTTalkiePodsBLEUtils", "connect")
                            val connectTarget = store.device
                            if (connectTarget != null) {
                                val a2dp = store.bluetooth.a2dpProxy as BluetoothA2dp?
                                if (a2dp != null) {
                                    try {
                                        // connect is looked up by reflection, and any failure is
                                        // only printed; the run ends either way.
                                        BluetoothA2dp::class.java.getMethod("connect", BluetoothDevice::class.java)
                                            .invoke(a2dp, connectTarget)
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            return unit
                        }
                    }
                }
                LogUtils.e(0x3, "JTTalkiePodsBLEUtils", "bond")
                val unbondedDevice = store.device
                if (unbondedDevice != null) {
                    unbondedDevice.createBond()
                }
                return unit
            }
        }
        // The slots are cleared before the last suspension so the pod's state is not kept in them;
        // label 7 resumes only to check the refresh result.
        firstArg = null
        secondArg = null
        thirdArg = null
        label = 7
        return if (TalkiePod.refresh(pod, this) !== suspended) unit else suspended
    }

    // Runs the block while holding the owner's mutex
    private fun runWithMutex(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val unit: Any = Unit
        val mutex: MutexLock
        // Label 2 means the block has already run. A failure delivered on resume still releases
        // the mutex before it is rethrown.
        if (state == 2) {
            mutex = secondArg as MutexLock
            try {
                Result<Any?>(result).getOrThrow()
            } catch (e: Throwable) {
                mutex.unlock(null)
                throw e
            }
        } else {
            val block: Function2<Any?, Any?, Any?>
            if (state == 1) {
                block = firstArg as Function2<Any?, Any?, Any?>
                mutex = secondArg as MutexLock
                Result<Any?>(result).getOrThrow()
            } else if (state == 0) {
                Result<Any?>(result).getOrThrow()
                // Checks that the scope passed to invoke, which createCopy stored in secondArg, is
                // still active. A cancelled scope throws here, before any lock is taken.
                CoroutineChecks.ensureActive(secondArg as ScopeHandle)
                mutex = (thirdArg as LockOwner).mutex as MutexImpl
                block = fourthArg as Function2<Any?, Any?, Any?>
                secondArg = mutex
                firstArg = block
                label = 1
                // Acquires the owner's mutex through LockAction. If that call completes without
                // suspending, this coroutine is resumed with Unit through its intercepted
                // continuation rather than continuing inline.
                val started = ContinuationUtils.startDirect(LockAction.INSTANCE, mutex, this)
                val marker = COROUTINE_SUSPENDED
                if (started !== marker) {
                    ContinuationUtils.intercepted(this).resumeWith(unit)
                }
                // marker is always the suspension marker, so state 0 always returns suspended. The
                // run continues at label 1 once it is resumed, either by the lock or by the
                // resumeWith above.
                if (marker === suspended) {
                    return suspended
                }
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // The block runs in its own scope while the mutex stays in secondArg. A synchronous
            // failure unlocks before rethrowing, so a throwing block does not leave the mutex
            // held.
            val completed = try {
                secondArg = mutex
                firstArg = null
                label = 2
                CoroutineChecks.runScope(block, this)
            } catch (e: Throwable) {
                mutex.unlock(null)
                throw e
            }
            if (completed === suspended) {
                return suspended
            }
        }
        // Reached after the block completes, on the direct path or at label 2. The block's value
        // is dropped and Unit is returned.
        mutex.unlock(null)
        return unit
    }

    // Runs the block on a pausable dispatcher bound to the lifecycle state
    private fun runWhenState(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        var value = result
        val controller: StateController
        // On resume at label 1 the controller is read back from firstArg. A failure from the block
        // finishes the controller before the failure is rethrown.
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            controller = firstArg as StateController
            try {
                Result<Any?>(value).getOrThrow()
            } catch (e: Throwable) {
                controller.finish()
                throw e
            }
        } else {
            Result<Any?>(value).getOrThrow()
            // The scope passed to invoke, held in firstArg, must carry a ParentJob. Without one
            // the run fails before any dispatcher is created.
            val parentJob = (firstArg as ScopeHandle).coroutineContext.get(JobKeys.JOB) as ParentJob?
            if (parentJob == null) {
                throw IllegalStateException("when[State] methods should have a parent job")
                return null
            }
            // The block runs on a fresh PausableDispatcher whose queue the StateController drives
            // from the tracked lifecycle and minimum state. The controller replaces the scope in
            // firstArg so that label 1 can finish it.
            val dispatcher = PausableDispatcher()
            controller = StateController(secondArg as TrackedLifecycle, thirdArg as MinimumState, dispatcher.queue, parentJob)
            try {
                val block = fourthArg as SuspendBlock
                firstArg = controller
                label = 1
                value = Builders.switchContext(dispatcher, block, this)
            } catch (e: Throwable) {
                controller.finish()
                throw e
            }
            if (value === suspended) {
                return suspended
            }
        }
        // finish also runs on success, and the block's own value is returned, unlike the mutex
        // bodies, which return Unit.
        controller.finish()
        return value
    }

    // Stores the fetched session settings in the settings cache
    private fun applySessionSettings(result: Any?): Any? {
        // settings is the captured RemoteSettings. The fetched JSON arrives as the invoke receiver
        // in thirdArg, and that slot is reused for a holder once the JSON is parsed.
        val settings = fourthArg as RemoteSettings
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val cacheDurationKey = SettingsCache.CACHE_DURATION
        val unit: Any = Unit
        lateinit var samplingRate: ObjectHolder
        lateinit var sessionTimeout: ObjectHolder
        lateinit var cacheDuration: ObjectHolder
        val step: Int
        when (state) {
            0 -> {
                Result<Any?>(result).getOrThrow()
                val fetched = thirdArg as JSONObject
                Log.d("SessionConfigFetcher", "Fetched settings: $fetched")
                samplingRate = ObjectHolder(0)
                sessionTimeout = ObjectHolder(0)
                cacheDuration = ObjectHolder(0)
                var sessionsEnabled: Boolean? = null
                // Only keys present under app_quality are copied into the holders. A JSONException
                // while reading is logged, and whatever was already copied is still written below.
                if (fetched.has("app_quality")) {
                    val appQuality = fetched.get("app_quality") as JSONObject
                    try {
                        sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                            appQuality.get("sessions_enabled") as Boolean
                        } else {
                            null
                        }
                        if (appQuality.has("sampling_rate")) {
                            // sampling_rate is cast to Double, and session_timeout_seconds and
                            // cache_duration to Int, so each must arrive in the JSON with that
                            // type.
                            samplingRate.value = appQuality.get("sampling_rate") as Double
                        }
                        if (appQuality.has("session_timeout_seconds")) {
                            sessionTimeout.value = appQuality.get("session_timeout_seconds") as Int
                        }
                        if (appQuality.has("cache_duration")) {
                            cacheDuration.value = appQuality.get("cache_duration") as Int
                        }
                    } catch (e: JSONException) {
                        Log.e("SessionConfigFetcher", "Error parsing the configs remotely fetched: ", e)
                    }
                }
                // sessions_enabled is written first and only when present. Otherwise the run goes
                // on to the timeout without suspending.
                if (sessionsEnabled != null) {
                    val cache = settings.settingsCache()
                    // All three holders are saved in slots before the first write, because the
                    // later writes still need them after this suspension.
                    thirdArg = samplingRate
                    firstArg = sessionTimeout
                    secondArg = cacheDuration
                    label = 1
                    if (cache.updateConfigValue(SettingsCache.SESSIONS_ENABLED, sessionsEnabled, this) === suspended) {
                        return suspended
                    }
                }
                step = 1
            }
            // Each resume state restores only the holders still needed, always from the slot they
            // were saved to. After the timeout write (label 2) the timeout holder is dropped, and
            // after the sampling write (label 3) only the cache duration is kept.
            1 -> {
                cacheDuration = secondArg as ObjectHolder
                sessionTimeout = firstArg as ObjectHolder
                samplingRate = thirdArg as ObjectHolder
                Result<Any?>(result).getOrThrow()
                step = 1
            }
            2 -> {
                cacheDuration = firstArg as ObjectHolder
                samplingRate = thirdArg as ObjectHolder
                Result<Any?>(result).getOrThrow()
                step = 2
            }
            3 -> {
                cacheDuration = thirdArg as ObjectHolder
                Result<Any?>(result).getOrThrow()
                step = 3
            }
            4 -> {
                Result<Any?>(result).getOrThrow()
                step = 4
            }
            5 -> {
                Result<Any?>(result).getOrThrow()
                step = 5
            }
            6 -> {
                Result<Any?>(result).getOrThrow()
                return unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Writes run in a fixed order: sessions enabled, timeout, sampling rate, cache duration,
        // then update time. Each guard compares against step, so a resumed run skips the writes
        // already done. For example, resuming at label 3 gives step 3 and goes straight to the
        // cache duration write.
        if (step <= 1) {
            if ((sessionTimeout.value as Int?) != null) {
                val cache = settings.settingsCache()
                val timeout = sessionTimeout.value as Int?
                thirdArg = samplingRate
                firstArg = cacheDuration
                secondArg = null
                label = 2
                if (cache.updateConfigValue(SettingsCache.SESSION_TIMEOUT, timeout, this) === suspended) {
                    return suspended
                }
            }
        }
        if (step <= 2) {
            if ((samplingRate.value as Double?) != null) {
                val cache = settings.settingsCache()
                val rate = samplingRate.value as Double?
                thirdArg = cacheDuration
                firstArg = null
                secondArg = null
                label = 3
                if (cache.updateConfigValue(SettingsCache.SAMPLING_RATE, rate, this) === suspended) {
                    return suspended
                }
            }
        }
        if (step <= 3) {
            // Labels 4 and 5 both resume after the cache duration write. The label records only
            // which branch ran, and both go on to the update time.
            if ((cacheDuration.value as Int?) == null) {
                // No cache duration was fetched: fall back to one day
                val cache = settings.settingsCache()
                val defaultDuration = 86400
                thirdArg = null
                firstArg = null
                secondArg = null
                label = 5
                if (cache.updateConfigValue(cacheDurationKey, defaultDuration, this) === suspended) {
                    return suspended
                }
            } else {
                val cache = settings.settingsCache()
                val duration = cacheDuration.value as Int?
                thirdArg = null
                firstArg = null
                secondArg = null
                label = 4
                if (cache.updateConfigValue(cacheDurationKey, duration, this) === suspended) {
                    return suspended
                }
            }
        }
        val cache = settings.settingsCache()
        // The update time is written last, after every other value, in epoch milliseconds from
        // System.currentTimeMillis.
        val currentTimeMillis = System.currentTimeMillis()
        thirdArg = null
        firstArg = null
        secondArg = null
        label = 6
        return if (cache.updateConfigValue(SettingsCache.CACHE_UPDATED_TIME, currentTimeMillis, this) !== suspended) {
            unit
        } else {
            suspended
        }
    }

    // Downloads the settings JSON and hands it to the success or error callback
    private fun fetchJsonFromUrl(result: Any?): Any? {
        // The captures are: firstArg the endpoint, secondArg the extra request headers, thirdArg
        // the success handler (itself an instance of this class, invoked with the parsed JSON),
        // and fourthArg the error callback, which receives a message string.
        val onError = fourthArg as SuspendCallback
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val unit: Any = Unit
        val failure: Exception
        if (state != 0) {
            // Labels 1 and 2 resume after a callback. If that callback resumed with an Exception,
            // it is caught and its message goes to the error callback at label 3. Label 3 resumes
            // after that last report.
            if (state != 1 && state != 2) {
                if (state == 3) {
                    Result<Any?>(result).getOrThrow()
                    return unit
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            failure = try {
                Result<Any?>(result).getOrThrow()
                return unit
            } catch (e: Exception) {
                e
            }
        } else {
            Result<Any?>(result).getOrThrow()
            failure = try {
                // Opens a GET request to the endpoint URL with an Accept header for JSON, plus
                // each supplied header, with keys and values cast to String.
                val connection = SettingsEndpoint.urlOf(firstArg as SettingsEndpoint).openConnection() as HttpsURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Accept", "application/json")
                for (entry in (secondArg as Map<*, *>).entries) {
                    connection.setRequestProperty(entry.key as String?, entry.value as String?)
                }
                val responseCode = connection.responseCode
                // Only status 200 reads the body. The lines are joined without separators, which
                // JSON parsing does not need, and the reader and stream are closed before parsing.
                if (responseCode == 200) {
                    val inputStream = connection.inputStream
                    val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                    val stringBuilder = StringBuilder()
                    while (true) {
                        val line = bufferedReader.readLine() ?: break
                        stringBuilder.append(line)
                    }
                    bufferedReader.close()
                    inputStream.close()
                    val jsonObject = JSONObject(stringBuilder.toString())
                    val onSuccess = thirdArg as SendRemoteControlCoroutine
                    label = 1
                    if (onSuccess.invoke(jsonObject, this) === suspended) {
                        return suspended
                    }
                    return unit
                }
                // Any other status is reported as text, for example 'Bad response code: 404', and
                // the success handler is not called.
                val message = "Bad response code: $responseCode"
                label = 2
                if (onError.invoke(message, this) === suspended) {
                    return suspended
                }
                return unit
            } catch (e: Exception) {
                e
            }
        }
        // Uses the exception's message, or its toString when the message is null.
        val message = failure.message ?: failure.toString()
        label = 3
        if (onError.invoke(message, this) === suspended) {
            return suspended
        }
        return unit
    }

    // Locks the mutex, then runs the block in its own scope
    private fun runLocked(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val mutex: MutexLock
        // Label 2 resumes after the block and label 1 after the lock. Both restore the mutex from
        // firstArg, and label 1 also restores the block from secondArg.
        if (state == 2) {
            mutex = firstArg as MutexLock
            try {
                Result<Any?>(result).getOrThrow()
            } catch (e: Throwable) {
                mutex.unlock(null)
                throw e
            }
        } else {
            val block: StateBlock
            if (state == 1) {
                block = secondArg as StateBlock
                mutex = firstArg as MutexLock
                Result<Any?>(result).getOrThrow()
            } else if (state == 0) {
                Result<Any?>(result).getOrThrow()
                val lockImpl = thirdArg as MutexImpl
                mutex = lockImpl
                block = fourthArg as StateBlock
                firstArg = mutex
                secondArg = block
                label = 1
                // Suspends until the mutex from thirdArg is held. The mutex and block are saved
                // first so that label 1 can restore them.
                if (lockImpl.lock(this) === suspended) {
                    return suspended
                }
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val completed = try {
                // The block is wrapped in a LockedBlockTask and run in its own scope. Any
                // synchronous failure releases the mutex before it is rethrown.
                val task = LockedBlockTask(block, null, 2)
                firstArg = mutex
                secondArg = null
                label = 2
                CoroutineChecks.runScope(task, this)
            } catch (e: Throwable) {
                mutex.unlock(null)
                throw e
            }
            if (completed === suspended) {
                return suspended
            }
        }
        // The mutex is released after the block finishes on each normal path, and the block's
        // value is not returned.
        mutex.unlock(null)
        return Unit
    }

    // Opens the camera and waits until it reports its open state
    private fun openCamera(result: Any?): Any? {
        // cameraId in thirdArg is re-read on each resume because the log lines need it. The opener
        // and config are read only at label 0.
        val cameraId = thirdArg as String
        val suspended = COROUTINE_SUSPENDED
        val state = label
        var value = result
        val camera: OpenedCamera
        if (state == 2) {
            camera = firstArg as OpenedCamera
            Result<Any?>(result).getOrThrow()
        } else {
            if (state == 1) {
                Result<Any?>(result).getOrThrow()
            } else if (state == 0) {
                Result<Any?>(result).getOrThrow()
                val opener = secondArg as CameraOpener
                val config = fourthArg as CameraOpenConfig
                label = 1
                // Asks the opener for the camera with a retry policy; label 1 resumes with the
                // OpenResult.
                value = opener.open(cameraId, config, OpenRetryPolicy(14), this)
                if (value === suspended) {
                    return suspended
                }
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val opened = (value as OpenResult).camera
            // A null camera returns an OpenOutcome holding two nulls, the same value returned when
            // the camera settles in a state other than opened.
            if (opened == null) {
                Log.e("CXCP", "Failed to open " + CameraIds.format(cameraId) + "!")
                return OpenOutcome(null, null)
            }
            camera = opened
            val cameraState = camera.stateFlow
            // Suspends for the first value of the camera's stateFlow that passes this predicate.
            // The camera is saved in firstArg for label 2.
            val isSettled = SuspendCallback(2, null, 9)
            firstArg = camera
            label = 2
            value = FlowOps.firstMatching(cameraState, isSettled, this)
            if (value === suspended) {
                return suspended
            }
        }
        val current = value as CameraState
        // Only a CameraOpenedState counts as success and yields its device together with the
        // camera. Any other settled state is logged and returns the empty outcome.
        if (current is CameraOpenedState) {
            Log.i("CXCP", CameraIds.format(cameraId) + " opened successfully.")
            return OpenOutcome(current.device, camera)
        }
        Log.e("CXCP", "Failed to open " + CameraIds.format(cameraId) + "!")
        return OpenOutcome(null, null)
    }

    // Receives queued events and processes them while the scope is active
    private fun processEvents(result: Any?): Any? {
        // The processor is the only capture. The scope arrives as the invoke receiver in thirdArg
        // and is rewritten before each suspension, so every resume can check it.
        val processor = fourthArg as EventProcessor
        val suspended = COROUTINE_SUSPENDED
        val state = label
        if (state != 0 && state != 1 && state != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (state == 0) {
            Result<Any?>(result).getOrThrow()
        }
        val scope = thirdArg as ScopeHandle
        try {
            // Resuming at label 2 only checks the processing result. Resuming at label 1 processes
            // the received event with the owner and target saved before the receive.
            if (state == 2) {
                Result<Any?>(result).getOrThrow()
            } else if (state == 1) {
                val target = secondArg as EventTarget
                val owner = firstArg as EventProcessor
                Result<Any?>(result).getOrThrow()
                val event = result as ProcessorEvent
                thirdArg = scope
                firstArg = null
                secondArg = null
                label = 2
                if (EventProcessor.process(owner, target, event, this) === suspended) {
                    return suspended
                }
            }
            // Loops while the scope's context is active: receive one event from the processor's
            // queue (label 1), then process it (label 2). A cancelled scope stops the loop at this
            // check.
            while (ContextChecks.isActive(scope.coroutineContext)) {
                // target and queue are re-read from the processor on each pass, so a replaced
                // target is used for the next event.
                val target = processor.target as EventTarget
                val queue = processor.queue
                thirdArg = scope
                firstArg = processor
                secondArg = target
                label = 1
                val received = queue.receive(this)
                if (received === suspended) {
                    return suspended
                }
                val event = received as ProcessorEvent
                thirdArg = scope
                firstArg = null
                secondArg = null
                label = 2
                if (EventProcessor.process(processor, target, event, this) === suspended) {
                    return suspended
                }
            }
        } catch (e: Throwable) {
            // processor.job is cleared both on normal exit and when a failure is rethrown.
            processor.job = null
            throw e
        }
        processor.job = null
        return Unit
    }

    // Keeps the observed tables referenced while invalidations are collected
    private fun observeTables(result: Any?): Any? {
        // The captures are: secondArg the observer, thirdArg the table ids and fourthArg the table
        // names given to the collector. The emitter arrives as the invoke receiver in firstArg.
        val tableIds = thirdArg as IntArray
        val observer = secondArg as TableObserver
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val failure: Throwable
        // Label 3 resumes after collection ends. Once collection has started, every exit throws
        // after the table counts are released; a normal end becomes UnexpectedCompletionException.
        if (state == 3) {
            failure = try {
                Result<Any?>(result).getOrThrow()
                throw UnexpectedCompletionException(0.toByte(), 12)
            } catch (e: Throwable) {
                e
            }
        } else {
            val emitter: ValueEmitter
            var contextResult: Any? = null
            var syncTables = false
            when (state) {
                2 -> {
                    emitter = firstArg as ValueEmitter
                    Result<Any?>(result).getOrThrow()
                }
                1 -> {
                    emitter = firstArg as ValueEmitter
                    Result<Any?>(result).getOrThrow()
                    contextResult = result
                    syncTables = true
                }
                0 -> {
                    Result<Any?>(result).getOrThrow()
                    emitter = firstArg as ValueEmitter
                    // Under the counter's lock, each table's count goes up by one, and a count
                    // rising from 0 sets needsSync. For example, ids [3, 5] with counts 0 and 2
                    // become 1 and 3, and added is true because of table 3.
                    val counter = observer.tableCounter as TableRefCounter
                    val lock = counter.lock as ReentrantLock
                    lock.lock()
                    var added = false
                    try {
                        for (tableId in tableIds) {
                            val counts = counter.counts as LongArray
                            val previous = counts[tableId]
                            counts[tableId] = previous + 1
                            if (previous == 0L) {
                                counter.needsSync = true
                                added = true
                            }
                        }
                    } finally {
                        lock.unlock()
                    }
                    // Only when some table gained its first observer does the body fetch the
                    // transaction context and run SyncTablesTask in it; otherwise it goes straight
                    // to collecting.
                    if (added) {
                        val database = observer.database as Database
                        firstArg = emitter
                        label = 1
                        contextResult = TransactionContexts.contextFor(database, this)
                        if (contextResult === suspended) {
                            return suspended
                        }
                        syncTables = true
                    }
                }
                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            if (syncTables) {
                val dbContext = contextResult as DbContext
                val task = SyncTablesTask(observer, null, 21)
                firstArg = emitter
                label = 2
                if (Builders.switchContext(dbContext, task, this) === suspended) {
                    return suspended
                }
            }
            // Collects invalidations through an InvalidationCollector that holds the emitter,
            // table names and ids. Collection is not expected to finish, so a return without
            // suspending also throws UnexpectedCompletionException.
            failure = try {
                val holder = ObjectHolder(0)
                val flow = observer.invalidationFlow as InvalidationFlow
                val collector = InvalidationCollector(holder, emitter, fourthArg as Array<String>, tableIds)
                firstArg = null
                label = 3
                if (flow.collectWith(collector, this) === suspended) {
                    return suspended
                }
                throw UnexpectedCompletionException(0.toByte(), 12)
            } catch (e: Throwable) {
                e
            }
        }
        // Releases what state 0 took: each count goes down by one, and a count falling from 1 to 0
        // sets needsSync again. The caught failure, cancellation included, is then rethrown.
        val counter = observer.tableCounter as TableRefCounter
        val lock = counter.lock as ReentrantLock
        lock.lock()
        try {
            for (tableId in tableIds) {
                val counts = counter.counts as LongArray
                val previous = counts[tableId]
                counts[tableId] = previous - 1
                if (previous == 1L) {
                    counter.needsSync = true
                }
            }
        } finally {
            lock.unlock()
        }
        throw failure
    }

    // Enqueues the request and waits for its result
    private fun awaitDispatchedRequest(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        var value = result
        // Label 1 resumes with the PendingResult from enqueue, and label 2 resumes after awaiting
        // it.
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    Result<Any?>(result).getOrThrow()
                    return Unit
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Result<Any?>(result).getOrThrow()
        } else {
            Result<Any?>(result).getOrThrow()
            val dispatcher = firstArg as RequestDispatcher
            val spec = secondArg as RequestSpec
            val headers = thirdArg as Map<*, *>
            val options = fourthArg as RequestOptions
            label = 1
            // Enqueues the spec with its headers and options on the dispatcher. The four inputs
            // are read only here, so nothing is saved in the slots.
            value = RequestDispatcher.enqueue(dispatcher, spec, headers, options, this)
            if (value === suspended) {
                return suspended
            }
        }
        val pending = value as PendingResult
        // The awaited value is discarded, and the caller gets Unit once the request completes. A
        // failure arrives as an exception through the resume result.
        label = 2
        if (pending.await(this) === suspended) {
            return suspended
        }
        return Unit
    }

    // Runs the repeating block and removes the lifecycle observer afterwards
    private fun repeatOnLifecycle(result: Any?): Any? {
        val observer = fourthArg as StateObserver
        val owner = thirdArg as ObservedOwner
        val launcher = secondArg as RepeatingLauncher
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val unit: Any = Unit
        if (state != 0 && state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (state == 0) {
            Result<Any?>(result).getOrThrow()
            // On first entry, the job slot in firstArg's holder, when present, receives the
            // current job of the launcher's scope before any work starts.
            val slot = (firstArg as ObjectHolder).value as JobSlot?
            if (slot != null) {
                slot.job = CoroutineChecks.currentJob(launcher.scope)
            }
        }
        try {
            if (state == 1) {
                Result<Any?>(result).getOrThrow()
            } else {
                label = 1
                val block = RepeatBlock(launcher, null)
                val elements = ContextElements.from(context)
                // Runs a RepeatTask on the launcher's dispatcher with a fresh RepeatBlock and
                // elements taken from this coroutine's context.
                if (Builders.switchContext(launcher.dispatcher, RepeatTask(launcher, block, elements, null, 11), this) === suspended) {
                    return suspended
                }
            }
        } catch (e: Throwable) {
            // The observer is removed from the owner's lifecycle whether the task ends normally or
            // throws.
            owner.lifecycle.removeObserver(observer)
            throw e
        }
        owner.lifecycle.removeObserver(observer)
        return unit
    }

    /**
     * Called by invoke. It copies this instance's captured values into a new instance ready to run
     * from its first state, with value placed in the slot the chosen body expects.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        createCopy(value, completion as Continuation<Any?>) as Continuation<Unit>

    /**
     * Re-creates the same body for caseIndex, with the captured values back in the same slots. The
     * invoke receiver goes into firstArg for cases 7, 9, 14, 19, 23 and 26, into secondArg for 13
     * and 18, and into thirdArg for 20 and 25. The other cases ignore it.
     */
    fun createCopy(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        when (caseIndex) {
            0 -> return SendRemoteControlCoroutine(
                completion,
                firstArg as CapturePipeline,
                secondArg as ArrayList<*>,
                thirdArg as ArrayList<*>
            )
            1 -> return SendRemoteControlCoroutine(secondArg, thirdArg, fourthArg, completion, 1)
            2 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 2)
            3 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 3)
            4 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 4)
            5 -> return SendRemoteControlCoroutine(secondArg, thirdArg, fourthArg, completion, 5)
            6 -> return SendRemoteControlCoroutine(
                firstArg as RequestSubmitter,
                completion,
                secondArg as List<*>?,
                thirdArg as List<*>?,
                fourthArg as List<*>?
            )
            7 -> {
                val coroutine = SendRemoteControlCoroutine(secondArg, thirdArg, fourthArg, completion, 7)
                coroutine.firstArg = value
                return coroutine
            }
            8 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 8)
            9 -> {
                val coroutine = SendRemoteControlCoroutine(secondArg, thirdArg, fourthArg, completion, 9)
                coroutine.firstArg = value
                return coroutine
            }
            10 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 10)
            11 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 11)
            // Case 12 is the only copy that passes label on, because that body reads it as its
            // read-mode flag rather than as a resume point.
            12 -> return SendRemoteControlCoroutine(
                firstArg as File?,
                label,
                secondArg as Context?,
                thirdArg as String?,
                fourthArg as String?,
                completion
            )
            13 -> {
                val coroutine = SendRemoteControlCoroutine(thirdArg, fourthArg, completion, 13)
                coroutine.secondArg = value
                return coroutine
            }
            14 -> {
                val coroutine = SendRemoteControlCoroutine(secondArg, thirdArg, fourthArg, completion, 14)
                coroutine.firstArg = value
                return coroutine
            }
            // Case 15 keeps only its id; items, flag and holder are created afresh on each run.
            15 -> return SendRemoteControlCoroutine(thirdArg as String?, completion)
            16 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 16)
            17 -> return SendRemoteControlCoroutine(fourthArg, completion, 17)
            18 -> {
                val coroutine = SendRemoteControlCoroutine(thirdArg, fourthArg, completion, 18)
                coroutine.secondArg = value
                return coroutine
            }
            19 -> {
                val coroutine = SendRemoteControlCoroutine(secondArg, thirdArg, fourthArg, completion, 19)
                coroutine.firstArg = value
                return coroutine
            }
            20 -> {
                val coroutine = SendRemoteControlCoroutine(fourthArg, completion, 20)
                coroutine.thirdArg = value
                return coroutine
            }
            21 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 21)
            22 -> return SendRemoteControlCoroutine(thirdArg, fourthArg, completion, 22)
            23 -> {
                val coroutine = SendRemoteControlCoroutine(secondArg, thirdArg, fourthArg, completion, 23)
                coroutine.firstArg = value
                return coroutine
            }
            24 -> return SendRemoteControlCoroutine(secondArg, thirdArg, fourthArg, completion, 24)
            25 -> {
                val coroutine = SendRemoteControlCoroutine(fourthArg, completion, 25)
                coroutine.thirdArg = value
                return coroutine
            }
            26 -> {
                val coroutine = SendRemoteControlCoroutine(secondArg, thirdArg, fourthArg, completion, 26)
                coroutine.firstArg = value
                return coroutine
            }
            27 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 27)
            28 -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 28)
            else -> return SendRemoteControlCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 29)
        }
    }

    /**
     * Starts a fresh copy with p1 as the receiver and p2 as the completion, and runs it once with
     * Unit. Case 12 finishes in one pass and its result is replaced by Unit. Every other case
     * returns what invokeSuspend returns, which may be the suspension marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit: Any = Unit
        if (caseIndex == 12) {
            (create(p1, p2 as Continuation<Any?>) as SendRemoteControlCoroutine).invokeSuspend(Result.success(unit))
            return unit
        }
        return (create(p1, p2 as Continuation<Any?>) as SendRemoteControlCoroutine).invokeSuspend(Result.success(unit))
    }

    /**
     * resumeResult.value is the raw outcome of the last suspension. Each body checks it through
     * Result.getOrThrow, so a failed suspension is rethrown at its resume point.
     */
    override fun invokeSuspend(resumeResult: Result<Any?>): Any? {
        val result: Any? = resumeResult.value
        val unit: Any = Unit
        val suspended = COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                // Submits capture requests on an acquired camera graph session
                val requestDeferreds = secondArg as ArrayList<*>
                // The captures are: pipeline in firstArg, request deferreds in secondArg and
                // requests in thirdArg. fourthArg holds the reset flag while the session is
                // awaited.
                val pipeline = firstArg as CapturePipeline
                val requests = thirdArg as ArrayList<*>
                val state = label
                if (state != 0 && state != 1 && state != 2) {
                    if (state == 3) {
                        Result<Any?>(result).getOrThrow()
                        return unit
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Label 2 resumes after the deferreds were awaited and goes straight to the
                // repeating updater. Label 3 resumes after that update.
                if (state == 2) {
                    Result<Any?>(result).getOrThrow()
                } else {
                    val resetFlag: BooleanHolder
                    if (state == 1) {
                        resetFlag = fourthArg as BooleanHolder
                    } else {
                        Result<Any?>(result).getOrThrow()
                        if (CameraLog.isDebugEnabled("CXCP")) {
                            Log.d(
                                "CXCP",
                                "CapturePipeline#submitRequestInternal: Acquiring session for submitting requests"
                            )
                        }
                        resetFlag = BooleanHolder(0)
                    }
                    try {
                        val sessionResult: Any?
                        if (state == 1) {
                            Result<Any?>(result).getOrThrow()
                            sessionResult = result
                        } else {
                            // Suspends for a session from the camera graph. The reset flag is
                            // saved first because label 1 needs it to decide whether to wait for
                            // the requests.
                            val pendingSession = pipeline.graph.acquireSession()
                            fourthArg = resetFlag
                            label = 1
                            sessionResult = pendingSession.await(this)
                            if (sessionResult === suspended) {
                                return suspended
                            }
                        }
                        val closeable = sessionResult as AutoCloseable
                        try {
                            val session = closeable as GraphSession
                            // When the requests need a session reset, the repeating request is
                            // stopped before submitting. The session is closed afterwards, and any
                            // failure is passed to closeFinally and rethrown.
                            resetFlag.value = CaptureRequests.needsSessionReset(requests)
                            if (resetFlag.value) {
                                session.stopRepeating()
                            }
                            if (CameraLog.isDebugEnabled("CXCP")) {
                                Log.d("CXCP", "CapturePipeline#submitRequestInternal: Submitting $requests")
                            }
                            session.submit(requests)
                        } catch (e: Throwable) {
                            Closeables.closeFinally(closeable, e)
                            throw e
                        }
                        Closeables.closeFinally(closeable, null)
                    } catch (e: CancellationException) {
                        if (CameraLog.isInfoEnabled()) {
                            Log.i(
                                "CXCP",
                                "CapturePipeline#submitRequestInternal: CameraGraph.Session could not be acquired, requests may need re-submission"
                            )
                        }
                        val size = requestDeferreds.size
                        var index = 0
                        while (index < size) {
                            val requestDeferred = requestDeferreds[index]
                            index++
                            val cancelled = CaptureCancelledException(
                                3,
                                "Capture request is cancelled because camera is closed",
                                null
                            )
                            (requestDeferred as DeferredImpl).cancelWith(cancelled)
                        }
                        return unit
                    }
                    // Without a reset nothing else runs. With one, the body waits for every
                    // request deferred (label 2) and only then runs the pipeline's repeating
                    // updater (label 3).
                    if (!resetFlag.value) {
                        return unit
                    }
                    fourthArg = null
                    label = 2
                    if (DeferredUtils.awaitEach(requestDeferreds, this) === suspended) {
                        return suspended
                    }
                }
                val updater = pipeline.lazyRepeatingUpdater.value as RepeatingUpdater
                label = 3
                val updated = updater.update(this)
                return if (updated !== suspended) unit else suspended
            }
            1 -> {
                // Resolves the record key and applies the refreshed record
                val loader = secondArg as RecordLoader
                // recordHolder holds the current ContactRecord, whose key is resolved first. A
                // null resolved key ends the run with nothing changed.
                val recordHolder = thirdArg as ObjectHolder
                val state = label
                val target: ObjectHolder
                val fetched: Any?
                if (state == 2) {
                    target = firstArg as ObjectHolder
                    Result<Any?>(result).getOrThrow()
                    fetched = result
                } else {
                    val resolved: Any?
                    if (state == 1) {
                        Result<Any?>(result).getOrThrow()
                        resolved = result
                    } else if (state == 0) {
                        Result<Any?>(result).getOrThrow()
                        val key = (recordHolder.value as ContactRecord).key
                        label = 1
                        resolved = loader.resolveKey(key, null, this)
                        if (resolved === suspended) {
                            return suspended
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val resolvedKey = resolved as String? ?: return unit
                    // The record is looked up by the resolved key, and the holder is saved in
                    // firstArg for label 2.
                    val repository = RecordRepository.instanceHolder.getInstance()
                    firstArg = recordHolder
                    label = 2
                    fetched = repository.findByKey(resolvedKey, this)
                    if (fetched === suspended) {
                        return suspended
                    }
                    target = recordHolder
                }
                val record = fetched as ContactRecord?
                if (record != null) {
                    target.value = record
                    RecordLoader.applyRecord(recordHolder, fourthArg as RecordUiState, loader)
                }
                return unit
            }
            2 -> {
                // Forwards a scroll capture image request and reports the captured area
                val state = label
                val captured: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    captured = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    val delegate = firstArg as ScrollCaptureDelegate
                    val session = secondArg as ScrollCaptureSession
                    val rect = thirdArg as Rect
                    // The platform Rect is converted to IntBounds for the delegate, and the bounds
                    // it returns are converted back to a Rect before reaching the consumer.
                    val requestBounds = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                    label = 1
                    captured = ScrollCaptureDelegate.requestImage(delegate, session, requestBounds, this)
                    if (captured === suspended) {
                        return suspended
                    }
                }
                val capturedBounds = captured as IntBounds
                (fourthArg as Consumer<Rect>).accept(BoundsConverter.toRect(capturedBounds))
                return unit
            }
            3 -> {
                // Waits for unmet constraints, records the stop reason and cancels the future
                val state = label
                val stopReason: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    stopReason = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    val tracker = firstArg as ConstraintsTracker
                    val spec = secondArg as WorkSpecRecord
                    label = 1
                    // Suspends until ConstraintWaiter.awaitStopReason returns for the tracker and
                    // work spec. The reason is stored as an int before the future is cancelled
                    // with interruption allowed.
                    stopReason = ConstraintWaiter.awaitStopReason(tracker, spec, this)
                    if (stopReason === suspended) {
                        return suspended
                    }
                }
                val intValue = (stopReason as Number).toInt()
                (thirdArg as AtomicInteger).set(intValue)
                (fourthArg as CancellableFuture).cancel(true)
                return unit
            }
            4 -> {
                val state = label
                var outcome: Any? = null
                // Whatever the call returns, including the suspension marker, is returned as is.
                // On resume at label 1, the resumed value is returned.
                if (state != 0) {
                    if (state == 1) {
                        Result<Any?>(result).getOrThrow()
                        outcome = result
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    val worker = firstArg as ConstraintTrackingWorker
                    val delegate = secondArg as WorkerHandle
                    val tracker = thirdArg as ConstraintsTracker
                    val spec = fourthArg as WorkSpecRecord
                    label = 1
                    outcome = ConstraintTrackingWorker.d(worker, delegate, tracker, spec, this)
                }
                return outcome
            }
            5 -> {
                // Runs the action and stores either its value or its failure
                val state = label
                lateinit var target: ObjectHolder
                var produced: Any? = null
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    target = firstArg as ObjectHolder
                    try {
                        Result<Any?>(result).getOrThrow()
                        produced = result
                    } catch (e: Throwable) {
                        (fourthArg as ObjectHolder).value = e
                        return unit
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    try {
                        target = secondArg as ObjectHolder
                        val action = thirdArg as Function1<Any?, Any?>
                        // The target holder is moved to firstArg so that label 1 can store the
                        // value.
                        firstArg = target
                        label = 1
                        produced = action.invoke(this)
                        if (produced === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        (fourthArg as ObjectHolder).value = e
                        return unit
                    }
                }
                try {
                    target.value = produced
                    return unit
                } catch (e: Throwable) {
                    (fourthArg as ObjectHolder).value = e
                }
                return unit
            }
            6 -> {
                val state = label
                var outcome: Any? = null
                if (state != 0) {
                    if (state == 1) {
                        Result<Any?>(result).getOrThrow()
                        outcome = result
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    // Submits the three lists to the submitter's processor and awaits the
                    // resulting DeferredImpl. The await's return, suspended or not, is returned
                    // directly.
                    val pending = RequestSubmitter.processorOf(firstArg as RequestSubmitter)
                        .submitRequests(secondArg as List<*>?, thirdArg as List<*>?, fourthArg as List<*>?)
                    label = 1
                    outcome = (pending as DeferredImpl).awaitResult(this)
                }
                return outcome
            }
            7 -> {
                // Applies a sharing command to the shared flow
                val sink = thirdArg as SharedFlowSink
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        Result<Any?>(result).getOrThrow()
                        return unit
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } else {
                    Result<Any?>(result).getOrThrow()
                    // firstArg is the command passed as the invoke receiver. START collects the
                    // upstream into the sink (label 1), and STOP does nothing.
                    // STOP_AND_RESET_REPLAY_CACHE resets the replay cache when fourthArg is
                    // NoValue.MARKER and otherwise emits fourthArg through tryEmitValue.
                    when (firstArg as SharingCommandKind) {
                        SharingCommandKind.START -> {
                            val upstream = secondArg as FlowSource
                            firstArg = null
                            label = 1
                            return if (upstream.collect(sink, this) === suspended) suspended else unit
                        }
                        SharingCommandKind.STOP -> return unit
                        SharingCommandKind.STOP_AND_RESET_REPLAY_CACHE -> {
                            val replay = fourthArg
                            if (replay === NoValue.MARKER) {
                                sink.resetReplay()
                                return unit
                            }
                            sink.tryEmitValue(replay)
                            return unit
                        }
                    }
                }
                return null
            }
            8 -> {
                // Starts sharing the upstream flow according to the start policy
                val upstream = secondArg as FlowSource
                val sink = thirdArg as SharedFlowSink
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        Result<Any?>(result).getOrThrow()
                        return unit
                    }
                    // Labels 3 and 4 resume after a collection that ran to its end. Label 2
                    // resumes after the first matching subscriber count and falls through to
                    // collect.
                    if (state != 2) {
                        if (state != 3 && state != 4) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        Result<Any?>(result).getOrThrow()
                        return unit
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val policy = firstArg as StartPolicy
                    // EAGER collects at once. LAZY waits for the first subscriber count that
                    // passes the predicate, then collects (labels 2 and 3). Any other policy turns
                    // the subscriber counts into commands through its commandFlow and hands them
                    // to a case-7 handler (label 4).
                    if (policy === StartPolicies.EAGER) {
                        label = 1
                        return if (upstream.collect(sink, this) === suspended) suspended else unit
                    }
                    if (policy !== StartPolicies.LAZY) {
                        val commands = FlowOps.distinctValues(
                            policy.commandFlow((sink as SharedFlowBase).subscriberCount())
                        )
                        // The handler shares this body's upstream, sink and fourthArg value. When
                        // it is invoked, createCopy places the command in firstArg, as case 7
                        // expects.
                        val commandHandler = SendRemoteControlCoroutine(upstream, sink, fourthArg, null, 7)
                        label = 4
                        return if (FlowOps.collectLatestWith(commands, commandHandler, this) === suspended) {
                            suspended
                        } else {
                            unit
                        }
                    }
                    val subscribers = (sink as SharedFlowBase).subscriberCount()
                    val hasSubscriber = SubscriberPredicate(2, null, 1)
                    label = 2
                    if (FlowOps.firstMatching(subscribers, hasSubscriber, this) === suspended) {
                        return suspended
                    }
                }
                label = 3
                return if (upstream.collect(sink, this) === suspended) suspended else unit
            }
            9 -> {
                // Saves the "item" object and reports whether it succeeded
                val callback = fourthArg as ResultCallback
                val state = label
                val saved: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    saved = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    // A response without an item object answers with the string false and saves
                    // nothing.
                    val item = (secondArg as JSONObject).optJSONObject("item")
                    if (item == null) {
                        callback.respond("false")
                        return unit
                    }
                    val key = thirdArg as String
                    val itemJson = item.toString()
                    firstArg = null
                    label = 1
                    // The item is serialised to a string and saved with the key on the io
                    // dispatcher. The Boolean result is reported as the string true or false.
                    saved = Builders.switchContext(AppDispatchers.io(), JsonItemTask(itemJson, 2, key, null), this)
                    if (saved === suspended) {
                        return suspended
                    }
                }
                callback.respond((saved as Boolean).toString())
                return unit
            }
            10 -> {
                val state = label
                val response: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    response = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    val dispatcher = BackgroundDispatcher.DEFAULT
                    // Runs a StringRequestTask with the three strings on the background dispatcher
                    // and passes the response, which may be null, to the callback in firstArg.
                    val task = StringRequestTask(secondArg as String?, thirdArg as String?, fourthArg as String?, null, 2)
                    label = 1
                    response = Builders.switchContext(dispatcher, task, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                (firstArg as ResultCallback).respond(response as String?)
                return unit
            }
            11 -> {
                // Downloads the shared video into the cache and returns the file if it is usable
                val state = label
                val downloaded: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    downloaded = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    // The target path is cacheDir/h5_video_share/<secondArg>/<thirdArg>. A
                    // leftover entry there that is not a regular file, or is empty, is deleted
                    // before the download.
                    val directory = File(
                        File((firstArg as VideoShareHelper).context.cacheDir, "h5_video_share"),
                        secondArg as String
                    )
                    directory.mkdirs()
                    val target = File(directory, thirdArg as String)
                    if (target.exists() && (!target.isFile || target.length() <= 0L)) {
                        target.delete()
                    }
                    // The download of the URL in fourthArg times out after 30 seconds. Its result
                    // and errors are mapped before awaitOrNull, and the awaited value is treated
                    // as a File that may be null.
                    val download = Downloader.download(fourthArg as String?, null, target, 2)
                        .timeout(30L, TimeUnit.SECONDS)
                    val resultMapper = DownloadFunction(15)
                    val adapter = FunctionAdapter(resultMapper, 2)
                    val mapped = MappedObservable(download, adapter, 3)
                    val errorMapper = DownloadFunction(16)
                    val single = mapped.onErrorResume(FunctionWrapper(14, errorMapper))
                    label = 1
                    downloaded = RxAwait.awaitOrNull(single, this)
                    if (downloaded === suspended) {
                        return suspended
                    }
                }
                val file = downloaded as File?
                if (file != null) {
                    // Only a non-empty regular file is returned. Any other result is deleted and
                    // null is returned; for example, a zero-byte download gives null and no file.
                    val valid = file.isFile && file.length() > 0L
                    if (!valid) {
                        file.delete()
                    }
                    if (valid) {
                        return file
                    }
                }
                return null
            }
            12 -> {
                // Reports doodle usage statistics read from the saved doodle file
                val from = thirdArg as String?
                Result<Any?>(result).getOrThrow()
                // Any Exception while reading, parsing or tracking is logged with only its class
                // name, and the body still completes with Unit.
                try {
                    // A missing file gives an empty JSON array, so the stats are built from no
                    // events.
                    val file = firstArg as File?
                    val text = if (file == null) {
                        "[]"
                    } else if (label > 0) {
                        FileText.readText(file)
                    } else {
                        FileText.readText(DoodleFiles.decode(file))
                    }
                    // Each array element must be a JSON object; all of them go to the parser as
                    // one DoodleStats input.
                    val array = JSONArray(text)
                    val parser = DoodleStatsParser((secondArg as Context).applicationContext, 1)
                    val length = array.length()
                    val items = ArrayList<JSONObject>(length)
                    for (index in 0 until length) {
                        items.add(array.getJSONObject(index))
                    }
                    parser.setInput(DoodleStats(items))
                    val stats = parser.build()
                    val groups = stats.groups as List<List<*>>
                    val seen = LinkedHashSet<Any?>()
                    val participants = LinkedHashSet<Any?>()
                    // A group adds a participant only when collectNew reports that it added
                    // something new to seen. The participant comes from the group's first event,
                    // and duplicates collapse in the set.
                    for (group in groups) {
                        if (DoodleStatsUtils.collectNew(group, seen)) {
                            participants.add(DoodleStatsUtils.participantOf(ListUtils.first(group) as DoodleEvent))
                        }
                    }
                    val summary = DoodleStatsUtils.summaryOf(stats)
                    // hasCleared is true when any group's first event has type 7, or when there
                    // were participants but the summary's isEmpty entry is the string true.
                    val hasCleared = groups.any { (ListUtils.firstOrNull(it) as DoodleEvent?)?.type == 7 } ||
                        (!participants.isEmpty() && Intrinsics.areEqual(summary["isEmpty"], "true"))
                    val doodleIdPair = KeyValue("doodleId", "none")
                    val fromPair = KeyValue("from", from)
                    val action = fourthArg as String?
                    val actionPair = KeyValue("action", action)
                    val hasClearedPair = KeyValue("hasCleared", hasCleared.toString())
                    // An im source always reports one participant, while any other source reports
                    // the distinct count; for example, three distinct participants from another
                    // source report 3.
                    val participantCount = if (from == "im") 1 else participants.size
                    // The summary map is merged with the doodleId, from, action, hasCleared and
                    // participantCount pairs and tracked as doodleAction.
                    Tracker.track(
                        12,
                        "doodleAction",
                        MapUtils.merge(
                            summary,
                            MapUtils.mapOfPairs(
                                doodleIdPair,
                                fromPair,
                                actionPair,
                                hasClearedPair,
                                KeyValue("participantCount", participantCount)
                            )
                        )
                    )
                } catch (e: Exception) {
                    LogUtils.e("JTDoodleTracker", "read doodle statistics failed, type=" + e.javaClass.simpleName)
                }
                return unit
            }
            13 -> {
                // Resolves the person and emits the result to the collector
                val state = label
                val collector: ValueCollector
                val resolved: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            Result<Any?>(result).getOrThrow()
                            return unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    collector = firstArg as ValueCollector
                    Result<Any?>(result).getOrThrow()
                    resolved = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    // The collector arrives as the invoke receiver in secondArg and is moved to
                    // firstArg for label 1. resolve receives the same source for two of its
                    // parameters.
                    collector = secondArg as ValueCollector
                    val person = fourthArg as Person
                    val source = thirdArg as PersonSource
                    secondArg = null
                    firstArg = collector
                    label = 1
                    resolved = PersonResolver.resolve(person, source, source, this)
                    if (resolved === suspended) {
                        return suspended
                    }
                }
                secondArg = null
                firstArg = null
                label = 2
                // The resolved value is emitted to the collector, and label 2 resumes after the
                // emit.
                return if (collector.emitValue(this, resolved) !== suspended) unit else suspended
            }
            14 -> {
                // Ensures location settings for GPS, falling back to the system location settings screen
                val helper = LocationSettingsHelper.INSTANCE
                val current = fourthArg as PermissionResult
                val fragment = secondArg as LiveLocationSupportFragment
                val emitter = thirdArg as LocationPermissionEmitter
                val scope = firstArg as ScopeHandle
                val state = label
                if (state != 0 && state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    Result<Any?>(result).getOrThrow()
                }
                try {
                    if (state == 1) {
                        Result<Any?>(result).getOrThrow()
                    } else {
                        val fragmentContext = fragment.requireContext()
                        val request = LocationRequests.create(false)
                        firstArg = scope
                        label = 1
                        // Suspends while the location settings are checked for a new request. On
                        // success, a granted GPS result carrying the current detail is emitted and
                        // the emitter completes.
                        if (helper.ensureSettings(fragmentContext, request, true, this) === suspended) {
                            return suspended
                        }
                    }
                    emitter.emit(PermissionResult("GPS", true, false, current.detail, 52))
                    emitter.onComplete()
                    return unit
                } catch (e: ResolvableStatusException) {
                    // Status 8502 emits a not-granted GPS result and completes. Any other
                    // resolvable status checks the scope for cancellation and then starts the
                    // resolution. Nothing is emitted in this branch; the emitter and current
                    // result go to the handler stored in pendingResultHandler.
                    if (e.statusCode == 8502) {
                        LogUtils.e("JTLiveLocationSupportFragment", "getRxPermission SETTINGS_CHANGE_UNAVAILABLE:$e")
                        emitter.emit(PermissionResult("GPS", false, false, current.detail, 52))
                        emitter.onComplete()
                    } else {
                        CoroutineChecks.ensureActive(scope)
                        try {
                            fragment.pendingResultHandler = ResultHandler(8, emitter, current)
                            val launcher = fragment.activityResultLauncher
                            if (launcher == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activityResultLauncher")
                                throw NullPointerException()
                            }
                            LocationSettingsHelper.startResolution(e, launcher)
                        } catch (t: Throwable) {
                            fragment.pendingResultHandler = IntentResultHandler(emitter, fragment, current, 16)
                            val intentLauncher = fragment.activityResultLauncherForIntent
                            if (intentLauncher == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activityResultLauncherForIntent")
                                throw NullPointerException()
                            }
                            intentLauncher.launch(Intent("android.settings.LOCATION_SOURCE_SETTINGS"), null)
                        }
                    }
                    return unit
                }
            }
            15 -> {
                // Syncs in the background, processes the collected items, then finishes on the main dispatcher
                val state = label
                val holder: ObjectHolder
                val flag: BooleanHolder
                // Three stages run in order on different dispatchers. SyncTask on io fills items,
                // flag and holder (label 1). ListTask processes the items on computation (label
                // 2). A second SyncTask finishes on the main dispatcher with the flag, id and
                // holder (label 3).
                if (state == 3) {
                    Result<Any?>(result).getOrThrow()
                    return unit
                }
                if (state != 0 && state != 1 && state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 2) {
                    holder = firstArg as ObjectHolder
                    flag = fourthArg as BooleanHolder
                    Result<Any?>(result).getOrThrow()
                } else {
                    val items: ArrayList<Any?>
                    if (state == 1) {
                        holder = firstArg as ObjectHolder
                        flag = fourthArg as BooleanHolder
                        items = secondArg as ArrayList<Any?>
                        Result<Any?>(result).getOrThrow()
                    } else {
                        Result<Any?>(result).getOrThrow()
                        items = ArrayList<Any?>()
                        flag = BooleanHolder(0)
                        holder = ObjectHolder(0)
                        val ioDispatcher = AppDispatchers.io()
                        val syncTask = SyncTask(thirdArg as String, flag, items, holder, null)
                        // items, flag and holder are saved in slots because the later stages need
                        // them. items is dropped before the computation stage suspends, since the
                        // finishing task takes only flag and holder.
                        secondArg = items
                        fourthArg = flag
                        firstArg = holder
                        label = 1
                        if (Builders.switchContext(ioDispatcher, syncTask, this) === suspended) {
                            return suspended
                        }
                    }
                    val computationDispatcher = AppDispatchers.computation()
                    val listTask = ListTask(items, null, 5)
                    secondArg = null
                    fourthArg = flag
                    firstArg = holder
                    label = 2
                    if (Builders.switchContext(computationDispatcher, listTask, this) === suspended) {
                        return suspended
                    }
                }
                val mainDispatcher = MainDispatcherHolder.dispatcher
                // The id in thirdArg is never cleared, so it is still available for the finishing
                // task.
                val finishTask = SyncTask(flag, thirdArg as String, holder, null)
                secondArg = null
                fourthArg = null
                firstArg = null
                label = 3
                return if (Builders.switchContext(mainDispatcher, finishTask, this) !== suspended) unit else suspended
            }
            16 -> {
                // Sends the parental-control message for the friend and tracks the request
                val friend = firstArg as ServerFriend
                // The captures are: the friend in firstArg, the message text in secondArg, the
                // target id in thirdArg and the pending id in fourthArg.
                val state = label
                if (state != 0 && state != 1 && state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    Result<Any?>(result).getOrThrow()
                }
                try {
                    if (state == 2) {
                        Result<Any?>(result).getOrThrow()
                    } else {
                        val sent: Any?
                        if (state == 1) {
                            Result<Any?>(result).getOrThrow()
                            sent = result
                        } else {
                            // Sends a ParentalControl message to the friend and awaits its Boolean
                            // result. A false result becomes a RemoteControlException, which the
                            // catch below logs.
                            val command = MessageSender.sendCommand(
                                Person.fromServerFriend(friend),
                                "ParentalControl",
                                secondArg as String?
                            )
                            label = 1
                            sent = RxAwait.await(command, this)
                            if (sent === suspended) {
                                return suspended
                            }
                        }
                        if (!(sent as Boolean)) {
                            throw RemoteControlException("send message fail")
                        }
                        val from = ParentControlNames.fromName(JTKidsParentControlFrom.SensitiveControl)
                        val vipLevel = FriendInfo.vipLevel(friend)
                        val fromPair = KeyValue("from", from)
                        val hasParentPair = KeyValue("hasParent", "true")
                        val vipType = ParentControlNames.vipTypeName(vipLevel)
                        // The request is tracked with its from source, hasParent true and the
                        // friend's VIP type name before the remote control call.
                        Tracker.track(
                            12,
                            "kidsControlRequest",
                            MapUtils.mapOfPairs(fromPair, hasParentPair, KeyValue("parentVipType", vipType))
                        )
                        val targetId = thirdArg as String
                        label = 2
                        if (SensitiveControlManager.sendRemoteControl(targetId, 4, null, null, this, 12) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure from the send, its result, the tracking or the remote control
                    // call, cancellation included, is only logged.
                    LogUtils.e(
                        "JTSensitiveControlManager",
                        "sendRemoteControlForSendSensitiveCallLog fail",
                        e
                    )
                }
                // The pending id is removed whether the send succeeded or its failure was logged.
                SensitiveControlManager.pendingIds.remove(fourthArg as String?)
                return unit
            }
            17 -> return connectTalkiePod(result)
            18 -> return runWithMutex(result)
            19 -> return runWhenState(result)
            20 -> return applySessionSettings(result)
            21 -> return fetchJsonFromUrl(result)
            22 -> return runLocked(result)
            23 -> {
                // Runs the lifecycle task on the immediate main dispatcher
                val state = label
                var outcome: Any? = unit
                if (state != 0) {
                    if (state == 1) {
                        Result<Any?>(result).getOrThrow()
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    val scope = firstArg as ScopeHandle
                    // Runs a LifecycleLaunchTask with the lifecycle, minimum state, receiver scope
                    // and block on the immediate main dispatcher. The result is Unit unless the
                    // call suspends.
                    val dispatcher = MainDispatcherHolder.dispatcher.immediate
                    val task = LifecycleLaunchTask(
                        secondArg as TrackedLifecycle,
                        thirdArg as MinimumState,
                        scope,
                        fourthArg as StateBlock,
                        null,
                        5
                    )
                    label = 1
                    if (Builders.switchContext(dispatcher, task, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            24 -> return openCamera(result)
            25 -> return processEvents(result)
            26 -> return observeTables(result)
            27 -> return awaitDispatchedRequest(result)
            28 -> return repeatOnLifecycle(result)
            else -> {
                // Awaits the worker's foreground info and posts the updated notification
                val workerClassName = (secondArg as WorkSpecRecord).workerClassName
                // The captures are: firstArg the worker, secondArg its work spec, thirdArg the
                // foreground updater and fourthArg the application context.
                val worker = firstArg as WorkerHandle
                val state = label
                val info: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            Result<Any?>(result).getOrThrow()
                            return result
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    info = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    // Suspends on the worker's foreground info future. A null info throws an
                    // IllegalStateException naming the worker class.
                    val infoFuture = worker.foregroundInfoAsync()
                    label = 1
                    info = WorkerFutures.awaitFuture(infoFuture, worker, this)
                    if (info === suspended) {
                        return suspended
                    }
                }
                val foregroundInfo = info as ForegroundInfoData?
                if (foregroundInfo == null) {
                    throw IllegalStateException(
                        Strings.concat3("Worker was marked important (", workerClassName, ") but did not provide ForegroundInfo")
                    )
                    return null
                }
                val tag = ForegroundUpdateLog.TAG
                WorkLog.get().debug(tag, "Updating notification for $workerClassName")
                val updater = thirdArg as ForegroundUpdater
                val appContext = fourthArg as Context
                val workId = worker.params.id
                // Builds a ForegroundUpdateTask for the worker id, runs it on the updater's serial
                // executor and returns whatever awaiting its future returns. Label 2 returns the
                // resumed value.
                val executor = updater.taskExecutor.serialExecutor as SerialTaskExecutor
                val task = ForegroundUpdateTask(updater, workId, foregroundInfo, appContext, 5)
                val future = FutureBuilder.build(ExecutorTask(22, executor, task))
                label = 2
                return ListenableAwait.await(future, this)
            }
        }
    }

    /**
     * Builds the case-6 body with the submitter in firstArg and the three lists in the next slots,
     * in the order they are later passed to submitRequests.
     */
    constructor(
        submitter: RequestSubmitter?,
        continuation: Continuation<Any?>?,
        outputs: List<*>?,
        requests: List<*>?,
        extras: List<*>?
    ) : super(2, continuation) {
        caseIndex = 6
        firstArg = submitter
        secondArg = outputs
        thirdArg = requests
        fourthArg = extras
    }

    /**
     * Builds the case-0 body and leaves fourthArg free for the reset flag used during the run.
     */
    constructor(
        continuation: Continuation<Any?>?,
        pipeline: CapturePipeline?,
        requestDeferreds: ArrayList<*>?,
        requests: ArrayList<*>?
    ) : super(2, continuation) {
        caseIndex = 0
        firstArg = pipeline
        secondArg = requestDeferreds
        thirdArg = requests
    }

    /**
     * Stores a single capture in fourthArg; createCopy uses this constructor for cases 17, 20 and
     * 25.
     */
    constructor(arg: Any?, continuation: Continuation<Any?>?, index: Int) : super(2, continuation) {
        caseIndex = index
        fourthArg = arg
    }

    /**
     * Stores two captures in thirdArg and fourthArg; createCopy uses this constructor for cases
     * 13, 18 and 22.
     */
    constructor(arg: Any?, arg1: Any?, continuation: Continuation<Any?>?, index: Int) : super(2, continuation) {
        caseIndex = index
        thirdArg = arg
        fourthArg = arg1
    }

    /**
     * Stores three captures in secondArg to fourthArg, leaving firstArg for the invoke receiver or
     * a saved local.
     */
    constructor(
        arg: Any?,
        arg1: Any?,
        arg2: Any?,
        continuation: Continuation<Any?>?,
        index: Int
    ) : super(2, continuation) {
        caseIndex = index
        secondArg = arg
        thirdArg = arg1
        fourthArg = arg2
    }

    /**
     * Stores four captures, filling every slot in order.
     */
    constructor(
        arg: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        continuation: Continuation<Any?>?,
        index: Int
    ) : super(2, continuation) {
        caseIndex = index
        firstArg = arg
        secondArg = arg1
        thirdArg = arg2
        fourthArg = arg3
    }

    /**
     * Builds the case-15 body with its id in thirdArg.
     */
    constructor(id: String?, continuation: Continuation<Any?>?) : super(2, continuation) {
        caseIndex = 15
        thirdArg = id
    }
}
