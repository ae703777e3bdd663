/*
 * Holds three untyped slots, first, second and third, plus an integer kind, and reuses them for
 * many unrelated jobs: a chunked cache file with a header and chunk table, per-activity layout
 * state, an image viewer, a recorded operation list that is later replayed, encrypted preference
 * strings, a loudness controller over a set of media codecs, a message queue, image header
 * parsing, caption and timestamped sample tracks, a run-once suspend loader, and key builders.
 * Each constructor fills the slots for one job. Each method casts the slots to the types its job
 * uses, so calling it on a holder built for another job fails at a cast. The recording callbacks
 * (onEmit, onRangeRemoved, onItemInserted and the rest) append to the same two lists that
 * applyChanges later reads back in order.
 */
package unnamed

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Message
import android.view.View
import androidx.camera.core.CameraInfo
import com.bumptech.glide.load.ImageHeaderParser
import com.zenrimex.cyvabex.moment.ui.MomentListAdapter
import com.zenrimex.cyvabex.moment.view.MomentPhotosView
import com.stfalcon.imageviewer.viewer.view.ImageViewerView
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.Cipher
import kotlin.concurrent.withLock
import okio.ByteString.Companion.decodeHex
import okio.buffer
import okio.sink
import okio.source

/**
 * kind is fixed at construction. Among methods, only toString (kind 11) and get (17, 25, else)
 * branch on it; the rest depend on what the constructor put in the slots.
 */
class WrapperHolder(@JvmField val kind: kotlin.Int) :
    CompleterAttachment,
    InstanceProvider,
    IndexSelectionListener,
    PayloadReader, ImageStreamReader,
    ChangeRecorder,
    EmitterSource,
    OutcomeCallback,
    FlushCallback,
    OperationRecorder {
    /**
     * Its type depends on the constructor: a CacheHeader for the file constructor, an
     * IntOperationList of codes for kind 19, SharedPreferences for kind 14, or the MediaCodec set
     * for the no-argument constructor.
     */
    @JvmField
    var first: Any? = null

    /**
     * In the operation recorder this is the ObjectOperationList carrying non-integer arguments. In
     * other jobs it is a lock, a deque, a pool or a ChunkTable.
     */
    @JvmField
    var second: Any? = null

    /**
     * Often filled later rather than by the constructor: the preferences Editor on the first
     * putEncryptedString, the loudness controller in recreateController, and the SampleOutput in
     * onEvent.
     */
    @JvmField
    var third: Any? = null

    /**
     * The parameters come in third, first, second order, unlike the five-argument constructor, so
     * callers must pass values in this order.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: kotlin.Int) : this(kind) {
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Writes the header to the file in third: six magic bytes, then the content length and the
     * chunk count as 8-byte longs, then the ChunkTable's own data. The same two values are also
     * stored in the CacheHeader in first, so a later readCacheFile against the same database size
     * returns true.
     */
    @Suppress("UNCHECKED_CAST")
    fun writeCacheFile(databaseId: DatabaseRef, v1: CacheRequest) {
        val maxContentLength = DatabaseSizes.sizeOf(databaseId)
        val databaseSize  = DatabaseSizes.sizeOf(databaseId)
        // 5 MiB per chunk
        val cacheChunkSize = 5242880L
        // Ceiling division. A 12582912-byte database gives 2 full chunks plus 1 for the
        // 2097152-byte remainder, so 3. An exact 10485760 bytes gives 2, and a size of 0 gives 0.
        val maxChunkCount = (databaseSize / cacheChunkSize) + if (((databaseSize % cacheChunkSize) != 0L)) 1 else 0
        // Opening the sink truncates an existing file. use closes the buffered sink after the
        // block, flushing it, even when a write throws.
        val sink = (third as File).sink().buffer()

        sink.use {
            sink.let { cache ->
                (first as CacheHeader).apply {
                    contentLength = maxContentLength
                    chunkCount = maxChunkCount
                }

                // The hex text decodes to six bytes. readCacheFile reads exactly six bytes back
                // and compares their hex form with the same text.
                cache.write("a1b2c3d4e5f6".decodeHex())
                cache.writeLong(maxContentLength)
                cache.writeLong(maxChunkCount)

                val metaDataSource = second as ChunkTable
                // The table is written after the 22 header bytes (6 + 8 + 8), and its layout is
                // decided by ChunkTable.write.
                metaDataSource.write(cache, maxContentLength, maxChunkCount)
            }
        }
    }

    /**
     * Reads the header written by writeCacheFile into the CacheHeader in first and the chunk table
     * in second. It returns true only when the stored length and chunk count both equal the values
     * computed now from the database size, so a file written for another size reports false. A
     * wrong magic throws RuntimeException, and a file shorter than the header makes okio throw
     * EOFException.
     */
    @Suppress("UNCHECKED_CAST")
    fun readCacheFile(databaseId: DatabaseRef, v1: CacheRequest): Boolean {
        val header = first as CacheHeader
        val maxContentLength = DatabaseSizes.sizeOf(databaseId)
        val databaseSize = DatabaseSizes.sizeOf(databaseId)
        // 5 MiB per chunk
        val cacheChunkSize = 5242880L
        val maxChunkCount = (databaseSize / cacheChunkSize) + if (((databaseSize % cacheChunkSize) != 0L)) 1 else 0
        // Opening a source on a missing file throws FileNotFoundException before any check runs.
        val source = (third as File).source().buffer()

        source.use {
            it.let { cache ->
                val magic = cache.readByteString(6L).hex()

                if (magic != "a1b2c3d4e5f6") {
                    throw RuntimeException("not a tmp file")
                }

                // The header fields are overwritten before the comparison, so even a false result
                // leaves first holding the file's values.
                header.contentLength = cache.readLong()
                header.chunkCount = cache.readLong()

                val metaDataSource = second as ChunkTable
                // The table is read using the chunk count stored in the file, not the one
                // recomputed above.
                metaDataSource.read(cache, header.chunkCount)
            }
        }

        return header.contentLength == maxContentLength && header.chunkCount == maxChunkCount
    }

    /**
     * Kind 7. first is the codec set used by removeMediaCodec and recreateController, and third
     * stays null until recreateController creates a controller.
     */
    constructor(): this(7) {
        val defaults = LoudnessDefaults.DEFAULT
        this.first = HashSet<MediaCodec>()
        this.second = defaults
    }

    /**
     * Stores state for activity under the lock in second, then walks the backend's listeners
     * outside the lock. Each entry for the same activity gets state as its lastInfo and an
     * InfoDispatchTask handed to that entry's executor. If the state equals the stored one, the
     * method returns before notifying anyone.
     */
    fun setActivityState(
        activity: Activity,
        state: ActivityLayoutInfo
    ) {
        @Suppress("UNCHECKED_CAST")
        val activityStates = third as WeakHashMap<Activity, ActivityLayoutInfo?>
        val lock = second as ReentrantLock

        lock.withLock {
            // The lookup gives null for an unseen activity, so the first state stored for an
            // activity never takes this early return.
            if (state == activityStates[activity]) {
                return
            }

            activityStates[activity] = state
        }

        val iterator = ((this.first as LayoutComponent).backend as LayoutBackend).listeners.iterator()
        while (iterator.hasNext()) {
            val ai = iterator.next() as LayoutListenerEntry
            if (ai.activity != activity) {
                continue
            }
            ai.lastInfo = state
            ai.executor.execute(InfoDispatchTask(27, ai, state))
        }
    }

    /**
     * Kind 3. first holds the options and second a new ImageViewerView configured from them. Each
     * callback gets this holder plus an index saying which event it stands for: 0 to 2 for page
     * change, animation start and animation end, and 0 to 2 for tracking start, tracking end and
     * dismiss.
     */
    constructor(context: Context, options: ViewerOptions): this(3) {
        this.first = options
        val view = ImageViewerView<Any?>(context, null, 6, 0)
        this.second = view
        view.setSwipeToDismissAllowed(true)
        view.`setOverlayView$imageviewer_release`(options.overlayView as View?)
        view.`setOverlayViewSwitchAnimationEnable$imageviewer_release`(options.overlaySwitchAnimation)
        view.setBackgroundColor(-16777216)
        @Suppress("UNCHECKED_CAST")
        val images = options.images as List<Any?>
        val startPosition = options.startPosition
        val imageLoader = options.imageLoader as ViewerImageLoader
        val transitionHandler = options.transitionHandler as ViewerTransitionHandler
        val transitionTarget = options.transitionTarget as ViewerTransitionTarget
        val clickHandler = options.clickHandler as ViewerClickHandler
        val adapter = ViewerPagerAdapter(view.context, images, imageLoader, transitionHandler, clickHandler)
        view.p = adapter
        val pager = view.o
        pager.setAdapter(adapter)
        pager.d(startPosition, false)
        view.q = transitionTarget
        view.`setOnPageChanged$imageviewer_release`(ViewerEventCallback(this, 0))
        view.`setOnAnimationStart$imageviewer_release`(ViewerEventCallback(this, 1))
        view.`setOnAnimationEnd$imageviewer_release`(ViewerEventCallback(this, 2))
        view.`setOnTrackingStart$imageviewer_release`(ViewerTrackingCallback(this, 0))
        view.`setOnTrackingEnd$imageviewer_release`(ViewerTrackingCallback(this, 1))
        view.`setOnDismiss$imageviewer_release`(ViewerTrackingCallback(this, 2))
    }

    /**
     * Replays the recorded operations against [applier], then clears the recorded operations.
     */
    fun applyChanges(
        applier: NodeApplier,
        mediaController: CompositionState
    ) {
        // first holds op codes interleaved with their int arguments, and second holds the object
        // arguments, in the order the recording callbacks appended them. cursor and objectIndex
        // walk the two lists in step.
        val snapshot = first as IntOperationList
        val operationCount = snapshot.size
        val changeList = second as ObjectOperationList
        val released = ObjectOperationList()
        var cursor = 0
        var objectIndex = 0

        try {
            try {
                // For example, ints [1, 2, 4, 1, 8] with objects [x] replay as onEmit(x), then
                // onRangeRemoved(4, 1), then the code-8 step, leaving objectIndex at 1, equal to
                // the object count.
                while (cursor < operationCount) {
                    // Each code consumes a fixed number of following entries, matching what its
                    // recording callback appended: 2 takes two ints, 3 takes three ints, 5 and 6
                    // take one int and one object, 7 takes two objects, and 0, 1, 4 and 8 take no
                    // ints.
                    when (snapshot.valueAt(cursor++)) {
                        0 -> applier.onRelease()
                        1 -> applier.onEmit(changeList.valueAt(objectIndex++))
                        2 -> applier.onRangeRemoved(snapshot.valueAt(cursor++), snapshot.valueAt(cursor++))
                        3 -> applier.onRangeChanged(
                            snapshot.valueAt(cursor++),
                            snapshot.valueAt(cursor++),
                            snapshot.valueAt(cursor++)
                        )
                        4 -> applier.onAdvance()
                        5 -> applier.onItemRemoved(snapshot.valueAt(cursor++), changeList.valueAt(objectIndex++))
                        6 -> {
                            snapshot.valueAt(cursor++)
                            changeList.valueAt(objectIndex++) as PendingInsertion
                        }
                        7 -> {
                            val operation = changeList.valueAt(objectIndex++) as NodeAction
                            val objectValue = changeList.valueAt(objectIndex++)
                            operation.invoke(applier.target(), objectValue)
                        }
                        // The node is released only when it is a ReleasableNode that is in the
                        // abandon set. It is added to released either way, so a failure report
                        // lists it.
                        8 -> {
                            val node = applier.node
                            if (node is ReleasableNode) {
                                if ((mediaController.abandonSet as ObserverSet).contains(node)) {
                                    node.release()
                                }
                            }
                            released.add(node)
                            applier.onFinished()
                        }
                        else -> {}
                    }
                }

                // Checks that every recorded object was consumed, before the lists are cleared.
                if (objectIndex != changeList.size) {
                    RuntimeChecks.fail("Applier operation size mismatch")
                }
                // The lists are cleared only after a full pass, so an exception thrown during
                // replay leaves the recording intact for the wrapped exception.
                changeList.clear()
                snapshot.size = 0
            } catch (e: Exception) {
                // cursor - 1 is the index of the last int read when the failure happened, which
                // may be an op code or one of its arguments.
                throw ApplyChangesException(changeList, released, snapshot, cursor - 1, e)
            }
        } finally {
            // onFlush runs on both success and failure, after any exception has been wrapped.
            applier.onFlush()
        }
    }

    /**
     * Returns str2 when the key str has no stored value, or when decoding throws
     * ValidationException. Otherwise it returns the value decoded by the helper in second, which
     * also receives the key.
     */
    fun getDecryptedString(str: String?, str2: String?): String? {
        val string = (this.first as SharedPreferences).getString(str, null) ?: return str2

        try {
            return (second as PreferenceObfuscator).unobfuscate(string, str)
        } catch (e: ValidationException) {
            return str2
        }
    }

    /**
     * Encrypts the fixed prefix text plus key plus str with the cipher held by second,
     * Base64-encodes the result, and stages it on the Editor in third. Nothing here commits the
     * Editor. A null str stores null, which SharedPreferences.Editor treats as removing the key.
     */
    fun putEncryptedString(key: String?, str: String?) {
        // The Editor is created once and reused, so several calls add to one pending batch.
        if (this.third == null) {
            this.third = (first as SharedPreferences).edit()
        }

        val obfuscator = second as PreferenceObfuscator
        val singleKey: String? =
            if (str == null) {
                null
            } else {
                try {
                    Base64Codec.encode(
                        (obfuscator.encryptCipher as Cipher)
                            .doFinal(("com.google.android.vending.licensing.AESObfuscator-1|" + key + str).toByteArray(Charsets.UTF_8))
                    )
                } catch (e: UnsupportedEncodingException) {
                    // Both catch branches pass the cause to Throwers.runtimeError and return
                    // before anything is put on the Editor.
                    Throwers.runtimeError("Invalid environment", e)
                    return
                } catch (e: GeneralSecurityException) {
                    Throwers.runtimeError("Invalid environment", e)
                    return
                }
            }

        (this.third as SharedPreferences.Editor).putString(key, singleKey)
    }

    /**
     * Kind 16. third is the cache file, first a CacheHeader with zero length and count, and second
     * an empty ChunkTable. This is the state that writeCacheFile, readCacheFile, filterEntries and
     * computeTotalSize cast to.
     */
    constructor(file: File): this(16) {
        this.third = file
        val header = CacheHeader(5, false)
        header.contentLength = 0L
        header.chunkCount = 0L
        this.first = header
        val table = ChunkTable()
        table.entries = ArrayList<Any?>()
        this.second = table
    }

    /**
     * The codec is detached from the controller only when it was in the set. An untracked codec is
     * ignored, and with no controller yet only the set changes.
     */
    fun removeMediaCodec(codec: MediaCodec) {
        @Suppress("UNCHECKED_CAST")
        if ((first as HashSet<MediaCodec>).remove(codec)) {
            val codecController = this.third as LoudnessCodecController?
            codecController?.removeMediaCodec(codec)
        }
    }

    /**
     * Drains the items queued in the deque in second into a new list, appends a Message carrying
     * what, and launches a MessageDispatchTask over that batch in a scope built from first. Items
     * drained here leave the deque, so the next call sends only items queued after this drain.
     */
    fun postMessage(what: kotlin.Int) {
        val data =  ArrayList<Any?>()
        @Suppress("UNCHECKED_CAST")
        (second as LinkedBlockingDeque<Any?>).apply {
            drainTo(data)
        }
        // The Message comes from the platform's pool, with a null target and both int arguments 0.
        val message = Message.obtain(null, what, 0, 0)

        data.add(message)

        Launcher.launch(
            ScopeFactory.create(first as MessageScopeContext),
            null, null,
            MessageDispatchTask(
                this,
                data,
                null,
                17
            ),
            3
        )
    }

    /**
     * Replaces the controller in third with one for audioSession, closing the previous one first.
     * It then re-adds every tracked codec; a codec the new controller refuses is dropped from the
     * set, so removeMediaCodec no longer tries to detach it.
     */
    fun recreateController(audioSession: kotlin.Int) {
        // Close the previous controller before creating one for the new session.
        if (this.third != null) {
            val codecController = this.third as LoudnessCodecController
            codecController.close()

            // third is cleared before create, so if create throws, third does not keep the closed
            // controller.
            this.third = null
        }

        val codecController = LoudnessCodecController.create(audioSession, ImmediateExecutor.INSTANCE, LoudnessUpdateListener(this))
        this.third = codecController

        @Suppress("UNCHECKED_CAST")
        val hashSetIterator = (first as HashSet<MediaCodec>).iterator()
        while(hashSetIterator.hasNext()) {
            val codec = hashSetIterator.next()

            if (!codecController.addMediaCodec(codec)) {
                // Removing through the iterator keeps the walk over the set free of
                // ConcurrentModificationException.
                hashSetIterator.remove()
            }
        }
    }

    /**
     * Returns the chunk entries except those whose current is exactly one more than end. For
     * example, with end 99, an entry with current 100 is skipped, while current 50 or 101 is kept.
     */
    fun filterEntries(): ArrayList<ChunkEntry> {
        val entries = (second as ChunkTable).entries
        val result = ArrayList<ChunkEntry>()

        for (entry in entries) {
            val chunk = entry as ChunkEntry
            if (chunk.current - chunk.end == 1L) {
                continue
            }
            result.add(chunk)
        }

        return result
    }

    override fun toString(): String {
        // Only kind 11 gets the custom text, with slots read as uri, action and MIME type. Each
        // part is added only when non-null, so a holder with just a uri prints NavDeepLinkRequest{
        // uri=... }.
        if (this.kind == 11) {
            val mimeType = third as String?
            val action = second as String?
            val sb = StringBuilder("NavDeepLinkRequest{")

            (first as Uri?)?.let {
                sb.append(" uri=")
                sb.append(it.toString())
            }

            action?.let {
                sb.append(" action=")
                sb.append(it)
            }

            mimeType?.let {
                sb.append(" mimetype=")
                sb.append(it)
            }

            sb.append(" }")
            return sb.toString()
        }

        return super.toString()
    }

    /**
     * Emits the object in first to observer after adding a change listener to it. Disposing the
     * observer then runs ListenerRemoval with the instance obtained here. An invalid object
     * returns without emitting, and a null configuration in second is passed to ArgumentErrors
     * before returning.
     */
    override fun subscribeToRealm(observer: ObjectChangeEmitter) {
        val observableConfig = third as RealmObservableConfig
        val oimRealm = first as StoredRecord
        if (!ManagedObject.isValid(oimRealm)) {
            return
        }

        val configuration = second as io.realm.a?
        RealmInstance.instanceCount
        if (configuration == null) {
            ArgumentErrors.illegal("A non-null RealmConfiguration must be provided")
            return
        }

        InstanceCache.pendingCaches
        val sharedPool = InstanceCache.forPath(configuration.c, true)
        val adapters = sharedPool.obtain(configuration, RealmInstance::class.java, RetentionMode.TRACKED) as RealmInstance
        val commonAdapter = observableConfig.localRefs.get() as RefCounter

        // The object is counted in the RefCounter taken from localRefs before the listener is
        // added.
        commonAdapter.acquire(oimRealm)

        val listener = ObjectChangeListener(this, observer, 1)
        oimRealm.addChangeListener(listener)

        // ListenerRemoval receives the instance obtained above and the same listener, so disposal
        // can detach exactly what was added here.
        val runnable = ListenerRemoval(this, adapters, listener, 9)
        DisposableSlots.set(observer, CancellableAction(runnable, 1))
        // With returnFrozen set, the emitted value is the frozen result of ManagedObject.freeze,
        // while the listener stays on the live object.
        observer.emit(
            ObjectChange(
                if (observableConfig.returnFrozen) ManagedObject.freeze(oimRealm) as StoredRecord else oimRealm,
                null
            )
        )
    }

    /**
     * Builds the FragmentScope from the factory in third and the fragment in second on the first
     * call, and returns the same object afterwards. Locking on this means concurrent first calls
     * build it once.
     */
    fun getOrCreate(): FragmentScope {
        synchronized(this) {
            val value: FragmentScope?

            if (this.first == null) {
                this.first = FragmentScopeFactory.create(third as FragmentScopeFactory, second as androidx.fragment.app.r)
            }

            value = this.first as FragmentScope
            return value
        }
    }

    /**
     * Kind 14. third starts null, so putEncryptedString creates the Editor on its first call.
     */
    constructor(prefs: SharedPreferences, c: PreferenceObfuscator): this(14) {
        this.first = prefs
        this.second = c
        this.third = null
    }

    /**
     * Takes the slots in first, second, third order, unlike the four-argument constructor.
     */
    constructor(
        kind: kotlin.Int,
        first: Any?,
        second: Any?,
        third: Any?,
        moreAbstractClass: Boolean
        ) : this(kind) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Sets markLimit to the current buffer length while holding the stream's monitor.
     */
    override fun resetBuffer() {
        val imageStream = (this.first as BufferedImageSource).stream as RecyclableStream

        synchronized(imageStream) {
            imageStream.markLimit = imageStream.buffer.size
        }
    }

    /**
     * Rewinds the stream in first, then asks the parsers in third for the orientation, using the
     * pool in second. Because of the rewind, each read starts from the beginning whatever an
     * earlier read consumed.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun readSize(): kotlin.Int {
        val parsers = this.third as List<ImageHeaderParser>

        return ((this.first as BufferedImageSource).stream as RecyclableStream).apply {
            reset()
        }.let {
            ImageHeaders.orientation(
                parsers,
                it,
                second as ByteArrayPool
            )
        }
    }

    /**
     * Same rewind-then-parse steps as readSize, returning the image type instead.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun readImageType(): ImageHeaderParser.ImageType {
        val parsers = this.third as List<ImageHeaderParser>

        return ((this.first as BufferedImageSource).stream as RecyclableStream).apply {
            reset()
        }.let {
             ImageHeaders.type(
                parsers,
                it,
                second as ByteArrayPool
            )
        }
    }

    /**
     * Creates one track of type 3 for each caption format in first, describes it, and stores it in
     * the array in second at the same index. The generator is advanced before each track, so every
     * track gets its own id. Checks.argument is given each format's MIME value together with
     * whether it is one of the two CEA caption types.
     */
    @Suppress("UNCHECKED_CAST")
    fun createCaptionTracks(
        output: ExtractorSink,
        idGenerator: TrackIds
    ) {
        val tracks = second as Array<SampleOutput?>

        for (i in tracks.indices) {
            idGenerator.advance()
            idGenerator.checkInitialized()

            val trackOutput = output.track(idGenerator.trackId, 3)
            val captionFormat = (first as List<*>)[i] as androidx.media3.common.b
            val captionMimeType = captionFormat.p

            Checks.argument(
                captionMimeType,
                "Invalid closed caption MIME type provided: %s",
                "application/cea-608" == captionMimeType || "application/cea-708" == captionMimeType
            )

            val containerId = if (captionFormat.a != null) {
                captionFormat.a
            } else {
                idGenerator.checkInitialized()
                idGenerator.formatId as String
            }

            val formatBuilder = FormatBuilder()
            formatBuilder.id = containerId
            // Every caption track is labelled with the MPEG-TS container type, whatever the input.
            formatBuilder.containerMimeType = MimeTypeUtil.normalize("video/mp2t")
            formatBuilder.sampleMimeType = MimeTypeUtil.normalize(captionMimeType)
            formatBuilder.selectionFlags = captionFormat.e
            formatBuilder.language = captionFormat.d
            formatBuilder.accessibilityChannel = captionFormat.P
            formatBuilder.initializationData = captionFormat.s

            FormatOutputs.emit(formatBuilder, trackOutput)
            tracks[i] = trackOutput
        }
    }

    /**
     * Does nothing when the adapter has no photo click listener; otherwise it reports the view,
     * item and index.
     */
    override fun onIndexSelected(index: kotlin.Int) {
        val listener = (first as MomentListAdapter).photoClickListener
        if (listener != null) {
            listener.onPhotoClick(second as MomentPhotosView, third as MomentItem, index)
        }
    }

    /**
     * Appends code 1 plus the value, the pair applyChanges replays as onEmit.
     */
    override fun onEmit(value: Any?) {
        (this.first as IntOperationList).add(1)

        val changeList = this.second as ObjectOperationList
        changeList.add(value)
    }

    /**
     * Code 8 takes no arguments; applyChanges replays it by releasing and collecting the applier's
     * node.
     */
    override fun onFinished() {
        (this.first as IntOperationList).add(8)
    }

    /**
     * Code 0, with no arguments.
     */
    override fun onRelease() {
        (this.first as IntOperationList).add(0)
    }

    /**
     * Removes each capture callback listed in first from the camera info in second, then empties
     * the list, so a repeat call has nothing left to remove.
     */
    override fun onFailure(e: Throwable) {
        (third as androidx.camera.view.a).e = null
        val completionCallbacks = first as ArrayList<*>

        if (!completionCallbacks.isEmpty()) {
            for (completionCallback in completionCallbacks) {
                (second as CameraInfo as InternalCameraInfo).removeCaptureCallback(completionCallback as CaptureCallbackEntry)
            }

            completionCallbacks.clear()
        }
    }

    override fun onSuccess(o: Any?) {
        with(third as androidx.camera.view.a) {
            e = null
        }
    }

    /**
     * Registers a CancelTask on the direct executor and then publishes the completer in the
     * FutureHandle. The returned string is built from the Callable's toString.
     */
    override fun attachCompleter(completer: Completer): Any {
        completer.addCancellationListener(CancelTask(this, 25), ExecutorProvider.direct())
        (third as FutureHandle).completerRef.set(completer)
        return "HandlerScheduledFuture-" + (second as Callable<*>).toString()
    }

    /**
     * Code 7 with two objects, the action and then the node. applyChanges reads them in that order
     * and calls the action with the applier's target and the node.
     */
    override fun onNodeAttached(node: Any?, applier: NodeAction) {
        val changeSet = first as IntOperationList
        changeSet.add(7)

        val changeList = second as ObjectOperationList
        changeList.add(applier)
        changeList.add(node)
    }

    /**
     * Appends code 6 and the index to the int list and the instance to the object list.
     */
    override fun onItemInserted(
        index:
        kotlin.Int,
        instance: Any?
    ) {
        val changeSet = first as IntOperationList

        changeSet.add(6)
        changeSet.add(index)
        (second as ObjectOperationList).add(instance)
    }

    /**
     * Appends code 5 and the index to the int list and the instance to the object list; replayed
     * as onItemRemoved.
     */
    override fun onItemRemoved(index: kotlin.Int, instance: Any?) {
        val changeSet = first as IntOperationList

        changeSet.add(5)
        changeSet.add(index)
        (second as ObjectOperationList).add(instance)
    }

    /**
     * Appends four ints: code 3, index, count, fallback.
     */
    override fun onRangeChanged(
        index:
        kotlin.Int,
        count: kotlin.Int,
        fallback: kotlin.Int
    ) {
        val changeSet = first as IntOperationList

        changeSet.add(3)
        changeSet.add(index)
        changeSet.add(count)
        changeSet.add(fallback)
    }

    /**
     * Appends three ints. For example, onRangeRemoved(4, 1) appends 2, 4, 1.
     */
    override fun onRangeRemoved(
        index: kotlin.Int,
        count: kotlin.Int
    ) {
        val changeSet = first as IntOperationList

        changeSet.add(2)
        changeSet.add(index)
        changeSet.add(count)
    }

    /**
     * Decodes from the rewound stream. BitmapFactory returns null when decoding fails or when the
     * options ask only for bounds.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val stream = ((this.first as BufferedImageSource).stream as RecyclableStream)

        return stream.run {
            reset()
            BitmapFactory.decodeStream(this, null, options)
        }
    }

    /**
     * Runs the loader at most once; concurrent callers wait until the shared state holds a result.
     */
    suspend fun invokeSuspend(): Any? {
        // third is the state flow that the Function1 constructor starts at Idle. It moves to
        // Loading and then to Loaded or Failed.
        val state = third as MutableLoadState
        val current = state.value as LoadResult
        // Fast path without the lock once a result exists.
        if (current is Loaded) {
            return current.value
        }

        val lock = second as SuspendLock
        lock.lock()
        try {
            // Checked again under the lock, because another caller may have finished while this
            // one waited.
            if (state.value is Loaded) {
                return (state.value as Loaded).value
            }
            // Only a caller that finds neither Loaded nor Loading runs the loader. A Failed state
            // passes this check, so a later call runs the loader again.
            if (state.value !is Loading) {
                state.update(null, Loading.INSTANCE)
                try {
                    @Suppress("UNCHECKED_CAST")
                    val result = (first as suspend () -> Any?).invoke()
                    state.update(null, Loaded(result))
                } catch (e: Exception) {
                    // The exception is stored as Failed and rethrown below to every caller that
                    // waits on the state.
                    state.update(null, Failed(e))
                }
            }
        } finally {
            lock.unlock(null)
        }

        // Suspends until SettledPredicate accepts a state value from the flow.
        val settled = FlowWaits.first(state, SettledPredicate(2, null, 5)) as LoadResult
        if (settled is Loaded) {
            return settled.value
        }
        if (settled is Failed) {
            throw settled.error
        }
        Throwers.stateError("\u4e0d\u5e94\u5230\u8fbe\u8fd9\u91cc\u7684\u903b\u8f91")
        return null
    }

    /**
     * Writes the remaining bytes of data as one sample, timed at the tracker's last timestamp plus
     * offset, or at its first timestamp when lastTimestamp equals -9223372036854775807. If either
     * the time or the current offset equals that value, nothing is written.
     */
    override fun onResult(
        data: ParsableBytes
    ) {
        MediaLog.TAG
        val outputSurfaceProcessor = second as TimestampTracker

        val lastOutputSurfaceTimestampUs: Long
        // lastTimestamp and offset are read under the tracker's monitor, so the pair comes from
        // one consistent state.
        synchronized (outputSurfaceProcessor) {
            val lastTimestamp = outputSurfaceProcessor.lastTimestamp
            lastOutputSurfaceTimestampUs =
                if (lastTimestamp != -9223372036854775807L) lastTimestamp + outputSurfaceProcessor.offset
                else outputSurfaceProcessor.firstTimestamp()
        }

        val outputSurfaceOffsetUs = outputSurfaceProcessor.currentOffset()

        if (lastOutputSurfaceTimestampUs != -9223372036854775807L
            && outputSurfaceOffsetUs != -9223372036854775807L
        ) {
            val format = first as androidx.media3.common.b

            // When the current offset differs from the stored format's value, a rebuilt format
            // with subsampleOffsetUs set replaces first and is sent to the output before the
            // sample.
            if (outputSurfaceOffsetUs != format.u) {
                val buildUpon = format.a()
                buildUpon.subsampleOffsetUs = outputSurfaceOffsetUs
                val actualOutputFormat = androidx.media3.common.b(buildUpon)
                first = actualOutputFormat
                (third as SampleOutput).format(actualOutputFormat)
            }

            val sampleSize = data.bytesLeft()
            (third as SampleOutput).sampleData(sampleSize, data)
            (third as SampleOutput).sampleMetadata(
                lastOutputSurfaceTimestampUs,
                1,
                sampleSize,
                0,
                null
            )
        }
    }

    /**
     * Must run before onResult: it stores the tracker in second, creates the output track in
     * third, and sends the format from first to it.
     */
    override fun onEvent(
        s: TimestampTracker,
        value: ExtractorSink,
        eventsIds: TrackIds
    ) {
        this.second = s
        eventsIds.advance()
        eventsIds.checkInitialized()
        val output = value.track(eventsIds.trackId, 5)
        this.third = output
        output.format(first as androidx.media3.common.b)
    }

    override fun onFlush() {}

    /**
     * kind picks what is built from the three providers: 17 builds a ReadOperation, 25 a
     * SettingsController, and every other kind a GattOperation. Each call calls get on the
     * providers again.
     */
    override fun get(): Any {
        return when (kind) {
            17 -> {
                val settings = (first as DeviceScopedProvider).get() as ConnectionSettings
                val gatt = (second as DeviceScopedProvider).get() as BluetoothGatt
                val timeout = (third as TimeoutProvider).get() as OperationTimeout
                ReadOperation(gatt, settings, BleSchedulers.bluetoothInteraction, timeout)
            }
            25 -> SettingsController(
                (first as AppScopedProvider).get() as Context, (second as AppScopedProvider).get() as AppSettings, (third as DeviceInfoProvider).get() as DeviceInfo, 6
            )
            else -> GattOperation((first as DeviceScopedProvider).get() as GattCallback,
                (second as DeviceScopedProvider).get() as BluetoothGatt, (third as ConfigProvider).get() as OperationConfig)
        }
    }

    /**
     * Removes the observer in third from the list registered for the tag in second. The list is
     * written back through setObservers only when it still holds entries.
     */
    fun removeListener() {
        val attrObserversMap = (this.first as ObserverRegistry)
        val tagName = (this.second as String)

        @Suppress("UNCHECKED_CAST")
        val dataBindingList = attrObserversMap.observersFor(tagName) as MutableList<Any?>?
        dataBindingList?.remove(this.third as AttributeObserver)

        if (dataBindingList?.isEmpty() == false) {
            attrObserversMap.setObservers(tagName, dataBindingList)
        }
    }

    /**
     * Kind 4. first is the loader run by invokeSuspend, second the lock, and third the state flow
     * starting at Idle.
     */
    constructor(function: Function1<*, *>) : this(4) {
        this.first = function
        this.second = SuspendLock()
        this.third = StateFlows.create(Idle.INSTANCE)
    }

    /**
     * Kind 12. first is an ApiClient, second wraps function as a result callback, and third is a
     * connection listener bound to this holder.
     */
    constructor(context: Context, config: ClientConfig, function: Function1<*, *>) : this(12) {
        ClientConstants.version
        this.first = ApiClient(context, ApiClient.DEFAULT_API, ApiOptions.NONE, ClientSettings.DEFAULT)
        this.second = ResultCallbackAdapter(function)
        this.third = ConnectionListener(this, 4)
    }

    constructor(list: List<*>, kind: kotlin.Int) : this(kind) {
        when (kind) {
            26 -> {
                this.first = list
                // second starts as an array of nulls sized to the format list; createCaptionTracks
                // fills it index by index.
                this.second = arrayOfNulls<SampleOutput>(list.size)
                this.third = LazyHolder(DeferredCall(this, 27))
            }
            else -> {
                // For other kinds, third keeps the ranges, while first and second get snapshots of
                // each range's from and to values, in the same order as the list.
                this.third = list
                val starts = ArrayList<Any?>(list.size)
                this.first = starts
                val ends = ArrayList<Any?>(list.size)
                this.second = ends
                for (index in list.indices) {
                    starts.add((list[index] as ValueRange).from.snapshot())
                    val target: AnimatableValue = (list[index] as ValueRange).to
                    ends.add(target.snapshot())
                }
            }
        }
    }

    /**
     * Kind 28. The deque holds at most 20 items, and postMessage drains it.
     */
    constructor(context: MessageScopeContext) : this(28) {
        this.first = context
        this.second = LinkedBlockingDeque<Any?>(20)
        this.third = MessageHandlerCallback(this, 0)
    }

    /**
     * Kind 13. first is a format for the given sample MIME type inside an MPEG-TS container;
     * onEvent sends it, and onResult may replace it.
     */
    constructor(mimeType: String) : this(13) {
        val formatBuilder = FormatBuilder()
        formatBuilder.containerMimeType = MimeTypeUtil.normalize("video/mp2t")
        formatBuilder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
        this.first = androidx.media3.common.b(formatBuilder)
    }

    /**
     * Kind 23. first stays null until getOrCreate builds it.
     */
    constructor(factory: FragmentScopeFactory, fragment: androidx.fragment.app.r) : this(23) {
        this.third = factory
        this.second = fragment
    }

    /**
     * Kind 19 is the operation recorder: first and second start as empty lists and value goes to
     * third. Every other kind keeps value in first only.
     */
    constructor(value: Any?, kind: kotlin.Int) : this(kind) {
        when (kind) {
            19 -> {
                this.first = IntOperationList()
                this.second = ObjectOperationList()
                this.third = value
            }
            else -> this.first = value
        }
    }

    /**
     * Kind 2. pool and parsers are checked for null before being stored, and first wraps opener in
     * a BufferedImageSource sharing the same pool, as the image readers expect.
     */
    constructor(opener: StreamSource, parsers: ArrayList<*>, pool: ByteArrayPool) : this(2) {
        NullChecks.require(pool, "Argument must not be null")
        this.second = pool
        NullChecks.require(parsers, "Argument must not be null")
        this.third = parsers
        this.first = BufferedImageSource(opener, pool)
    }

    /**
     * Kind 29. The lock in second guards the weak map in third inside setActivityState.
     */
    constructor(component: LayoutComponent) : this(29) {
        this.first = component
        this.second = ReentrantLock()
        this.third = WeakHashMap<Activity, ActivityLayoutInfo>()
    }

    /**
     * Builds a key from the parameters in first, the modulus in second and the optional id in
     * third. Each missing or inconsistent input goes to Throwers.securityError and yields null.
     * The modulus bit length must equal the required size, for example a 2048-bit modulus for
     * 2048-bit parameters. An id must be present exactly when the parameters require one.
     */
    @Throws(GeneralSecurityException::class)
    fun buildRsaKey(): RsaPublicKey? {
        var buildBigIntegerFromRsaParam = first as RsaParams?
        if (buildBigIntegerFromRsaParam == null) {
            Throwers.securityError("Cannot build without parameters")
            return null
        }
        val buildBigIntegerFromRsaParam2 = second as BigInteger?
        if (buildBigIntegerFromRsaParam2 == null) {
            Throwers.securityError("Cannot build without modulus")
            return null
        }
        val modulusSize = buildBigIntegerFromRsaParam2.bitLength()
        if (modulusSize != buildBigIntegerFromRsaParam.modulusSize) {
            throw GeneralSecurityException(
                Messages.join("Got modulus size ", modulusSize, buildBigIntegerFromRsaParam.modulusSize,
                    ", but parameters requires modulus size ")
            )
        }
        if (buildBigIntegerFromRsaParam.hasIdRequirement() && this.third as Int? == null) {
            Throwers.securityError(
                "Cannot create key without ID requirement with parameters with ID requirement"
            )
            return null
        }
        if (!buildBigIntegerFromRsaParam.hasIdRequirement() && this.third as Int? != null) {
            Throwers.securityError(
                "Cannot create key with ID requirement with parameters without ID requirement"
            )
            return null
        }
        val variant = buildBigIntegerFromRsaParam.variant
        // The variant picks the output prefix: empty for NO_PREFIX, the legacy prefix for CRUNCHY
        // and LEGACY, and the tink prefix for TINK, the last two built from the id.
        val some: ByteArrayWrapper = when (variant) {
            RsaVariant.NO_PREFIX -> OutputPrefixes.EMPTY
            RsaVariant.CRUNCHY, RsaVariant.LEGACY -> OutputPrefixes.legacyPrefix(third as Int?)
            RsaVariant.TINK -> OutputPrefixes.tinkPrefix(third as Int?)
            else -> {
                VariantErrors.unknown(
                    buildBigIntegerFromRsaParam.variant, "Unknown RsaSsaPkcs1Parameters.Variant: "
                )
                return null
            }
        }
        return RsaPublicKey(buildBigIntegerFromRsaParam, buildBigIntegerFromRsaParam2, some,  third as Int?)
    }

    /**
     * Same checks as buildRsaKey, except the key material's byte length is compared with keySize.
     * For example, 32 bytes of material pass only for a key size of 32.
     */
    fun buildHmacKey(): HmacKey? {
        val parameters = first as HmacParams?
        if (parameters == null) {
            Throwers.securityError("Cannot build without parameters and/or key material")
            return null
        }

        val keyMaterial = second as SecretBytes?
        if (keyMaterial == null) {
            Throwers.securityError("Cannot build without parameters and/or key material")
            return null
        }

        if (parameters.keySize != (keyMaterial.bytes as ByteArrayWrapper).array.size) {
            Throwers.securityError("Key size mismatch")
            return null
        }

        if (parameters.hasIdRequirement() && third as Int? == null) {
            Throwers.securityError("Cannot create key without ID requirement with parameters with ID requirement")
            return null
        } else if (parameters.hasIdRequirement() || third as Int? == null) {
            val variant: HmacVariant = parameters.variant
            val some: ByteArrayWrapper = when (variant) {
                HmacVariant.NO_PREFIX -> {
                    OutputPrefixes.EMPTY
                }
                HmacVariant.TINK -> {
                    OutputPrefixes.tinkPrefix(third as Int?)
                }
                HmacVariant.CRUNCHY, HmacVariant.LEGACY -> {
                    OutputPrefixes.legacyPrefix(third as Int?)
                }
                else -> {
                    VariantErrors.unknown(parameters.variant, "Unknown HmacParameters.Variant: ")
                    return null
                }
            }

            return HmacKey(parameters, keyMaterial, some,  third as Int?)
        } else {
            Throwers.securityError("Cannot create key with ID requirement with parameters without ID requirement")
            return null
        }
    }

    /**
     * Sums current minus start over every chunk entry and pairs the sum with the header's content
     * length. For example, entries spanning 0 to 40 and 100 to 130 give 70.
     */
    fun computeTotalSize(): DownloadProgress {
        val dataSize = (this.first as CacheHeader).contentLength
        var totalBytesRemaining = 0L

        (this.second as ChunkTable).entries.forEach {
            val chunk = it as ChunkEntry
            totalBytesRemaining += (chunk.current - chunk.start)
        }

        return DownloadProgress(totalBytesRemaining, dataSize)
    }

    companion object {
        /**
         * Kind 20, with the slots filled in the Triple's order.
         */
        @JvmStatic
        fun of(triple: Triple<*, *, *>): WrapperHolder {
            val holder = WrapperHolder(20)
            holder.first = triple.first
            holder.second = triple.second
            holder.third = triple.third
            return holder
        }
    }
}
