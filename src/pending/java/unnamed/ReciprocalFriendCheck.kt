package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import android.os.SystemClock
import android.util.Log
import com.zenrimex.cyvabex.profile.ProfileManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

private const val REC_FRIEND_INTERVAL = 5 * 60 * 1000L // 5分钟

/**
 * 对方是否还是好友的检测
 * 被叫5分钟内做过就不再检测
 * 主叫每次都检测
 */
suspend fun CoroutineScope.checkReciprocalFriend(myId: String, uid: String, isCaller: Boolean) {
    // Runs only for the signed-in user and for ids where checking is enabled.
    if (myId != ProfileManager.getInstance().userID || !ReciprocalFriendCheck.isCheckEnabled(uid)) return
    val currentTime = SystemClock.elapsedRealtime()
    // Callee checks are skipped while one is running or within five minutes of the last one;
    // callers always check.
    if (!isCaller) {
        val cancellableJob = ReciprocalFriendCheck.jobs[uid]
        if (cancellableJob != null && cancellableJob.isActive) {
            return
        }
        val lastCheckTime = ReciprocalFriendCheck.lastCheckTimes[uid]
        if (lastCheckTime != null) {
            if (currentTime - lastCheckTime < REC_FRIEND_INTERVAL) return
        }
    }
    if (isCaller) {
        // 在队列中的清除
        ReciprocalFriendCheck.jobs.remove(uid)?.cancel()
    }
    ReciprocalFriendCheck.lastCheckTimes[uid] = currentTime
    // A uid keeps its first queue index, so repeated checks reuse its place in the queue.
    val index = ReciprocalFriendCheck.queueKeys.getOrPut(uid) {
        ReciprocalFriendCheck.indexGenerator.incrementAndGet()
    }
    ReciprocalFriendCheck.jobs[uid] = this.coroutineContext[Job]!!
    try {
        val result = AppHelpers.queryFriendRelation(uid).awaitFirstOrNull()
        // Only relation code 13 enters the queue; null or any other value ends the check.
        if (result == null || result != 13) return
        withContext(AppDispatchers.io()) {
            ReciprocalFriendCheck.createOrEnterQueue(myId, uid, index)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so coroutine cancellation still works; other failures are only
        // logged.
        throw e
    } catch (e: Exception) {
        LogUtils.printLog(Log.DEBUG, "JTReciprocalFriendManager",
            "check failed: " + e.javaClass.simpleName)
    }
}
