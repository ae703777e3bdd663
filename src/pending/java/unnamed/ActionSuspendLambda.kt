/*
 * Runs thirty small coroutine bodies (indices 0 to 28 plus a fallback) from one SuspendLambda
 * subclass, choosing the body by stateIndex and the resume point by label. A constructor fixes the
 * body and one captured object. createCopy, reached through create, clones that pair onto a fresh
 * completion with label reset, and invoke starts the clone by calling invokeSuspend with a Unit
 * result. Within a body, label 0 means start from the top; before each suspending call the body
 * stores the next label and returns COROUTINE_SUSPENDED if the call suspends, and a later resume
 * re-enters at that label. A failure delivered on resume is rethrown through getOrThrow unless the
 * body catches it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.LogUtils
import android.content.Context
import android.location.Location
import android.util.Log
import android.view.View
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.gms.location.LocationRequest
import com.zenrimex.cyvabex.bean.GroupRefreshInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.location.JTLiveLocationService
import com.zenrimex.cyvabex.profile.ProfileStore
import com.zenrimex.cyvabex.sticker.ROStickerPack
import com.zenrimex.cyvabex.sticker.StickerRepository
import com.zenrimex.cyvabex.talkie.JTTalkieForegroundService
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.ui.infocard.RelationInfoCardFragment
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment
import com.cyvabex.cloud.lemon.MtcAcv
import com.cyvabex.cloud.lemon.MtcConstants
import io.realm.RealmQuery
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import kotlin.Unit

/**
 * Shared coroutine body for several suspend lambdas. [stateIndex] selects the body,
 * [label] holds the suspension point (for index 17 it carries the status to report).
 */
class ActionSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction and read by createCopy and invokeSuspend to pick the body. Any value
     * outside 0 to 28 reaches the fallback branch, which casts capturedValue to
     * JTTalkieForegroundService; createCopy then copies such an instance with index 29.
     */
    @JvmField
    val stateIndex: Int

    /**
     * The one receiver each body casts to its own type; a wrong type fails with ClassCastException
     * when the body runs or when createCopy casts it. It is a var because body 21 overwrites it
     * with its channel iterator so the iterator survives suspension. Body 17 keeps a
     * StatusListener here.
     */
    @JvmField
    var capturedValue: Any? = null

    /**
     * Resume point: 0 means not yet started, and each body sets it just before a suspending call
     * so the next invokeSuspend knows where to continue. Body 17 never suspends and uses it only
     * to carry the status value.
     */
    @JvmField
    var label: Int = 0

    /**
     * Builds body 17. The status is parked in label because that body reads label as data and
     * never compares it against resume points. Arity is 2, matching invoke(p1, p2).
     */
    constructor(statusListener: StatusListener, status: Int, completion: Continuation<Any?>?) : super(2, completion) {
        stateIndex = 17
        capturedValue = statusListener
        label = status
    }

    /**
     * Builds body 21 with the given arity. capturedValue stays null here, because the body creates
     * its iterator on its first run.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        stateIndex = 21
    }

    /**
     * General constructor for every other body; arity is fixed at 2 and label starts at 0, so a
     * new instance always runs from the top.
     */
    constructor(capturedValue: Any?, completion: Continuation<Any?>?, stateIndex: Int) : super(2, completion) {
        this.stateIndex = stateIndex
        this.capturedValue = capturedValue
    }

    /**
     * Entry used to make a fresh coroutine per invocation. The value argument is passed on but no
     * branch of createCopy uses it. The casts only adapt the generic types.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        createCopy(value, completion as Continuation<Any?>) as Continuation<Unit>

    /**
     * Returns a new instance with the same body and receiver but a fresh completion and, through
     * the constructors, label 0. Two branches differ: body 17 passes label along so the copy keeps
     * the status, and body 21 uses the arity constructor so the copy starts without an iterator.
     * For example, stateIndex 5 holding a CallSession yields a new index-5 instance around that
     * same session.
     */
    fun createCopy(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return when (stateIndex) {
            0 -> ActionSuspendLambda(capturedValue as CameraSession, completion, 0)
            1 -> ActionSuspendLambda(capturedValue as AccountActivity, completion, 1)
            2 -> ActionSuspendLambda(capturedValue as EventProcessor, completion, 2)
            3 -> ActionSuspendLambda(capturedValue as CameraBackends, completion, 3)
            4 -> ActionSuspendLambda(capturedValue as Context, completion, 4)
            5 -> ActionSuspendLambda(capturedValue as CallSession, completion, 5)
            6 -> ActionSuspendLambda(capturedValue as CameraOpener, completion, 6)
            7 -> ActionSuspendLambda(capturedValue as DeferredWork, completion, 7)
            8 -> ActionSuspendLambda(capturedValue as TalkieAppWidget, completion, 8)
            9 -> ActionSuspendLambda(capturedValue as ConstraintTrackingWorker, completion, 9)
            10 -> ActionSuspendLambda(capturedValue as MediaVisibilityTracker, completion, 10)
            11 -> ActionSuspendLambda(capturedValue as FeedbackNavFragment, completion, 11)
            12 -> ActionSuspendLambda(capturedValue as SharedEventFlow, completion, 12)
            13 -> ActionSuspendLambda(capturedValue as TaskPair, completion, 13)
            14 -> ActionSuspendLambda(capturedValue as PendingJob, completion, 14)
            15 -> ActionSuspendLambda(capturedValue as StickerSyncer, completion, 15)
            16 -> ActionSuspendLambda(capturedValue as KidsTalkieWidgetHost, completion, 16)
            // label is copied as the status argument. For body 17 it is data, not a resume point,
            // so copying it is required for the copy to report the same status.
            17 -> ActionSuspendLambda(capturedValue as StatusListener, label, completion)
            18 -> ActionSuspendLambda(capturedValue as JTKidsTalkiePodsControlResponseData, completion, 18)
            19 -> ActionSuspendLambda(capturedValue as JTLiveLocationService, completion, 19)
            20 -> ActionSuspendLambda(capturedValue as JTLiveLocationSupportFragment, completion, 20)
            // No receiver is passed, so each run of body 21 builds its own iterator and never
            // resumes one left by another run.
            21 -> ActionSuspendLambda(2, completion)
            22 -> ActionSuspendLambda(capturedValue as GroupRefreshInfo, completion, 22)
            23 -> ActionSuspendLambda(capturedValue as RelationActionFragment, completion, 23)
            24 -> ActionSuspendLambda(capturedValue as RelationInfoCardFragment, completion, 24)
            25 -> ActionSuspendLambda(capturedValue as CallLog, completion, 25)
            26 -> ActionSuspendLambda(capturedValue as TranscriptionManager, completion, 26)
            27 -> ActionSuspendLambda(capturedValue as ContactFilter, completion, 27)
            28 -> ActionSuspendLambda(capturedValue as ROStickerPack, completion, 28)
            else -> ActionSuspendLambda(capturedValue as JTTalkieForegroundService, completion, 29)
        }
    }

    /**
     * p1 is ignored by every body and p2 is the completion. The result is whatever invokeSuspend
     * returns: a value, or COROUTINE_SUSPENDED to tell the caller the completion will be resumed
     * later. Body 17 returns Unit instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val completion = p2 as Continuation<Any?>
        return when (stateIndex) {
            // Builds the copy directly instead of going through create; the new instance is the
            // same as createCopy would produce for index 4.
            4 -> ActionSuspendLambda(capturedValue as Context, completion, 4).invokeSuspend(Result.success(unit))
            // The return value of body 17 is dropped and Unit returned. Body 17 never suspends and
            // itself returns Unit, so the caller sees the same value.
            17 -> {
                (create(p1, completion) as ActionSuspendLambda).invokeSuspend(Result.success(unit))
                unit
            }
            else -> (create(p1, completion) as ActionSuspendLambda).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * A body returns its final value, COROUTINE_SUSPENDED after storing the next label, or throws.
     * A label that a body does not expect throws IllegalStateException before any side effect
     * runs.
     */
    override fun invokeSuspend(resumeResult: Result<Any?>): Any? {
        // Holds either the resumed value or a failure wrapper. Each getOrThrow below rethrows that
        // failure, so a body stops at the point where its awaited call failed.
        val result: Any? = resumeResult.value
        val suspended: Any = COROUTINE_SUSPENDED
        val unit: Any = Unit
        when (stateIndex) {
            // Waits for the camera state flow to emit a value accepted by StatePredicate, then
            // releases the session semaphore.
            0 -> {
                val session = capturedValue as CameraSession
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val state = session.camera.state
                    val predicate = StatePredicate(2, null, 0)
                    label = 1
                    // COROUTINE_SUSPENDED is compared by identity. If the flow already holds a
                    // matching value, execution falls through to the release without suspending.
                    if (FlowOps.awaitFirst(state, predicate, this) === suspended) {
                        return suspended
                    }
                }
                // Reached on both the direct path and the label-1 resume. If the wait fails,
                // getOrThrow throws first and the semaphore is not released here.
                session.semaphore.release()
                return unit
            }
            // Two awaited steps. Label 1 waits for the dialog result. Label 2 waits for the result
            // of an activity started with request code 100 and callback ActivityLambda(activity,
            // 4). Resuming at 2 jumps straight to the result handling.
            1 -> {
                val activity = capturedValue as AccountActivity
                val activityResult: Any?
                if (label == 2) {
                    Result<Any?>(result).getOrThrow()
                    activityResult = result
                } else {
                    val confirmed: Any?
                    if (label == 1) {
                        Result<Any?>(result).getOrThrow()
                        confirmed = result
                    } else if (label == 0) {
                        Result<Any?>(result).getOrThrow()
                        // The title, content and button text come from string resources looked up
                        // on the activity.
                        val config = DialogConfig(activity)
                        config.title = activity.getString(2132018241)
                        config.content = activity.getString(2132018059)
                        config.positiveText = activity.getString(2132018240)
                        config.cancelable = false
                        val source = Dialogs.show(config)
                        label = 1
                        confirmed = RxAwait.awaitResult(source, this)
                        if (confirmed === suspended) {
                            return suspended
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Only a null result ends the body here, and in that case
                    // ActivityStateHelper.update is not called. A false result is not null, so it
                    // still goes on to start the activity.
                    if ((confirmed as Boolean?) == null) {
                        return unit
                    }
                    val callback = ActivityLambda(activity, 4)
                    label = 2
                    activityResult = activity.startForResult(100, callback, this)
                    if (activityResult === suspended) {
                        return suspended
                    }
                }
                // -1 is Activity.RESULT_OK. Any other result code skips the blocked hint but still
                // reaches the state update below.
                if ((activityResult as ActivityResult).resultCode == -1) {
                    activity.getBinding().connectSideBlockedHint.visibility = View.VISIBLE
                    activity.getBinding().connectSideBlockedLearnMore.visibility = View.VISIBLE
                    activity.setHoldStatus()
                    // The accountName from ProfileStore fills the format argument of the string
                    // resource.
                    activity.getBinding().connectSideBlockedLearnMore.text =
                        activity.getString(2132017866, ProfileStore.instance().accountName())
                }
                ActivityStateHelper.update(activity, false)
                return unit
            }
            // Collects the processor's events flow into ValueCollector(processor, 1) and completes
            // with Unit once collection returns.
            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val processor = capturedValue as EventProcessor
                    val events = processor.events
                    val collector = ValueCollector(processor, 1)
                    label = 1
                    if (events.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Shuts down every backend. For each Camera2Backend it cancels the camera-threads
            // scope first, then starts CameraLambda asynchronously on the backend-threads scope,
            // and finally awaits all the resulting deferreds together.
            3 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val cameraBackends = capturedValue as CameraBackends
                    // label is set before the loop because only awaitAll can suspend. With an
                    // empty backends map the list is empty, and the body proceeds past awaitAll to
                    // return Unit.
                    label = 1
                    Log.d("CXCP", "CameraBackends#shutdown")
                    val backends = cameraBackends.backends
                    // Presized to the map size; with three backends, three deferreds are added and
                    // awaited.
                    val list = ArrayList<Any?>(backends.size)
                    for (entry in backends.entries) {
                        val backend = entry.value as Camera2Backend
                        Log.d("CXCP", "Camera2Backend#shutdownAsync")
                        ScopeOps.cancel(backend.cameraThreads.scope, null)
                        list.add(
                            CoroutineBuilders.async(backend.backendThreads.scope, null, null, CameraLambda(backend, null, 1), 3)
                        )
                    }
                    val awaited = Awaits.awaitAll(list, this)
                    // Maps any non-suspended awaitAll result to Unit, so only a real suspension
                    // returns COROUTINE_SUSPENDED.
                    if ((if (awaited !== suspended) unit else awaited) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Reads from the store built for the captured Context and returns what was read. When
            // the read suspends, COROUTINE_SUSPENDED passes straight through as the return value.
            4 -> {
                var value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Result<Any?>(result).getOrThrow()
                        value = result
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    val store = ContextStores.from(capturedValue as Context)
                    label = 1
                    value = StoreReader.read(store, this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            // Runs the session controller, then waits 2000 ms. Label 1 resumes into the delay and
            // label 2 finishes.
            5 -> {
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            Result<Any?>(result).getOrThrow()
                            return unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    // The controller is cast to SessionController and used through the
                    // SuspendAction type, whose execute is awaited.
                    val controller: SuspendAction = (capturedValue as CallSession).controller as SessionController
                    label = 1
                    if (controller.execute(this) === suspended) {
                        return suspended
                    }
                }
                // Reached after the controller finishes, whether execute completed at once or
                // through a label-1 resume.
                label = 2
                if (Delays.delay(2000L, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Waits for the opener state to match StatePredicate(2, null, 2), then turns that
            // state into an OpenResult.
            6 -> {
                val opener = capturedValue as CameraOpener
                val stateValue: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    stateValue = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    val state = opener.state
                    val predicate = StatePredicate(2, null, 2)
                    label = 1
                    stateValue = FlowOps.awaitFirst(state, predicate, this)
                    if (stateValue === suspended) {
                        return suspended
                    }
                }
                // Opened keeps the opener in the result. Failed and Closed close the opener and
                // carry the state's error. Unopened closes the opener and passes the state to
                // ErrorHelpers.throwUnexpected. Any other subtype throws
                // NoWhenBranchMatchedException.
                val cameraState = stateValue as CameraState
                var openResult: Any? = null
                if (cameraState is CameraOpened) {
                    openResult = OpenResult(opener, null, 2)
                } else if (cameraState is CameraFailed) {
                    opener.close()
                    openResult = OpenResult(null, cameraState.error, 1)
                } else if (cameraState is CameraClosed) {
                    opener.close()
                    openResult = OpenResult(null, cameraState.error, 1)
                } else if (cameraState is CameraUnopened) {
                    opener.close()
                    ErrorHelpers.throwUnexpected(cameraState, "Unexpected CameraState: ")
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return openResult
            }
            // Runs the captured DeferredWork's action and returns its value, or
            // COROUTINE_SUSPENDED if it suspends.
            7 -> {
                var value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Result<Any?>(result).getOrThrow()
                        value = result
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    val action = (capturedValue as DeferredWork).action
                    label = 1
                    value = action.execute(this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            // Waits 1500 ms, then sends the captured widget through KmpBroadcast.send. If the
            // delay is cancelled, getOrThrow rethrows on resume and nothing is sent.
            8 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    label = 1
                    if (Delays.delay(1500L, this) === suspended) {
                        return suspended
                    }
                }
                KmpBroadcast.send(2, capturedValue as TalkieAppWidget, null)
                return unit
            }
            // Passes the worker and this continuation to the worker class's static e and returns
            // whatever it yields.
            9 -> {
                var value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Result<Any?>(result).getOrThrow()
                        value = result
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    val worker = capturedValue as ConstraintTrackingWorker
                    label = 1
                    value = ConstraintTrackingWorker.e(worker, this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            // Waits in turn for mediaJob, userFrameVisibleJob and surfaceViewVisibleDeferred,
            // skipping any that are null, then returns true. The deferred's value is not used.
            10 -> {
                val tracker = capturedValue as MediaVisibilityTracker
                // Resuming after the second join skips straight to the deferred.
                var waitForUserFrame = true
                // Label 1 resumes after the media join and goes on to the user-frame join. Label 2
                // clears waitForUserFrame. Label 3 returns true at once.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label == 3) {
                                Result<Any?>(result).getOrThrow()
                                return true
                            }
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        Result<Any?>(result).getOrThrow()
                        waitForUserFrame = false
                    } else {
                        Result<Any?>(result).getOrThrow()
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    val mediaJob = tracker.mediaJob
                    // A null job is skipped without changing label, so the next wait is tried at
                    // once.
                    if (mediaJob != null) {
                        label = 1
                        if (mediaJob.join(this) === suspended) {
                            return suspended
                        }
                    }
                }
                if (waitForUserFrame) {
                    val userFrameVisibleJob = tracker.userFrameVisibleJob
                    if (userFrameVisibleJob != null) {
                        label = 2
                        if (userFrameVisibleJob.join(this) === suspended) {
                            return suspended
                        }
                    }
                }
                val surfaceViewVisibleDeferred = tracker.surfaceViewVisibleDeferred
                if (surfaceViewVisibleDeferred != null) {
                    label = 3
                    if (surfaceViewVisibleDeferred.await(this) === suspended) {
                        return suspended
                    }
                }
                return true
            }
            // Packs the log directory into an archive and then, on the IO dispatcher, runs
            // FileLambda with the archive path and "tgz", returning its result.
            11 -> {
                // Starts as null, so when packing fails the body returns null instead of a
                // FileLambda result.
                var value: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        Result<Any?>(result).getOrThrow()
                        value = result
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    val cacheDir: File = LogFiles.createArchive()
                    // The request is a JSON object of the form {"Paths":[logDirectory]} naming the
                    // single directory to pack.
                    val paths = JSONObject().put("Paths", JSONArray().put(LogPaths.logDirectory(AppContext.get())))
                    // Any code other than MtcConstants.ZOK is logged and the FileLambda step is
                    // skipped.
                    if (MtcAcv.Mtc_AcvPack(cacheDir.absolutePath, paths.toString()) != MtcConstants.ZOK) {
                        LogUtils.e("FeedbackNavFragment", "Mtc_AcvPack failed")
                    } else {
                        val absolutePath = cacheDir.absolutePath
                        label = 1
                        value = CoroutineBuilders.withContext(
                            IoDispatchers.io,
                            FileLambda(absolutePath, 0, "tgz", null),
                            this
                        )
                        if (value === suspended) {
                            value = suspended
                        }
                    }
                }
                return value
            }
            // Collects the captured flow with a collector that ignores every value. The body ends
            // only when collect returns or throws.
            12 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val flow = capturedValue as SharedEventFlow
                    label = 1
                    val collected = flow.collect(NoOpCollector.INSTANCE, this)
                    // A collect that returns without suspending is treated as Unit, so only a real
                    // suspension is passed up.
                    if ((if (collected !== suspended) unit else collected) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Stops the pair's first task, then its second, skipping whichever is null. label is
            // set to 1 or 2 before each stop, and label 2 returns Unit at once.
            13 -> {
                val pair = capturedValue as TaskPair
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            Result<Any?>(result).getOrThrow()
                            return unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val first = pair.first
                    if (first != null) {
                        label = 1
                        first.stop()
                        if (unit === suspended) {
                            return suspended
                        }
                    }
                }
                val second = pair.second
                if (second != null) {
                    label = 2
                    second.stop()
                    if (unit === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Runs the captured PendingJob once and completes with Unit.
            14 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val job = capturedValue as PendingJob
                    label = 1
                    if (job.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Gathers the contentId of every stored sticker pack into a JSONArray, then runs
            // StickerLambda with that array on the main dispatcher. With no packs stored, an empty
            // array is still passed.
            15 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val array = JSONArray()
                    // use closes the Realm instance even when the query throws, and before the
                    // switch to the main dispatcher.
                    RealmProvider.open().use { realm ->
                        val packs = StickerRepository.queryPacks(realm)
                        val iterator: PackIterator = RealmResultsIterator(packs)
                        while (iterator.hasNext()) {
                            array.put((iterator.next() as ROStickerPack).contentId)
                        }
                    }
                    val block = StickerLambda(capturedValue as StickerSyncer, array, null, 7)
                    label = 1
                    if (CoroutineBuilders.withContext(MainDispatchers.main, block, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Same delay-then-broadcast sequence as body 8, but the widget comes from the captured
            // host's kidsTalkieAppWidget.
            16 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    label = 1
                    if (Delays.delay(1500L, this) === suspended) {
                        return suspended
                    }
                }
                KmpBroadcast.send(2, (capturedValue as KidsTalkieWidgetHost).kidsTalkieAppWidget, null)
                return unit
            }
            // A single step that never suspends. label holds the status from the constructor, so
            // there is no resume check; the listener is called with that status. For example, a
            // status of 3 makes the call listener.invoke(3).
            17 -> {
                Result<Any?>(result).getOrThrow()
                val listener = capturedValue as StatusListener
                val status = label
                listener.invoke(status)
                return unit
            }
            // Applies the captured control response to TalkiePodsState, reads a value from the
            // client, stores it, then returns the result of client.refresh.
            18 -> {
                val client = TalkiePodsClient.INSTANCE
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            Result<Any?>(result).getOrThrow()
                            return result
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    value = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    TalkiePodsState.applyControlResponse(capturedValue as JTKidsTalkiePodsControlResponseData)
                    label = 1
                    // Label 1 resumes here with the read value.
                    value = client.readValue(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The value must be a Number. toInt truncates, so 3.7 would be stored as 3.
                TalkiePodsState.lastValue = (value as Number).toInt()
                label = 2
                val refreshed = client.refresh(this)
                // Returns the refresh result directly when it did not suspend. A label-2 resume
                // returns that same result from the top of the body.
                if (refreshed !== suspended) {
                    return refreshed
                }
                return suspended
            }
            // Fetches the service's current location and updates LiveLocationState with it. A null
            // location skips the update.
            19 -> {
                val fetched: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    fetched = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    val service = capturedValue as JTLiveLocationService
                    label = 1
                    fetched = LocationFetcher.currentLocation(service, this)
                    if (fetched === suspended) {
                        return suspended
                    }
                }
                val location = fetched as Location?
                if (location != null) {
                    LiveLocationState.update(location)
                }
                // Checked whether or not a location was found. When sharing is off,
                // ServiceRunnable(14) is posted to the main-thread handler.
                if (!LiveLocationState.isSharing) {
                    MainThread.handler.post(ServiceRunnable(14))
                }
                return unit
            }
            // Checks the location settings for a request from LocationRequests.create(false). A
            // StatusException, thrown directly or delivered on resume, is kept in error. Any other
            // exception propagates.
            20 -> {
                val fragment = capturedValue as JTLiveLocationSupportFragment
                var error: StatusException? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        // A failed resume surfaces here. Only a StatusException is caught; any
                        // other throwable leaves the body.
                        Result<Any?>(result).getOrThrow()
                    } catch (e: StatusException) {
                        error = e
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    try {
                        val settings = LocationSettings.INSTANCE
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached. That exception is not a StatusException, so it propagates.
                        val context = fragment.requireContext()
                        val request: LocationRequest = LocationRequests.create(false)
                        label = 1
                        if (settings.checkSettings(context, request, true, this) === suspended) {
                            return suspended
                        }
                    } catch (e: StatusException) {
                        error = e
                    }
                }
                // A successful check leaves error null, and the body returns without starting
                // sharing.
                if (error != null) {
                    // 8502: location settings cannot be changed from here
                    if (error.statusCode != 8502) {
                        // The subscription is bound to the fragment lifecycle and is disposed when
                        // the view reaches DESTROY_VIEW.
                        fragment.startSharing(false)
                            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe()
                    } else {
                        LogUtils.e("JTLiveLocationSupportFragment", "onItemClick SETTINGS_CHANGE_UNAVAILABLE:$error")
                    }
                }
                return unit
            }
            // Loops over TalkieEvents.channel with an EventChannelIterator, awaiting hasNext at
            // label 1 and TalkieEvents.handle at label 2, until hasNext yields false.
            21 -> {
                val iterator: EventChannelIterator
                var hasNext: Any?
                if (label == 1) {
                    iterator = capturedValue as EventChannelIterator
                    Result<Any?>(result).getOrThrow()
                    hasNext = result
                } else {
                    if (label == 0) {
                        Result<Any?>(result).getOrThrow()
                        val channel = TalkieEvents.channel
                        iterator = EventChannelIterator(channel)
                    } else if (label == 2) {
                        iterator = capturedValue as EventChannelIterator
                        Result<Any?>(result).getOrThrow()
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The iterator is saved before each suspension because locals do not survive
                    // one. A resume at label 1 or 2 reads it back from capturedValue.
                    capturedValue = iterator
                    label = 1
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                // Each pass either ends with Unit on a false hasNext or breaks out on a suspension
                // and returns COROUTINE_SUSPENDED.
                while (true) {
                    if (!(hasNext as Boolean)) {
                        return unit
                    }
                    // The element returned by next is discarded; handle receives only the
                    // continuation.
                    iterator.next()
                    capturedValue = iterator
                    label = 2
                    if (TalkieEvents.handle(this) === suspended) {
                        break
                    }
                    capturedValue = iterator
                    label = 1
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        break
                    }
                }
                return suspended
            }
            // Inside one Realm session, for each removed relation id this body finds the
            // ServerGroup with that id and inserts a group-removed call log. It then runs
            // RealmTransaction(1, realm, info), closes the Realm, and runs GroupLambda on the main
            // dispatcher.
            22 -> {
                val info = capturedValue as GroupRefreshInfo
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    RealmProvider.open().use { realm ->
                        val removedRelationList: List<String>? = info.removedRelationList
                        // A null list skips only the call logs. The transaction and the
                        // main-dispatcher step still run.
                        if (removedRelationList != null) {
                            for (s in removedRelationList) {
                                val query: RealmQuery<*> = realm.where(ServerGroup::class.java)
                                // The match is exact and case-sensitive. Each id in the list runs
                                // its own query, so ids ["a", "a"] that match a group insert two
                                // logs.
                                query.equalTo("id", s, QueryCase.SENSITIVE)
                                val group = CollectionUtils.firstOrNull(query.findAll()) as ServerGroup?
                                if (group != null) {
                                    val log = CallLogFactory.createGroupRemovedLog(
                                        AppContext.get(), group.getGroupUid(), group.getGroupName(), group.getGroupAvatar(),
                                        info.updateTime
                                    )
                                    // subscribe starts the insert without waiting for it, so the
                                    // loop moves on at once.
                                    CallLogRepository.insert(log).subscribe()
                                }
                            }
                        }
                        // Runs after the log loop, using the same open Realm.
                        realm.executeTransaction(RealmTransaction(1, realm, info))
                    }
                    val block = GroupLambda(info, null, 15)
                    label = 1
                    if (CoroutineBuilders.withContext(MainDispatchers.main, block, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // If RelationChecks reports the target uid as unavailable, it launches a dialog on the
            // parent details fragment with RelationLambda(fragment, 4) and waits for it. Otherwise
            // it returns Unit at once.
            23 -> {
                val fragment = capturedValue as RelationActionFragment
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val context = fragment.requireContext()
                    if (!RelationChecks.isAvailable(context, fragment.getTargetUid())) {
                        val launcher = DialogLauncher.INSTANCE
                        val parent: JTRelationDetailsSupportFragment = fragment.getParentDetailsFragment()
                        val block = RelationLambda(fragment, 4)
                        label = 1
                        if (launcher.launch(parent, block, null, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            // Always launches a dialog on the parent details fragment with
            // InfoCardLambda(fragment, 4) and waits for it to finish.
            24 -> {
                val fragment = capturedValue as RelationInfoCardFragment
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val launcher = DialogLauncher.INSTANCE
                    val parent: JTRelationDetailsSupportFragment = fragment.getParentDetailsFragment()
                    val block = InfoCardLambda(fragment, 4)
                    label = 1
                    if (launcher.launch(parent, block, null, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Runs SensitiveControl.checkSensitivity on the captured call log. Any Throwable,
            // thrown directly or delivered on resume, is logged with its message and the body
            // still returns Unit.
            25 -> {
                var error: Throwable? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        // A failure delivered on resume is caught here instead of propagating to
                        // the caller.
                        Result<Any?>(result).getOrThrow()
                    } catch (e: Throwable) {
                        error = e
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    try {
                        val callLog = capturedValue as CallLog
                        label = 1
                        if (SensitiveControl.checkSensitivity(callLog, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                if (error != null) {
                    LogHelper.logConcat("checkSensitivity fail:", error.message, "JTSensitiveControlManager")
                }
                return unit
            }
            // Cancels the captured manager's transcription. Exceptions, immediate or on resume,
            // are logged and the body returns Unit. Throwables that are not Exceptions propagate.
            26 -> {
                var error: Exception? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        Result<Any?>(result).getOrThrow()
                    } catch (e: Exception) {
                        error = e
                    }
                } else {
                    Result<Any?>(result).getOrThrow()
                    try {
                        val manager = capturedValue as TranscriptionManager
                        label = 1
                        if (manager.cancelTranscription(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        error = e
                    }
                }
                if (error != null) {
                    LogUtils.e("JTSpeechToTextManager", "cancel transcription on logout failed:$error")
                }
                return unit
            }
            // Loads all items from the filter and returns a new list of those that pass matches.
            // An empty load returns an empty list.
            27 -> {
                val filter = capturedValue as ContactFilter
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                    loaded = result
                } else {
                    Result<Any?>(result).getOrThrow()
                    label = 1
                    loaded = filter.loadAll(this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val iterable = loaded as Iterable<*>
                val list = ArrayList<Any?>()
                for (item in iterable) {
                    // Each item must be a ContactItem; any other type throws ClassCastException.
                    if (filter.matches(item as ContactItem)) {
                        list.add(item)
                    }
                }
                return list
            }
            // Syncs the captured sticker pack through StickerRepository and completes with Unit.
            28 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val pack = capturedValue as ROStickerPack
                    label = 1
                    if (StickerRepository.syncPack(pack, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                // Fallback body, reached by index 29 and any other index: collects
                // TalkieState.observeStatus() into ValueCollector(service, 3) and returns Unit
                // when collection ends.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Result<Any?>(result).getOrThrow()
                } else {
                    Result<Any?>(result).getOrThrow()
                    val flow = TalkieState.observeStatus()
                    val collector = ValueCollector(capturedValue as JTTalkieForegroundService, 3)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
