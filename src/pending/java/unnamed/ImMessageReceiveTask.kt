/*
 * Handles one received or self-sent IM message inside one Realm session. It resolves the sender
 * and group names, skips duplicates, builds a CallLog, attaches invite, sticker or file data from
 * the JSON extras, saves the message and starts follow-up work. senderNameHolder and jsonHolder
 * are changed in place, and later steps read those new values. The task returns the saved CallLog,
 * or null for a duplicate or a failed save.
 */
package unnamed

import android.text.TextUtils

import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo
import com.zenrimex.cyvabex.bean.ImTextReceiveInfo
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.sticker.ROImSticker

import org.json.JSONObject

/**
 * The holders are shared references, so whoever supplied them sees the reformatted sender name and
 * the JSON without GroupName after run.
 */
class ImMessageReceiveTask(
    val fromSelf: Boolean,
    val peerId: String,
    val peerName: String,
    val senderNameHolder: ValueHolder<String>,
    val isGroup: Boolean,
    val groupId: String,
    val jsonHolder: ValueHolder<JSONObject>,
    val msgId: Int,
    val senderId: String,
    val typeHolder: ValueHolder<String>,
    val content: String,
    val timestamp: Long,
    val textInfo: ImTextReceiveInfo,
    val isPush: Boolean,
    val chatType: Int
) {
    suspend fun run(): CallLog? {
        return run {
            // use closes the Realm when the block ends, including on exceptions, and the block's
            // last expression becomes the result.
            RealmManager.getRealm().use { realm ->
                if (!fromSelf) {
                    // For incoming messages, the peer is looked up or created as a friend so that
                    // its formatted name can replace the raw sender name; an empty formatted name
                    // keeps the original.
                    val serverFriend = findOrCreateServerFriend(realm, Person.create(peerId, peerName, senderNameHolder.value), true)
                    if (serverFriend != null) {
                        val formatFromName = formatName(serverFriend, senderNameHolder.value)
                        senderNameHolder.value = if (!formatFromName.isNullOrEmpty()) formatFromName else senderNameHolder.value
                    }
                }
                // The group name comes from the stored ServerGroup first and falls back to the
                // JSON GroupName; one-to-one chats use the possibly reformatted sender name.
                var groupName: String? = null
                if (isGroup) {
                    val realmQuery = realm.where(ServerGroup::class.java)
                    realmQuery.l("id", groupId, MatchCase.SENSITIVE)
                    val serverGroup = CollectionUtils.orNull(realmQuery.m())
                    groupName = if (serverGroup != null) serverGroup.name else null
                    if (groupName.isNullOrEmpty()) {
                        groupName = jsonHolder.value.optString("GroupName")
                    }
                    // GroupName is stripped for group messages so it never reaches userData; for
                    // example, JSON holding only GroupName ends up empty and userData stays unset.
                    jsonHolder.value.remove("GroupName")
                } else {
                    groupName = senderNameHolder.value
                }
                // The boolean from updateCallLogState chooses the branch: true is logged as a
                // repeated message and yields null.
                val receiveMessage = MessageHelper.updateCallLogState(
                    realm,
                    groupId,
                    msgId,
                    senderId,
                    typeHolder.value,
                    content,
                    timestamp,
                    textInfo.from
                )
                // The read mark comes before the duplicate check, so it is sent even for repeats;
                // it applies only to direct, pushed, incoming messages.
                if (!isGroup && isPush && !fromSelf) {
                    if (groupId == lastSpeechLanguage && ProfileManager.getInstance().isReadReceiptEnabled()) {
                        ImSendManager.markRead(msgId, groupId)
                    }
                }
                if (receiveMessage) {
                    CyvaBexLog.printLog(3, "JTMessageManager", "receive same message:" + msgId)
                    null
                } else {
                    var message: CallLog?
                    if (fromSelf) {
                        // For a self-sent message, the Person has no id and uses groupId as its
                        // name; its display name comes from the friend record when one exists.
                        val person = Person.create(null, groupId, "")
                        val friendOrCreate = findOrCreateServerFriend(realm, person, true)
                        if (friendOrCreate != null) {
                            person.displayName = formatName(friendOrCreate, null)
                        }
                        message = CallLog.createFromPerson(person, typeHolder.value, content)
                        message!!.timestamp = timestamp
                        message!!.imdnId = senderId
                        message!!.msgId = msgId
                        // Worked states: a Recall message gets 112. Otherwise it gets 104 unless a
                        // matching entry is pending, and then 106 when read receipts are enabled
                        // or 107 when they are not.
                        message!!.state = if ("Recall" == message!!.type) {
                            112
                        } else {
                            val imReadStateManager = message!!.uid
                            val msgId = message!!.msgId
                            val pendingReadInfos = CallLogRealm.pendingReadInfos
                            // 检查该消息是否在待处理的回执列表中
                            val markReadInfo = if (!pendingReadInfos.isEmpty()) {
                                val markReadInfo = ImMarkDeliveredReadInfo()
                                markReadInfo.setMtcImLabelKey(imReadStateManager)
                                markReadInfo.setMtcImMsgIdKey(msgId)
                                pendingReadInfos.contains(markReadInfo)
                            } else {
                                false
                            }
                            if (!markReadInfo) {
                                104
                            } else {
                                if (ProfileManager.getInstance().isReadReceiptEnabled()) 106 else 107
                            }
                        }
                    } else {
                        // Incoming messages pass the peer id only for direct chats, and the final
                        // flag is true only when chatType is 2.
                        message = CallLog.createOutgoing(
                            msgId,
                            timestamp,
                            realm,
                            groupId,
                            if (!isGroup) peerId else null,
                            groupName,
                            typeHolder.value,
                            content,
                            null,
                            peerName,
                            senderNameHolder.value,
                            senderId,
                            chatType == 2
                        )
                    }
                    // The stranger flag is set only on incoming, non-system messages that
                    // isUnverifiedGroupMessage reports.
                    if (!fromSelf && !message!!.isSystemMessage && MessageDispatcher.isUnverifiedGroupMessage(
                            realm,
                            groupId,
                            peerName,
                            senderNameHolder.value,
                            textInfo.mtcImUserDataKey
                        )
                    ) {
                        message!!.kidsGroupStranger = true
                    }
                    // Extras are handled only when keys remain after GroupName removal; the whole
                    // JSON becomes userData, and the message type decides how it is parsed again.
                    if (jsonHolder.value.length() > 0) {
                        val jSONString = jsonHolder.value.toString()
                        message!!.userData = jSONString
                        if (typeHolder.value == "GroupShare") {
                            val inviteInfo =
                                JsonHelper.fromJsonClass(jSONString, ServerGroupInviteInfo::class.java)
                            // The content is replaced by a bracketed string resource filled with
                            // the invite's group name; the !! throws if fromJsonClass returns
                            // null.
                            message!!.content =
                                "[" + getApplication().getString(2132019257, *arrayOf<Any?>(inviteInfo!!.getGroupName())) + "]"
                        } else if (typeHolder.value == "Sticker") {
                            if ("store" == jsonHolder.value.optString("stickerType")) {
                                val roFileUrl =
                                    JsonHelper.fromJsonClass(message!!.getUserData(), ROFileUrl::class.java) as ROFileUrl?
                                if (roFileUrl != null) {
                                    roFileUrl.fileKey = roFileUrl.md5
                                    message!!.`realmSet$fileUrl`(roFileUrl)
                                }
                            } else {
                                // Other stickers use the parsed ROImSticker only when it has a
                                // file name; otherwise the same JSON is tried as a file URL whose
                                // fileKey is copied from md5.
                                var roImSticker: ROImSticker? =
                                    JsonHelper.fromJsonClass(message!!.getUserData(), ROImSticker::class.java) as ROImSticker?
                                if (roImSticker == null || roImSticker!!.getFileName().isNullOrEmpty()) {
                                    roImSticker = null
                                }
                                if (roImSticker != null) {
                                    message!!.setSticker(roImSticker)
                                } else {
                                    val roFileUrl =
                                        JsonHelper.fromJsonClass(message!!.getUserData(), ROFileUrl::class.java) as ROFileUrl?
                                    if (roFileUrl != null) {
                                        roFileUrl.fileKey = roFileUrl.md5
                                        message!!.`realmSet$fileUrl`(roFileUrl)
                                        // With filtering on and a sensitive value present,
                                        // parseSensitive true gives parental control 3 and false
                                        // gives 2; a null result leaves it unchanged.
                                        if (ContentFilterFeature.enabled && roFileUrl.sensitive != null) {
                                            val parseSensitive = StickerFileUtils.parseSensitive(roFileUrl)
                                            if (parseSensitive != null) {
                                                message!!.setParentalControl(if (parseSensitive) 3 else 2)
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (typeHolder.value == "Doodle") {
                            message!!.`realmSet$fileUrl`(JsonHelper.fromJsonClass(message!!.getUserData(), ROFileUrl::class.java) as ROFileUrl?)
                        }
                    }
                    if (!fromSelf) {
                        StatsReporter.report(
                            "imReceived",
                            "type",
                            ImRefreshStatusHelper.typeOf(message),
                            "from",
                            ImRefreshStatusHelper.fromLabel(realm, message!!.getUid()),
                            "push",
                            if (isPush) "0" else "1"
                        )
                        MultiRoleHelper.recordCallLogHit(message)
                        // An encrypted sticker URL raises parental control to 1 only while it is
                        // below 1, so a 2 or 3 set above is kept.
                        if (ContentFilterFeature.enabled && "Sticker" == typeHolder.value && StickerFileUtils.hasEncryptedUrl(message!!.`realmGet$fileUrl`()) && message!!.getParentalControl() < 1) {
                            message!!.setParentalControl(1)
                        }
                    }
                    // A null result from saveCallLog counts as failure: the message is logged and
                    // null is returned, which skips the notification, the refresh and the
                    // follow-ups.
                    if (CallLogSyncHelper.saveCallLog(realm, message) == null) {
                        CyvaBexLog.logFailure("JTMessageManager", "add message fail:" + msgId)
                        null
                    } else {
                        if (!message!!.isRead) {
                            ToastUtil.notifyCallLog(message, false)
                        }
                        if (!fromSelf && !isGroup) {
                            val name = senderNameHolder.value
                            // The friend list refreshes whenever peerName is empty; for a user URI
                            // it refreshes only if the re-fetched friend is verified; otherwise it
                            // does not.
                            val needRefresh = if (TextUtils.isEmpty(peerName)) {
                                true
                            } else if (MtcExtUtils.isUserUri(peerName)) {
                                FriendVerifier.isVerified(
                                    findOrCreateServerFriend(realm, Person.create(peerId, peerName, name), true)
                                )
                            } else {
                                false
                            }
                            if (needRefresh) {
                                AppEvents.getDefault().post(FriendListRefreshEvent())
                            }
                        }
                        // chatType 为 2 时等待送达请求完成
                        if (!fromSelf && chatType == 2) {
                            val imRef = message!!.getUid()
                            CoroutineAwait.await(DeliveryRequestFactory.createRequest(message!!.getMsgId(), imRef))
                        }
                        // Parental control 1, as in the encrypted-sticker case, starts the
                        // sensitive check only after a successful save.
                        if (message!!.getParentalControl() == 1) {
                            launchSensitiveCheck(message)
                        }
                        message
                    }
                }
            }
        }
    }
}
