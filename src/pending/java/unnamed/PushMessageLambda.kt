/*
 * Handles one queued job of one of two kinds. With kind 0 it parses `content` as a push payload
 * and routes it to IM, conference, call, apply or invite handlers; with kind 1 it speaks `content`
 * through the shared text-to-speech engine. For push payloads, `type` is the push source and `tag`
 * is the log tag. For speech, `type` is the audio stream type and `tag` is the utterance id, which
 * is also used when reporting errors. Every push branch first checks for a session and a ready
 * client, then picks a handler from the payload's keys.
 */
package unnamed

import android.speech.tts.TextToSpeech
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.bean.CallIncomingInfo
import com.zenrimex.cyvabex.bean.ConfContentInfo
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo
import com.zenrimex.cyvabex.bean.ImGroupInviteInfo
import com.zenrimex.cyvabex.conf.bean.ConfInfo
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService
import org.json.JSONObject

/**
 * The primary constructor defaults `kind` to 0, so it builds push-handling jobs unless `kind` is
 * given.
 */
class PushMessageLambda(
    val content: String,
    val type: Int,
    val tag: String,
    val kind: Int = 0
) {
    /**
     * Takes `tag` before `type` and always sets `kind` to 1, so callers that use this overload get
     * speech.
     */
    constructor(content: String, tag: String, type: Int) : this(content, type, tag, kind = 1)

    suspend fun run() {
        if (kind == 0) handlePushMessage() else speakText()
    }

    private suspend fun handlePushMessage() {
        // The gate runs before parsing, so dropped jobs never touch `content`. When it passes, a
        // malformed `content` makes the `JSONObject` constructor throw `JSONException` out of
        // `run`, because this parse has no catch.
        if (SessionState.currentId == -1 || ClientState.readyCount() <= 0) return
        val json = JSONObject(content)
        val messageType = json.optString("Type")
        // A non-empty "Type" key takes precedence over every other key. The whole parsed object is
        // wrapped as the params, next to that type, and sent on as a string.
        if (messageType.isNotEmpty()) {
            val envelope = JSONObject()
                .put("MtcCliTypeKey", messageType)
                .put("MtcCliParamesKey", json)
                .toString()
            ImMessageHandler.dispatchCliMessage(envelope)
            return
        }
        // Sender "0_1" is routed as a system message before the info type is even read.
        if (json.optString("MtcImSenderUidKey") == "0_1") {
            ImMessageHandler.handleSystemMessage(content, type)
            return
        }
        val infoType = json.optString("MtcImInfoTypeKey")
        if (infoType == "Text") {
            ImMessageHandler.handleTextMessage(content, type)
            return
        }
        if (infoType == "Conf") {
            // Source 2 is dropped for Conf, ConfInvite and Call alike; each of those branches logs
            // it as a notification push.
            if (type == 2) {
                AppLog.log(3, tag, "Notification push conf, ignore it")
                return
            }
            if (JApplication.j) {
                AppLog.log(3, tag, "App is on visible, ignore it")
                return
            }
            val application = ActivityThreadHelper.getApplication()
            if (!NotificationChannelManager.isChannelEnabled(application, 3)) {
                AppLog.logError(tag, "Notification is disabled, ignore it")
                return
            }
            // The conference content is a JSON string nested inside the payload. A missing key
            // gives an empty string, which fails to parse like any malformed value and is logged
            // and dropped rather than thrown.
            val confJson = try {
                JSONObject(json.optString("MtcImInfoContentKey"))
            } catch (e: Throwable) {
                AppLog.logException(tag, "Parse conf content fail", e)
                return
            }
            val confInfo = JsonHelper.fromJsonClass(confJson.optString("content"), ConfContentInfo::class.java)
            if (confInfo == null) {
                AppLog.logError(tag, "Invalid conf push")
                return
            }
            // Only "confStart" and "confEnd" go further; any other value, including null, is
            // logged with the tag and dropped.
            if (confInfo.mtcConfInfoContentKey != "confStart" && confInfo.mtcConfInfoContentKey != "confEnd") {
                AlertShower.logJoined(3, "Invalid conf type ", confInfo.mtcConfInfoContentKey, tag)
                return
            }
            if (confInfo.mtcConfInfoContentKey == "confEnd") {
                // The conference number is recorded here too, but the result is discarded. Only
                // the start path treats a true result as a duplicate.
                CallStats.shared.checkAndRecord(confInfo.mtcConfNumberKey)
                val serviceArgs = JTConfForegroundService.activeTag
                // An end is forwarded only while the foreground service reports a non-empty active
                // tag.
                if (!serviceArgs.isNullOrEmpty()) {
                    JTConfForegroundService.notifyConfEnd(ActivityThreadHelper.getApplication(), confInfo.mtcConfNumberKey)
                } else {
                    AppLog.log(3, tag, "JTConfForegroundService not started, ignore it")
                }
                return
            }
            if (CallStats.shared.checkAndRecord(confInfo.mtcConfNumberKey)) {
                AppLog.log(3, tag, "Duplicated conf start, ignore it")
                return
            }
            val confArgs = JTConfForegroundService.activeTag
            // A start is ignored while any conference service tag is active.
            if (!confArgs.isNullOrEmpty()) {
                AppLog.log(3, tag, "JTConfForegroundService is started, ignore it")
                return
            }
            if (!confInfo.includeMyself()) {
                AppLog.log(3, tag, "Invalid conf start push")
                return
            }
            val label = json.optString("MtcImLabelKey")
            // For example, "Org/abc" yields groupId "abc", while "abc" is used unchanged.
            val isOrg = label.startsWith("Org/")
            val groupId = if (isOrg) label.substring(4) else label
            val groupName = confInfo.mtcConfDisplayNameKey
            val callerUid = json.optString("MtcImSenderUidKey")
            val callerName = json.optString("MtcImDisplayNameKey")
            val msgId = json.optInt("MtcImMsgIdKey")
            val confNumber = confInfo.mtcConfNumberKey
            val isVideo = confInfo.isConfVideo
            val incoming = ConfInfo(callerUid, callerName)
            incoming.groupId = groupId
            incoming.groupName = groupName
            incoming.confNumber = confNumber
            incoming.video = isVideo
            incoming.msgId = msgId
            incoming.role = 5
            // The last argument is 0 here and 1 in the ConfInvite branch; otherwise the two
            // launches build `ConfInfo` the same way.
            CoroutineLauncher.runOn(p17.a, ConfPushLambda(incoming, null, 0))
        } else if (infoType == "ConfInvite") {
            if (type == 2) {
                AppLog.log(3, tag, "Notification push conf, ignore it")
                return
            }
            if (JApplication.j) {
                AppLog.log(3, tag, "App is on visible, ignore it")
                return
            }
            val application = ActivityThreadHelper.getApplication()
            if (!NotificationChannelManager.isChannelEnabled(application, 3)) {
                AppLog.logError(tag, "Notification is disabled, ignore it")
                return
            }
            // Unlike Conf, group, number and video data come from a nested user-data JSON string.
            // There is no duplicate check and no `includeMyself` check on this path.
            val userData = try {
                JSONObject(json.optString("MtcImUserDataKey"))
            } catch (e: Throwable) {
                AppLog.logException(tag, "Parse conf userData fail", e)
                return
            }
            val confArgs = JTConfForegroundService.activeTag
            if (!confArgs.isNullOrEmpty()) {
                AppLog.log(3, tag, "JTConfForegroundService is started, ignore it")
                return
            }
            val groupId = userData.optString("GroupUid")
            val groupName = userData.optString("GroupName")
            val callerUid = json.optString("MtcImSenderUidKey")
            val callerName = json.optString("MtcImDisplayNameKey")
            val confNumber = userData.optString("MtcConfNumberKey")
            // Video is set only when "confVideo" is exactly "1"; any other value or a missing key
            // gives audio.
            val isVideo = userData.optString("confVideo") == "1"
            val msgId = json.optInt("MtcImMsgIdKey")
            val incoming = ConfInfo(callerUid, callerName)
            incoming.groupId = groupId
            incoming.groupName = groupName
            incoming.confNumber = confNumber
            incoming.video = isVideo
            incoming.msgId = msgId
            incoming.role = 5
            CoroutineLauncher.runOn(p17.a, ConfPushLambda(incoming, null, 1))
        } else if (infoType == "Call") {
            if (type == 2) {
                AppLog.log(3, tag, "Notification push call, ignore it")
                return
            }
            // "createTime" is in seconds and is scaled to milliseconds. For example, createTime
            // 1000 gives 1,000,000; with now 1,400,000 the age is 400,000 ms, above the 300,000 ms
            // limit, so the push is dropped. A missing key reads as 0, so it is also dropped.
            val startTime = json.optLong("createTime") * 1000
            val now = ServerClock.currentTimeMillis()
            if (now - startTime > 300_000) {
                AppLog.log(3, tag, "Incoming push call timeout, ignore it")
                return
            }
            val serverId = json.optString("callId")
            val callerUid = json.optString("callerUid")
            val callerName = json.optString("caller")
            // "Voice" maps to call type 2 and any other string, including empty, maps to 3.
            val callType = if (json.optString("callTypeString") == "Voice") 2 else 3
            val userData = CallIncomingInfo.UserData()
                .setCallTypeKey(callType)
                .setCallTimeKey(startTime)
            val incoming = CallIncomingInfo()
                .setServerCallId(serverId)
                .setCallerUid(callerUid)
                .setCallerName(callerName)
                .setUserData(userData)
            CoroutineLauncher.runOn(p17.a, SuspendTaskLambda2(incoming, null, 18))
        } else if (infoType == "P2PApply") {
            // "MsgIdx" fills both the apply id and the message id, and "GroupId" becomes the
            // invitee uid.
            val message = ImBuddyApplyInfo()
                .setFrom(type)
                .setApplyId(json.optInt("MsgIdx"))
                .setMsgId(json.optInt("MsgIdx"))
                .setBox(json.optString("Box"))
                .setRid(json.optString("TargetId"))
                .setInviteeUid(json.optString("GroupId"))
                .setRelationType(json.optInt("TargetType"))
                .setDisplayName(json.optString("ApplicantName"))
                .setDescription(json.optString("Desc"))
                .setTime(json.optLong("Time"))
            CoroutineLauncher.runOn(p17.a, SuspendTaskLambda2(message, null, 19))
        } else if (infoType == "OrgInvite") {
            val inviteInfo = ImGroupInviteInfo()
                .setFrom(type)
                .setInviteId(json.optInt("MsgIdx"))
                .setMsgId(json.optInt("MsgIdx"))
                .setBox(json.optString("Box"))
                .setRid(json.optString("TargetId"))
                .setUserUid(json.optString("GroupId"))
            // Target type 2 is stored as 259 and 10 as 4097; every other value passes through
            // unchanged.
            val relationType = when (val raw = json.optInt("TargetType")) {
                2 -> 259
                10 -> 4097
                else -> raw
            }
            val info = inviteInfo
                .setRelationType(relationType)
                .setDisplayName(json.optString("TargetName"))
                .setInviterId(json.optString("ApplicantId"))
                .setInviterName(json.optString("ApplicantName"))
                .setDescription(json.optString("Desc"))
                .setServerTime(json.optLong("Time"))
            ImMessageHandler.handleGroupInvite(info)
        } else if (MessageHelper.mediaTypes.contains(infoType) || MessageHelper.pollTypes.contains(infoType)) {
            ImMessageHandler.handleMediaMessage(content, type)
        }
    }

    private suspend fun speakText() {
        // Falls back to the default locale when detection returns null. A missing engine ends the
        // call with no error notification.
        val language = TextToSpeechHolder.detectLocale(content) ?: TextToSpeechHolder.defaultLocale
        val tts = TextToSpeechHolder.tts ?: return
        var result = tts.setLanguage(language)
        // One retry with the default locale. Only if that also reports missing data or no support
        // is the failure logged and sent to listeners as LANGUAGE_NOT_AVAILABLE.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            result = tts.setLanguage(TextToSpeechHolder.defaultLocale)
        }
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            AppLog.logError("JTTextToSpeechManager", "speak fail, language not available:$result")
            TextToSpeechHolder.notifyError(tag, SpeechState.LANGUAGE_NOT_AVAILABLE)
            return
        }
        val voice = tts.voice
        val voiceLocale = voice.locale
        AppLog.log(3, "JTTextToSpeechManager", "speakImpl text:" + content + ", utteranceId:" + tag + ", language:" + voiceLocale)
        val params = BundleUtils.bundleOf(BundleEntry("utteranceId", tag), BundleEntry("streamType", type))
        // Queue mode 0 is `TextToSpeech.QUEUE_FLUSH`, so this utterance replaces anything queued.
        // Any result other than `SUCCESS` (0) is reported as a start failure under the same
        // utterance id.
        val code = tts.speak(content, 0, params, tag)
        if (code != 0) {
            TextToSpeechHolder.notifyError(tag, SpeechState.SPEECH_START_FAIL)
        }
    }
}
