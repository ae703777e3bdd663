/*
 * Bundles many unrelated callback and utility roles in one class. Within this code, its integer
 * kind affects only toString. The companion holds a lazily created shared instance, twelve
 * prebuilt kinds, Parcel serialization of item lists, hash-based file naming and fragment
 * creation. The instance methods cover executor lookup, message-info lookup, no-op load callbacks,
 * an end-aligned arrangement, Compose installation that depends on attach state, and one-time
 * native library loading. The three suspend friend operations share one sequence: detach a copy of
 * the stored friend record, change its relation and save it locally, send it to the server with
 * one fallback request, then mark it synced and run a follow-up task on a coroutine dispatcher.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import androidx.compose.ui.platform.AbstractComposeView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Executor

class MultiRoleHelper(
    @JvmField val kind: Int
) : ContextHolder, ReadPortSelector, ComposeView3, FontRequestHandler, TagFactory, ParagraphHelper, HeaderKey, AuditedServiceRegister, AsyncRunnerTask, PickerHelper, BufferWriteFunction, PropertyFetcher {

    // Instances created for a loader host always use kind 27.
    constructor(host: MediaLoaderHost) : this(27)

    companion object {

        // Shared instance with kind 0, set only through ensureInstance; it stays null until that
        // method runs.
        @JvmField
        var instance: MultiRoleHelper? = null

        // Volatile, so the unlocked first check in loadNativeLibraries sees a true written by
        // another thread.
        @Volatile
        @JvmField
        var nativeLoaded = false

        // Synchronized on the companion, so two concurrent first calls create only one kind-0
        // instance, and later calls leave the existing one in place.
        @JvmStatic
        @Synchronized
        fun ensureInstance() {
            if (instance == null) {
                instance = MultiRoleHelper(0)
            }
        }

        // Each item goes through a BundleConverter of mode 2 and must yield a Bundle, or the cast
        // throws. The bundles go in a list under key "c" and the duration under "d". The wrapper
        // Bundle is then written to a pooled Parcel, whose marshalled bytes are returned.
        @JvmStatic
        fun serialize(duration: Long, items: ImmutableItemList): ByteArray {
            val converter = BundleConverter(2)
            val map = ArrayList<Bundle>(items.size)
            for (index in 0 until items.size) {
                map.add(converter.apply(items[index]) as Bundle)
            }
            val bundle = Bundle().also {
                it.putParcelableArrayList("c", map)
                it.putLong("d", duration)
            }
            // The Parcel comes from the platform pool and is recycled once its bytes are copied
            // out, so it is not touched after recycle.
            val parcel = Parcel.obtain()
            val bytes =
                parcel.run { writeBundle(bundle); marshall() }
            parcel.recycle()
            return bytes
        }

        // Returns the lowercase hex MD5 of the whole path (32 characters), keeping a short
        // extension when there is one. For "/img/photo.png", the dot is at 10, the last slash at 4
        // and 10 + 6 = 16 > 14, so the result is the hash plus ".png". Returns null only if MD5 is
        // unavailable.
        @JvmStatic
        fun hashFileName(str: String): String? {
            val idxDot = str.lastIndexOf('.')
            val idxDir = str.lastIndexOf('/')
            val ext = if (idxDot != -1 && idxDot > idxDir && idxDot + 6 > str.length) str.substring(
                idxDot + 1
            ) else ""
            val fileName = try {
                // Kotlin's toByteArray encodes as UTF-8, so the same path always hashes the same
                // way.
                val bytes = MessageDigest.getInstance("MD5").digest(str.toByteArray())
                bytes.joinToString(
                    separator = "",
                    transform = { "%02x".format(it) })
            } catch (e: NoSuchAlgorithmException) {
                L.handleException(e)
                return null
            }
            return if (TextUtils.isEmpty(ext)) fileName else "$fileName.$ext"
        }

        @JvmStatic
        fun newFragment(str: String): AppIconSupportFragment {
            return AppIconSupportFragment().apply {
                arguments = BundleBuilder.bundleOf(KeyValuePair("arg_from", str))
            }
        }

        // Prebuilt instances for kinds 1 to 12, created once when the companion loads.
        @JvmField
        val KIND_1 = MultiRoleHelper(1)
        @JvmField
        val KIND_2 = MultiRoleHelper(2)
        @JvmField
        val KIND_3 = MultiRoleHelper(3)
        @JvmField
        val KIND_4 = MultiRoleHelper(4)
        @JvmField
        val KIND_5 = MultiRoleHelper(5)
        @JvmField
        val KIND_6 = MultiRoleHelper(6)
        @JvmField
        val KIND_7 = MultiRoleHelper(7)
        @JvmField
        val KIND_8 = MultiRoleHelper(8)
        @JvmField
        val KIND_9 = MultiRoleHelper(9)
        @JvmField
        val KIND_10 = MultiRoleHelper(10)
        @JvmField
        val KIND_11 = MultiRoleHelper(11)
        @JvmField
        val KIND_12 = MultiRoleHelper(12)

    }

    /**
     * Looks up an Executor registered under the FeatureConfig qualifier and returns it wrapped by
     * DispatchUtils. If the provider returns something other than an Executor, the cast throws
     * ClassCastException.
     */
    override fun create(param: FeatureModuleProvider): Any {
        return DispatchUtils.wrap(
                param.get(
                    ConfigSource3(
                        FeatureConfig::class.java,
                        Executor::class.java
                    )
                ) as Executor
            )
    }

    /**
     * Accepts ArrangementMeta and all of its subclasses.
     */
    override fun tag(clazz: Class<*>): Boolean {
        return ArrangementMeta::class.java.isAssignableFrom(clazz)
    }

    /**
     * For an ArrangementMeta subtype, takes that type's default instance and asks dynamicMethod
     * with selector 3 for its message info. Any exception is logged and turned into null. Other
     * classes are reported through AssertionUtils.fail, and the null that follows is returned.
     */
    override fun messageInfoFor(clazz: Class<*>): LazySuspendFunction? {
        return if (ArrangementMeta::class.java.isAssignableFrom(clazz)) {
            try {
                ArrangementMeta.defaultInstanceOf(clazz.asSubclass(ArrangementMeta::class.java))
                    .dynamicMethod(3, null) as LazySuspendFunction
            } catch (exception: Exception) {
                L.handleFailure("Unable to get message info for " + clazz.name, exception)
                null
            }
        } else null.also { AssertionUtils.fail("Unsupported message type: " + clazz.name) }
    }

    /**
     * Casts unchecked, so a null or non-LoadRepository argument throws instead of returning false.
     */
    override fun test(param: Any?): Boolean {
        return (param as LoadRepository).selected
    }

    /**
     * The load callbacks ignore their events. Only onLoadError returns a value, and it is always
     * the same default decision whatever the error or attempt count.
     */
    override fun onLoadRetry(param: LoadTask?, time: Long, length: Long, attempt: Int) {

    }

    override fun onLoadError(param1: LoadTask?, time1: Long, parameter: Long, exception: IOException?, attempt: Int): RetryDecision {
        return EglHandles.DEFAULT_DECISION
    }

    override fun onLoadStarted(param1: LoadTask?, time1: Long, parameter: Long) {

    }

    override fun onLoadCanceled(param1: LoadTask?, time1: Long, parameter: Long, released: Boolean) {

    }

    /**
     * Each call builds a new ChunkedIterator over the given sequence, so iteration state is never
     * shared between calls.
     */
    override fun iterator(splitter: Splitter, sequence: CharSequence): Iterator<*> {
        return ChunkedIterator(splitter, sequence)
    }

    /**
     * An attached view is installed at once against the lifecycle of its tagged controller. A view
     * that is not yet attached gets an attach listener, and installation is deferred until it
     * attaches.
     */
    override fun installFor(view: AbstractComposeView): DisposeAction? {
        if (view.isAttachedToWindow) {
            val lifecycleOwner = ComponentUtils.findTaggedController(view)
            if (lifecycleOwner != null) {
                return installForLifecycle(view, lifecycleOwner.lifecycle)
            }
            // With no lifecycle owner, an illegal-state report and L.abort() run first, and the
            // null return comes after them.
            ThrowHelpers.throwIllegalStateAsVoid("View tree for $view has no ViewTreeLifecycleOwner")
            L.abort()
            return null
        }

        // Holder shared by the listener and the returned disposer. The listener receives it, so
        // both see any value stored in it later.
        val finished = DisposerRef(0)
        val l = AttachStateListener(1, view, finished)
        view.addOnAttachStateChangeListener(l)
        // Set after the listener is registered, so the stored action refers to the listener that
        // is actually on the view. Disposing the wrapper before attach goes through this action.
        finished.value = ViewAction(14, view, l)
        return DisposableWrapper(finished, 6)
    }


    /**
     * The argument must be a Throwable, or the cast throws. It is wrapped before reaching
     * RxErrors.onError.
     */
    override fun accept(t: Any?) {
        RxErrors.onError(WrappedError(t as Throwable))
    }

    /**
     * No gap is added between items. The arrange method below packs items edge to edge.
     */
    override val spacing: Float
        get() = 0.0f

    /**
     * Only kind 13 has a custom label. Every other kind falls back to the default object string.
     */
    override fun toString(): String {
        return when (kind) {
            13 -> "Arrangement#End"
            else -> super.toString()
        }
    }

    /**
     * Fills outPositions with each item's start offset and leaves sizes unchanged. Both arrays
     * must be the same length. In left-to-right layout the block ends at totalSize. Otherwise the
     * last item starts at 0 and the others follow it, which mirrors the block to the start.
     */
    override fun arrange(
        density: Density,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutAlignment,
        outPositions: IntArray
    ) {
        if (layoutDirection == LayoutAlignment.Ltr) {
            var size = 0
            for (s in sizes) { size += s }
            // Items are packed against the end of the available space.
            var position = totalSize - size
            for (index in sizes.indices) {
                outPositions[index] = position
                position += sizes[index]
            }
        } else {
            // Same sizes in the other direction: index 1 gets 0 and index 0 gets 30, giving [30,
            // 0].
            var position = 0
            for (index in sizes.size - 1 downTo 0) {
                outPositions[index] = position
                position += sizes[index]
            }
        }
    }

    /**
     * Double-checked lazy creation. The unlocked read returns an existing manager. Under this
     * instance's lock the field is checked again, so concurrent first callers create only one
     * manager.
     */
    fun serverFriendManager(): ServerFriendManager {
        return ServerFriendManager.instance ?: synchronized(this) {
            ServerFriendManager.instance ?: ServerFriendManager().also { ServerFriendManager.instance = it }
        }
    }

    /**
     * The local record changes before any server call: relation type 13, new name and tag, then a
     * local save. If both server requests fail, the error is logged and rethrown after that save.
     * The original relation type is kept and passed to the follow-up task.
     */
    suspend fun addAsContact(t: Person, sendRequest: Boolean, info: String, reason: Int) {
        MainThreadCheck.isMainThread()
        MtcExtUtils.isNineUnderscoreId(t.uid)
        CyvaBexLog.printLog(3, "JTServerFriendManager", "addAsContact " + t.uid)
        // Works on a detached copy of the stored friend, so changes reach storage only through
        // saveLocally and markSynced.
        val findOrCreateServerFriend = RealmManager.getRealm().copyFromRealm(
            ServerFriendUtils.findOrCreateServerFriend(
                RealmManager.getRealm(),
                t,
                true
            )
        ) as ServerFriend
        var parProId = findOrCreateServerFriend.getRelationType()
        findOrCreateServerFriend.setName(t.name)
        // This step must finish before the relation is changed below, because withContext suspends
        // until its block completes.
        withContext(
            DefaultDispatchers.INSTANCE,
            FakeCallErrorHandler(
                findOrCreateServerFriend,
                t,
                null,
                17
            )
        )
        findOrCreateServerFriend.setRelationType(13)
        findOrCreateServerFriend.setRelationTag(t.relationTag)
        findOrCreateServerFriend.saveLocally()
        // The outer catch logs and rethrows both the first failure and a failure of the retry.
        val serverId = try {
            try {
                SingleSourceWrapper(
                    NoAnimStatusBarController(
                        findOrCreateServerFriend,
                        11
                    ),
                    6
                ).await() as String
            } catch (y0: ApiException) {
                // Retry with the alternative request when the server reports code 2008.
                if (y0.code != 2008) { throw y0 }
                SingleSourceWrapper(
                    NoAnimStatusBarController(
                        findOrCreateServerFriend,
                        12
                    ),
                    6
                ).await() as String
            }
        }
        catch (y: ApiException) {
            CyvaBexLog.logError("JTServerFriendManager", "addAsContact " + t.uid + " fail", y)
            throw y
        }
        ServerFriend.updateVersion(serverId)
        findOrCreateServerFriend.markSynced()
        val d1uv = ProgressFlag(0)
        val wz = CoroutineScope2.dispatcher()
        val zu = ContactSyncTask(findOrCreateServerFriend, parProId, d1uv, reason, null)
        withContext(wz, zu)
        CyvaBexLog.printLog(3, "JTServerFriendManager", "addAsContact " + t.uid + " ok")
        if (d1uv.value) { CallLogSender.updatePersonInfo(Person.fromServerFriend(findOrCreateServerFriend), info) }
        // A friend request is sent only when sendRequest is true and the friend's role is not
        // "parent". The send is subscribed without waiting, so its result does not affect this
        // method.
        if (sendRequest && findOrCreateServerFriend.getRole() != "parent") {
            val friendUid = findOrCreateServerFriend.getUid()
            val createFromPerson = CallLog.createFromPerson(Person.create(null, friendUid, null), "FriendRequest", "")
            ImSendManager.buildSendChain(createFromPerson, "im", false).compose(EmptyCompletable.INSTANCE).subscribe()
        }
    }

    /**
     * Sets relation type 16 and state 0 and clears both ringtones. It uses the same save, server
     * request and retry-on-2008 sequence as addAsContact, then runs the follow-up task in mode 0.
     */
    suspend fun addAsBlacklist(t: Person) {
        MainThreadCheck.isMainThread()
        MtcExtUtils.isNineUnderscoreId(t.uid)
        CyvaBexLog.printLog(3, "JTServerFriendManager", "addAsBlacklist " + t.uid)

        val findOrCreateServerFriend = RealmManager.getRealm().copyFromRealm(
            ServerFriendUtils.findOrCreateServerFriend(
                RealmManager.getRealm(),
                t,
                true
            )
        ) as ServerFriend

        var parProId = findOrCreateServerFriend.getRelationType()
        val callSoundBean = findOrCreateServerFriend.getCallRingtone()
        val callSoundBean0 = callSoundBean?.let {
            RingtoneHelper.copyRingtone(
                it,
                0,
                63
            )
        }
        val callSoundBean1 = findOrCreateServerFriend.getCallRingtoneId()

        val groupRingtone = findOrCreateServerFriend.getGroupRingtone()
        val groupSoundBean = groupRingtone?.let {
            RingtoneHelper.copyRingtone(
                it,
                0,
                63
            )
        }
        val groupSound = findOrCreateServerFriend.getGroupRingtoneId()
        findOrCreateServerFriend.setRelationType(16)
        findOrCreateServerFriend.setRelationTag(t.relationTag)
        findOrCreateServerFriend.setState(0)
        ServerFriendExtensions.setCallRingtone(findOrCreateServerFriend, null)
        ServerFriendExtensions.setGroupRingtone(findOrCreateServerFriend, null)
        findOrCreateServerFriend.saveLocally()

        val serverId = try {
            try {
                SingleSourceWrapper(
                    NoAnimStatusBarController(
                        findOrCreateServerFriend,
                        11
                    ),
                    6
                ).await() as String
            }
            catch (y: ApiException) {
                // Retry with the alternative request when the server reports code 2008.
                if (y.code != 2008) { throw y }
                SingleSourceWrapper(
                    NoAnimStatusBarController(
                        findOrCreateServerFriend,
                        12
                    ),
                    6
                ).await() as String
            }
        } catch (y0: ApiException) {
            CyvaBexLog.logError("JTServerFriendManager", "addAsBlacklist " + t.uid + " fail", y0)
            throw y0
        }
        // Runs only after a server request has succeeded, so the record is marked synced only with
        // a server id in hand.
        ServerFriend.updateVersion(serverId)
        findOrCreateServerFriend.markSynced()
        val wz = CoroutineScope2.dispatcher()
        val zu = ZipHandler(
            findOrCreateServerFriend,
            parProId, null, 0
        )
        withContext(wz, zu)
        CyvaBexLog.printLog(3, "JTServerFriendManager", "addAsBlacklist " + t.uid + " ok")
        // Runs last, after the follow-up task, and applies the ringtone values captured before
        // they were cleared.
        NotificationChannelManager.updateRingtones(
            ServerFriendExtensions.notificationKey(findOrCreateServerFriend),
            callSoundBean0,
            callSoundBean1,
            groupSoundBean,
            groupSound
        )
    }

    /**
     * Works like addAsBlacklist, with three differences: it sets relation type 15, tries request
     * 12 first and falls back to 11 only on code 2007, and runs the follow-up task in mode 1.
     */
    suspend fun addAsStranger(t: Person) {
        MainThreadCheck.isMainThread()
        MtcExtUtils.isNineUnderscoreId(t.uid)
        CyvaBexLog.printLog(3, "JTServerFriendManager", "addAsStranger " + t.uid)

        val findOrCreateServerFriend = RealmManager.getRealm().copyFromRealm(
            ServerFriendUtils.findOrCreateServerFriend(
                RealmManager.getRealm(),
                t,
                true
            )
        ) as ServerFriend

        var parProId = findOrCreateServerFriend.getRelationType()
        val callSoundBean = findOrCreateServerFriend.getCallRingtone()
        val callSoundBean0 = callSoundBean?.let {
            RingtoneHelper.copyRingtone(
                it,
                0,
                63
            )
        }
        val callSoundBean1 = findOrCreateServerFriend.getCallRingtoneId()

        val groupRingtone = findOrCreateServerFriend.getGroupRingtone()
        val groupSoundBean = groupRingtone?.let {
            RingtoneHelper.copyRingtone(
                it,
                0,
                63
            )
        }
        val groupSound = findOrCreateServerFriend.getGroupRingtoneId()

        findOrCreateServerFriend.setRelationType(15)
        findOrCreateServerFriend.setRelationTag(t.relationTag)
        findOrCreateServerFriend.setState(0)

        ServerFriendExtensions.setCallRingtone(findOrCreateServerFriend, null)
        ServerFriendExtensions.setGroupRingtone(findOrCreateServerFriend, null)
        findOrCreateServerFriend.saveLocally()
        // Any other error code, or a failure of the fallback request, is logged below and
        // rethrown.
        val serverId = try {
            try {
                SingleSourceWrapper(
                    NoAnimStatusBarController(
                        findOrCreateServerFriend,
                        12
                    ),
                    6
                ).await() as String
            }
            catch (y0: ApiException) {
                // Retry with the alternative request when the server reports code 2007.
                if (y0.code != 2007) { throw y0 }
                SingleSourceWrapper(
                    NoAnimStatusBarController(
                        findOrCreateServerFriend,
                        11
                    ),
                    6
                ).await() as String
            }
        } catch (y0: ApiException) {
            CyvaBexLog.logError("JTServerFriendManager", "addAsStranger " + t.uid + " fail", y0)
            throw y0
        }
        ServerFriend.updateVersion(serverId)
        findOrCreateServerFriend.markSynced()
        val d1 = CoroutineScope2.dispatcher()
        val zu = ZipHandler(
            findOrCreateServerFriend,
            parProId, null, 1
        )
        withContext(d1, zu)
        CyvaBexLog.printLog(3, "JTServerFriendManager", "addAsStranger " + t.uid + " ok")
        NotificationChannelManager.updateRingtones(
            ServerFriendExtensions.notificationKey(findOrCreateServerFriend),
            callSoundBean0,
            callSoundBean1,
            groupSoundBean,
            groupSound
        )
    }


    /**
     * Double-checked: the volatile flag skips the lock once loading has finished. The first
     * library may be missing without error. The second is required, and if it throws, the flag
     * stays false and the next call tries again.
     */
    fun loadNativeLibraries() {
        if (nativeLoaded) return
        synchronized(this) {
            if (nativeLoaded) return
            try {
                System.loadLibrary("onnxruntime")
            } catch (ule: UnsatisfiedLinkError) {
                // A missing separate runtime library is tolerated.
            }
            System.loadLibrary("onnxruntime4j_jni")
            // Set only after both load attempts, so no other thread sees true while a load is
            // still in progress.
            nativeLoaded = true
        }
    }


}
