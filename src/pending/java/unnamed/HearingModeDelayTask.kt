/*
 * Waits until the server clock reaches targetTime, then shows the hearing-mode dialog on the main
 * dispatcher; a target at or before now returns without showing anything.
 */
package unnamed

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode

class HearingModeDelayTask(val targetTime: Long, val hearingMode: JTKidsTalkiePodsHearingMode) {
    suspend fun run() {
        val delayMillis = targetTime - ServerTimeSync.getServerTimeMillis()
        if (delayMillis <= 0) {
            return
        }
        // 等到目标时间后再切换上下文执行
        delayNanos(delayMillis)
        CoroutineLauncher.switchContext(MainDispatcherHolder.dispatcher) {
            ShowTalkiePodsHearingMode.showHearingModeDialog(hearingMode)
        }
    }
}
