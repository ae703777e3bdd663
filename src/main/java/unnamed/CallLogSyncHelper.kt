/*
 * Inserts incoming call logs into Realm only when no stored log of the same uid matches them, then
 * merges their attached file URL and poll with any stored rows and updates conversation state.
 * Every entry point (the suspend function, the Rx observable and the two write helpers) funnels
 * into syncCallLogBody, which checks for duplicates with findCallLog, assigns a logId and runs
 * syncCallLogRelations inside a Realm transaction. syncCallLogRelations expects an open
 * transaction; syncCallLogBody opens one unless the caller already holds one. The caller's CallLog
 * object is changed temporarily while it is written and is restored afterwards, apart from the new
 * logId and the merged file URL and poll copies.
 */
package unnamed

import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.calllog.CallConversationManager
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.linkToRealm
import com.zenrimex.cyvabex.calllog.updateToConversationInTransaction
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.poll.ROPoll
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.realm.RealmTask
import com.zenrimex.cyvabex.rx.RxSchedulers
import io.reactivex.Observable
import io.realm.Case
import io.realm.RealmQuery
import io.realm.exceptions.RealmPrimaryKeyConstraintException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import io.realm.Realm

class CallLogSyncHelper {

    suspend fun syncCallLogSuspend(callLog: CallLog) {
        // Runs the duplicate check and insert on the Realm task executor's thread; use closes the
        // Realm instance once the body returns or throws.
        val syncedCallLog = withContext(RealmTask.getDefaultExecutor().asCoroutineDispatcher()) {
            RealmHelper.getInstance().use { realm -> syncCallLogBody(realm, callLog) }
        }
        if (syncedCallLog != null) {
            withContext(Dispatchers.Main) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun getCallLogAsync(callLog: CallLog): Observable<CallLog> {
            // Emits the log only when it was new; a log that is already stored completes empty.
            return Observable.create<CallLog> { emitter ->
                val synced = RealmHelper.getInstance().use { realm -> syncCallLogBody(realm, callLog) }
                if (synced != null) {
                    emitter.onNext(synced)
                }
                emitter.onComplete()
            }.subscribeOn(RxSchedulers.realmThread())
        }

        @JvmStatic
        fun Realm.syncCallLogRelations(callLog: CallLog, fileUrl: ROFileUrl?, poll: ROPoll?) {
            // The copy is taken from the incoming object, so realmCallLog.isRead below reflects
            // the flag it arrived with.
            val realmCallLog: CallLog = try {
                copyToRealm(callLog)
            } catch (e: RealmPrimaryKeyConstraintException) {
                // duplicate primary key
                callLog.setLogId(CounterStore.nextCounter(this, CallLog::class.java, "logId", 0L).toInt())
                copyToRealm(callLog)
            }

            realmCallLog.linkToRealm(this)
            if (fileUrl != null) {
                // Existing file rows are matched by fileKey and merged field by field; only when
                // none exists is the incoming row copied as a new one.
                val fileUrlQuery: RealmQuery<ROFileUrl> = where(ROFileUrl::class.java)
                fileUrlQuery.equalTo("fileKey", fileUrl.fileKey, Case.SENSITIVE)
                val realmFileUrl = fileUrlQuery.findFirst()?.apply {
                    // Captured before the flag is cleared below, so a row that was expired still
                    // takes the incoming encryptedUrl at the check further down.
                    val isFileUrlExpired = isExpired
                    // The expired flag can only be cleared here, and only when the incoming copy
                    // is not expired; a stored row is never marked expired by this merge.
                    if (isFileUrlExpired && !fileUrl.isExpired) {
                        isExpired = false
                    }

                    val isFileUrlLocalFileEmpty = localUriString.isNullOrEmpty()
                    if (isFileUrlLocalFileEmpty) {
                        val localString = fileUrl.localUriString?.takeIf { it.isNotEmpty() }
                        localString?.let {
                            localUriString = it
                        }
                    }

                    // The encryptedUrl is only replaced for rows that were expired or had no local
                    // file, and only with a non-empty incoming value.
                    if (isFileUrlExpired || isFileUrlLocalFileEmpty) {
                        val encryptedUrl = fileUrl.encryptedUrl?.takeIf { it.isNotEmpty() }
                        if (encryptedUrl != null && this.encryptedUrl != encryptedUrl) {
                            this.encryptedUrl = encryptedUrl
                        }
                    }

                    val fileUrlSensitive = sensitive
                    // sensitive is filled only when the stored value is null or empty, so an
                    // existing value is never overwritten.
                    if (fileUrlSensitive.isNullOrEmpty()) {
                        val sourceSensitive = fileUrl.sensitive
                        if (!sourceSensitive.isNullOrEmpty()) {
                            this.sensitive = fileUrl.sensitive
                        }
                    }
                } ?: copyToRealm(fileUrl)
                realmCallLog.fileUrl = realmFileUrl
                // The caller's object gets an unmanaged copy of the merged row, so it shows the
                // stored values and stays usable after the Realm is closed.
                callLog.fileUrl = copyFromRealm(realmFileUrl)
            }
            if (poll != null) {
                val pollQuery: RealmQuery<ROPoll> = where(ROPoll::class.java)
                pollQuery.equalTo("pollId", poll.pollId, Case.SENSITIVE)
                val realmPoll = pollQuery.findFirst()?.apply {
                    // A non-empty incoming creatorUid always replaces the stored one.
                    poll.creatorUid?.takeIf { it.isNotEmpty() }?.let {
                        if (creatorUid != it) {
                            creatorUid = it
                        }
                    }
                    // endTime only moves earlier, e.g. stored 500 with incoming 300 becomes 300,
                    // while incoming 700 leaves 500.
                    if (endTime > poll.endTime) {
                        endTime = poll.endTime
                    }
                    // The voted flag only goes from false to true; an incoming false never clears
                    // it.
                    if (!isHasVoted && poll.isHasVoted) {
                        isHasVoted = true
                    }
                } ?: copyToRealm(poll)
                realmCallLog.poll = realmPoll
                callLog.poll = copyFromRealm(realmPoll)
            }

            val type = callLog.type
            // These types are stored and linked but never touch the conversation or friend
            // counters.
            when (type) {
                "Recall", "StateTips", "React" -> return
            }
            if (type != "AudioCall" && type != "VideoCall") {
                // With the pro flag on, each of the four control types adds one to the matching
                // counter on the sender's friend row, creating the row if needed. It does this
                // only when the log arrived unread, and it returns before the conversation update.
                // Other non-call types fall through to the conversation update.
                if (BuildFlags.proEnabled) {
                    when (type) {
                        "SensitivityControl" -> {
                            if (!realmCallLog.isRead) {
                                val friend: ServerFriend =
                                    ServerFriendUtils.findOrCreateServerFriend(this, Person.fromCallLog(callLog), true)
                                friend.setSensitivityControlCount(friend.sensitivityControlCount + 1)
                            }
                            return
                        }
                        "kidsFriendControl" -> {
                            if (!realmCallLog.isRead) {
                                val friend: ServerFriend =
                                    ServerFriendUtils.findOrCreateServerFriend(this, Person.fromCallLog(callLog), true)
                                friend.setKidsFriendControlCount(friend.kidsFriendControlCount + 1)
                            }
                            return
                        }
                        "kidsParentControl" -> {
                            if (!realmCallLog.isRead) {
                                val friend: ServerFriend =
                                    ServerFriendUtils.findOrCreateServerFriend(this, Person.fromCallLog(callLog), true)
                                friend.setKidsParentControlCount(friend.kidsParentControlCount + 1)
                            }
                            return
                        }
                        "TalkiePodsControl" -> {
                            if (!realmCallLog.isRead) {
                                val friend: ServerFriend =
                                    ServerFriendUtils.findOrCreateServerFriend(this, Person.fromCallLog(callLog), true)
                                friend.setTalkiePodsControlCount(friend.talkiePodsControlCount + 1)
                            }
                            return
                        }
                    }
                }
            } else {
                // Audio and video calls get this call-specific update and then also reach the
                // general conversation update below.
                CallConversationManager.updateToConversationInTransaction(this, callLog)
            }
            // A PollVote sent by the signed-in account does not update the conversation; PollVotes
            // from anyone else do.
            if (type != "PollVote" || realmCallLog.senderUid != ProfileManager.getInstance().uid) {
                updateToConversationInTransaction(this, realmCallLog)
            }
        }

        /**
         * @return non-null indicates new message
         */
        @JvmStatic
        fun syncCallLogBody(realm: Realm, callLog: CallLog): CallLog? {
            val uid: String = callLog.uid
            val msgId = callLog.msgId
            val imdnId: String = callLog.imdnId
            val serverCallId = callLog.serverCallId

            var resultCallLog: CallLog? = null
            // A log that matches one already stored is skipped, and the method returns null.
            if (findCallLog(msgId, realm, uid, imdnId, serverCallId) == null) {
                var totalbackup = false
                var payloadBackup: String? = null
                var contentBackup: String? = null
                // For these ids the payload is refreshed against the stored group data. If it
                // changes, the notification text is rebuilt from the new payload and both values
                // are flagged for restoring after the write.
                if (MtcExtUtils.isNineNineDashId(callLog.uid)) {
                    contentBackup = callLog.content
                    payloadBackup = callLog.userData
                    val updatedPayload = MessageDispatcher.refreshGroupPayload(
                        realm, callLog.type, callLog.uid, payloadBackup
                    )
                    if (updatedPayload != payloadBackup) {
                        callLog.setUserData(updatedPayload)
                        val notificationText = MessageDispatcher.getGroupNotificationText(
                            JApplication.instance,
                            callLog.type,
                            callLog.senderUid,
                            callLog.remoteUrl,
                            callLog.userData,
                        )
                        callLog.setContent(notificationText)
                        totalbackup = true
                    }
                }
                // Every new log gets a fresh logId before the copy; a clash that still happens is
                // retried in syncCallLogRelations.
                callLog.setLogId(CounterStore.nextCounter(realm, CallLog::class.java, "logId", 0L).toInt())

                // Only File and Sticker logs have their fileUrl detached and merged by fileKey.
                // For any other type fileUrlBackup is null and callLog.fileUrl is left in place.
                val fileUrlBackup = callLog.fileUrl?.let {
                    if (callLog.type == "File" || callLog.type == "Sticker") {
                        it
                    } else {
                        null
                    }
                }
                if (fileUrlBackup != null) {
                    callLog.fileUrl = null
                }
                val pollBackup = callLog.poll
                // The poll is always detached so copyToRealm does not write it with the log;
                // syncCallLogRelations merges it by pollId instead.
                callLog.setPoll(null)
                try {
                    // Realm does not allow nested transactions, so an open transaction, such as
                    // the one in writeCallLogFull, is reused.
                    if (realm.isInTransaction) {
                        realm.syncCallLogRelations(callLog, fileUrlBackup, pollBackup)
                    } else {
                        realm.executeTransaction {
                            realm.syncCallLogRelations(callLog, fileUrlBackup, pollBackup)
                        }
                    }
                    resultCallLog = callLog
                } catch (t: Throwable) {
                    t.printStackTrace()
                } finally {
                    // When the relations step fails before linking, the detached file URL and poll
                    // are put back, so the caller's object keeps what it was given.
                    fileUrlBackup?.let {
                        if (callLog.fileUrl == null) {
                            callLog.fileUrl = it
                        }
                    }
                    pollBackup?.let {
                        if (callLog.poll == null) {
                            callLog.setPoll(it)
                        }
                    }
                    // Payload and content are restored even after a successful insert, so the
                    // stored row keeps the refreshed text while the caller's object gets its
                    // original values back.
                    if (totalbackup) {
                        callLog.setUserData(payloadBackup)
                        callLog.setContent(contentBackup)
                    }
                }
            }
            return resultCallLog
        }

        /**
         * Only writes when [remoteUrl] is the signed-in account's uid.
         */
        @JvmStatic
        fun writeCallLogFull(
            logId: Int,
            remoteUrl: String,
            uid: String,
            content: String,
            payload: String?,
            localIdentity: String?,
            fileRef: String?,
        ): Boolean {
            // Any other remoteUrl returns false without opening Realm.
            if (ProfileManager.getInstance().uid != remoteUrl) {
                return false
            }

            RealmHelper.getInstance().use { realm ->
                var hasUnsentFile = false
                realm.executeTransaction {
                    // A null localIdentity is stored as an empty imdnId, which findCallLog never
                    // matches on.
                    val callLog = CallLog().apply {
                        this.msgId = logId
                        this.uid = uid
                        this.content = content
                        this.imdnId = localIdentity.orEmpty()
                        this.serverCallId = fileRef
                        this.setUserData(payload)
                    }
                    // The transaction is already open here, so syncCallLogBody takes its
                    // in-transaction branch; the result is true only when a new log was inserted.
                    hasUnsentFile = syncCallLogBody(realm, callLog) != null
                }
                return hasUnsentFile
            }
        }

        @JvmStatic
        fun writeCallLogSimple(callLogId: Int, senderUid: String, uid: String, content: String): Boolean {
            // Passes no payload, identity or file reference, so only uid and msgId can identify a
            // duplicate.
            return writeCallLogFull(callLogId, senderUid, uid, content, null, null, null)
        }

        /**
         * Looks up a call log of [uid] matching its msgId, imdnId or serverCallId.
         */
        @JvmStatic
        fun findCallLog(
            msgId: Int,
            realm: Realm,
            uid: String,
            imdnId: String,
            serverCallId: String?,
        ): CallLog? {
            // The query is uid AND (msgId match OR imdnId match OR serverCallId match).
            val query: RealmQuery<CallLog> = realm.where(CallLog::class.java)
            val case = Case.SENSITIVE
            query.equalTo("uid", uid, case)
            query.beginGroup()
            query.beginGroup()
            // msgId -1 is never matched, so a log with uid "a", msgId -1, an empty imdnId and a
            // null serverCallId matches nothing and counts as new.
            query.greaterThan("msgId", -1)
            query.equalTo("msgId", msgId)
            query.endGroup()
            query.or()
            query.beginGroup()
            // Null or empty imdnIds are excluded, so two logs that both lack an imdnId are not
            // treated as the same log.
            query.isNotNull("imdnId")
            query.isNotEmpty("imdnId")
            query.equalTo("imdnId", imdnId, case)
            query.endGroup()
            query.or()
            query.beginGroup()
            // Null or empty serverCallIds are excluded in the same way.
            query.isNotNull("serverCallId")
            query.isNotEmpty("serverCallId")
            query.equalTo("serverCallId", serverCallId, case)
            query.endGroup()
            query.endGroup()
            return query.findFirst()
        }
    }
}
