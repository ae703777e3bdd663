/*
 * Decides, stores and acts on a sensitivity level for call logs, kept in the field
 * parentalControl, and reports sensitive logs to a parent. checkSensitiveLog gets a verdict,
 * cached on the file url or from SensitiveCheckReporter, and passes it to runSensitiveTask, which
 * opens a Realm so markSensitiveInTransaction and queryAndMarkLog can raise the level on the log
 * row or, for a chat history, on the matching item in its JSON chat list via markSensitive.
 * handleSensitiveCall reads the stored level, shows dialogs and sends report payloads through
 * reportToParent. The shared sets pendingIds and reportedIds track running checks and claimed
 * report keys.
 */
package unnamed

import com.cyvabex.ui.MtcDelegate
import io.realm.Realm

import androidx.lifecycle.lifecycleScope

import androidx.lifecycle.ProcessLifecycleOwner

import com.zenrimex.cyvabex.bean.JSONHelper

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.utils.getAttrColor

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog

import com.zenrimex.cyvabex.base.BaseFragment

import io.reactivex.Observable

import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import android.content.Context
import android.util.Base64
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean
import com.zenrimex.cyvabex.im.ChatHistorySupportFragment
import io.realm.RealmQuery
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import io.realm.Case

/**
 * Log ids, as strings, whose sensitivity check is still running. isPending and observeSensitive
 * poll this set to tell when a check has finished.
 */
@JvmField
val pendingIds = LinkedHashSet<String>()

/**
 * Keys already reported to the parent. Because add returns false for a key that is already
 * present, each key is reported at most once. The key is removed again when the payload cannot be
 * built, so a later call can retry.
 */
@JvmField
val reportedIds = LinkedHashSet<String>()

/**
 * Adds the log to pendingIds, then writes parentalControl 3 for sensitive or 2 otherwise. Returns
 * true only for a definite sensitive verdict. The log is removed from pendingIds only after the
 * write, so observers never see it leave the pending state before its new value is stored.
 */
suspend fun checkSensitiveLog(log: CallLog): Boolean {
    val logId = log.logId
    pendingIds.add(logId.toString())

    // The imdnId, not the logId, is what runSensitiveTask uses to find the stored row to update.
    val imdnId = log.imdnId

    // A non-null verdict from the stored file url skips the remote check entirely.
    val cached = log.fileUrl?.sensitive?.toBooleanStrictOrNull()
    // Only the exact strings "true" and "false" give a cached verdict; "TRUE", an empty value or a
    // missing file url yield null and fall through to the remote check.
    if (cached != null) {
        val result = if (cached) 3 else 2
        // Here the verdict is non-null, so queryAndMarkLog can also write the "true" or "false"
        // flag on Photo, Movie and Sticker logs.
        runSensitiveTask(imdnId, result, sensitive = cached)
        pendingIds.remove(logId.toString())
        return cached
    }

    val type = log.type
    // For stickers the checker gets userData, which holds the sticker's file url JSON. Every other
    // type sends content.
    val userData = if (type == "Sticker") log.userData else log.content
    // The check runs on the IO dispatcher and this function suspends until it returns; logId is
    // passed along with the type and payload.
    val sensitive = withContext(Dispatchers.IO) {
        SensitiveCheckReporter.checkSensitive(type, userData, logId)
    }

    // A null verdict is stored as level 2 and returns false. It is passed on as sensitive = null,
    // so the stored sensitive flags stay untouched.
    val result = if (sensitive == true) 3 else 2
    // The updated copy returned by runSensitiveTask is not used; only the verdict goes back to the
    // caller.
    runSensitiveTask(imdnId, result, sensitive = sensitive)
    pendingIds.remove(logId.toString())
    return sensitive == true
}

/**
 * JTIMParentalControlUserDataBean.report (SendRemoteControlCoroutine's send/receive report branches;
 * the bean is in main): the "ParentalControl" message carrying the user data goes to the parent through the
 * program's IM sender, as the other parental-control reports go. The key is released once the message is
 * handed on, as the branches release it on success and on failure. The branches' follow-up remote-control
 * request (SensitiveControlManager.sendRemoteControl) exists in no form: left out.
 */
private fun reportToParent(parent: ServerFriend, userData: String, reportKey: String) {
    try {
        // The report is an outgoing log addressed to the parent, with type "ParentalControl" and
        // empty content; the payload travels in userData.
        val log = CallLog.newOutCallLog(Person.fromServerFriend(parent), "ParentalControl", "")
        log.userData = userData
        MtcUserManager.sendImInfo(log)
    } catch (e: Throwable) {
        LogUtils.e("JTSensitiveControlManager", "sendRemoteControl for a sensitive log fail", e)
    }
    // Since the key is released here, reportedIds blocks duplicates only while a payload is being
    // built or sent; a later call for the same key reports again.
    reportedIds.remove(reportKey)
}

/**
 * Starts the check on the process-wide scope and drops its Boolean result; progress can be
 * followed through isPending or observeSensitive.
 */
fun launchSensitiveCheck(log: CallLog) {
    ProcessLifecycleOwner.get().lifecycleScope.launch { checkSensitiveLog(log) }
}

/**
 * Returns true when the log was handled here, either by showing a dialog or by starting a report
 * or task. Any parentalControl value other than 1, 3, 4 or 6 returns false. A non-null logId or
 * imdnId argument overrides the value stored on the log.
 */
fun handleSensitiveCall(
    log: CallLog,
    ua: BaseFragment,
    logId: Int?,
    imdnId: String?,
    uid: String?
): Boolean {
    val effectiveLogId = logId ?: log.logId
    val effectiveImdnId = imdnId ?: log.imdnId

    when (log.parentalControl) {
        // Level 1 shows nothing and counts as handled only for incoming logs.
        1 -> return log.isIncoming
        6 -> {
            // Level 6 only informs: the text depends on direction and embeds the lowercase type
            // label, and the dialog's answer is ignored.
            val messageRes = if (log.isIncoming) R.string.sensitive_receive_log_alert_msg else R.string.sensitive_send_log_alert_msg
            val label = getTypeLabel(ua.requireContext(), log)
            buildMessageDialog(ua, ua.getString(messageRes, label)).subscribe()
            return true
        }
        3 -> {
            val parentProxy = ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).firstOrNull()
            // copyFromRealm gives an unmanaged copy, so the parent can be handed to the coroutines
            // launched below.
            val parent = parentProxy?.let { RealmHelper.getInstance().copyFromRealm(it) }
            if (parent != null) {
                // Incoming logs are reported under the logId as key, for example "57", or under
                // uid when logId is 0 or less; with neither, no report is made but the dialogs
                // below still appear.
                if (log.isIncoming) {
                    // 在收到敏感 log 的时候上报给家长
                    val reportKey = if (log.logId > 0) log.logId.toString() else uid

                    // The key is claimed before the report is launched, so a repeated call for the
                    // same log does not report twice.
                    if (reportKey != null && reportedIds.add(reportKey)) {
                        // A thrown JSONException, or a NullPointerException from `!!`, lands in
                        // the failure branch below instead of escaping.
                        val userDataJson = runCatching {
                            when (log.type) {
                                "ChatHistory" -> {
                                    // The ChatHistory payload carries the log's own imdnId and
                                    // logId, not the overriding arguments, and copies the chatList
                                    // array out of the log's content.
                                    val bean = JTIMParentalControlUserDataBean(
                                        "SensitivityControl",
                                        senderUid = log.senderUid,
                                        senderName = log.senderName,
                                        imdnId = log.imdnId,
                                        logId = log.logId,
                                        type = "ChatHistory"
                                    )
                                    JSONObject(JSONHelper.toJson(bean))
                                        .put("chatList", JSONObject(log.content).getJSONArray("chatList"))
                                        .toString()
                                }
                                "Sticker" -> {
                                    // A missing value makes `!!` throw inside runCatching. The
                                    // failure branch below then logs the error and releases the
                                    // key.
                                    val url = JSONHelper.fromJson(log.userData, ROFileUrl::class.java)!!
                                    // The sticker payload is typed "Stickers" and carries only the
                                    // encrypted url, with no file url, movie time or duration.
                                    val bean = JTIMParentalControlUserDataBean("SensitivityControl", senderUid = log.senderUid, senderName = log.senderName, type = "Stickers", encryptedUrl = url.encryptedUrl, fileUrl = null, movieTime = null, duration = 0L, imdnId = effectiveImdnId, logId = effectiveLogId)
                                    JSONHelper.toJson(bean)
                                }
                                else -> {
                                    // Other types need a stored file url; Movie sends movieUrl and
                                    // every other type its originalUrl.
                                    val url = log.fileUrl!!
                                    JSONHelper.toJson(JTIMParentalControlUserDataBean("SensitivityControl",
                                        senderUid = log.senderUid, senderName = log.senderName, type = log.type, encryptedUrl = url.encryptedUrl,
                                        fileUrl = if (log.type == "Movie") url.movieUrl else url.originalUrl,
                                        movieTime = url.movieTime, duration = url.duration,
                                        imdnId = effectiveImdnId, logId = effectiveLogId
                                    ))
                                }
                            }
                        }
                        if (userDataJson.isSuccess) {
                            val userData = userDataJson.getOrThrow()
                            // The send runs on the process-wide scope, so it is not tied to the
                            // fragment's lifetime.
                            ProcessLifecycleOwner.get().lifecycleScope.launch {
                                reportToParent(parent, userData, reportKey)
                            }
                        } else {
                            LogUtils.e("JTSensitiveControlManager", "sendRemoteControlForReceiveSensitiveCallLog fail, user data fail", userDataJson.exceptionOrNull())
                            reportedIds.remove(reportKey)
                        }
                    }
                } else {
                    // 发送出去的敏感 log 上报给家长
                    sendSensitiveLog(parent, log)
                }
                // When the parent is not VIP, the log is moved to level 4 before the confirm
                // dialog is shown. A VIP parent only produces an informational message.
                val isVip = VipStatusHelper.isFriendVip(parent)
                // Level 4 is written before the dialog opens, so the dialog appears only after the
                // write has finished; direction is captured first so the coroutine never reads the
                // log. With a uid on a ChatHistory log, the level goes to the matching item in its
                // chat list rather than the log row.
                if (!isVip) {
                    val isIncoming = log.isIncoming
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        runSensitiveTask(effectiveImdnId, 4, uid)
                        buildConfirmDialog(ua, isIncoming).subscribe()
                    }
                } else if (log.isIncoming) {
                    val label = getTypeLabel(ua.requireContext(), log)
                    buildMessageDialog(ua, ua.getString(R.string.sensitive_parent_vip_receive_alert_msg, label)).subscribe()
                } else {
                    buildMessageDialog(ua, ua.getString(R.string.sensitive_parent_vip_send_alert_msg)).subscribe()
                }
                return true
            } else {
                // With no parent on record, nothing is reported and the log goes straight to level
                // 4 with the confirm dialog.
                val isIncoming = log.isIncoming
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    runSensitiveTask(effectiveImdnId, 4, uid)
                    buildConfirmDialog(ua, isIncoming).subscribe()
                }
                return true
            }
        }
        // Level 4 repeats the dialogs of level 3 without reporting, and writes level 4 again each
        // time; queryAndMarkLog counts an equal level as a change, so that write commits again.
        4 -> {
            val parentProxy = ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).firstOrNull()
            val parent = parentProxy?.let { RealmHelper.getInstance().copyFromRealm(it) }
            if (parent != null) {
                val isVip = VipStatusHelper.isFriendVip(parent)
                if (!isVip) {
                    val isIncoming = log.isIncoming
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        runSensitiveTask(effectiveImdnId, 4, uid)
                        buildConfirmDialog(ua, isIncoming).subscribe()
                    }
                } else if (log.isIncoming) {
                    val label = getTypeLabel(ua.requireContext(), log)
                    buildMessageDialog(ua, ua.getString(R.string.sensitive_parent_vip_receive_alert_msg, label)).subscribe()
                } else {
                    buildMessageDialog(ua, ua.getString(R.string.sensitive_parent_vip_send_alert_msg)).subscribe()
                }
                return true
            } else {
                val isIncoming = log.isIncoming
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    runSensitiveTask(effectiveImdnId, 4, uid)
                    buildConfirmDialog(ua, isIncoming).subscribe()
                }
                return true
            }
        }
    }
    return false
}

/**
 * Always emits null first. While the log is pending, it then emits the level read on the previous
 * pass every 100 ms, followed by one final emit. That last value was read before the final delay,
 * so it can lag the stored level by up to one poll.
 */
fun observeSensitive(log: CallLog): Flow<Int?> {
    // If the log is not pending when collection starts, the flow emits a single null and
    // completes.
    return flow {
        var value: Int? = null
        while (isPending(log)) {
            emit(value)
            value = log.parentalControl
            delay(100L)
        }
        emit(value)
    }.flowOn(Dispatchers.Main)
}

/**
 * Fire-and-forget: the caller is not told when or whether the write happened.
 */
fun updateCallLogContent(log: CallLog, newContent: String) {
    // The current content and id are captured before launching, and the stored row is found by
    // this id.
    val content = log.content
    val logId = log.logId
    ProcessLifecycleOwner.get().lifecycleScope.launch {
        // use closes the Realm after the transaction; when no row has this logId, the transaction
        // changes nothing.
        RealmHelper.getInstance().use { realm ->
            realm.executeTransaction {
                val target = it.where(CallLog::class.java).equalTo("logId", logId).findFirst()
                target?.let { callLog ->
                    callLog.content = newContent
                }
            }
        }
    }
}

/**
 * Returns true on the first sensitive item found, searching nested chat histories depth-first.
 * Photo and Movie items are checked whatever their message type, while stickers are looked for
 * only in IM_MSG_TEXT items whose user data has infoType "Sticker".
 */
@Throws(JSONException::class)
fun hasSensitiveContent(chatList: JSONArray): Boolean {
    for (i in 0 until chatList.length()) {
        val item = chatList.optJSONObject(i)
        val infoType = item.optString("MtcImInfoTypeKey")
        if (infoType == "ChatHistory") {
            // Only a malformed nested chat history throws, as declared; malformed Photo, Movie or
            // sticker data counts as not sensitive.
            val infoContent = JSONObject(item.optString("MtcImInfoContentKey"))
            val nested = infoContent.optJSONArray("chatList")
            if (nested != null && hasSensitiveContent(nested)) {
                return true
            }
        } else if (infoType == "Photo" || infoType == "Movie") {
            val isSensitive = try {
                val json = JSONObject(item.optString("MtcImInfoContentKey"))
                // optBoolean also accepts the string "true", which is the form markSensitive
                // writes, so items it marked are found here.
                json.optBoolean("sensitive")
            } catch (e: JSONException) {
                false
            }
            if (isSensitive) {
                return true
            }
        } else if (item.optString("MtcImMsgTypeKey") == "IM_MSG_TEXT") {
            try {
                val json = JSONObject(item.optString("MtcImUserDataKey"))
                if (json.optString("infoType") == "Sticker") {
                    if (json.optBoolean("sensitive")) {
                        return true
                    }
                }
            } catch (e: JSONException) {
            }
        }
    }
    return false
}

/**
 * Gathers the encodeFileUrl form of every Photo, Movie and sticker item among IM_MSG_INFO entries,
 * descending into nested chat histories. The LinkedHashSet drops duplicates and keeps first-seen
 * order, so items without any url add a single empty string.
 */
@Throws(JSONException::class)
fun collectStickerUrls(chatList: JSONArray): LinkedHashSet<String> {
    val result = LinkedHashSet<String>()
    for (i in 0 until chatList.length()) {
        val item = chatList.optJSONObject(i)
        if (item.optString("MtcImMsgTypeKey") == "IM_MSG_INFO") {
            val infoType = item.optString("MtcImInfoTypeKey")
            if (infoType == "ChatHistory") {
                val infoContent = JSONObject(item.optString("MtcImInfoContentKey"))
                val nested = infoContent.optJSONArray("chatList")
                if (nested != null) {
                    result.addAll(collectStickerUrls(nested))
                }
            } else if (infoType == "Photo" || infoType == "Movie") {
                val fileUrlJson = item.optString("MtcImInfoContentKey")
                result.add(fileUrlJson.encodeFileUrl())
            } else {
                val userDataJson = item.optString("MtcImUserDataKey")
                try {
                    val json = JSONObject(userDataJson)
                    if (json.optString("infoType") == "Sticker") {
                        result.add(userDataJson.encodeFileUrl())
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }
    return result
}

/**
 * Strips the parentalControl key from IM_MSG_INFO items, recursing into nested chat histories, and
 * returns true if anything was removed. A nested list is written back into its parent only when
 * the recursion removed something from it.
 */
@Throws(JSONException::class)
fun clearParentalControl(chatList: JSONArray): Boolean {
    var modified = false
    for (i in 0 until chatList.length()) {
        val item = chatList.optJSONObject(i)
        if (item.optString("MtcImMsgTypeKey") == "IM_MSG_INFO") {
            if (item.optString("MtcImInfoTypeKey") == "ChatHistory") {
                val infoContent = JSONObject(item.optString("MtcImInfoContentKey"))
                val nested = infoContent.optJSONArray("chatList")
                if (nested == null || !clearParentalControl(nested)) {
                    continue
                }
                infoContent.put("chatList", nested)
                item.put("MtcImInfoContentKey", infoContent.toString())
            } else if (item.remove("parentalControl") == null) {
                continue
            }
            modified = true
        }
    }
    return modified
}

/**
 * Prefers encryptedUrl. Otherwise it uses originalUrl, or movieUrl when originalUrl is empty but
 * not null, encoded as single-line Base64. For example "ab" becomes "YWI=". Returns an empty
 * string when no url is present.
 */
fun String.encodeFileUrl(): String {
    // A payload that parses to null makes `!!` throw NullPointerException.
    val fileUrl = JSONHelper.fromJson(this, ROFileUrl::class.java)!!
    var res = fileUrl.encryptedUrl.orEmpty()
    if (res.isEmpty()) {
        // When originalUrl is null, ifEmpty never runs, so movieUrl is not tried and the result
        // stays empty.
        val u = fileUrl.originalUrl?.ifEmpty { fileUrl.movieUrl }
        if (!u.isNullOrEmpty()) {
            res = Base64.encodeToString(u.toByteArray(Charsets.UTF_8), Base64.NO_WRAP).orEmpty()
        }
    }
    return res
}

/**
 * Builds and sends the report for an outgoing sensitive log. The payloads mirror the incoming ones
 * in handleSensitiveCall but name the receiver, from log.uid and log.name, instead of the sender,
 * and always use the log's own ids.
 */
fun sendSensitiveLog(parentFriend: ServerFriend, log: CallLog) {
    // Outgoing logs are deduplicated by logId alone, with no uid fallback.
    val reportKey = log.logId.toString()
    if (!reportedIds.add(reportKey)) {
        return
    }

    val logId = log.logId
    val imdnId = log.imdnId

    val userDataJson = runCatching {
        val json = when (log.type) {
            "ChatHistory" -> {
                val bean = JTIMParentalControlUserDataBean(
                    "SensitivityControl",
                    receiverUid = log.uid,
                    receiverName = log.name,
                    imdnId = log.imdnId,
                    logId = log.logId,
                    type = "ChatHistory"
                )
                JSONObject(JSONHelper.toJson(bean)).put("chatList", JSONObject(log.content).getJSONArray("chatList")).toString()
            }
            "Sticker" -> {
                val fileUrl = JSONHelper.fromJson(log.userData, ROFileUrl::class.java)!!
                val bean = JTIMParentalControlUserDataBean("SensitivityControl", receiverUid = log.uid, receiverName = log.name, type = "Stickers", encryptedUrl = fileUrl.encryptedUrl, fileUrl = null, movieTime = null, duration = 0L, imdnId = imdnId, logId = logId)
                JSONHelper.toJson(bean)
            }
            else -> {
                val fileUrl = log.fileUrl!!
                JSONHelper.toJson(
                    JTIMParentalControlUserDataBean("SensitivityControl",
                        receiverUid = log.uid,
                        receiverName = log.name,
                        type = log.type,
                        encryptedUrl = fileUrl.encryptedUrl,
                        fileUrl = if (log.type == "Movie") fileUrl.movieUrl else fileUrl.originalUrl,
                        movieTime = fileUrl.movieTime,
                        duration = fileUrl.duration,
                        imdnId = imdnId,
                        logId = logId
                    )
                )
            }
        }
        json
    }

    if (userDataJson.isSuccess) {
        val userData = userDataJson.getOrThrow()
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            reportToParent(parentFriend, userData, reportKey)
        }
    } else {
        LogUtils.e("JTSensitiveControlManager", "sendRemoteControlForSendSensitiveCallLog fail, user data fail", userDataJson.exceptionOrNull())
        reportedIds.remove(reportKey)
    }
}

/**
 * Matches items by looking for imdnId as a substring of their stored JSON text. Photo and Movie
 * items are updated only when their stored level is below the new one, and so are other
 * IM_MSG_INFO items. The sensitive flag is written as the string "true" or
 * "false". Returns true if any item changed.
 */
fun markSensitive(chatList: JSONArray, parentalControl: Int, imdnId: String, sensitive: Boolean?): Boolean {
    var modified = false
    for (i in 0 until chatList.length()) {
        val item = chatList.optJSONObject(i)
        val msgType = item.optString("MtcImMsgTypeKey")
        if (msgType == "IM_MSG_INFO") {
            val infoType = item.optString("MtcImInfoTypeKey")

            if (infoType == "ChatHistory") {
                val infoContent = JSONObject(item.optString("MtcImInfoContentKey"))
                val nested = infoContent.optJSONArray("chatList")
                // The nested list is re-serialized into its parent only when the recursion changed
                // something inside it.
                if (nested != null && markSensitive(nested, parentalControl, imdnId, sensitive)) {
                    infoContent.put("chatList", nested)
                    item.put("MtcImInfoContentKey", infoContent.toString())
                    modified = true
                }
            } else if (infoType == "Photo" || infoType == "Movie") {
                val infoContent = item.optString("MtcImInfoContentKey")
                // optInt yields 0 when no level is stored, so such an item is updated for any
                // positive level; an item already at 3 is left alone by a new 3, because this test
                // is strictly less than, unlike the log-level test in queryAndMarkLog.
                if (infoContent.contains(imdnId)
                    && item.optInt("parentalControl") < parentalControl) {
                    // With a null verdict only the level changes; content that fails to parse
                    // still gets the new level.
                    if (sensitive != null) {
                        try {
                            val json = JSONObject(infoContent)
                            json.put("sensitive", sensitive.toString())
                            item.put("MtcImInfoContentKey", json.toString())
                        } catch (e: JSONException) {
                        }
                    }
                    // The level is written on the item itself, beside the content string, not
                    // inside it.
                    item.put("parentalControl", parentalControl)
                    modified = true
                }
            } else {
                // Any other IM_MSG_INFO item is matched in its user data; the flag is written only
                // when that data has infoType "Sticker", but the level is written on every match.
                val sticker = item.optString("MtcImUserDataKey")
                if (sticker.contains(imdnId)
                    && item.optInt("parentalControl") < parentalControl) {
                    if (sensitive != null) {
                        try {
                            val json = JSONObject(sticker)
                            if (json.optString("infoType") == "Sticker") {
                                json.put("sensitive", sensitive.toString())
                                item.put("MtcImUserDataKey", json.toString())
                            }
                        } catch (e: JSONException) {
                        }
                    }
                    item.put("parentalControl", parentalControl)
                    modified = true
                }
            }
        }
    }

    return modified
}

/**
 * Finds the first log for imdnId among states 110, 112 and 113. Returns it only when something was
 * modified, otherwise null.
 */
@Throws(JSONException::class)
fun queryAndMarkLog(
    r: Realm,
    imdnId: String,
    parentalControl: Int,
    uid: String?,
    sensitive: Boolean?
): CallLog? {
    val logsQuery: RealmQuery<CallLog> = r.where(CallLog::class.java)
    logsQuery.equalTo("imdnId", imdnId, Case.SENSITIVE)
    // not() negates the in() that follows, so rows whose state is 110, 112 or 113 are skipped; the
    // first remaining row with exactly this imdnId is used.
    logsQuery.not()
    logsQuery.`in`("state", arrayOf(110, 112, 113))
    val log = logsQuery.findFirst()

    if (log != null) {
        val callLog = when {
            // For a ChatHistory log with a uid, that uid is the key matched inside the chat list,
            // not the log itself.
            log.type == "ChatHistory" && uid != null && uid.isNotEmpty() -> {
                val json = JSONObject(log.content)
                val chatList = json.getJSONArray("chatList")
                if (markSensitive(chatList, parentalControl, uid, sensitive)) {
                    json.put("chatList", chatList)
                    // Open chat-history screens are updated on the handler only when some are
                    // open, which avoids posting work no one will read; each open history's list
                    // gets the same mark.
                    val openHistories = ChatHistorySupportFragment.chatHistoryList
                    if (openHistories.isNotEmpty()) {
                        MtcDelegate.sHandler.post {
                            for (history in openHistories) {
                                markSensitive(history, parentalControl, uid, sensitive)
                            }
                        }
                    }
                    // The updated chat list is stored back as the log's content string.
                    log.content = json.toString()
                    log
                } else null
            }
            // The level only moves up. An equal level is still rewritten and counts as a change,
            // so the log is returned.
            log.parentalControl <= parentalControl -> {
                log.parentalControl = parentalControl
                if (sensitive != null) {
                    if (log.type == "Photo" || log.type == "Movie") {
                        // Photo and Movie logs are expected to carry a fileUrl, and a missing one
                        // throws here.
                        log.fileUrl!!.sensitive = sensitive.toString()
                    } else if (log.type == "Sticker") {
                        log.fileUrl?.sensitive = sensitive.toString()
                        // Stickers keep the flag in two places, the file url and the userData
                        // JSON, and both are updated.
                        val json = JSONObject(log.userData)
                        json.put("sensitive", sensitive.toString())
                        log.userData = json.toString()
                    }
                }
                log
            }

            else -> null
        }

        // callLog is null when no ChatHistory item matched or the stored level is higher, for
        // example stored 4 against a new 2; then nothing is written and the caller cancels the
        // transaction.
        if (callLog != null) {
            return callLog
        }
    }

    return null
}

fun markSensitiveInTransaction(
    r: Realm,
    imdnId: String,
    parentalControl: Int,
    uid: String?,
    sensitive: Boolean?
): CallLog? {
    // 在事务中更新 log：有改动则提交并返回复制出的对象，否则取消事务
    r.beginTransaction()
    try {
        val log = queryAndMarkLog(r, imdnId, parentalControl, uid, sensitive)
        if (log != null) {
            r.commitTransaction()
        } else {
            r.cancelTransaction()
        }
        if (log != null) {
            // The unmanaged copy stays readable after runSensitiveTask closes this Realm.
            return r.copyFromRealm(log)
        }
    } catch (throwable: Throwable) {
        // Any failure, such as a JSONException or a `!!` on a missing file url, rolls back an open
        // transaction and returns null, so callers cannot tell a failure from no change.
        if (r.isInTransaction) {
            r.cancelTransaction()
        }
    }
    return null
}

suspend fun runSensitiveTask(imdnId: String, parentalControl: Int, uid: String? = null, sensitive: Boolean? = null): CallLog? {
    // Runs on the application scope, so the write is not cancelled together with the caller's
    // screen.
    return withContext(ProcessLifecycleOwner.get().lifecycleScope.coroutineContext) {
        // The Realm is closed after the update. The lifecycle scope's context also carries its
        // main-thread dispatcher, so the transaction runs on the main thread.
        RealmHelper.getInstance().use {
            markSensitiveInTransaction(it, imdnId, parentalControl, uid, sensitive)
        }
    }
}

/**
 * Logs sharing a logId share one pending status, since only the id string is stored.
 */
fun isPending(log: CallLog): Boolean {
    return pendingIds.contains(log.logId.toString())
}

fun getTypeLabel(context: Context, log: CallLog): String {
    // Any type not listed, Photo included, falls back to the photo label.
    val resId = when (log.type) {
        "Sticker" -> R.string.sticker
        "ChatHistory" -> R.string.chat_history
        "Movie" -> R.string.sensitive_type_video
        else -> R.string.sensitive_type_photo
    }
    // Lowercased with the device locale because the label is inserted into the middle of a
    // sentence.
    return context.getString(resId).lowercase(Locale.getDefault())
}

/**
 * Callers in this file subscribe and ignore the emitted answer. The message depends on direction,
 * and the cancel button shows the detail text formatted with the settings label.
 */
fun buildConfirmDialog(ua: BaseFragment, isReceiver: Boolean): Observable<Boolean> {
    val messageRes = if (isReceiver) R.string.sensitive_receive_alert_msg else R.string.sensitive_send_alert_msg
    val builder = RxBasicConfirmDialog.Builder(ua).apply {
        title = ua.getString(R.string.sensitive_alert_title)
        message = ua.getString(messageRes)
        confirmText = ua.getString(R.string.ok)
        cancelText = ua.getString(R.string.sensitive_detail_msg, ua.getString(R.string.settings))
        btnColor = ua.getAttrColor(androidx.appcompat.R.attr.colorPrimary)
    }
    return builder.build().request()
}

/**
 * Same layout as buildConfirmDialog, but the buttons read copy and send and the message is the
 * sender or receiver revert text.
 */
fun buildRevertDialog(ua: BaseFragment, isReceiver: Boolean): Observable<Boolean> {
    val messageRes = if (isReceiver) R.string.sensitive_receiver_revert_msg else R.string.sensitive_sender_revert_msg
    val builder = RxBasicConfirmDialog.Builder(ua).apply {
        title = ua.getString(R.string.sensitive_alert_title)
        message = ua.getString(messageRes)
        confirmText = ua.getString(R.string.copy)
        cancelText = ua.getString(R.string.send)
        btnColor = ua.getAttrColor(androidx.appcompat.R.attr.colorPrimary)
    }
    return builder.build().request()
}

/**
 * Unlike the other two builders, no cancel text is set; the message is the caller's already
 * formatted text.
 */
fun buildMessageDialog(ua: BaseFragment, text: String): Observable<Boolean> {
    val builder = RxBasicConfirmDialog.Builder(ua).apply {
        title = ua.getString(R.string.sensitive_alert_title)
        message = text
        confirmText = ua.getString(R.string.ok)
        btnColor = ua.getAttrColor(androidx.appcompat.R.attr.colorPrimary)
    }
    return builder.build().request()
}
