/*
 * Applies a control response and then syncs a child's usage in a loop while the scope stays
 * active. Each round reads the usage duration and uploads it when allowed. It sends a temporary
 * boost when the server's usage figure exceeds the local one, then applies the response on the
 * main dispatcher before waiting.
 */
package unnamed

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData

class TalkiePodsUsageCoroutine(
    private val responseData: JTKidsTalkiePodsControlResponseData,
    private val childId: String
) {
    
    suspend fun run(scope: SyncScope) {
        // Initial setup
        val todayUsage = responseData.todayUsageTime?.toInt()
        // A boost is sent only for positive usage, and null or zero skips it.
        if (todayUsage != null && todayUsage > 0) {
            KidsTalkiePodsSyncManager.sendTemporaryBoost(childId, todayUsage)
        }
        CoroutineLauncher.withDispatcher(MainDispatcherLoader.dispatcher) {
            KidsTalkiePodsSyncManager.applyControlResponse(responseData)
        }

        // Periodic loop
        while (ScopeFactory.isActive(scope)) {
            // The duration source is chosen by whether a daily start time has been recorded.
            val usageDurationMillis = if (KidsTalkiePodsSyncManager.dailyUsageStartTime > 0) {
                KidsTalkiePodsSyncManager.fetchUsageDuration(childId).toLong()
            } else {
                KidsTalkiePodsSyncManager.fetchTodayUsageTime(childId).toLong()
            }

            if (ScreenUtils.isUploadAllowed()) {
                val resp = KidsTalkiePodsSyncManager.uploadUsageRecord(childId, usageDurationMillis)
                if (resp != null) {
                    val newTodayUsage = resp.todayUsageTime?.toInt()
                    if (newTodayUsage != null) {
                        // Milliseconds are converted to whole minutes. For example, 150000 ms
                        // gives 2, so a server value of 3 triggers a boost.
                        val usedMinutes = usageDurationMillis / 60000L
                        if (newTodayUsage.toLong() > usedMinutes) {
                            KidsTalkiePodsSyncManager.sendTemporaryBoost(childId, newTodayUsage)
                        }
                    }
                    // Applied for every non-null response, whether or not a boost was sent.
                    CoroutineLauncher.withDispatcher(MainDispatcherLoader.dispatcher) {
                        KidsTalkiePodsSyncManager.applyControlResponse(resp)
                    }
                }
            }
            SmsVerifier.delayNanos(60000L)
        }
    }
}
