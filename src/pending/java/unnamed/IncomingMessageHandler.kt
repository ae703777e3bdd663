/*
 * Processes one received IM message inside a single Realm session that `use` closes on every exit
 * path. It rejects parental-control messages whose sender relation doesn't match, then asks
 * MessageHelper.updateCallLogState whether the message is a repeat and finds the sending
 * ServerFriend. After the sender and conversation names are resolved, the message goes to
 * MessageDispatcher. Type-specific follow-ups come after that: voice call-log reporting, the
 * friend-list refresh event, group-add coroutines and, for convType 2, awaiting a delivery
 * request. nameHolder's value is overwritten here, so any holder of the same object sees the
 * resolved name.
 */
package unnamed

import com.zenrimex.cyvabex.bean.ConfContentInfo
import com.zenrimex.cyvabex.bean.GroupMemberInfo
import com.zenrimex.cyvabex.bean.ImInfoReceiveInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.ProfileManager
import org.json.JSONObject
import io.realm.Case

/**
 * convType == 2 is used twice: it sets the last flag of the dispatch call and enables the delivery
 * await at the end.
 */
class IncomingMessageHandler(
    private val type: String,
    private val uid: String,
    private val msgSeq: Int,
    private val imdnIdHolder: ValueHolder11<String>,
    private val contentHolder: ValueHolder11<String>,
    private val timestamp: Long,
    private val info: ImInfoReceiveInfo,
    private val isSystem: Boolean,
    private val payload: String,
    private val shouldStore: Boolean,
    private val senderNickname: String?,
    private val senderUid: String?,
    private val nameHolder: ValueHolder11<String>,
    private val isGroup: Boolean,
    private val json: JSONObject,
    private val convType: Int
) : MessageDelegate {

    override suspend fun invoke() {
        // Each return below leaves invoke itself, and `use` still closes the Realm first.
        RealmManager.get().use { realm ->
            // Parental control source checks
            if (type == "ParentalControl") {
                // A null friend also fails the relation check, so the message is dropped.
                val friend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, uid, ""), false)
                if (friend?.relationType != "kid") {
                    CyvaBexLog.printLog(3, "JTMessageManager", "receive parental control not from kid:$msgSeq")
                    return
                }
            }

            // This mirrors the check above: the message is kept only if the friend's relationType
            // is exactly "parent".
            if (type == "ParentalControlKids") {
                val friend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, uid, ""), false)
                if (friend?.relationType != "parent") {
                    CyvaBexLog.printLog(3, "JTMessageManager", "receive parental control not from parent:$msgSeq")
                    return
                }
            }

            // Check whether this message was already received
            val isDuplicate = MessageHelper.updateCallLogState(realm, uid, msgSeq, imdnIdHolder.value, type, contentHolder.value, timestamp, info.getFrom())

            // Friend status refresh (only if not duplicate and not system)
            val authorName = senderNickname
            // The refresh is gated on both flags, so a repeated or system message never reaches
            // it.
            if (!isDuplicate && !isSystem) {
                ImRefreshStatusHelper.refreshStatus(realm, type, uid, payload, shouldStore)
            }

            // Create or find sender
            var sender: ServerFriend? = null
            if (!isSystem) {
                // The lookup uses senderUid, not the conversation uid. sender stays null for
                // system messages, which turns off the conf block and the name resolution below.
                sender = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(authorName, senderUid, nameHolder.value), true)
            }

            // Block conference messages
            if (!isSystem && type == "Conf" && sender != null) {
                val state = sender.state
                // Example: state 13 always passes, state 16 is blocked, and any other state is
                // blocked only when BuildFlags.debugBlockConf is on.
                if (state != 13 && (BuildFlags.debugBlockConf || state == 16)) {
                    CyvaBexLog.printLog(3, "JTMessageManager", "block message:$msgSeq")
                    return
                }
            }

            // Mark as read
            if (!isGroup && shouldStore && !isSystem && type != "Recall") {
                // This runs before the duplicate return, so a repeated message can trigger
                // markRead again.
                if (ProfileManager.get().isReady() && uid == ChatSupportFragment.lastSpeechLanguage) {
                    ImSendManager.markRead(msgSeq, uid)
                }
            }

            // Check for duplicate after marking read
            if (isDuplicate) {
                CyvaBexLog.printLog(3, "JTMessageManager", "receive same message:$msgSeq")
                return
            }

            // Resolve sender name
            if (sender != null) {
                val resolved = FriendNameKt.resolveName(sender, nameHolder.value)
                // An empty result keeps the caller-supplied name instead of blanking it.
                if (resolved.length > 0) {
                    nameHolder.value = resolved
                }
            }

            // Resolve conversation name
            val convName = if (isGroup) {
                // The stored ServerGroup whose id matches uid exactly, with case counted, supplies
                // the group name first.
                val query = realm.where(ServerGroup::class.java)
                query.equalTo("id", uid, Case.SENSITIVE)
                val group = CollectionUtils.first(query.findAll())
                val name = group?.name
                if (!name.isNullOrEmpty()) {
                    name
                } else if (type == "Conf") {
                    val confInfo = JsonHelper.fromJsonClass(contentHolder.value, ConfContentInfo::class.java)
                    // If the Conf content doesn't parse, the name is empty rather than null.
                    confInfo?.getMtcConfDisplayNameKey() ?: ""
                } else {
                    // optString returns an empty string for a missing key, so a missing GroupName
                    // falls through to OrgName, which may also be empty.
                    json.optString("GroupName").takeIf { it.isNotEmpty() }
                        ?: json.optString("OrgName")
                }
            } else {
                // In one-to-one chats the conversation name is the sender name resolved just
                // above.
                nameHolder.value
            }

            // Clear author name for group messages
            val finalAuthorName = if (isGroup) null else authorName

            // Handle the incoming message
            MessageDispatcher.handleIncomingMessage(
                ActivityThreadHelper.getApplication(), realm, uid, finalAuthorName, convName, senderUid, nameHolder.value, type, contentHolder.value, timestamp, msgSeq, imdnIdHolder.value, payload, convType == 2
            )

            // Handle the call log of a voice message
            if (!isSystem && type == "Voice") {
                // Both uid and imdnId must match, so only this voice message's call-log row is
                // reported; if there is no row, nothing is reported.
                val query = realm.where(CallLog::class.java)
                query.equalTo("uid", uid, Case.SENSITIVE)
                query.equalTo("imdnId", imdnIdHolder.value, Case.SENSITIVE)
                val callLog = query.findFirst()
                if (callLog != null) {
                    CallLogSupport.reportVoiceMessage(callLog)
                }
            }

            // Post FriendListRefreshEvent for specific types
            if (!isSystem && !isGroup) {
                // Friend-request, profile-update and group-type messages never post the refresh
                // event.
                if (type != "FriendRequest" && type != "ProfileUpdate" && !MessageHelper.groupTypes.contains(type)) {
                    var confInfo: ConfContentInfo? = null
                    if (type == "Conf") {
                        confInfo = JsonHelper.fromJsonClass(contentHolder.value, ConfContentInfo::class.java)
                    }

                    // Example: a Conf message whose content fails to parse, or whose info doesn't
                    // include the current user, is skipped.
                    val shouldSkip = type == "Conf" && (confInfo == null || !confInfo.includeMyself())
                    if (!shouldSkip) {
                        val name = nameHolder.value
                        // The event is posted when senderUid is null or empty, or when it passes
                        // isNineNineUnderscoreId and the friend returned by the same
                        // find-or-create lookup is verified.
                        if (senderUid.isNullOrEmpty() || (MtcExtUtils.isNineNineUnderscoreId(senderUid) && FriendVerifier.isVerified(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(authorName, senderUid, name), true)))) {
                            ToastQueue.instance().post(FriendListRefreshEvent())
                        }
                    }
                }
            }

            // Family group add handling
            if (!isSystem && type == "GroupAdd") {
                // If the payload doesn't parse, invoke returns here, which also skips the convType
                // 2 delivery await.
                val groupMemberInfo = JsonHelper.fromJsonClass(payload, GroupMemberInfo::class.java) ?: return
                if (groupMemberInfo.getCategory() == "family") {
                    // The current user is matched by comparing each relation's user URI with the
                    // profile's selfUserUri.
                    if (groupMemberInfo.getRelationList().any { it.getUserUri() == ProfileManager.get().selfUserUri }) {
                        CoroutineLauncher.launch(CoroutineScope2.applicationScope(), null, null, FeatureProbeCoroutine(2, null, 6), 3)
                    }
                } else {
                    val name2 = sender?.getNickname()
                    // A sender nickname starting with "android." blocks the push sync. A null
                    // sender or nickname counts as not matching, so the sync can still run.
                    val isAndroidNickname = !name2.isNullOrEmpty() && name2.startsWith("android.")
                    if (!isAndroidNickname && groupMemberInfo.getRelationList().any { it.getUserUri() == ProfileManager.get().selfUserUri }) {
                        CoroutineLauncher.launch(CoroutineScope2.applicationScope(), null, null, PushSyncCoroutine(uid, null, 3), 3)
                    }
                }
            }

            // Await the delivery request when convType is 2
            if (!isSystem && convType == 2) {
                val single = DeliveryRequestFactory.create(msgSeq, uid)
                // This suspends invoke until the delivery request completes, with the Realm still
                // open.
                CoroutineAwait.await(single)
            }
        }
    }
}
