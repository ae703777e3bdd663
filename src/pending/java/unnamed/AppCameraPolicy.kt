/*
 * Serves as one object with many roles. Each constructor fills in `kind` and puts a different
 * object into `delegate`. Each method casts `delegate` to the type it needs, so a method only
 * works on an instance built by a constructor that stored that type. The meaning of `disabled`
 * changes with the role: it skips camera validation, guards re-entry while a resource is recycled
 * or a menu closes, stops a bit builder after `build`, marks an IntentService thread for
 * `checkLooper`, and gates forwarding to `PixelConverter`, `DragScope` and `DoodleLayout`. The
 * companion holds a shared `instance` that `unregisterReceiver` clears.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenrimex.cyvabex.doodle.DoodleLayout
import com.polidea.rxandroidble2.scan.ScanFilter
import java.util.Arrays

class AppCameraPolicy : ScrollConnection, InsetsListener, DoodleListener, EventListener2, ProgressListener, MenuCallback, PanelCallback {
    /**
     * Set by every constructor, but only `toString` reads it, where 6 selects the scan-filter
     * output.
     */
    var kind: Int = 0
    var disabled: Boolean = false
    /**
     * The cast in each method is unchecked, so calling a method on an instance whose delegate has
     * another type throws ClassCastException.
     */
    var delegate: Any? = null

    constructor(kind: Int, disabled: Boolean) {
        this.kind = kind
        this.disabled = disabled
    }

    constructor(o: Any?, kind: Int) {
        this.kind = kind
        this.delegate = o
    }

    constructor(kind: Int, o: Any?, disabled: Boolean) {
        this.kind = kind
        this.delegate = o
        this.disabled = disabled
    }

    /**
     * Kind 7 builds a SparseBooleanArray for `addIndex`/`build`, and kind 11 builds the
     * main-thread Handler that `recycleResult` posts to. Any other kind captures the calling
     * thread's Looper, which is null on a thread without one, and sets `disabled` when the thread
     * name starts with "IntentService[". `checkLooper` rejects both of these cases.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> delegate = SparseBooleanArray()
            9 -> delegate = HashSet<Any>()
            11 -> delegate = Handler(Looper.getMainLooper(), MessageCallback(2))
            else -> {
                delegate = Looper.myLooper()
                val name = Thread.currentThread().name
                disabled = name != null && name.startsWith("IntentService[")
            }
        }
    }

    /**
     * Chains to the (delegate, kind) constructor with kind 13, so `algorithm` becomes the
     * delegate.
     */
    constructor(algorithm: DirectionAlgorithm, disabled: Boolean) : this(algorithm, 13) {
        this.disabled = disabled
    }

    constructor(uri: Uri, b1: Boolean, z: Boolean) {
        kind = 17
        delegate = uri
        disabled = b1
    }

    /**
     * `disabled` is true when the array is empty or every filter equals `ScanFilter.m`. For
     * example, [] gives true, [m, m] gives true and [m, x] gives false.
     */
    constructor(filters: Array<ScanFilter>) {
        kind = 6
        delegate = filters
        disabled = if (filters.isNotEmpty()) {
            filters.all { it == ScanFilter.m }
        } else {
            true
        }
    }

    /**
     * On API 34 and above, a non-zero device id sets `disabled`, and `validateCameras` then skips
     * all checks. A lens is required only if the device reports that camera feature and the
     * selector is null or asks for that facing. For example, a front-asking selector on a device
     * with both cameras gives ValidationCriteria(false, true).
     */
    constructor(context: Context, selector: LensSelector?) {
        kind = 3
        disabled = Build.VERSION.SDK_INT >= 34 && context.getDeviceId() != 0
        val packageManager = context.packageManager
        val integer = selector?.lensFacing()
        val hasBack = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        val hasFront = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        
        val needsBack = hasBack && (integer == null || integer == CameraCharacteristics.LENS_FACING_BACK)
        val needsFront = hasFront && (integer == null || integer == CameraCharacteristics.LENS_FACING_FRONT)
        
        delegate = ValidationCriteria(needsBack, needsFront)
    }

    /**
     * The progress and pause methods forward to this PixelConverter only while `disabled` is true,
     * and this constructor leaves it false.
     */
    constructor(state: DragState2, options: ProcessingOptions, handler: EventHandler, releaseQueue: GlReleaseQueue) {
        kind = 8
        delegate = PixelConverter(state, options, handler, releaseQueue)
    }

    @Throws(CameraListException::class)
    fun validateCameras(cameraRepository: CameraRepository) {
        // Needs an instance built by the (Context, LensSelector) constructor.
        val criteria = delegate as ValidationCriteria
        if (disabled) {
            LogUtil.debug("CameraValidator", "Virtual device with ${cameraRepository.cameras().size} cameras. Skipping validation.")
            return
        }

        LogUtil.debug("CameraValidator", "Verifying camera lens facing on ${Build.DEVICE}")
        // Keeps the first failure only. A front failure is stored just when the back check passed,
        // so when both fail the back error becomes the cause.
        var backCameraError: RuntimeException? = null

        if (criteria.requireBack) {
            try {
                // The filtered result is discarded, because only whether `filter` throws matters
                // here.
                LensSelector.back.filter(cameraRepository.cameras())
            } catch (e: RuntimeException) {
                LogUtil.warn("CameraValidator", "Camera LENS_FACING_BACK verification failed", e)
                backCameraError = e
            }
        }

        if (criteria.requireFront) {
            try {
                LensSelector.front.filter(cameraRepository.cameras())
            } catch (e: RuntimeException) {
                LogUtil.warn("CameraValidator", "Camera LENS_FACING_FRONT verification failed", e)
                backCameraError = backCameraError ?: e
            }
        }

        if (backCameraError != null) {
            // The camera count is read again when the exception is built.
            throw CameraListException(cameraRepository.cameras().size, backCameraError)
        }
    }

    override fun pause() {
        if (disabled) {
            (delegate as PixelConverter).pause()
        }
    }

    override fun remove(target: ProgressTarget) {
        if (disabled) {
            (delegate as PixelConverter).remove(target)
        }
    }

    /**
     * Always reports nothing consumed before the child scrolls.
     */
    override fun getCurrentPosition(source: Int, available: Long): Long {
        return 0L
    }

    override suspend fun newTimer(available: Long): DragOffset {
        return DragOffset(0L)
    }

    /**
     * Acts only while `disabled` is set and no scroll is already running. It turns the available
     * offset into a delta, reverses it if needed, dispatches it raw, then turns the consumed delta
     * back into an offset. In every other case it returns 0.
     */
    override fun computeNextTime(source: Int, consumed: Long, available: Long): Long {
        if (disabled) {
            val c = delegate as DragScope
            if (!c.state.isScrollInProgress()) {
                return c.toOffset(c.reverseIfNeeded(c.state.dispatchRawDelta(c.reverseIfNeeded(c.toDelta(available)))))
            }
        }
        return 0L
    }

    /**
     * Flings with the leftover velocity unless a fling is running, then returns `available` minus
     * what the fling used. While flinging, the used part counts as 0, so the whole `available` is
     * returned. With `disabled` false the result is DragOffset(0).
     */
    override suspend fun waitForDelay(consumed: Long, available: Long): DragOffset {
        var t2 = 0L
        if (disabled) {
            val c = delegate as DragScope
            if (!c.isFlinging) {
                t2 = c.fling(available).packedValue
            }
            t2 = DragOffset.minus(available, t2)
        }
        return DragOffset(t2)
    }

    /**
     * Both encoding failures and send failures are caught and only logged, so callers never see
     * them.
     */
    fun logBilling(event: BillingLogEvent) {
        if (disabled) {
            BillingLog.warn("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        try {
            (delegate as EventSink).send(EventEncoder.encode(event))
        } catch (th: Throwable) {
            BillingLog.warn("BillingLogger", "logging failed.")
        }
    }

    /**
     * Here `disabled` is a re-entrancy flag. While `recycle` runs it is true, so a nested call
     * made from inside `recycle` posts message 1 with the resource to the handler instead of
     * recursing. `forceAsync` always takes that posted path.
     */
    @Synchronized
    fun recycleResult(resource: RecyclableResource, forceAsync: Boolean) {
        if (disabled || forceAsync) {
            (delegate as Handler).obtainMessage(1, resource).sendToTarget()
            return
        }
        disabled = true
        resource.recycle()
        disabled = false
    }

    /**
     * Synchronized like `recycleResult`, so it reports whether a synchronous recycle is running.
     */
    @Synchronized
    fun isActive(): Boolean {
        return disabled
    }

    /**
     * The last argument tags the value type: 3 for string, 0 for long, 1 for boolean. Note that
     * `createLongValue` takes value before key.
     */
    fun createStringValue(key: String, value: String): FlagValue {
        return FlagValue(this, key, value, 3)
    }

    fun createLongValue(value: Long, key: String): FlagValue {
        return FlagValue(this, key, value, 0)
    }

    fun createBoolValue(key: String, value: Boolean): FlagValue {
        return FlagValue(this, key, value, 1)
    }

    /**
     * `disabled` blocks re-entry, so a closeMenu triggered during this close is ignored. The
     * overflow popup is dismissed if it is showing, then the window callback gets onPanelClosed
     * with the same id 108 that `openMenu` sends to onMenuOpened.
     */
    override fun closeMenu(menu: ToolbarMenu, allMenusAreClosing: Boolean) {
        val c = delegate as ToolbarMenuHost
        if (!disabled) {
            disabled = true
            val a: ActionMenuView? = c.decorToolbar.a.a
            if (a != null) {
                val t = a.t
                if (t != null) {
                    t.l()
                    val u = t.u
                    if (u != null && u.isShowing()) {
                        u.popup.dismiss()
                    }
                }
            }
            c.windowCallback.onPanelClosed(108, menu)
            disabled = false
        }
    }

    fun isDisabled(): Boolean {
        return disabled
    }

    /**
     * Returns true when a required facing was met by `selection` but is no longer met after
     * removing cameras whose ids appear in `set`. For example, with selection {back A, front B},
     * set {A} and back required, it returns true. When `disabled` is set or neither facing is
     * required, it returns false.
     */
    fun hasChangedSelection(selection: LinkedHashSet<CameraHandle>, set: Set<CameraDescriptor>): Boolean {
        val criteria = delegate as ValidationCriteria
        if (!disabled) {
            val hasBack = criteria.requireBack
            val hasFront = criteria.requireFront
            if (hasBack || hasFront) {
                val hadValidBack = isValidSelector(selection, LensSelector.back)
                val hadValidFront = isValidSelector(selection, LensSelector.front)
                
                val removedIds = set.map { it.id() }.toSet()
                val remainingCameras = selection.filterNot { removedIds.contains(it.cameraInfo().cameraId()) }.toSet()
                
                val remainingValidBack = isValidSelector(remainingCameras, LensSelector.back)
                val remainingValidFront = isValidSelector(remainingCameras, LensSelector.front)
                
                return (hasBack && hadValidBack && !remainingValidBack) ||
                       (hasFront && hadValidFront && !remainingValidFront)
            }
        }
        return false
    }

    /**
     * Can be called only once. Afterwards `disabled` is true, so both `addIndex` and a second
     * `build` fail their precondition.
     */
    fun build(): Value {
        Preconditions4.checkState(!disabled)
        disabled = true
        return Value(delegate as SparseBooleanArray)
    }

    /**
     * Needs a String array delegate and matches exact equality only.
     */
    fun containsName(name: String): Boolean {
        val c = delegate as Array<String>
        return c.any { it == name }
    }

    override fun toString(): String {
        val type = kind
        if (type != 6) {
            return super.toString()
        }
        return "emulatedFilters=${Arrays.toString(delegate as Array<ScanFilter>)}"
    }

    /**
     * Each added index maps to true, and every call must come before `build`.
     */
    fun addIndex(index: Int) {
        Preconditions4.checkState(!disabled)
        (delegate as SparseBooleanArray).append(index, true)
    }

    /**
     * Requires a non-null sequence and 0 ≤ length ≤ sequence.length, otherwise
     * `GroupSyncTask.throwIllegalState` runs. With a null delegate it returns `isDisabled()`
     * without scanning. State 2 means undecided, 1 means left-to-right and 0 means right-to-left.
     * For example, "abc" stops at 'a' and returns false, while a string of digits only falls back
     * to `isDisabled()`.
     */
    fun isRtlText(length: Int, sequence: CharSequence?): Boolean {
        if (sequence != null && length >= 0 && sequence.length - length >= 0) {
            if (delegate == null) {
                return isDisabled()
            }
            var state = 2
            var j = 0
            while (j < length && state == 2) {
                val directionality = Character.getDirectionality(sequence[j]).toInt()
                // The first strong directional character decides the direction
                when (directionality) {
                    // These codes are java.lang.Character directionalities: 0 is LEFT_TO_RIGHT, 1
                    // and 2 are RIGHT_TO_LEFT and RIGHT_TO_LEFT_ARABIC, 14 and 15 are LRE and LRO,
                    // and 16 and 17 are RLE and RLO.
                    0 -> state = 1
                    1, 2 -> state = 0
                    14, 15 -> state = 1
                    16, 17 -> state = 0
                    else -> state = 2
                }
                j++
            }
            return if (state == 0) true else if (state == 1) false else isDisabled()
        }
        GroupSyncTask.throwIllegalState()
        return false
    }

    /**
     * A null looper gives the first message and an IntentService thread gives the second. With a
     * null tag both messages are empty.
     */
    fun checkLooper(tag: String?) {
        val c = delegate as Looper?
        if (c == null) {
            throw IllegalStateException(
                if (tag != null) "$tag Realm cannot be automatically updated on a thread without a looper." else ""
            )
        } else if (disabled) {
            throw IllegalStateException(
                if (tag != null) "$tag Realm cannot be automatically updated on an IntentService thread." else ""
            )
        }
    }

    @Synchronized
    override fun onProgress(target: ProgressTarget, value: Long) {
        if (disabled) {
            (delegate as PixelConverter).onProgress(target, value)
        }
    }

    @Synchronized
    override fun onComplete() {
        if (disabled) {
            (delegate as PixelConverter).onComplete()
        }
    }

    /**
     * Padding is rebuilt from `initialPadding` plus the insets each time, so repeated dispatches
     * do not add up. Start and end swap under RTL. For example, with RTL, start 16, end 8 and a
     * left inset of 24, the left padding becomes 8 + 24 = 32.
     */
    override fun applyWindowInsets(view: View, insets: InsetsSnapshot, initialPadding: VersionNumber): InsetsSnapshot {
        val impl = insets.impl
        val systemInsets = impl.getInsets(519)
        val ime = impl.getInsets(32)
        val behavior = delegate as BottomSheetBehavior<*>
        behavior.x = systemInsets.top
        val isRtl = ViewHelpers.isRtl(view)

        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight

        val paddingBottomEnabled = behavior.p
        // When `behavior.p` is set, the bottom inset is stored in `behavior.w` and the bottom
        // padding becomes that inset plus the initial bottom padding.
        if (paddingBottomEnabled) {
            behavior.w = insets.bottomInset()
            paddingBottom = behavior.w + initialPadding.bottom
        }

        if (behavior.q) {
            paddingLeft = (if (isRtl) initialPadding.end else initialPadding.start) + systemInsets.left
        }

        if (behavior.r) {
            paddingRight = (if (isRtl) initialPadding.start else initialPadding.end) + systemInsets.right
        }

        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        // Layout params are reassigned only when a margin actually changed, which avoids a layout
        // request on every insets pass.
        var shouldUpdateMargin = false
        if (behavior.t && lp.leftMargin != systemInsets.left) {
            lp.leftMargin = systemInsets.left
            shouldUpdateMargin = true
        }
        if (behavior.u && lp.rightMargin != systemInsets.right) {
            lp.rightMargin = systemInsets.right
            shouldUpdateMargin = true
        }
        if (behavior.v && lp.topMargin != systemInsets.top) {
            lp.topMargin = systemInsets.top
            shouldUpdateMargin = true
        }
        if (shouldUpdateMargin) {
            view.layoutParams = lp
        }

        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)

        // When `disabled` is set, the IME bottom inset is stored in `behavior.n`.
        if (disabled) {
            behavior.n = ime.bottom
        }

        // `behavior.d0()` runs after bottom padding is applied or when `disabled` is set.
        if (paddingBottomEnabled || disabled) {
            behavior.d0()
        }
        return insets
    }

    /**
     * These layer callbacks forward to the DoodleLayout, and three of them pass `disabled` as the
     * flag. `onRelease` and `onDismissed` do nothing.
     */
    override fun detachLayer(item: DoodleItem) {
        (delegate as DoodleLayout).applyStickerItem(item, disabled)
    }

    override fun updateLayer(item: DoodleItem) {
        (delegate as DoodleLayout).updateItem(item, disabled)
    }

    override fun removeLayer(item: DoodleItem) {
        (delegate as DoodleLayout).beginStroke(item)
    }

    override fun redraw(item: DoodleItem) {
        (delegate as DoodleLayout).startStroke(item, disabled)
    }

    override fun reset() {
        (delegate as DoodleLayout).resetAndUpdateButtons()
    }

    override fun onRelease(item: DoodleItem) {
    }

    override fun onDismissed(item: DoodleItem) {
    }

    /**
     * Always returns true after notifying the window callback.
     */
    override fun openMenu(menu: ToolbarMenu): Boolean {
        (delegate as ToolbarMenuHost).windowCallback.onMenuOpened(108, menu)
        return true
    }

    /**
     * The result matches if any one filter passes every check, and a failed check moves on to the
     * next filter. An empty filter array matches every result.
     */
    fun matchesFilters(scanResult: BleScanResult): Boolean {
        val filters = delegate as Array<ScanFilter>
        if (filters.isEmpty()) {
            return true
        }

        for (scanFilter in filters) {
            val recordDev = scanFilter.h
            val manufacturerData = scanFilter.k
            val mAc = scanFilter.a
            val a = scanResult.device
            val address = a.address
            
            if (scanFilter.b != null && scanFilter.b != address) continue

            val scanRecord = scanResult.scanRecord
            // The name check passes when it equals either the device name or the scan record's
            // device name.
            if (mAc != null && mAc != a.name && (scanRecord == null || mAc != scanRecord.deviceName())) continue

            // Without a scan record, a filter can match only when its `c`, `h` and `k` are all
            // null.
            if (scanRecord == null) {
                if (scanFilter.c == null && recordDev == null && manufacturerData == null) {
                    return true
                }
                continue
            }
            
            var success = true
            scanFilter.c?.also { uuid ->
                val backSlash = scanFilter.d
                // A filter that sets `c` fails when the record lists no service UUIDs.
                val uuids = scanRecord.serviceUuids() ?: run {
                    success = false
                    return@also
                }
                success = uuids.any { serviceUuid ->
                    ScanFilter.f(uuid.uuid, backSlash?.uuid, serviceUuid.uuid)
                }
            }
            if (!success) continue

            scanFilter.e?.also { uuid ->
                val backSlash2 = scanFilter.f
                val uuids = scanRecord.solicitationUuids() ?: run {
                    success = false
                    return@also
                }
                success = uuids.any { serviceUuid ->
                    ScanFilter.f(uuid.uuid, backSlash2?.uuid, serviceUuid.uuid)
                }
            }
            if (!success) continue

            scanFilter.g?.also { uuid ->
                if (!ScanFilter.d(recordDev, scanFilter.i, scanRecord.serviceData(uuid))) {
                    success = false
                }
            }
            if (!success) continue

            // A negative `j` skips the manufacturer-data check.
            val i = scanFilter.j
            if (i >= 0) {
                if (!ScanFilter.d(manufacturerData, scanFilter.l, scanRecord.manufacturerData(i))) {
                    continue
                }
            }

            return true
        }
        return false
    }

    companion object {
        @JvmStatic
        var instance: AppCameraPolicy? = null

        /**
         * Only IllegalArgumentException counts as no match, and any other exception from `filter`
         * propagates.
         */
        @JvmStatic
        fun isValidSelector(cameras: Set<*>, selector: LensSelector): Boolean {
            return try {
                selector.filter(LinkedHashSet(cameras))
                true
            } catch (exc: IllegalArgumentException) {
                false
            }
        }

        @JvmStatic
        fun unregisterReceiver(context: Context?) {
            val d = instance!!
            d.disabled = false
            val c = d.delegate as LocalReceiver?
            if (c != null) {
                val manager = LocalBroadcasts.getInstance(context)
                val receiver = c
                synchronized(manager.receivers) {
                    val list = manager.receivers.remove(receiver) as ArrayList<ReceiverEntry>?
                    if (list != null) {
                        for (i in list.indices.reversed()) {
                            val entry = list[i]
                            entry.dead = true
                            for (i2 in 0 until entry.filter.countActions()) {
                                val action = entry.filter.getAction(i2)
                                val entries = manager.actions[action] as ArrayList<ReceiverEntry>?
                                if (entries != null) {
                                    // Iterating backwards keeps `removeAt` from shifting entries
                                    // that have not been visited yet.
                                    for (j in entries.indices.reversed()) {
                                        val candidate = entries[j]
                                        if (candidate.receiver === receiver) {
                                            candidate.dead = true
                                            entries.removeAt(j)
                                        }
                                    }
                                    if (entries.size <= 0) {
                                        manager.actions.remove(action)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            instance!!.delegate = null
        }
    }
}
