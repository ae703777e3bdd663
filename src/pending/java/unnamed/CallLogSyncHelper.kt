package unnamed

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.poll.ROPoll
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import io.realm.Case
import io.realm.RealmQuery
import io.realm.exceptions.RealmPrimaryKeyConstraintException
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.withContext
import io.realm.Realm

class CallLogSyncHelper : ByteSlicer, PostMigrationSpec, NodeFilter, InstallResultCallback, Completion, EventSink,
    HandleFactory, DiagnosticCallback, PointerHitSource, SiblingHitPolicy, ComponentCreator {

    suspend fun syncCallLogSuspend(callLog: CallLog) {
        val syncedCallLog = withContext(CommonDispatcher.realm()) {
            RealmHelper.getInstance().use { realm -> syncCallLogBody(realm, callLog) }
        }
        // The realm is opened and closed on the realm dispatcher, and only the unmanaged result
        // leaves that block.
        if (syncedCallLog != null) {
            withContext(CommonDispatcher.main()) {
            }
        }
    }

    override fun slice(offset: Int, length: Int, bytes: ByteArray): ByteArray {
        // This always returns a new array of exactly length bytes. arraycopy throws if offset plus
        // length runs past the source.
        val copy = ByteArray(length)
        System.arraycopy(bytes, offset, copy, 0, length)
        return copy
    }

    override fun onPostMigrate(db: SqlDatabase) {
        // Rows whose last_enqueue_time is 0 are rewritten to -1. Rows that already hold other
        // values are left unchanged.
        db.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0")
    }

    override fun interceptOutOfBoundsChildEvents(node: ModifierNode): Boolean {
        var current: ModifierNode? = node
        var stack: NodeVector? = null
        // This walks pointer-input nodes depth first through delegates. When a delegating node has
        // exactly one matching child, that child is descended into directly. With two or more, all
        // of them go onto the stack. The result is always false.
        while (current != null) {
            if (current is PointerInputNode) {
                current.interceptOutOfBoundsChildEvents()
            } else if ((current.kindSet and 0x10) != 0 && current is DelegatingModifierNode) {
                var count = 0
                var child = current.delegate
                while (child != null) {
                    if ((child.kindSet and 0x10) != 0) {
                        if (++count == 1) {
                            current = child
                        } else {
                            if (stack == null) {
                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                            }
                            // The current node is pushed only once, on the second matching child,
                            // so that the first child is not lost.
                            if (current != null) {
                                stack.add(current)
                                current = null
                            }
                            stack.add(child)
                        }
                    }
                    child = child.child
                }
                if (count == 1) {
                    continue
                }
            }
            current = VectorUtils.popOrNull(stack)
        }
        return false
    }

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun nodeKind(): Int {
        return 16
    }

    override fun onResultReceived(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are failures and are logged as errors, with data cast to the throwable.
        // All other codes, including unknown ones that map to an empty message, are logged at
        // debug level.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
            return
        }
        Log.e("ProfileInstaller", message, data as Throwable?)
    }

    override fun newHandle(): Handle {
        return BasicHandle(false)
    }

    override fun create(container: ComponentLookup): Any {
        val list = ArrayList(container.getAll(DelegateCreator::class.java))
        // An empty list is rejected before sorting, so list[0] always exists and is the first
        // creator in DELEGATE_CREATOR_ORDER.
        Checks.checkState(!list.isEmpty(), "No delegate creator registered.")
        Collections.sort(list, Comparators.DELEGATE_CREATOR_ORDER)
        return DelegateHolder(container.get(Context::class.java) as Context, list[0])
    }

    override fun accepts(node: ModifierNode): Boolean {
        return true
    }

    fun createDefaultWorker(context: Context, workerClassName: String, parameters: WorkerParameters): BackgroundWorker {
        val workerClass = try {
            Class.forName(workerClassName).asSubclass(BackgroundWorker::class.java)
        } catch (e: Throwable) {
            WorkLogger.get().error(WorkerFactoryLogs.TAG, "Invalid class: $workerClassName", e)
            throw e
        }
        val worker = try {
            workerClass.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, parameters)
        } catch (e: Throwable) {
            WorkLogger.get().error(WorkerFactoryLogs.TAG, "Could not instantiate $workerClassName", e)
            throw e
        }
        // A worker that has already been used is rejected, because each call has to produce a new
        // instance.
        if (worker.used) {
            throw IllegalStateException(
                "WorkerFactory (" + javaClass.name + ") returned an instance of a ListenableWorker (" + workerClassName +
                    ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."
            )
        }
        return worker
    }

    override fun childHitTest(layoutNode: UiLayoutNode, position: Long, result: HitResult, type: Int, isInLayer: Boolean) {
        layoutNode.hitTest(position, result, type, isInLayer)
    }

    override fun complete() {
    }

    override fun sharesWithSiblings(result: HitResult, layoutNode: UiLayoutNode): Boolean {
        val coordinator = layoutNode.nodes.innerCoordinator as Coordinator
        val head = coordinator.headNode(NodeKinds.includeSelfInTraversal(16))
        if (head != null && head.isAttached) {
            if (!head.node.isAttached) {
                Errors.throwIllegalState("visitLocalDescendants called on an unattached node")
            }
            var node: ModifierNode? = head.node
            // The aggregate kind set lets the walk be skipped when no descendant has the
            // pointer-input bit.
            if ((head.node.aggregateChildKindSet and 0x10) != 0) {
                while (node != null) {
                    if ((node.kindSet and 0x10) != 0) {
                        var current: ModifierNode? = node
                        var stack: NodeVector? = null
                        while (current != null) {
                            if (current is PointerInputNode) {
                                // The first descendant that shares input with its siblings stops
                                // the search. It sets hitDepth to the index of the last entry in
                                // the hit result.
                                if (current.sharePointerInputWithSiblings()) {
                                    result.hitDepth = result.entries.size - 1
                                    return true
                                }
                            } else if ((current.kindSet and 0x10) != 0 && current is DelegatingModifierNode) {
                                var child = current.delegate
                                var count = 0
                                while (child != null) {
                                    if ((child.kindSet and 0x10) != 0) {
                                        if (++count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = VectorUtils.popOrNull(stack)
                        }
                    }
                    node = node.child
                }
            }
        }
        return false
    }

    override fun onEvent(event: Event) {
    }

    override fun shouldHitTestChildren(layoutNode: UiLayoutNode): Boolean {
        return true
    }

    companion object {
        @JvmField
        val FIRST = CallLogSyncHelper()

        @JvmField
        val SECOND = CallLogSyncHelper()

        @JvmField
        val THIRD = CallLogSyncHelper()

        @JvmField
        val FOURTH = CallLogSyncHelper()

        @JvmField
        val FIFTH = CallLogSyncHelper()

        @JvmField
        val SIXTH = CallLogSyncHelper()

        @JvmField
        val SEVENTH = CallLogSyncHelper()

        @JvmField
        val EIGHTH = CallLogSyncHelper()

        @JvmField
        val NINTH = CallLogSyncHelper()

        @JvmField
        val TENTH = CallLogSyncHelper()

        @JvmField
        val ELEVENTH = CallLogSyncHelper()

        @JvmField
        val TWELFTH = CallLogSyncHelper()

        @JvmStatic
        fun getCallLogAsync(callLog: CallLog): CallLogTask {
            return TaskBuilder.build(TaskContexts.DEFAULT) {
                RealmHelper.getInstance().use { realm -> syncCallLogBody(realm, callLog) }
            }
        }

        @JvmStatic
        fun Realm.syncCallLogRelations(callLog: CallLog, fileUrl: ROFileUrl?, poll: ROPoll?) {
            val realmCallLog: CallLog = try {
                copyToRealm(callLog)
            } catch (e: RealmPrimaryKeyConstraintException) {
                // duplicate primary key
                callLog.setLogId(CounterStore.nextCounter(this, CallLog::class.java, "logId", 0L).toInt())
                copyToRealm(callLog)
            }

            getTagInfoOrNothing(realmCallLog)
            if (fileUrl != null) {
                val fileUrlQuery: RealmQuery<ROFileUrl> = where(ROFileUrl::class.java)
                fileUrlQuery.equalTo("fileKey", fileUrl.fileKey, Case.SENSITIVE)
                val realmFileUrl = fileUrlQuery.findFirst()?.apply {
                    val isFileUrlExpired = isExpired
                    // The expired flag is only ever cleared. A fresh, unexpired source revives a
                    // stored URL, but an expired source never marks a valid stored URL as expired.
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

                    // The encrypted URL is replaced only when the stored entry was expired or had
                    // no local file, and only by a non-empty value that differs from the current
                    // one.
                    if (isFileUrlExpired || isFileUrlLocalFileEmpty) {
                        val encryptedUrl = fileUrl.encryptedUrl?.takeIf { it.isNotEmpty() }
                        if (encryptedUrl != null && this.encryptedUrl != encryptedUrl) {
                            this.encryptedUrl = encryptedUrl
                        }
                    }

                    val fileUrlSensitive = sensitive
                    // A sensitive value that is already stored wins. It is filled in only when the
                    // stored value is null or empty.
                    if (fileUrlSensitive.isNullOrEmpty()) {
                        val sourceSensitive = fileUrl.sensitive
                        if (!sourceSensitive.isNullOrEmpty()) {
                            this.sensitive = fileUrl.sensitive
                        }
                    }
                } ?: copyToRealm(fileUrl)
                realmCallLog.fileUrl = realmFileUrl
                // The caller's log receives an unmanaged copy, so it stays usable after the realm
                // is closed.
                callLog.fileUrl = copyFromRealm(realmFileUrl)
            }
            if (poll != null) {
                val pollQuery: RealmQuery<ROPoll> = where(ROPoll::class.java)
                pollQuery.equalTo("pollId", poll.pollId, Case.SENSITIVE)
                val realmPoll = pollQuery.findFirst()?.apply {
                    poll.creatorUid?.takeIf { it.isNotEmpty() }?.let {
                        if (creatorUid != it) {
                            creatorUid = it
                        }
                    }
                    // The stored endTime only moves earlier. For example, a stored 500 and an
                    // incoming 300 give 300, while an incoming 800 leaves 500.
                    if (endTime > poll.endTime) {
                        endTime = poll.endTime
                    }
                    // hasVoted is sticky and can go from false to true but never back.
                    if (!isHasVoted && poll.isHasVoted) {
                        isHasVoted = true
                    }
                } ?: copyToRealm(poll)
                realmCallLog.poll = realmPoll
                callLog.poll = copyFromRealm(realmPoll)
            }

            val type = callLog.type
            // These types are stored without touching any friend or chat entry.
            when (type) {
                "Recall", "StateTips", "React" -> return
            }
            if (type != "AudioCall" && type != "VideoCall") {
                if (DebugFlags.controlsEnabled) {
                    when (type) {
                        "SensitivityControl" -> {
                            // Each control type increments its counter on the friend only while
                            // the log is unread. Every control type returns without updating the
                            // chat entry.
                            if (!realmCallLog.isRead) {
                                val friend: ServerFriend =
                                    ServerFriendUtils.findOrCreateServerFriend(this, Person.fromCallLog(callLog), true)
                                friend.setFromPage(friend.updateCount + 1)
                            }
                            return
                        }
                        "kidsFriendControl" -> {
                            if (!realmCallLog.isRead) {
                                val friend: ServerFriend =
                                    ServerFriendUtils.findOrCreateServerFriend(this, Person.fromCallLog(callLog), true)
                                friend.setGroupName(friend.kidsCount + 1)
                            }
                            return
                        }
                        "kidsParentControl" -> {
                            if (!realmCallLog.isRead) {
                                val friend: ServerFriend =
                                    ServerFriendUtils.findOrCreateServerFriend(this, Person.fromCallLog(callLog), true)
                                friend.setPreviousPage(friend.parentCount + 1)
                            }
                            return
                        }
                        "TalkiePodsControl" -> {
                            if (!realmCallLog.isRead) {
                                val friend: ServerFriend =
                                    ServerFriendUtils.findOrCreateServerFriend(this, Person.fromCallLog(callLog), true)
                                friend.setTalkiePodsCount(friend.talkieCount + 1)
                            }
                            return
                        }
                    }
                }
            } else {
                CallFriendSync.findOrCreateEntryForLog(this, callLog)
            }
            // A PollVote sent by the signed-in user does not update the chat entry. Every other
            // type that reaches this point does.
            if (type != "PollVote" || realmCallLog.senderUid != ProfileManager.getInstance().uid) {
                ChatEntrySync.updateEntryFromLog(this, realmCallLog)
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
            // A log that matches an existing one by msgId, imdnId or serverCallId is skipped, and
            // the method returns null. A non-null result therefore means a new row was written.
            if (findCallLog(msgId, realm, uid, imdnId, serverCallId) == null) {
                var totalbackup = false
                var payloadBackup: String? = null
                var contentBackup: String? = null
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
                // The logId is taken from the counter before the insert. If it still collides,
                // syncCallLogRelations asks for a new id once and retries.
                callLog.setLogId(CounterStore.nextCounter(realm, CallLog::class.java, "logId", 0L).toInt())

                // Only "File" and "Sticker" logs carry their fileUrl into the merge. For any other
                // type, the fileUrl stays on the object and is inserted along with it.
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
                callLog.setPoll(null)
                try {
                    // A caller that already holds a transaction, such as writeCallLogFull, makes
                    // the work run inside it, because starting a nested transaction is not
                    // allowed.
                    if (realm.isInTransaction) {
                        realm.syncCallLogRelations(callLog, fileUrlBackup, pollBackup)
                    } else {
                        realm.executeTransaction {
                            // When no transaction is open, one is opened here, so the insert and
                            // every related merge are committed together or not at all.
                            realm.syncCallLogRelations(callLog, fileUrlBackup, pollBackup)
                        }
                    }
                    resultCallLog = callLog
                } catch (t: Throwable) {
                    t.printStackTrace()
                } finally {
                    // The relations were detached before the insert so that syncCallLogRelations
                    // could merge them with stored rows. They are put back afterwards, whether the
                    // insert succeeded or failed. The null check keeps the managed copies that
                    // syncCallLogRelations has already assigned.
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
                    // Only the persisted row keeps the refreshed group payload and notification
                    // text. The caller's object gets its original userData and content back.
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
            // A remoteUrl that does not match the signed-in uid writes nothing and returns false.
            if (ProfileManager.getInstance().uid != remoteUrl) {
                return false
            }

            RealmHelper.getInstance().use { realm ->
                var hasUnsentFile = false
                realm.executeTransaction {
                    val callLog = CallLog().apply {
                        this.msgId = logId
                        this.uid = uid
                        this.content = content
                        this.imdnId = localIdentity.orEmpty()
                        this.serverCallId = fileRef
                        this.setUserData(payload)
                    }
                    // syncCallLogBody sees the open transaction and runs inside it instead of
                    // opening its own.
                    hasUnsentFile = syncCallLogBody(realm, callLog) != null
                }
                return hasUnsentFile
            }
        }

        @JvmStatic
        fun writeCallLogSimple(callLogId: Int, senderUid: String, uid: String, content: String): Boolean {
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
            val query: RealmQuery<CallLog> = realm.where(CallLog::class.java)
            val case = Case.SENSITIVE
            query.equalTo("uid", uid, case)
            query.beginGroup()
            query.beginGroup()
            // The uid must match, and then any one of the three identifier groups must match as
            // well.
            query.greaterThan("msgId", -1)
            query.equalTo("msgId", msgId)
            query.endGroup()
            query.or()
            query.beginGroup()
            query.isNotNull("imdnId")
            query.isNotEmpty("imdnId")
            query.equalTo("imdnId", imdnId, case)
            query.endGroup()
            query.or()
            query.beginGroup()
            query.isNotNull("serverCallId")
            query.isNotEmpty("serverCallId")
            query.equalTo("serverCallId", serverCallId, case)
            query.endGroup()
            query.endGroup()
            return query.findFirst()
        }
    }
}
