/*
 * Extension helpers over CallLog that classify messages, build reply, react and name-card
 * payloads, and link stored logs to related records in a Realm. linkToRealm is the entry point: a
 * React goes to reactToRealm, while an incoming message first attaches later replies and pending
 * reacts, then reads its own reply ids from userData so replyToRealm can link it. Links are found
 * by matching uid plus imdnId, and userData holds the reply or react JSON as a string. The
 * functions that change managed objects must run inside a Realm write transaction.
 */
package com.zenrimex.cyvabex.calllog

import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import io.realm.ImportFlag
import io.realm.Realm
import io.realm.kotlin.where
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.min

/**
 * True only for outgoing logs not in state 109 whose timestamp is at most 120000 ms (two minutes)
 * before ApiTimestamp's current time.
 */
fun CallLog.canRecall(): Boolean {
    return !isIncoming && state != 109 &&
            ApiTimestamp.getTimestamp() - timestamp <= 2 * 60 * 1000
}

fun CallLog.canReply(): Boolean {
    return state in 101..107 &&
            msgId > 0 && !imdnId.isNullOrEmpty()
}

/**
 * A reply to a reply keeps pointing at the thread root: if B's log (imdn b) answered A (imdn a),
 * replying to B gives imdnId b and originalImdnId a. Otherwise originalImdnId is this log's own
 * imdnId. Bad or missing userData falls back to that default silently.
 */
fun CallLog.createReplyJson(): JSONObject {
    var originalImdnId: String? = this.imdnId
    try {
        val json = JSONObject(this.userData)
        if (json.has("reply")) {
            val replyJson = JSONObject(json.getString("reply"))
            // The stored reply is trusted only when it names this log's own sender.
            if (replyJson.getString("uid") == this.senderUid) {
                originalImdnId = replyJson.getString("originalImdnId")
            }
        }
    } catch (_: Throwable) {
    }

    return JSONObject().apply {
        put("uid", JTProfileManager.getInstance().ueUid)
        put("imdnId", this@createReplyJson.imdnId)
        put("originalImdnId", originalImdnId)
    }
}

/**
 * Stores the reply ids both in fields and as a string under "reply" in userData, keeping other
 * userData keys; unparsable userData is replaced by a fresh object.
 */
fun CallLog.replyTo(callLog: CallLog) {
    val replyJson = callLog.createReplyJson()
    this.replyImdnId = replyJson.getString("imdnId")
    this.replyOriginalImdnId = replyJson.getString("originalImdnId")
    val userDataJson = try {
        JSONObject(this.userData)
    } catch (_: Throwable) {
        JSONObject()
    }
    this.userData = userDataJson.put("reply", replyJson.toString()).toString()
}

fun CallLog.removeReplyTo() {
    try {
        val userDataJson = JSONObject(this.userData)
        userDataJson.remove("reply")
        this.userData = userDataJson.toString()
    } catch (_: Throwable) {
    }
}

fun createReactJson(content: String, callLog: CallLog): JSONObject {
    return JSONObject().apply {
        put("imdnId", callLog.imdnId)
        put("uid", callLog.senderUid)
        put("text", content)
        put("ignore", true)
    }
}

fun reactOutCallLog(text: String, callLog: CallLog): CallLog {
    return CallLog.newOutCallLog(Person.create(callLog), "React", text).apply {
        userData = createReactJson(text, callLog).toString()
    }
}

fun CallLog.reactToRealm(realm: Realm) {
    // userData here is the react JSON from createReactJson, so imdnId is the id of the message
    // reacted to.
    val replyImdnId = JSONObject(this.userData).getString("imdnId")
    val realmCallLog = realm.where<CallLog>()
        .equalTo("uid", this.uid).equalTo("imdnId", replyImdnId).findFirst() ?: return
    val oldReactList = realmCallLog.getReactCallLogList()
    // Hide the older identical react from the same sender
    var removeReact: CallLog? = null
    // Hides at most one older identical react per call, skipping any already in state 112.
    for (react: CallLog in oldReactList) {
        if (react.content == this.content && react.senderUid == this.senderUid && react.timestamp < this.timestamp) {
            if (react.state == 112) {
                continue
            }
            removeReact = react
            break
        }
    }
    if (removeReact != null) {
        removeReact.readState = 2
        removeReact.state = 112
    }
    // A newer identical react hides this one
    if (oldReactList.any { it.content == this.content && it.senderUid == this.senderUid && it.timestamp > this.timestamp }) {
        this.readState = 2
        this.state = 112
    } else if (this.state == 114) {
        this.state = 101
    }
    realmCallLog.getReactCallLogList().add(this)
}

fun CallLog.replyToRealm(realm: Realm, replyTo: CallLog? = null) {
    // linkToRealm passes replyTo directly, which saves the query.
    val realmCallLog = replyTo ?: realm.where<CallLog>()
        .equalTo("uid", this.uid).equalTo("imdnId", this.replyImdnId).findFirst()
    if (realmCallLog != null) {
        val wrapper = CallLogWrapper().apply {
            logId = realmCallLog.logId
            callLog = realmCallLog
        }
        // CHECK_SAME_VALUES_BEFORE_SET makes Realm skip writes for fields whose values are
        // unchanged.
        this.replyCallLog = realm.copyToRealmOrUpdate(wrapper, ImportFlag.CHECK_SAME_VALUES_BEFORE_SET)
    }
    // The original's replyCount gains one when the reply is first stored; a later link to the
    // message it answers (replyTo) counts it only when that message is the original itself, which
    // could not have been found the first time.
    val realmOriginalCallLog = realm.where<CallLog>()
        .equalTo("uid", this.uid).equalTo("imdnId", this.replyOriginalImdnId).findFirst()
    if (realmOriginalCallLog != null && (replyTo == null || this.replyImdnId == this.replyOriginalImdnId)) {
        realmOriginalCallLog.replyCount = realmOriginalCallLog.replyCount + 1
    }
}

fun CallLog.linkToRealm(realm: Realm) {
    if (this.type == "React") {
        return this.reactToRealm(realm)
    }

    // Finds logs with a larger msgId that answer this imdnId and are not yet linked, plus every
    // React in state 114 for this uid; reactToRealm rechecks each react's own target.
    if (this.isIncoming && this.msgId > 0) {
        // Link reply callLogs
        realm.where<CallLog>().equalTo("uid", this.uid).greaterThan("msgId", msgId)
            .beginGroup()
                .beginGroup().equalTo("replyImdnId", this.imdnId).isNull("replyCallLog").endGroup()
                .or().beginGroup().equalTo("type", "React").equalTo("state", 114).endGroup()
            .endGroup().findAll().forEach {
                if (it.type == "React") it.reactToRealm(realm) else it.replyToRealm(realm, this)
            }
        // Read reply ids from userData
        try {
            // The reply value is itself a JSON string nested inside userData.
            val replyJson = JSONObject(JSONObject(this.userData).getString("reply"))
            if (replyJson.getString("uid") == this.senderUid) {
                this.replyImdnId = replyJson.getString("imdnId")
                this.replyOriginalImdnId = replyJson.getString("originalImdnId")
            }
        } catch (_: Throwable) {
        }
    }

    // Link replyCallLog
    if (!this.replyImdnId.isNullOrEmpty()) {
        return this.replyToRealm(realm)
    }
}

fun CallLog.isRecall(): Boolean {
    return state == 110 ||
            state == 111 ||
            state == 112
}

/**
 * The react logs are deleted from the Realm, not just unlinked.
 */
fun CallLog.makeDeleted() {
    this.content = ""
    this.userData = ""
    this.state = 113
    this.getReactCallLogList().deleteAllFromRealm()
}

/**
 * Zero-based position among this uid's Photo and Movie logs, skipping states 110 to 114, ordered
 * by timestamp with logId breaking ties. Example: media at t=5 and t=7 (logId 3), this at t=7 with
 * logId 4, gives 2.
 */
fun CallLog.mediaIndex(realm: Realm): Int {
    return realm.where<CallLog>().equalTo("uid", this.uid).notEqualTo("logId", this.logId)
        .`in`("type", arrayOf("Photo", "Movie"))
        .not()
        .`in`("state", arrayOf(
            110,
            111,
            112,
            113,
            114,
        ))
        .beginGroup()
            .lessThan("timestamp", this.timestamp)
            .or()
            .beginGroup()
                .equalTo("timestamp", this.timestamp).lessThan("logId", this.logId)
            .endGroup()
        .endGroup()
        .count().toInt()
}

fun nameCardOutCallLog(sendTo: Person, nameCard: Person): CallLog {
    return CallLog.newOutCallLog(sendTo, "NameCard", MtcUserManager.nameCardPerson2Json(nameCard))
}

fun JSONArray.toCallLogChatList(max: Int = Int.MAX_VALUE): MutableList<CallLog> {
    val list = mutableListOf<CallLog>()
    // max caps how many entries are read; the default reads them all.
    val len = min(max, length())
    for (i in 0 until len) {
        val data = optJSONObject(i)
        val iLabel = data.optString("MtcImLabelKey")
        val userData = data.optString("MtcImUserDataKey")
        val time = data.optLong("MtcImTimeKey")
        val senderUid = data.optString("MtcImSenderUidKey")
        val senderDisplay = data.optString("MtcImDisplayNameKey")

        val infoType: String
        val content: String
        if (data.optString("MtcImMsgTypeKey") == "IM_MSG_INFO") {
            infoType = data.optString("MtcImInfoTypeKey")
            content = data.optString("MtcImInfoContentKey")
        } else {
            // Non-info messages take infoType from userData, defaulting to "Text" when it is
            // absent or unparsable.
            infoType = kotlin.runCatching { JSONObject(userData).optString("infoType", "Text") }.getOrElse { "Text" }
            content = data.optString("MtcImTextKey")
        }
        val callLog = CallLog.newInCallLog(null, -1, iLabel, null,
            null, infoType, content, userData, time, senderUid, senderDisplay, null, false)
        list.add(callLog)
    }
    return list
}

/**
 * Counts leaf messages, recursing into nested ChatHistory entries: [Text, ChatHistory of two
 * Texts] gives 1 + 2 = 3. Any parse error yields 0.
 */
fun CallLog.chatHistoryCount(): Int {
    return kotlin.runCatching {
        val chatList = JSONObject(this.content).getJSONArray("chatList")
        chatList.toCallLogChatList().fold(0) { sum, log ->
            sum + (if (log.type == "ChatHistory") log.chatHistoryCount() else 1)
        }
    }.getOrElse { 0 }
}

/**
 * Adds one for this level if any child is a ChatHistory, plus the sum of those children's counts:
 * one child holding one nested history gives 1 + 1 = 2. Unlike chatHistoryCount, parse errors
 * propagate to the caller.
 */
fun CallLog.chatHistoryNestCount(): Int {
    val chatList = JSONObject(this.content).getJSONArray("chatList")
    var baseCount = 0
    var isNest = false
    chatList.toCallLogChatList().forEach { log ->
        if (log.type == "ChatHistory") {
            if (!isNest) {
                baseCount++
            }
            isNest = true
            baseCount += log.chatHistoryNestCount()
        }
    }
    return baseCount
}
