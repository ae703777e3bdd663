package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import android.os.SystemClock
import android.util.Log
import com.zenrimex.cyvabex.profile.ProfileManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirstOrNull
import com.zenrimex.cyvabex.rx.RxMtcBuddy
import org.json.JSONObject

private const val REC_FRIEND_INTERVAL = 5 * 60 * 1000L // 5分钟

/**
 * 对方是否还是好友的检测
 * 被叫5分钟内做过就不再检测
 * 主叫每次都检测
 */
suspend fun CoroutineScope.checkReciprocalFriend(myId: String, uid: String, isCaller: Boolean) {
    // Runs only for the signed-in user and for ids where checking is enabled.
    if (myId != ProfileManager.getInstance().uid || !FriendChatHelper.isFriend(uid)) return
    val currentTime = SystemClock.elapsedRealtime()
    // Callee checks are skipped while one is running or within five minutes of the last one;
    // callers always check.
    if (!isCaller) {
        val cancellableJob = FriendChatHelper.pendingFriends[uid] as Job?
        if (cancellableJob != null && cancellableJob.isActive) {
            return
        }
        val lastCheckTime = FriendChatHelper.pendingChats[uid] as Long?
        if (lastCheckTime != null) {
            if (currentTime - lastCheckTime < REC_FRIEND_INTERVAL) return
        }
    }
    if (isCaller) {
        // 在队列中的清除
        (FriendChatHelper.pendingFriends.remove(uid) as Job?)?.cancel()
    }
    FriendChatHelper.pendingChats[uid] = currentTime
    // A uid keeps its first queue index, so repeated checks reuse its place in the queue.
    val index = FriendChatHelper.sequenceByKey.getOrPut(uid) {
        FriendChatHelper.sequence.incrementAndGet()
    } as Long
    FriendChatHelper.pendingFriends[uid] = this.coroutineContext[Job]!!
    try {
        // The buddy server's relation check (RxMtcBuddy; its success payload's RelationType, as
        // MtcNotificationHandler#2 reads it).
        val result = RxMtcBuddy.Mtc_BuddyCheckRelation(uid)
            .map { JSONObject(it).getInt("RelationType") }.awaitFirstOrNull()
        // Only relation code 13 enters the queue; null or any other value ends the check.
        if (result == null || result != 13) return
        withContext(Dispatchers.IO) {
            createOrEnterQueue(myId, uid, index)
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

/**
 * The queue step once the server still gives the peer the friend relation (13, the relation the friend lists
 * query). Its body is lost (R8's merged class) and nothing in the program reads such a queue, so the step
 * records the uid's place in the debug log only.
 */
private fun createOrEnterQueue(myId: String, uid: String, index: Long) {
    LogUtils.printLog(Log.DEBUG, "JTReciprocalFriendManager", "waiting: $uid #$index")
}
