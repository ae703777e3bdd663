// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package unnamed

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.avatar.MediaAdapter
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.doodle.DoodleLayout
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import io.reactivex.internal.functions.Functions

/** Several coroutine bodies sharing one continuation class; [kind] selects the body. */
class MediaPickCoroutine : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Fixed for the life of the instance. It picks both the body that invokeSuspend runs and the
     * constructor that create uses to copy it. The constructors set 0 to 6, and any value other
     * than 0 to 5 falls through to runMediaPick.
     */
    @JvmField val kind: Int
    /**
     * A shared slot whose content depends on kind. It holds the activity, the task or position
     * list, or the collector array. In kind 4 it also holds the connection holder across each
     * suspension, because locals do not survive a resume.
     */
    @JvmField var primary: Any? = null
    /**
     * Resume label for kinds 0 and 6. For kinds 2 and 5 it keeps the found index across
     * suspension; for kind 3 it is the doodle size; for kind 4 it keeps the retried count.
     */
    @JvmField var position: Int = 0
    /**
     * Resume label for kinds 2, 4 and 5. For kinds 0, 1, 3 and 6 it is an input instead: the
     * unlock choice, the collector index, the doodle argument and the adapter index.
     */
    @JvmField var flags: Int = 0
    /**
     * Second input slot. Kind 4 stores the CoroutineScope here, taken from the value passed to
     * create.
     */
    @JvmField var secondary: Any? = null
    /**
     * Third input slot. Kind 0 reuses it to keep the acquired session so that it can be closed
     * after resuming.
     */
    @JvmField var tertiary: Any? = null

    /**
     * Kind 3 constructor: builds and lays out a doodle layout of the given size and publishes it
     * through ref.
     */
    constructor(
        activity: FragmentActivity,
        size: Int,
        flags: Int,
        ref: ObjectHolder,
        bitmap: Bitmap?,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        kind = 3
        primary = activity
        position = size
        this.flags = flags
        secondary = ref
        tertiary = bitmap
    }

    /**
     * Makes a fresh copy of the same kind from the stored inputs, bound to the new completion. The
     * copy starts at label 0 because only inputs are carried over. Kind 4 is the only kind that
     * keeps value, storing it as the scope it polls under; the other kinds ignore value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> MediaPickCoroutine(primary as List<*>, continuation, secondary as CapturePipeline, flags)
            1 -> MediaPickCoroutine(primary as Array<FlowSource>, flags, secondary as AtomicInteger, tertiary as ChannelSink, continuation)
            2 -> MediaPickCoroutine(primary as List<*>, secondary as SelectableItem, tertiary as ListScrollState, continuation, 2)
            3 -> MediaPickCoroutine(primary as FragmentActivity, position, flags, secondary as ObjectHolder, tertiary as Bitmap?, continuation)
            4 -> {
                val coroutine = MediaPickCoroutine(tertiary as TalkiePodsManager, continuation)
                coroutine.secondary = value
                coroutine
            }
            5 -> MediaPickCoroutine(primary as List<*>, secondary as SelectableEntry, tertiary as ListScrollState, continuation, 5)
            else -> MediaPickCoroutine(primary as MediaPickActivity, secondary as MediaFile, flags, tertiary as View, continuation)
        } as Continuation<Unit>
    }

    /**
     * Entry point used when the lambda is started with a receiver and a completion. It builds a
     * fresh copy and runs it from the start with a Unit result. A receiver that is not a
     * CoroutineScope fails the cast here.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? = (create(scope as CoroutineScope, completion as Continuation<*>) as MediaPickCoroutine).invokeSuspend(Result.success(Unit))

    /**
     * Every body reads its resume label from a field, so the same method serves both the first
     * call and every resume.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? = when (kind) {
        0 -> runCapturePipeline(result)
        1 -> runCollectors(result)
        2 -> runScrollToItem(result)
        3 -> buildDoodleLayout(result)
        4 -> runControlPolling(result)
        5 -> runScrollToEntry(result)
        else -> runMediaPick(result)
    }

    /**
     * Resume labels live in position. Label 0 waits for every task in primary, label 1 continues
     * after that wait, label 2 continues after acquiring the session lock, and label 3 continues
     * after unlock3A. Once a session exists, every path closes it through closeFinally, passing
     * the failure when there was one.
     */
    private fun runCapturePipeline(result: Result<Any?>): Any? {
        val session: AutoCloseable
        // Resuming after unlock3A: the session comes back from tertiary, and a failed unlock
        // closes it with the error before rethrowing.
        if (position == 3) {
            session = tertiary as AutoCloseable
            try {
                result.getOrThrow()
            } catch (e: Throwable) {
                Closeables.closeFinally(session, e)
                throw e
            }
        } else {
            val acquired: Any?
            if (position == 2) {
                acquired = result.getOrThrow()
            } else {
                if (position == 0) {
                    result.getOrThrow()
                    if (CameraLogs.isDebugEnabled("CXCP")) {
                        Log.d("CXCP", "CapturePipeline#List<PipelineTask>.invoke: Waiting for POST_CAPTURE signal")
                    }
                    // The label is set before the awaitAll call so that, if the call suspends, the
                    // resume continues at label 1.
                    position = 1
                    if (Awaiting.awaitAll(primary as Collection<*>, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else if (position == 1) {
                    result.getOrThrow()
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (CameraLogs.isDebugEnabled("CXCP")) {
                    Log.d("CXCP", "CapturePipeline#List<PipelineTask>.invoke: Waiting for POST_CAPTURE signal done")
                }
                if (CameraLogs.isDebugEnabled("CXCP")) {
                    Log.d("CXCP", "CapturePipeline#aePreCaptureApplyCapture: Acquiring session for unlocking 3A")
                }
                // Waits on the pipeline's session lock. The awaited value is the session that the
                // rest of this body uses and closes.
                val request = (secondary as CapturePipeline).sessionLock.acquire()
                position = 2
                acquired = request.await(this)
                if (acquired === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            session = acquired as AutoCloseable
            try {
                val cameraSession = session as CameraSession
                if (CameraLogs.isDebugEnabled("CXCP")) {
                    Log.d("CXCP", "CapturePipeline#aePreCaptureApplyCapture: Unlocking 3A")
                }
                // Example: flags 0 calls unlock3A(true), while any other value, such as 1, calls
                // unlock3A(false).
                val unlock = flags == 0
                // The session is stored before the possible suspension, so the label 3 path can
                // still close it.
                tertiary = session
                position = 3
                if (cameraSession.unlock3A(unlock) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } catch (e: Throwable) {
                Closeables.closeFinally(session, e)
                throw e
            }
        }
        try {
            if (CameraLogs.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "CapturePipeline#aePreCaptureApplyCapture: Unlocking 3A done")
            }
        } catch (e: Throwable) {
            Closeables.closeFinally(session, e)
            throw e
        }
        // A normal finish closes the session with a null cause.
        Closeables.closeFinally(session, null)
        return Unit
    }

    /**
     * One copy runs per source index in flags. It collects primary[flags] into the destination
     * through an IndexedCollector. All copies share the remaining counter, and whichever copy
     * brings it to zero closes the destination. For example, with remaining 3, finishing
     * collectors leave 2, then 1, and the third reaches 0 and closes.
     */
    private fun runCollectors(result: Result<Any?>): Any? {
        val remaining = secondary as AtomicInteger
        val destination = tertiary as ChannelSink
        when (position) {
            0 -> {
                result.getOrThrow()
                try {
                    val collectors = primary as Array<FlowSource>
                    val index = flags
                    val flow = collectors[index]
                    val collector = IndexedCollector(destination, index)
                    // Label 1 is set before collecting, so a suspended collect resumes into the
                    // branch below.
                    position = 1
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    // A collector that fails still counts itself down, so the count can reach
                    // zero, and then the error propagates.
                    if (remaining.decrementAndGet() == 0) {
                        destination.close(null)
                    }
                    throw e
                }
            }
            1 -> {
                try {
                    result.getOrThrow()
                } catch (e: Throwable) {
                    if (remaining.decrementAndGet() == 0) {
                        destination.close(null)
                    }
                    throw e
                }
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The last collector to finish closes the destination.
        if (remaining.decrementAndGet() == 0) {
            destination.close(null)
        }
        return Unit
    }

    /**
     * Resume labels live in flags. Label 0 looks up the item and waits for the first layout info
     * accepted by the predicate from a snapshot flow over state. Label 1 gets that layout info,
     * with the index restored from position. Label 2 finishes after scrollToItem.
     */
    private fun runScrollToItem(result: Result<Any?>): Any? {
        val state = tertiary as ListScrollState
        val index: Int
        val fetched: Any?
        when (flags) {
            0 -> {
                result.getOrThrow()
                // indexOf returns -1 when the item is not in the list. That case is only checked
                // after the layout info has arrived.
                index = (primary as List<*>).indexOf(secondary as SelectableItem)
                val reader = LayoutInfoReader(state, 0)
                val source = SnapshotFlowSource(reader, null)
                val stage = FlowStage(source, 4)
                val predicate = LayoutPredicate(2, null, 3)
                // The index is saved in a field because the local is gone after a suspension.
                position = index
                flags = 1
                fetched = FlowTerminals.first(stage, predicate, this)
                if (fetched === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                index = position
                fetched = result.getOrThrow()
            }
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val layoutInfo = fetched as ListLayoutInfo
        val items = layoutInfo.visibleItems
        val viewportEnd = layoutInfo.viewportEnd
        var match: Any? = null
        // A linear search for the visible entry with the target index. It finds none when the
        // target is off screen.
        for (candidate in items) {
            if ((candidate as VisibleItem).index == index) {
                match = candidate
                break
            }
        }
        val item = match as VisibleItem?
        if (index < 0) {
            return Unit
        }
        // Already fully visible: nothing to scroll.
        if (item != null) {
            val start = item.offset
            // Example: with the viewport from 0 to 1000, an item at offset 900 with size 200 ends
            // at 1100. The check fails, so the list scrolls.
            if (start >= layoutInfo.viewportStart && start + item.size <= viewportEnd) {
                return Unit
            }
        }
        var offset = 0
        // Only a forward scroll gets an offset. The space is viewportEnd minus afterContentPadding
        // minus the size of the last visible item, clamped at 0 and then negated. Example: 1000 −
        // 40 − 160 = 800, so scrollToItem gets −800. A backward target gets 0.
        if (index > state.firstVisibleIndex()) {
            val space = viewportEnd - layoutInfo.afterContentPadding - (CollectionHelpers.last(layoutInfo.visibleItems) as VisibleItem).size
            if (space >= 0) {
                offset = space
            }
            offset = -offset
        }
        // Label 2 is saved so that the resume after scrollToItem only finishes.
        position = index
        flags = 2
        if (state.scrollToItem(index, offset, this) !== COROUTINE_SUSPENDED) {
            return Unit
        }
        return COROUTINE_SUSPENDED
    }

    /**
     * This body never suspends. Here context is the coroutine's own context; the local with the
     * same name is declared on the next line. The job is checked before any layout work starts.
     */
    private fun buildDoodleLayout(result: Result<Any?>): Any? {
        result.getOrThrow()
        JobChecks.ensureActive(context)
        val context = primary as FragmentActivity
        val size = position
        // The layout is stored in ref.element before it is configured, so the holder points at
        // this instance before measuring.
        val doodleLayout: DoodleLayout = DoodleLayoutFactory.create(context, size, flags, 3, true)
        val ref = secondary as ObjectHolder
        val backgroundBitmap = tertiary as Bitmap?
        ref.element = doodleLayout
        doodleLayout.setDisplayOffsetEnabled(false)
        if (backgroundBitmap != null) {
            doodleLayout.backgroundView.setBackgroundBitmap(backgroundBitmap)
        }
        // Width and height use the same spec, and layout places the view at the origin with both
        // sides equal to size, giving a square.
        val spec = View.MeasureSpec.makeMeasureSpec(size, 1073741824)
        doodleLayout.measure(spec, spec)
        doodleLayout.layout(0, 0, size, size)
        return doodleLayout
    }

    /**
     * Polls the control endpoint for the current device while the scope stays active. Labels in
     * flags are 0 for the start, 1 for the resume after awaitSingle and 2 for the resume after the
     * delay. The connection holder, the retried count and the scope are written back to fields
     * before each suspension.
     */
    private fun runControlPolling(result: Result<Any?>): Any? {
        val callback = tertiary as TalkiePodsManager
        val scope = secondary as CoroutineScope
        val connection: BooleanHolder
        var retried: Int
        var response: Any? = null
        var failure: Throwable? = null
        // 0: poll, 1: handle the response, 2: handle the failure
        var step: Int
        when (flags) {
            0 -> {
                result.getOrThrow()
                connection = BooleanHolder(0)
                retried = 0
                step = 0
            }
            1 -> {
                retried = position
                connection = primary as BooleanHolder
                // A failed request comes back as an exception in result. It is routed to step 2
                // rather than thrown, so polling goes on.
                step = try {
                    response = result.getOrThrow()
                    1
                } catch (e: Throwable) {
                    failure = e
                    2
                }
            }
            2 -> {
                retried = position
                connection = primary as BooleanHolder
                result.getOrThrow()
                step = 0
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        while (true) {
            var data: JTKidsTalkiePodsControlResponseData? = null
            if (step == 0) {
                // The loop's only normal exit: once the scope is inactive the body returns Unit.
                if (!CoroutineScopes.isActive(scope)) {
                    return Unit
                }
                // When logged out, no request is made. Step stays 0, data stays null, and the loop
                // goes straight on to the wait.
                if (AccountState.isLoggedIn()) {
                    try {
                        val deviceId = callback.currentDevice().deviceId()
                        val userId = callback.currentDevice().userId()
                        val request = TalkiePodsApi.control(deviceId, userId)
                        // State is saved before awaitSingle, because a suspension resumes through
                        // the label 1 branch, which restores from these fields.
                        secondary = scope
                        primary = connection
                        position = retried
                        flags = 1
                        response = StreamAwait.awaitSingle(request, this)
                        step = 1
                    } catch (e: Throwable) {
                        failure = e
                        step = 2
                    }
                    if (step == 1 && response === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            if (step == 1) {
                try {
                    data = response as JTKidsTalkiePodsControlResponseData?
                } catch (e: Throwable) {
                    failure = e
                    step = 2
                }
            }
            if (step == 2) {
                // retried is never reset, so the auth error is posted at most once per coroutine.
                // For example, two 5014 failures in a row post a single event.
                if (failure is ApiException && failure.code == 5014 && retried == 0) {
                    callback.authErrorEvent.post(AuthError.INSTANCE)
                    retried = 1
                }
                data = null
            }
            if (data != null) {
                // These UI events fire only on the first success while the holder is unset.
                // Setting it afterwards keeps later responses from firing them again.
                if (!connection.value) {
                    callback.connectedEvent.post(ConnectedSignal())
                    val loading: LiveState = callback.showLoading
                    loading.post(false)
                    callback.showError.post(false)
                    connection.value = true
                }
                callback.applyControlResponse(data)
            }
            // The wait between polls is 5000 until a response has connected, then 60000 for the
            // rest of the loop.
            val interval = if (connection.value) 60000L else 5000L
            secondary = scope
            primary = connection
            position = retried
            flags = 2
            if (Delays.delay(interval, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            step = 0
        }
    }

    /**
     * Works like runScrollToItem, except that a missing entry returns at once, before any layout
     * info is observed. The reader and the predicate are built with different arguments.
     */
    private fun runScrollToEntry(result: Result<Any?>): Any? {
        val state = tertiary as ListScrollState
        val index: Int
        val fetched: Any?
        when (flags) {
            0 -> {
                result.getOrThrow()
                index = (primary as List<*>).indexOf(secondary as SelectableEntry)
                if (index < 0) {
                    return Unit
                }
                // The saved index and the label follow the same scheme as in runScrollToItem:
                // position holds the index, and flags goes 0, 1, 2.
                val reader = LayoutInfoReader(state, 1)
                val source = SnapshotFlowSource(reader, null)
                val stage = FlowStage(source, 4)
                val predicate = LayoutPredicate(2, null, 6)
                position = index
                flags = 1
                fetched = FlowTerminals.first(stage, predicate, this)
                if (fetched === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                index = position
                fetched = result.getOrThrow()
            }
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val layoutInfo = fetched as ListLayoutInfo
        val items = layoutInfo.visibleItems
        val viewportEnd = layoutInfo.viewportEnd
        var match: Any? = null
        for (candidate in items) {
            if ((candidate as VisibleItem).index == index) {
                match = candidate
                break
            }
        }
        val item = match as VisibleItem?
        // Already fully visible: nothing to scroll.
        if (item != null) {
            val start = item.offset
            if (start >= layoutInfo.viewportStart && start + item.size <= viewportEnd) {
                return Unit
            }
        }
        var offset = 0
        // The forward-scroll offset is computed as in runScrollToItem, from viewportEnd, the
        // padding and the last visible item's size, then clamped and negated.
        if (index > state.firstVisibleIndex()) {
            val space = viewportEnd - layoutInfo.afterContentPadding - (CollectionHelpers.last(layoutInfo.visibleItems) as VisibleItem).size
            if (space >= 0) {
                offset = space
            }
            offset = -offset
        }
        position = index
        flags = 2
        if (state.scrollToItem(index, offset, this) !== COROUTINE_SUSPENDED) {
            return Unit
        }
        return COROUTINE_SUSPENDED
    }

    /**
     * Label 0 starts and label 1 resumes after the duration check. In pick mode 3, a video is
     * refused with a toast when files are already selected; otherwise the checker is asked. After
     * that, an image runs a reactive pick request, multi-select either previews or toggles, and
     * single select finishes with the mapped media.
     */
    private fun runMediaPick(result: Result<Any?>): Any? {
        val item = secondary as MediaFile
        val activity = primary as MediaPickActivity
        when (position) {
            0 -> {
                result.getOrThrow()
                if (activity.pickMode() == 3 && item.isVideo()) {
                    val selected = activity.selectedFiles
                    // A null or empty selection lets the video go on to the duration check.
                    if (selected != null && !selected.isEmpty()) {
                        Toasts.show(2132017316)
                        return Unit
                    }
                    val checker = VideoLimits.CHECKER
                    val duration = item.`realmGet$duration`()
                    val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                    // The label is set before the checker call, so a suspended check resumes at
                    // label 1.
                    position = 1
                    val confirmed = checker.confirmDuration(activity, duration, supportFragmentManager, this)
                    if (confirmed === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    // A true result from the checker ends the pick here. False continues to the
                    // handling below.
                    if (confirmed as Boolean) {
                        return Unit
                    }
                }
            }
            1 -> {
                val confirmed = result.getOrThrow()
                if (confirmed as Boolean) {
                    return Unit
                }
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (item.isImage()) {
            val request = PickRequest(1)
            request.flags = 1
            // Example: pickFlags 3 passes the bit-2 test, so with an empty selection the request
            // flags become 1 or 2, which is 3.
            if (activity.pickMode() == 3 && (activity.pickFlags() and 2) == 2) {
                val selected = activity.selectedFiles
                if (selected.isEmpty()) {
                    request.flags = request.flags or 2
                }
            }
            // Chains the request flags through the pick callback, a side-effect stage and a result
            // consumer, then subscribes. The subscription handle is not kept.
            val stream = ReactiveStream.just(request.flags)
            val pickCallback = PickCallback(request, activity)
            val mapped = stream.flatMap(FunctionAdapter(pickCallback, 17))
            val sideEffect = CallbackFunction(26)
            val sideEffectConsumer = ConsumerAdapter(sideEffect, 0)
            val stage = StreamStage(mapped, sideEffectConsumer, 3)
            val resultCallback = PickCallback(activity, request)
            val resultConsumer = ConsumerAdapter(resultCallback, 1)
            StreamSubscription(stage, resultConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION).subscribe()
        } else if (activity.multiSelect.value as Boolean) {
            if (activity.pickMode() == 3 && item.isVideo()) {
                val index = flags
                val view = tertiary as View
                val list = ArrayList<SharedElement>()
                val adapter: BaseQuickAdapter<*, *> = activity.adapter
                // The shared element pairs the clicked view with the media id of the adapter item
                // at the index stored in flags.
                list.add(SharedElement((adapter.data[index] as MediaFile).mediaId(), view))
                val mediaId = item.mediaId()
                val size = MediaAdapter.THUMBNAIL_SIZE
                val mode = activity.pickMode()
                val folder = activity.mCurrentFolder
                MediaPreviewActivity.start(activity, list, 0, mediaId, size, size, mode, 3, 2, folder.bucketId, activity.maxCount(), activity.sourceType())
            } else {
                // In multi-select, anything other than a mode 3 video just toggles its selection.
                activity.toggleSelection(item, false)
            }
        } else {
            activity.finishWithMedia(MediaFileMapper.toPickedMedia(item))
        }
        return Unit
    }

    /**
     * Kind 4 constructor: the scope arrives later through create's value.
     */
    constructor(callback: TalkiePodsManager, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 4
        tertiary = callback
    }

    /**
     * Kind 6 constructor: index is the adapter position used for the preview's shared element.
     */
    constructor(activity: MediaPickActivity, file: MediaFile, index: Int, view: View, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 6
        primary = activity
        secondary = file
        flags = index
        tertiary = view
    }

    /**
     * Kind 0 constructor: flags chooses the unlock3A argument, and position starts at label 0.
     */
    constructor(pipeline: List<*>, completion: Continuation<Any?>?, capturePipeline: CapturePipeline, flags: Int) : super(2, completion) {
        kind = 0
        primary = pipeline
        secondary = capturePipeline
        this.flags = flags
    }

    /**
     * Serves kinds 2 and 5. create passes the matching kind together with a SelectableItem or a
     * SelectableEntry as selected.
     */
    constructor(positions: List<*>, selected: Any?, state: ListScrollState, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        primary = positions
        secondary = selected
        tertiary = state
    }

    /**
     * Kind 1 constructor: every copy shares remaining and destination, and each one collects only
     * collectors[index].
     */
    constructor(collectors: Array<FlowSource>, index: Int, remaining: AtomicInteger, destination: ChannelSink, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 1
        primary = collectors
        flags = index
        secondary = remaining
        tertiary = destination
    }
}
