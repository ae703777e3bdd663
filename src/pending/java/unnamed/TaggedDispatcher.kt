/*
 * Bundles many unrelated callback and adapter roles into one object that keeps an integer kind and
 * two untyped slots, first and second. Each constructor fills the slots with the objects one role
 * needs, and every method casts them back to the types it expects. A method used on an instance
 * built for another role therefore throws ClassCastException. onSubscribe, onError, onFailure,
 * onSuccess and release choose their behaviour by kind; the other methods assume the slot types
 * directly. Some roles need a call order: acquireForCreation before release for kind 9,
 * attachOverlayToRoot before detachOverlay, and getSafeKey relies on calculateHexDigest sharing
 * the same pool.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import android.bluetooth.le.ScanRecord
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ParcelUuid
import android.util.Pair
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk

import com.zenrimex.cyvabex.ui.splash.SplashActivity

import io.realm.internal.OsCollectionChangeSet
import io.realm.internal.OsMap

import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException

/**
 * Which of these interfaces works on a given instance depends only on what its constructor stored
 * in first and second.
 */
open class TaggedDispatcher : CodecAdapter, DecodeCallbacks, ScanRecordSource, StreamTransformer,
    SingleResultObserver, DataReadyCallback, FutureResultCallback, RangedChangeSet, ValueProvider,
    IdMapper, ValueMapper {

    /**
     * Fixed at construction; the branching callbacks read it to pick their behaviour. Most
     * constructors assign it themselves, for example 28 for the codec wrapper and 9 for the lock
     * holder.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped slot read through a cast on every use, so its content must match the methods later
     * called.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second untyped slot; in several roles it holds the lock object, the downstream target or the
     * pooled helper.
     */
    @JvmField
    var second: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 20 leaves both slots null. Kind 21 loads two camera quirks, either of which may be
        // null. Any other kind gets the cache and digest pool that getSafeKey and
        // calculateHexDigest expect.
        when (kind) {
            20 -> {}

            21 -> {
                first = QuirkStore.quirks.get(ImageCaptureFailedForSpecificCombinationQuirk::class.java)
                    as ImageCaptureFailedForSpecificCombinationQuirk?
                second = QuirkStore.quirks.get(PreviewGreenTintQuirk::class.java) as PreviewGreenTintQuirk?
            }

            else -> {
                // Memo from cache key to hex string, read and written under its own lock in
                // getSafeKey.
                first = SizedLruCache(1000L)
                // Pool of digest holders that calculateHexDigest borrows from and returns to.
                second = ObjectPools.threadSafe(10, InstanceFactory(28))
            }
        }
    }

    /**
     * Runs the task on the calling thread with no wrapping, so its IOException or TaskFailure
     * reaches the caller unchanged.
     */
    @Throws(IOException::class, TaskFailure::class)
    override fun execute(task: CheckedTask) {
        task.runChecked()
    }

    override fun getServiceData2(uuid: ParcelUuid?): ByteArray? {
        // Delegates to the ScanRecord in first; the other ScanRecord getters below do the same.
        return (first as ScanRecord).getServiceData(uuid)
    }

    override fun convert(upstream: EventStream): EventSource {
        // First's transformer is applied before second's, so second sees the stream already shaped
        // by first; swapping them changes the result.
        return upstream.compose(first as StreamTransformer).compose(second as StreamTransformer)
    }

    override fun D(): IntArray? {
        return (first as OsCollectionChangeSet).D()
    }

    /**
     * With no recorded exception, nothing happens and the caller keeps the bitmap. Otherwise the
     * bitmap goes back to the pool before the error is thrown, so the pool can reuse it.
     */
    override fun deliverBitmap(bitmapPool: BitmapPool, bitmap: Bitmap?) {
        val error = (second as PassthroughInputStream).exception
        if (error != null) {
            if (bitmap != null) {
                bitmapPool.put(bitmap)
            }
            throw error
        }
    }

    /**
     * Acts only if the generator's current loadData is this very request, compared by identity, so
     * a callback for a load that has since been replaced is dropped. Cacheable non-null data is
     * kept and the job is rescheduled; anything else is delivered directly.
     */
    override fun onDataReady(data: Any?) {
        val generator = second as CacheSourceGenerator
        val request = first as LoadRequest
        val current = generator.loadData
        if (current != null && current === request) {
            val activeGenerator = second as CacheSourceGenerator
            val activeRequest = first as LoadRequest
            val cacheStrategy = activeGenerator.helper.cacheStrategy
            // Null data, or data whose source the strategy won't cache, skips the cache path and
            // falls through to onDataFetcherReady below.
            if (data != null && cacheStrategy.isDataCacheable(activeRequest.fetcher.getDataSource())) {
                activeGenerator.dataToCache = data
                val task = activeGenerator.callback
                // The run reason tells the re-executed job why it runs again. The executor is the
                // unlimited one when the engine is set to use it, otherwise the source executor.
                task.runReason = RunReason.SWITCH_TO_SOURCE_SERVICE
                val engine = task.engine
                (if (engine.useUnlimitedPool) engine.unlimitedExecutor else engine.sourceExecutor).execute(task)
                // Returning here keeps the data from also being delivered directly below.
                return
            }
            val task = activeGenerator.callback
            val sourceKey = activeRequest.sourceKey
            val fetcher = activeRequest.fetcher
            task.onDataFetcherReady(sourceKey, data, fetcher, fetcher.getDataSource(), activeGenerator.originalKey)
        }
    }

    override fun getOutputBuffer2(index: Int): ByteBuffer? {
        return (first as MediaCodec).getOutputBuffer(index)
    }

    override fun H(): IntArray? {
        return (first as OsCollectionChangeSet).H()
    }

    override fun subscribeToVendorParameters2(names: ArrayList<String>) {
        (first as MediaCodec).subscribeToVendorParameters(names)
    }

    /**
     * The listener is wrapped in a relay bound to this adapter before it is registered; MediaCodec
     * calls it on the handler's thread.
     */
    override fun setCallback(listener: FrameRenderListener, handler: Handler) {
        (first as MediaCodec).setOnFrameRenderedListener(FrameRenderedRelay(this, listener, 1), handler)
    }

    override fun unsubscribeFromVendorParameters2(names: ArrayList<String>) {
        (first as MediaCodec).unsubscribeFromVendorParameters(names)
    }

    /**
     * Requires the LockHolder constructor. Only the caller that wins the PENDING to CREATING swap
     * leaves the lock held, until release() on kind 9 moves the state to CREATED and unlocks. Any
     * other caller releases the lock straight away.
     */
    suspend fun acquireForCreation() {
        val holder = first as LockHolder
        holder.lock.lock()
        // Only the caller that moves the state from PENDING to CREATING keeps the lock.
        if (!(second as AtomicState).compareAndSet(CreationState.PENDING, CreationState.CREATING)) {
            holder.lock.unlock(null)
        }
    }

    /**
     * Borrows a digest from the pool in second, feeds the key into it, and writes each hash byte
     * as two characters from HexEncoding.DIGITS into the shared buffer.
     */
    fun calculateHexDigest(key: CacheKey): String {
        val container = (second as DigestPool).acquire() as PooledDigest
        val result: String
        // The finally block returns the container to the pool even when updateDiskCacheKey or
        // digest throws.
        try {
            key.updateDiskCacheKey(container.digest)
            val bytes = container.digest.digest()
            val chars = HexEncoding.SHA_256_BUFFER
            // The character buffer is shared by every caller, so filling it and copying it into a
            // String both happen under its lock. The String is built before the lock is released.
            result = synchronized(chars) {
                for (i in bytes.indices) {
                    val value = bytes[i]
                    val index = i * 2
                    val digits = HexEncoding.DIGITS
                    // Example: byte -85 becomes 171 after masking with 0xff. Shifting right by 4
                    // gives 10 for the first character, and the low four bits give 11 for the
                    // second.
                    chars[index] = digits[(value.toInt() and 0xff) ushr 4]
                    chars[index + 1] = digits[value.toInt() and 0xf]
                }
                String(chars)
            }
        } finally {
            (second as DigestPool).release(container)
        }
        return result
    }

    /**
     * Builds a descriptor for each already-attached use case, solves specs for the new ones, and
     * merges both into one result. Each attached use case must have a stream spec and a surface
     * resolution, and the camera id must be in the provider's table; otherwise an argument failure
     * is raised.
     */
    fun planStreams(
        appId: Int,
        cameraInfoInternal: CameraInfoSource,
        newUseCases: ArrayList<UseCase>,
        attachedUseCases: ArrayList<UseCase>,
        cameraMode: CameraSettings,
        requestedFps: Int,
        requestedDynamicRange: Range<*>,
        hasTrailingDimensions: Boolean
    ): StreamSpecsResult {
        val allUseCases = ArrayList<AttachedSurfaceDescriptor>()
        val cameraId = cameraInfoInternal.cameraId()
        // LinkedHashMaps keep entries in the order of attachedUseCases.
        val attachedUseCasesToStreamSpec: MutableMap<UseCase, StreamSpecInfo> = LinkedHashMap()
        val attachedSurfaceInfoToUseCase: MutableMap<AttachedSurfaceDescriptor, UseCase> = LinkedHashMap()
        val count = attachedUseCases.size
        var position = 0
        while (position < count) {
            val useCase = attachedUseCases[position]
            position++
            val streamSpec = useCase.attachedStreamSpec
                ?: ArgumentFailures.raise("Attached stream spec cannot be null for already attached use cases.")
            // Second must hold the combination provider; if it is null, a state failure is raised
            // rather than an argument failure.
            val combinationsProvider = second as SurfaceCombinationProvider?
                ?: StateFailures.raise("Required value was null.")
            val inputFormat = useCase.currentConfig.inputFormat()
            val resolution: Size = useCase.attachedSurfaceResolution()
                ?: ArgumentFailures.raise("Attached surface resolution cannot be null for already attached use cases.")
            val target = useCase.currentConfig.configTarget()
            Checks.checkArgument(
                combinationsProvider.combinationsByCameraId.containsKey(cameraId),
                "No such camera id in supported combination list: " + cameraId
            )
            // The lookup runs under the provider's lock and raises its own failure if the entry is
            // absent, even after the check above passed.
            val combination = synchronized(combinationsProvider.lock) {
                combinationsProvider.combinationsByCameraId.get(cameraId) as SurfaceCombination?
            } ?: ArgumentFailures.raise("No such camera id in supported combination list: " + cameraId)
            val surfaceConfig = combination.transformSurfaceConfig(appId, inputFormat, resolution, target)
            val imageFormat = useCase.currentConfig.inputFormat()
            val surfaceSize = useCase.attachedSurfaceResolution()!!
            val dynamicRange = streamSpec.dynamicRange
            val captureTypes = ArrayList<Any?>()
            // A shared use case adds one capture type per child, in its child set's iteration
            // order; any other use case adds exactly one.
            if (useCase is SharedUseCase) {
                for (child in useCase.children.useCases as HashSet<UseCase>) {
                    captureTypes.add(child.currentConfig.captureType())
                }
            } else {
                captureTypes.add(useCase.currentConfig.captureType())
            }
            val implementationOptions = streamSpec.implementationOptions
            val sessionType = useCase.currentConfig.sessionType()
            // Frame rate falls back to UNSPECIFIED_FRAME_RATE; a null result still raises.
            val frameRate = useCase.currentConfig.targetFrameRate(StreamSpecInfo.UNSPECIFIED_FRAME_RATE)
                ?: ArgumentFailures.raise("Required value was null.")
            val strictFrameRate = useCase.currentConfig.isStrictFrameRateRequired()
            val config = useCase.currentConfig
            val configSize = useCase.attachedSurfaceResolution()!!
            val sizeConstraint = config.sizeConstraint(configSize)
            val surfaceInfo = AttachedSurfaceDescriptor(
                surfaceConfig,
                imageFormat,
                surfaceSize,
                dynamicRange,
                captureTypes,
                implementationOptions,
                sessionType,
                frameRate,
                strictFrameRate,
                sizeConstraint
            )
            allUseCases.add(surfaceInfo)
            // The descriptor instance stored here is the key solveStreams uses to map solver
            // output back to the attached use case.
            attachedSurfaceInfoToUseCase.put(surfaceInfo, useCase)
            attachedUseCasesToStreamSpec.put(useCase, streamSpec)
        }
        // The pair's second map goes to solveStreams; its first map is merged back in at the end.
        val pair = Pair(attachedUseCasesToStreamSpec, attachedSurfaceInfoToUseCase)
        val attachedSpecs = pair.second as Map<AttachedSurfaceDescriptor, UseCase>
        val settings = cameraMode as OptionsBackedSettings
        val defaultMode = CameraModeDefaults.value
        val option = CameraSettings.CONFIG_FACTORY_OPTION
        val fallbackFactory = ConfigFactory.EMPTY
        // Merged configs combine newUseCases, the config factory option of cameraMode (the empty
        // factory when it is unset), the config source in first, and the requested fps and dynamic
        // range.
        val useCaseToSpecs = solveStreams(
            appId,
            cameraInfoInternal,
            newUseCases,
            attachedSpecs,
            UseCaseConfigMerger.mergeConfigs(
                newUseCases,
                (settings.options() as OptionReader).retrieveOption(option, fallbackFactory) as ConfigFactory,
                first as CameraConfigSource,
                requestedFps,
                requestedDynamicRange
            ),
            hasTrailingDimensions
        )
        // Combines the attached specs gathered above with the specs the solver produced.
        val effectiveUseCaseToSpecs = MapConcat.plus(
            pair.first as Map<UseCase, StreamSpecInfo>,
            useCaseToSpecs.useCaseToStreamSpecMap
        )
        // The effective resolution comes only from the solver; it is Int.MAX_VALUE when there were
        // no new use cases.
        val effectiveResolution = useCaseToSpecs.effectiveResolution
        return StreamSpecsResult(effectiveResolution, effectiveUseCaseToSpecs)
    }

    /** Solves the stream specifications of the given [newUseCases]. */
    fun solveStreams(
        appId: Int,
        cameraInfoInternal: CameraInfoSource,
        newUseCases: ArrayList<UseCase>,
        attachedSpecs: Map<AttachedSurfaceDescriptor, UseCase>,
        streamsConfig: HashMap<UseCase, ConfigPair>,
        hasTrailingDimensions: Boolean
    ): StreamSpecsResult {
        val cameraId = cameraInfoInternal.cameraId()
        val useCasesToStreamSpec: MutableMap<UseCase, StreamSpecInfo> = LinkedHashMap()
        val maxEffectiveResolution: Int
        // With no new use cases the solver is skipped. The map stays empty and the effective
        // resolution is Int.MAX_VALUE.
        if (newUseCases.isNotEmpty()) {
            val surfaceToUseCaseMap = LinkedHashMap<UseCaseConfig, UseCase>()
            val useCaseToSurfaceSize = LinkedHashMap<UseCaseConfig, Any?>()
            var sensorRect: Rect? = null
            // A NullPointerException from sensorRect is swallowed, and the sorter then receives
            // null instead of a converted rect.
            try {
                sensorRect = cameraInfoInternal.sensorRect()
            } catch (_: NullPointerException) {
            }
            val sizeSorter = SupportedSizesSorter(
                cameraInfoInternal,
                if (sensorRect != null) RectConversions.fromRect(sensorRect) else null
            )
            val count = newUseCases.size
            var position = 0
            while (position < count) {
                val useCase = newUseCases[position]
                position++
                val configs = streamsConfig.get(useCase) ?: ArgumentFailures.raise("Required value was null.")
                // The resolved config is the key that links the use case to its sorted candidate
                // sizes and later to its solved spec.
                val surface = useCase.resolveConfig(cameraInfoInternal, configs.extendedConfig, configs.cameraConfig)
                surfaceToUseCaseMap.put(surface, useCase)
                useCaseToSurfaceSize.put(surface, sizeSorter.sortedSizesFor(surface))
            }
            val selection = StreamUseCaseHelper.buildSelection(
                newUseCases,
                ConfigLookupFunction(7, streamsConfig, cameraInfoInternal)
            )
            val combinationsProvider = second as SurfaceCombinationProvider?
                ?: StateFailures.raise("Required value was null.")
            val attachedSurfaces = ArrayList(attachedSpecs.keys)
            val flagged = StreamUseCaseHelper.containsFlaggedUseCase(newUseCases)
            Checks.checkArgument(
                combinationsProvider.combinationsByCameraId.containsKey(cameraId),
                "No such camera id in supported combination list: " + cameraId
            )
            val combination = synchronized(combinationsProvider.lock) {
                combinationsProvider.combinationsByCameraId.get(cameraId) as SurfaceCombination?
            } ?: ArgumentFailures.raise("No such camera id in supported combination list: " + cameraId)
            val result = combination.resolveStreamSpecs(
                appId,
                attachedSurfaces,
                useCaseToSurfaceSize,
                selection,
                flagged,
                hasTrailingDimensions
            )
            val surfaceConfigMap = result.specsByConfig
            val attachedSurfaceSpecs = result.specsByAttachedSurface
            maxEffectiveResolution = result.effectiveResolution
            // Each new use case must receive a spec from the solver; a missing one raises.
            for ((surface, currentUseCase) in surfaceToUseCaseMap) {
                val surfaceConfig = surfaceConfigMap.get(surface) ?: ArgumentFailures.raise("Required value was null.")
                useCasesToStreamSpec.put(currentUseCase, surfaceConfig)
            }
            // Only attached surfaces found in attachedSpecs are mapped back to their use cases;
            // other solver entries are ignored.
            for (item in attachedSurfaceSpecs.entries) {
                if (attachedSpecs.containsKey(item.key)) {
                    val currentUseCase = attachedSpecs.get(item.key)
                        ?: ArgumentFailures.raise("Required value was null.")
                    useCasesToStreamSpec.put(currentUseCase, item.value)
                }
            }
        } else {
            maxEffectiveResolution = Int.MAX_VALUE
        }
        return StreamSpecsResult(maxEffectiveResolution, useCasesToStreamSpec)
    }

    /**
     * Second is the plain object created in the TokenRegistry constructor and serves only as the
     * lock; tokenFor and removeToken take the same lock.
     */
    fun containsEntry(id: WorkId): Boolean {
        return synchronized(second!!) {
            ((first as TokenRegistry).entries as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    /**
     * Adds the lazily built overlay to the activity's root view, or does nothing if the root isn't
     * a ViewGroup. Call detachOverlay before attaching again, because addView rejects a child that
     * already has a parent.
     */
    fun attachOverlayToRoot() {
        val rootView: View = ((first as SplashActivity).findViewById<View>(android.R.id.content) as ViewGroup).rootView
        val group = rootView as? ViewGroup
        group?.addView((second as LazyValue).getValue() as ViewGroup)
    }

    /**
     * Always throws UnsupportedOperationException, whatever the arguments; getRealmModel and
     * putRealmModel below behave the same way.
     */
    fun getModelEntry(realm: RealmContext, key: Long, value: Any?): Map.Entry<*, *> {
        throw UnsupportedOperationException(
            "Function 'getModelEntry' can only be called from 'LinkSelectorForMap' instances."
        )
    }

    fun getRealmModel(realm: RealmContext, key: Long): Any? {
        throw UnsupportedOperationException(
            "Function 'getRealmModel' can only be called from 'LinkSelectorForMap' instances."
        )
    }

    /**
     * Reads the memo under the cache lock, hashes outside the lock on a miss, then stores under
     * the lock again. Because the lock is dropped while hashing, two threads that miss at once may
     * both compute the digest. The put runs on hits as well as misses.
     */
    fun getSafeKey(key: CacheKey): String {
        var safeKey: String? = synchronized(first as SizedLruCache) {
            (first as SizedLruCache).get(key) as String?
        }
        if (safeKey == null) {
            safeKey = calculateHexDigest(key)
        }
        val result: String = safeKey
        synchronized(first as SizedLruCache) {
            (first as SizedLruCache).put(key, result)
        }
        return result
    }

    fun getOverlay(): ViewGroup {
        return (second as LazyValue).getValue() as ViewGroup
    }

    /**
     * Looks the name up among string resources in the package held in second. getIdentifier
     * returns 0 when nothing matches, which becomes null here instead of an exception from
     * getString.
     */
    fun getStringByName(name: String): String? {
        val packageName = second as String?
        val resources = first as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    fun putRealmModel(realm: RealmContext, map: OsMap, key: Any?, value: Any?): Any? {
        throw UnsupportedOperationException(
            "Function 'putRealmModel' can only be called from 'LinkSelectorForMap' instances."
        )
    }

    fun tokenFor(id: WorkId): StartToken {
        return synchronized(second!!) {
            (first as TokenRegistry).tokenFor(id)
        }
    }

    /**
     * Removes the overlay from whichever ViewGroup holds it; if it has no parent, nothing happens.
     */
    fun detachOverlay() {
        val parent: ViewParent? = getOverlay().parent
        val group = parent as? ViewGroup
        group?.removeView(getOverlay())
    }

    fun removeToken(id: WorkId): StartToken? {
        return synchronized(second!!) {
            (first as TokenRegistry).remove(id)
        }
    }

    /**
     * Kinds 11, 12 and the default forward to the downstream observer in first. Kind 13 instead
     * stores the disposable into the slot in first.
     */
    override fun onSubscribe(d: Disposal) {
        when (kind) {
            11 -> (first as SingleResultObserver).onSubscribe(d)
            12 -> (first as SingleResultObserver).onSubscribe(d)
            13 -> DisposableRefs.replace(first as DisposableSlot, d)
            else -> (first as SingleResultObserver).onSubscribe(d)
        }
    }

    /**
     * The data always starts at offset 0 of the input buffer.
     */
    override fun queueSecureBuffer(
        index: Int,
        cryptoInfo: CryptoInfoHolder,
        presentationTimeUs: Long,
        flags: Int
    ) {
        (first as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.frameworkCryptoInfo, presentationTimeUs, flags)
    }

    override fun setParameters2(params: Bundle?) {
        (first as MediaCodec).setParameters(params)
    }

    /**
     * Reorders the arguments into MediaCodec's order of index, offset 0, size, time and flags.
     */
    override fun queueBuffer(presentationTimeUs: Long, index: Int, size: Int, flags: Int) {
        (first as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun e(): Array<ChangeRange?>? {
        return (first as OsCollectionChangeSet).e()
    }

    /**
     * Uses the same identity check as onDataReady, so failures from a replaced load are dropped.
     * The failure is reported against the generator's original key.
     */
    override fun onLoadFailed(e: Exception) {
        val generator = second as CacheSourceGenerator
        val request = first as LoadRequest
        val current = generator.loadData
        if (current != null && current === request) {
            val activeGenerator = second as CacheSourceGenerator
            val activeRequest = first as LoadRequest
            val task = activeGenerator.callback
            val originalKey = activeGenerator.originalKey
            val fetcher = activeRequest.fetcher
            task.onDataFetcherFailed(originalKey, e, fetcher, fetcher.getDataSource())
        }
    }

    override fun flush() {
        (first as MediaCodec).flush()
    }

    override fun getManufacturerSpecificData2(manufacturerId: Int): ByteArray? {
        return (first as ScanRecord).getManufacturerSpecificData(manufacturerId)
    }

    /**
     * Builds a new EventDatabase on every call. The schema comes from first's provider, while
     * second is passed as the provider itself, not its value.
     */
    override fun get(): Any {
        val wallClock = WallClock(0)
        val uptimeClock = UptimeClock(0)
        val schema = (first as DependencyProvider).get()
        val packageNameProvider = second as DependencyProvider
        val config = StoreConfig.DEFAULT
        return EventDatabase(wallClock, uptimeClock, config, schema as SchemaHelper, packageNameProvider)
    }

    override fun getBytes(): ByteArray? {
        return (first as ScanRecord).getBytes()
    }

    override fun getOutputFormat(): MediaFormat {
        return (first as MediaCodec).getOutputFormat()
    }

    override fun detachOutputSurface2() {
        (first as MediaCodec).detachOutputSurface()
    }

    /**
     * Invokes the two-argument function in first with scope and value, and returns its result.
     */
    override fun evaluate(scope: InvocationScope, value: Any?): Any? {
        return (first as Function2<Any?, Any?, Any?>).invoke(scope, value)
    }

    /**
     * Gives each id a stable number. Example: with counter.next at 5, ids 42, 7 and 42 map to 5, 6
     * and 5, and counter.next ends at 7. The map is per instance, but a counter passed to several
     * instances is shared.
     */
    override fun mapId(id: Long): Long {
        val ids = first as LongKeyedMap
        var mapped = ids.get(id) as Long?
        if (mapped == null) {
            // Unknown ids get the next number from the shared counter.
            val counter = second as IdCounter
            mapped = counter.next++
            ids.put(id, mapped)
        }
        return mapped
    }

    override fun getServiceUuids(): List<Any?>? {
        return (first as ScanRecord).getServiceUuids()
    }

    override fun setVideoScalingMode2(mode: Int) {
        (first as MediaCodec).setVideoScalingMode(mode)
    }

    override fun getInputBuffer2(index: Int): ByteBuffer? {
        return (first as MediaCodec).getInputBuffer(index)
    }

    override fun setOutputSurface2(surface: Surface) {
        (first as MediaCodec).setOutputSurface(surface)
    }

    /**
     * Returns false for every registry.
     */
    override fun accepts(registry: TokenRegistry): Boolean {
        return false
    }

    /**
     * For kind 11 the error first goes to the callback in second. If that callback throws, the
     * callback error passes through throwIfFatal, and downstream then receives a CombinedException
     * that holds both errors.
     */
    override fun onError(e: Throwable) {
        var error = e
        when (kind) {
            11 -> {
                try {
                    ((second as CallbackBundle).callback as ErrorConsumer).accept(error)
                } catch (callbackError: Throwable) {
                    FatalErrors.throwIfFatal(callbackError)
                    error = CombinedException(error, callbackError)
                }
                (first as SingleResultObserver).onError(error)
            }

            12 -> (first as SingleResultObserver).onError(error)
            // Kind 13 signals the observer in second, matching onSuccess for that kind.
            13 -> (second as SingleResultObserver).onError(error)
            else -> (first as SingleResultObserver).onError(error)
        }
    }

    override fun onFailure(e: Throwable) {
        when (kind) {
            // Cancellation while the target value is 2 is logged at debug level. Anything else is
            // logged as a warning with the target's name.
            24 -> {
                val targets = (first as OutputSurfaceSpec).targets
                if (targets == 2 && e is CancellationException) {
                    CameraLog.d("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CameraLog.w(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets),
                        e
                    )
                }
            }

            // Cancellation cancels the future in second; any other failure completes the handle in
            // first with null. Either call must report success, or checkState fails.
            25 -> {
                if (e is RequestCancelledException) {
                    Checks.checkState((second as CancellableFuture).cancel(false), null)
                } else {
                    Checks.checkState((first as CompleterHandle).set(null), null)
                }
            }

            // Only cancellation is accepted. The surface in second is still handed back, with
            // result code 1, where onSuccess uses 0.
            26 -> {
                Checks.checkState(
                    e is RequestCancelledException,
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n" + e
                )
                val consumer = first as SurfaceResultConsumer
                val surface = second as Surface
                consumer.accept(SurfaceResult(1, surface))
            }

            else -> {
                // Does nothing for an aborted batch. Otherwise it reads the request id from the
                // first request's tag (-1 when absent), wraps a non-capture error in a
                // CaptureException with code 2, reports the failure and marks the request
                // complete. The requests list must not be empty.
                val callback = second as RequestProcessorCallback
                val batch = first as CaptureBatch
                if (!(batch.state as BatchState).aborted) {
                    val tag = ((batch.requests as ArrayList<*>).get(0) as CaptureRequestConfig)
                        .tagBundle.tags.get("CAPTURE_CONFIG_ID_KEY")
                    val requestId: Int = if (tag == null) {
                        -1
                    } else {
                        tag as Int
                    }
                    val isCaptureError = e is CaptureException
                    val pipeline = callback.pipeline
                    if (isCaptureError) {
                        val failure = CaptureFailure(requestId, e as CaptureException)
                        // checkMainThread runs before the listener is called, so this callback
                        // must arrive on the main thread.
                        Threads.checkMainThread()
                        (pipeline.listener as CaptureListeners).errorConsumer.accept(failure)
                    } else {
                        val captureError = CaptureException(2, "Failed to submit capture request", e)
                        val failure = CaptureFailure(requestId, captureError)
                        Threads.checkMainThread()
                        (pipeline.listener as CaptureListeners).errorConsumer.accept(failure)
                    }
                    callback.requestTracker.completeRequest()
                }
            }
        }
    }

    override fun onSuccess(value: Any?) {
        // The default branch only marks the tracked request complete; it does not use the value.
        when (kind) {
            11 -> (first as SingleResultObserver).onSuccess(value)

            // The side-effect consumer runs first. If it throws, downstream gets onError instead
            // of onSuccess.
            12 -> {
                val observer = first as SingleResultObserver
                try {
                    ((second as CallbackBundle).callback as ValueConsumer).accept(value)
                } catch (e: Throwable) {
                    FatalErrors.throwIfFatal(e)
                    observer.onError(e)
                    return
                }
                observer.onSuccess(value)
            }

            13 -> (second as SingleResultObserver).onSuccess(value)

            // A null mapper result counts as a failure. Any failure goes through this object's
            // onError, which for kind 14 takes the default branch and signals first.
            14 -> {
                val mapped = try {
                    val result = (second as Mapper).apply(value)
                    NullChecks.requireNonNull(result, "The mapper function returned a null value.")
                    result
                } catch (e: Throwable) {
                    FatalErrors.throwIfFatal(e)
                    onError(e)
                    return
                }
                (first as SingleResultObserver).onSuccess(mapped)
            }

            24 -> {
                val output = value as SurfaceOutput
                ((second as OutputHolder).consumer as OutputConsumer).accept(output)
            }

            25 -> Checks.checkState((first as CompleterHandle).set(null), null)

            26 -> {
                val consumer = first as SurfaceResultConsumer
                val surface = second as Surface
                consumer.accept(SurfaceResult(0, surface))
            }

            else -> (second as RequestProcessorCallback).requestTracker.completeRequest()
        }
    }

    override fun p(): IntArray? {
        return (first as OsCollectionChangeSet).p()
    }

    override fun releaseOutputBuffer2(index: Int) {
        (first as MediaCodec).releaseOutputBuffer(index, false)
    }

    override fun r(): Array<ChangeRange?>? {
        return (first as OsCollectionChangeSet).r()
    }

    override fun release() {
        when (kind) {
            // getAndSet moves the state to CREATED every time. The lock is unlocked only if the
            // previous state was CREATING, so a second release finds CREATED and unlocks nothing.
            9 -> {
                val creationState = second as AtomicState
                val created = CreationState.CREATED
                if (AtomicState.valueUpdater.getAndSet(creationState, created) == CreationState.CREATING) {
                    (first as LockHolder).lock.unlock(null)
                }
            }

            else -> {
                val tracker = second as LoudnessCodecTracker?
                val codec = first as MediaCodec
                // The finally block makes sure tracker removal on API 35 and above, and
                // codec.release, still happen if stop throws.
                try {
                    // Stopping before release is only done on API 30 to 32.
                    if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.SDK_INT < 33) {
                        codec.stop()
                    }
                } finally {
                    if (Build.VERSION.SDK_INT >= 35 && tracker != null) {
                        tracker.removeCodec(codec)
                    }
                    codec.release()
                }
            }
        }
    }

    /**
     * Invokes the one-argument function in second with the value.
     */
    override fun map(value: Any?): Any? {
        return (second as (Any?) -> Any?).invoke(value)
    }

    /**
     * On API 29 and above the platform getter is used. Earlier versions parse the raw record bytes
     * with the parser in second.
     */
    override fun getSolicitationUuids(): List<Any?>? {
        val record = first as ScanRecord
        if (Build.VERSION.SDK_INT >= 29) {
            return record.getServiceSolicitationUuids()
        }
        val parser = second as ScanRecordParser
        val bytes = record.getBytes()
        return parser.parse(bytes).solicitationUuids as List<Any?>?
    }

    /**
     * Releasing with a timestamp renders the buffer to the surface at renderTimeNs.
     * releaseOutputBuffer2 passes false, so that buffer is dropped without rendering.
     */
    override fun renderOutputBuffer(index: Int, renderTimeNs: Long) {
        (first as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    /**
     * A zero timeout returns at once, giving -1 when no input buffer is free.
     */
    override fun dequeueInputBufferIndex(): Int {
        return (first as MediaCodec).dequeueInputBuffer(0L)
    }

    /**
     * Moves the read position to the end while holding the buffer's lock, so later reads find
     * nothing left.
     */
    override fun skipToEnd() {
        val buffer = first as ReadBuffer
        synchronized(buffer) {
            buffer.position = buffer.data.size
        }
    }

    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        var dequeueOutputBuffer: Int
        // -3 signals that the output buffers changed; keep polling past it.
        do {
            dequeueOutputBuffer = (first as MediaCodec).dequeueOutputBuffer(info, 0L)
        } while (dequeueOutputBuffer == -3)
        // Other negative codes, such as -1 for try again or -2 for format changed, are returned to
        // the caller.
        return dequeueOutputBuffer
    }

    override fun getDeviceName2(): String? {
        return (first as ScanRecord).getDeviceName()
    }

    override fun z(): Array<ChangeRange?>? {
        return (first as OsCollectionChangeSet).z()
    }

    /**
     * Only second is set; first stays null.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        second = value
    }

    /**
     * Value goes to second and other goes to first, the opposite of the kind-first constructor;
     * flag is not stored.
     */
    constructor(value: Any?, other: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        second = value
        first = other
    }

    /**
     * Used with getStringByName: first holds the Resources and second the package name that owns
     * the given resource id.
     */
    constructor(context: Context) {
        kind = 23
        Guards.checkNotNull(context)
        val resources = context.resources
        first = resources
        second = resources.getResourcePackageName(2132018885)
    }

    /**
     * Value goes to first and other to second.
     */
    constructor(kind: Int, value: Any?, other: Any?) {
        this.kind = kind
        first = value
        second = other
    }

    /**
     * Second is INITIAL when the change set's b() returns true, and UPDATE otherwise.
     */
    constructor(changeSet: OsCollectionChangeSet) {
        kind = 18
        first = changeSet
        second = if (changeSet.b()) CollectionState.INITIAL else CollectionState.UPDATE
    }

    /**
     * A fresh object is the lock for every registry access in containsEntry, tokenFor and
     * removeToken.
     */
    constructor(registry: TokenRegistry) {
        kind = 27
        first = registry
        second = Any()
    }

    /**
     * The state starts at PENDING, so exactly one acquireForCreation can win the swap to CREATING.
     */
    constructor(holder: LockHolder) {
        kind = 9
        first = holder
        second = Atomics.atomic(CreationState.PENDING)
    }

    /**
     * The overlay is reached through the lazy holder in second, which getOverlay and the attach
     * and detach methods read.
     */
    constructor(activity: SplashActivity) {
        kind = 16
        first = activity
        val initializer = IndexedInitializer(this, 14)
        second = LazyValue(initializer)
    }

    /**
     * On API 35 and above with a tracker, the codec is added to the tracker's set when there is no
     * controller or the controller accepts it. checkState fails if the set already held the codec;
     * release removes it again.
     */
    constructor(codec: MediaCodec, tracker: LoudnessCodecTracker?) {
        kind = 28
        first = codec
        second = tracker
        if (Build.VERSION.SDK_INT >= 35 && tracker != null) {
            val controller = tracker.controller as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(codec)) {
                StateChecks.checkState((tracker.codecs as HashSet<Any?>).add(codec))
            }
        }
    }

    /**
     * Each instance gets its own id map; a counter shared between instances keeps the numbers
     * unique across them.
     */
    constructor(counter: IdCounter) {
        kind = 17
        second = counter
        first = LongKeyedMap(null)
    }

    /**
     * Used by planStreams, which reads first as the config source; second stays null here.
     */
    constructor(configSource: CameraConfigSource) {
        kind = 22
        first = configSource
        second = null
    }
}
