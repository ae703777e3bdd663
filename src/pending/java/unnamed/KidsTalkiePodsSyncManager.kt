/*
 * Keeps one bound device's parental-control state in sync with the server. startDataSync records
 * the id, applies any control data it was given, then uploads the pending usage duration and
 * applies the reply. applyControlResponse turns each reply into a SystemState and compares it with
 * the previous state to choose which BLE commands to write. It then publishes the state and
 * schedules follow-up coroutines that restore the hearing mode after a boost, or upload again when
 * today's minutes run out. Each follow-up feeds its reply back into applyControlResponse, so the
 * cycle repeats until stopDataSync cancels the jobs and resets the state.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode
import com.zenrimex.cyvabex.talkiepods.service.JTKidsTalkiePodsForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * TalkiePods 同步管理器，負責同步使用者設定與使用時間
 */
object KidsTalkiePodsSyncManager {

    private const val TAG = "JTKidsTalkiePodsSyncManager"
    private const val BLE_TAG = "JTTalkiePodsBLEManager"

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later syncs and timers
     * can still start; all launched work, including applyControlResponse calls from jobs, runs on
     * IO threads.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /** 以 `deviceId` 作為唯一識別，用於避免重複啟動同一裝置的資料同步 */
    @Volatile
    private var deviceId: String? = null
    /** 雲端資料同步任務 */
    private var syncJob: Job? = null
    /** 臨時增強倍率的延遲切換任務，用來在到期時恢復原本的模式 */
    private var temporaryBoostJob: Job? = null
    /** 當日可用時長到期的監控任務 */
    private var dailyUsageJob: Job? = null

    /** 每日使用時間追蹤的起始時間 */
    @Volatile
    private var dailyUsageStartTime: Long = 0L

    /** 上傳使用紀錄時附帶的使用序號 */
    @Volatile
    var usageSessionId = 0
    /** 應用是否正在使用中 */
    @Volatile
    var appInUse = false

    /** 目前的防護狀態 */
    private val stateFlow = MutableStateFlow(SystemState())
    /**
     * Read-only view of stateFlow; only applyControlResponse and stopDataSync replace its value.
     */
    val state: StateFlow<SystemState> = stateFlow.asStateFlow()
    /** 是否已套用過遠端設定 */
    private var stateInitialized = false

    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)

    /**
     * 綁定裝置後啟動資料同步任務
     */
    fun startDataSync(realmId: String, controlResponse: JTKidsTalkiePodsControlResponseData?) {
        AppLogger.log(Log.DEBUG, TAG, "startDataSync")
        // A repeated id returns here without applying the new controlResponse; a different id
        // first tears down the previous device's jobs and state.
        if (deviceId == realmId) {
            return
        }
        if (deviceId != null) {
            stopDataSync()
        }
        deviceId = realmId
        syncJob = scope.launch {
            // 先套用啟動時取得的控制資料，再上傳一次目前的使用紀錄
            controlResponse?.let { applyControlResponse(it) }
            // uploadUsageRecord yields null on any failure, in which case nothing further is
            // applied.
            uploadUsageRecord(realmId, readPendingUsageDuration(realmId))
                ?.also { applyControlResponse(it) }
        }
    }

    /**
     * 停止資料同步並重置所有狀態
     */
    fun stopDataSync() {
        AppLogger.log(Log.DEBUG, TAG, "stopDataSync")
        temporaryBoostJob?.cancel()
        temporaryBoostJob = null
        dailyUsageJob?.cancel()
        dailyUsageJob = null
        // The foreground service is stopped only when a sync job exists, that is, when
        // startDataSync ran since the last stop.
        val job = syncJob
        if (job != null) {
            job.cancel()
            JTKidsTalkiePodsForegroundService.stop()
        }
        syncJob = null
        deviceId = null
        stateFlow.value = SystemState()
        // With this false, the next applied reply sends the parent-control command even if the
        // value is unchanged.
        stateInitialized = false
        usageSessionId = 0
        appInUse = false
    }

    /**
     * Clearing the start time lets the next qualifying applyControlResponse record a fresh start.
     */
    fun stopDailyUsageTracking() {
        if (dailyUsageStartTime > 0) {
            AppLogger.log(Log.DEBUG, TAG, "startDailyUsageTracking")
        }
        dailyUsageJob?.cancel()
        dailyUsageJob = null
        dailyUsageStartTime = 0L
    }

    /**
     * Any storage error yields 0, which callers cannot tell apart from a stored zero.
     */
    private suspend fun readUsageStartTime(kidsProfileId: String): Long {
        return try {
            withContext(StorageDispatcher.get()) {
                UsageRecordStore.readUsageStartTime(kidsProfileId)
            }
        } catch (e: Throwable) {
            0L
        }
    }

    /**
     * The value is copied out of the withContext block; any error yields a duration of 0.
     */
    private suspend fun readPendingUsageDuration(kidsProfileId: String): Long {
        return try {
            var duration = 0L
            withContext(StorageDispatcher.get()) {
                duration = UsageRecordStore.readPendingUsageDuration(kidsProfileId)
            }
            duration
        } catch (e: Throwable) {
            0L
        }
    }

    private suspend fun uploadUsageRecord(
        kidsProfileId: String,
        previousUsageDuration: Long,
    ): JTKidsTalkiePodsControlResponseData? {
        return try {
            ControlRequestFactory.usageRecord(
                ServerTimeSync.getTimestamp(),
                previousUsageDuration,
                kidsProfileId,
                if (stateFlow.value.isExpired) "deactivated" else if (appInUse) "inUse" else "notInUse",
                usageSessionId,
            ).await()
        } catch (e: Throwable) {
            // Returning null on any error lets callers skip applying a response.
            null
        }
    }

    private suspend fun savePendingUsageDuration(kidsProfileId: String, duration: Int) {
        try {
            withContext(StorageDispatcher.get()) {
                UsageRecordStore.savePendingUsageDuration(kidsProfileId, duration)
            }
        } catch (e: Throwable) {
            // 儲存失敗時忽略
        }
    }

    /**
     * 根據裝置回傳的控制資料更新本地狀態並執行對應指令
     */
    private fun applyControlResponse(response: JTKidsTalkiePodsControlResponseData) {
        // 每次套用遠端設定都重新排程，以免舊的任務殘留造成重複指令
        temporaryBoostJob?.cancel()
        temporaryBoostJob = null
        // 每次套用遠端紀錄都會重新估算時間，因此先重置監控任務
        dailyUsageJob?.cancel()
        dailyUsageJob = null
        // Only an explicit true enables parental control; null counts as off.
        val isParentControl = response.bluetoothControlEnable == true
        // A null todayRemainTime counts as 0 here, so with both controls on, a missing value is
        // handled as time used up; mode and boost fields keep SystemState defaults.
        val newState = if (isParentControl && response.dailyUsageControlEnable == true && (response.todayRemainTime ?: 0) == 0) {
            // 今日時間已用盡，優先套用過度使用狀態
            SystemState(
                isParentControl = true,
                isDailyUsageControlEnabled = true,
                todayRemainTime = 0,
                todayUsageTime = response.todayUsageTime ?: 0,
            )
        } else if (isParentControl) {
            // 將 API 的字串模式轉成列舉，未知值則 fallback 至安全模式
            val hearingProtectionMode = runCatching {
                // A null mode makes the !! throw inside runCatching, so null falls back to
                // dailySafeMode like an unknown name does.
                JTKidsTalkiePodsHearingMode.valueOf(response.hearingProtectionMode!!)
            }.getOrElse { JTKidsTalkiePodsHearingMode.dailySafeMode }
            SystemState(
                isParentControl = true,
                hearingProtectionMode = hearingProtectionMode,
                temporaryBoostModeExpiryTime = response.temporaryBoostModeExpireTime ?: 0L,
                isDailyUsageControlEnabled = response.dailyUsageControlEnable ?: false,
                todayRemainTime = response.todayRemainTime ?: 0,
                todayUsageTime = response.todayUsageTime ?: 0,
            )
        } else {
            SystemState(
                isParentControl = false,
                hearingProtectionMode = JTKidsTalkiePodsHearingMode.dailySafeMode,
                temporaryBoostModeExpiryTime = 0L,
                isDailyUsageControlEnabled = false,
                todayRemainTime = response.todayRemainTime ?: 0,
                todayUsageTime = response.todayUsageTime ?: 0,
            )
        }
        // 取得先前的狀態，用以比較需要發送的指令
        val oldState = stateFlow.value
        // Set only when the remain-time command is written, to trigger an immediate upload after
        // the new state is published.
        var isExpiredNotified = false
        if (newState.isExpired) {
            // 通知裝置今日可用時間已耗盡
            if (!oldState.isExpired) {
                AppLogger.log(Log.DEBUG, BLE_TAG, "Executing set kids today remain time reached command")
                val command = ByteCommands.build(19, 1, 1)
                BleWriter.prepare()
                BleConnectionManager.writeData(command)
                isExpiredNotified = true
            }
        } else {
            // 只在狀態變化時送出家長控制指令
            if (!stateInitialized || oldState.isExpired || newState.isParentControl != oldState.isParentControl) {
                AppLogger.log(Log.DEBUG, BLE_TAG, "Executing set parent control command: ${newState.isParentControl}")
                val command = ByteCommands.build(19, 0, (if (newState.isParentControl) 0 else 1).toByte())
                BleWriter.prepare()
                BleConnectionManager.writeData(command)
            }
            if (newState.hearingProtectionMode != oldState.hearingProtectionMode
                || newState.temporaryBoostModeExpiryTime != oldState.temporaryBoostModeExpiryTime) {
                // Boost wins while its expiry is still ahead of server time; for example, an
                // expiry 5000 ms ahead sends the boost byte and schedules a restore about 5000 ms
                // later.
                val currentMode = if ((newState.temporaryBoostModeExpiryTime ?: 0L) > ServerTimeSync.getTimestamp()) {
                    JTKidsTalkiePodsHearingMode.temporaryBoostMode
                } else {
                    // 不在臨時增強期間時使用設定的模式
                    newState.hearingProtectionMode
                }
                AppLogger.log(Log.DEBUG, BLE_TAG, "Executing set hearing mode command: $currentMode")
                val logCurrentMode = currentMode
                // Mode-to-byte mapping: softSoundMode gives 75, temporaryBoostMode gives 94, any
                // other mode gives 85; the restore job below repeats the same mapping.
                val command = ByteCommands.build(13, when (logCurrentMode) {
                    JTKidsTalkiePodsHearingMode.softSoundMode -> 75
                    JTKidsTalkiePodsHearingMode.temporaryBoostMode -> 94
                    else -> 85
                }.toByte())
                BleWriter.prepare()
                BleConnectionManager.writeData(command)
                if (logCurrentMode == JTKidsTalkiePodsHearingMode.temporaryBoostMode) {
                    val previousMode = newState.hearingProtectionMode
                    val expiryTime = newState.temporaryBoostModeExpiryTime ?: 0L
                    temporaryBoostJob?.cancel()
                    // 啟動新的延遲任務，到時間自動恢復原始模式
                    temporaryBoostJob = scope.launch {
                        // A non-positive delay returns at once, so an expiry that passed during
                        // scheduling restores immediately; the restored mode is the one captured
                        // when the job was launched.
                        delay(expiryTime - ServerTimeSync.getTimestamp())
                        AppLogger.log(Log.DEBUG, BLE_TAG, "Executing set hearing mode command: $previousMode")
                        val restoreCommand = ByteCommands.build(13, when (previousMode) {
                            JTKidsTalkiePodsHearingMode.softSoundMode -> 75
                            JTKidsTalkiePodsHearingMode.temporaryBoostMode -> 94
                            else -> 85
                        }.toByte())
                        BleWriter.prepare()
                        BleConnectionManager.writeData(restoreCommand)
                    }
                }
            }
        }
        // Publishing before the re-upload lets uploadUsageRecord see the expired state and report
        // "deactivated".
        stateFlow.value = newState
        stateInitialized = true
        if (isExpiredNotified) {
            //假如通知過  馬上立刻上傳一次狀態
            deviceId?.let {
                // The reply re-enters applyControlResponse; because the old state is now expired,
                // the remain-time command is not written again unless the state leaves and
                // re-enters expiry.
                scope.launch {
                    uploadUsageRecord(it, readPendingUsageDuration(it))
                        ?.apply { applyControlResponse(this) }
                }
            }
        } else if (newState.isParentControl && newState.isDailyUsageControlEnabled) {
            val remainTime = newState.todayRemainTime
            if (remainTime > 0) {
                dailyUsageJob?.cancel()
                // 剩餘時間到期後重新上傳一次狀態
                dailyUsageJob = scope.launch {
                    // todayRemainTime is treated as minutes, for example 30 becomes 1,800,000 ms,
                    // after which usage is uploaded and the reply re-applied.
                    delay(remainTime * 60_000L)
                    deviceId?.let { id ->
                        uploadUsageRecord(id, readPendingUsageDuration(id))
                            ?.apply { applyControlResponse(this) }
                    }
                }
            }
        }

        // The start time is recorded once per tracking period, so later replies keep the first
        // value; any reply with the app idle or parental control off clears it.
        if (appInUse && newState.isParentControl) {
            if (dailyUsageStartTime <= 0) {
                AppLogger.log(Log.DEBUG, TAG, "startDailyUsageTracking")
                dailyUsageStartTime = SystemClock.elapsedRealtime()
            }
        } else {
            stopDailyUsageTracking()
        }

    }

}
