/*
 * Runs one of several suspend tasks from a single function object, chosen by the integer kind that
 * each constructor stores next to up to six argument slots. The tasks are: building a message
 * action sheet, closing a native session, runtime and engine, sampling connectivity in a loop,
 * starting a voice transcription, opening the moment publish screen, running a block tied to a
 * lifecycle state, submitting or queueing still capture requests, and emitting the animator
 * duration scale on content changes. Kinds 6 and 7 share the queue and mutex held by the bqa
 * control, so requests queued by one are submitted later by the other. Each task casts its slots
 * back to the types it expects, so a slot filled with the wrong type fails with a
 * ClassCastException when invoked.
 */
package unnamed

import io.reactivex.Observable

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.moment.ui.MomentShareActivity
import com.zenrimex.cyvabex.profile.ProfileStore

import java.io.File
import java.io.Serializable
import java.util.Objects

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Only the secondary constructors reach this one; each fixes which of the six slots carry its
 * arguments and which kind runs, and unused slots stay null.
 */
class CoroutineTaskLambda private constructor(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
    private val sixthArg: Any?,
    val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Kind 2 fills all six slots in parameter order, matching the arguments the retry loop passes
     * to ConnectivitySampler.sample.
     */
    constructor(
        sb: Ref.BooleanRef,
        ub: ub9,
        ub1: ub9,
        ub2: ub9,
        state: SamplerState,
        manager: ConnectivityManager,
    ) : this(sb, ub, ub1, ub2, state, manager, 2)

    /**
     * Kind 3 leaves the first two slots null and puts config, manager, log and listener in slots
     * three to six, the order invokeTranscriptionStart reads them in.
     */
    constructor(
        config: TranscriptionConfig,
        log: CallLog,
        manager: TranscriptionManager,
        listener: TranscriptionListener,
    ) : this(null, null, config, manager, log, listener, 3)

    /**
     * Kind 7 keeps only the control, in the sixth slot, where drainRequestQueue reads it.
     */
    constructor(control: bqa) : this(null, null, null, null, null, control, 7)

    /**
     * Kind 6 stores the control, the camera seen at creation and the request in slots four to six,
     * as submitStillCapture reads them.
     */
    constructor(control: bqa, camera: okb, request: ypa) : this(null, null, null, control, camera, request, 6)

    /**
     * Kind 0 puts the fragment in slot four, the log in slot five and the anchor whose context
     * hosts the sheet in slot six.
     */
    constructor(log: CallLog, fragment: ChatFragment, anchor: MenuAnchor) :
        this(null, null, null, fragment, log, anchor, 0)

    /**
     * Fills slots three to six and takes the kind from the caller; the first two slots stay null.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, serializable: Serializable?, i: Int) :
        this(null, null, o, o1, o2, serializable, i)

    /**
     * Fills slots two to six with a caller-chosen kind; kinds 4 and the default branch read the
     * second slot, which among the secondary constructors only this one and the kind-2 one fill.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?, i: Int) :
        this(null, o, o1, o2, o3, o4, i)

    /**
     * The receiver is used only by kind 2, as the scope whose activity ends the loop, and by the
     * default branch, as the flow collector; every kind other than 0 to 7 lands in the content
     * observer task.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> this.invokeCallLogActions()
            1 -> this.invokeCloseResource()
            2 -> this.invokeRetryLoop(receiver as CoroutineScope)
            3 -> this.invokeTranscriptionStart()
            4 -> this.invokeMomentShare()
            5 -> this.invokeLifecycleWait()
            6 -> this.submitStillCapture()
            7 -> this.drainRequestQueue()
            else -> this.invokeContentObserver(receiver as FlowCollector<Any?>)
        }
    }

    /**
     * Submits the request only when the control currently holds a camera that is not the one
     * stored at creation; with no camera, or the same one, the request is queued for
     * drainRequestQueue. The deferred returned by bqa.a gets a completion handler built from the
     * same control, request and camera.
     */
    private suspend fun submitStillCapture(): Any? {
        val control = fourthArg as bqa
        val request = sixthArg as ypa
        var pending = true
        val camera = control.d
        if (camera != null && fifthArg as okb? != camera) {
            val deferred = bqa.a(control, request, camera) as Deferred<*>
            deferred.invokeOnCompletion(wz0(control, deferred, request, camera, 22) as (Throwable?) -> Unit)
            pending = false
        }
        if (!pending) {
            return Unit
        }
        // No usable camera: keep the request queued until one becomes available
        control.c.withLock {
            control.e.add(request)
        }
        // The debug line is written only when pid.l approves the tag, so the queueing still
        // happens with logging off.
        if (pid.l("CXCP")) {
            Log.d(
                "CXCP",
                "StillCaptureRequestControl: failed to submit $request, will be retried with a future UseCaseCamera",
            )
        }
        return Unit
    }

    /**
     * Returns without touching the queue when the control has no camera or camera.b() reports
     * false; otherwise it polls every queued request and submits each one against that camera.
     */
    private suspend fun drainRequestQueue(): Any? {
        val control = sixthArg as bqa
        val camera = control.d ?: return Unit
        if (!camera.b()) {
            return Unit
        }
        // Holding the same mutex that submitStillCapture takes while adding keeps a request from
        // being queued halfway through the drain; null polls are skipped.
        control.c.withLock {
            while (!control.e.isEmpty()) {
                val request = control.e.poll() as ypa?
                if (request != null) {
                    val deferred = bqa.a(control, request, camera) as Deferred<*>
                    deferred.invokeOnCompletion(wz0(control, deferred, request, camera, 22) as (Throwable?) -> Unit)
                }
            }
        }
        return Unit
    }

    /**
     * Picks menu actions from the log's state and type, opens a MessageActionSheet with them, and
     * binds its item stream to the fragment until DESTROY_VIEW. A revoked log or state 109 gets
     * only action 6, state 100 only action 5, and both cases skip the header and every type-based
     * rule below.
     */
    private suspend fun invokeCallLogActions(): Any? {
        val log = fifthArg as CallLog
        val fragment = fourthArg as ChatFragment
        val showHeader: Boolean
        val actions: ArrayList<MenuAction>
        if (log.isRevoked() || log.getState() == 109) {
            showHeader = false
            actions = arrayListOf(MenuAction(6, 2132017395, ThemeAttrs.color(fragment, 2130968657)))
        } else if (log.getState() == 100) {
            showHeader = false
            actions = arrayListOf(MenuAction(5, 2132018129, ThemeAttrs.color(fragment, 2130969837)))
        } else {
            // Types not listed get an empty list here but can still gain header, recall, delete or
            // multi-select actions further down.
            actions = when (log.`realmGet$type`()) {
                "GroupShare", "Gif", "Voice", "NameCard", "Location", "ConfSchedule" ->
                    arrayListOf(MenuAction(2, 2132017547, ThemeAttrs.color(fragment, 2130969834)))
                "Sticker", "ChatHistory" ->
                    if (CallLogRules.isRestricted(log)) {
                        ArrayList()
                    } else {
                        arrayListOf(MenuAction(2, 2132017547, ThemeAttrs.color(fragment, 2130969834)))
                    }
                "File" -> {
                    val list = arrayListOf(MenuAction(2, 2132017547, ThemeAttrs.color(fragment, 2130969834)))
                    val localUriString = log.`realmGet$fileUrl`().getLocalUriString()
                    // A File log offers actions 3 and 4 only when a local URI string is present; a
                    // null or empty one leaves just action 2.
                    if (!localUriString.isNullOrEmpty()) {
                        list.add(MenuAction(3, 2132018180, ThemeAttrs.color(fragment, 2130969839)))
                        list.add(MenuAction(4, 2132018253, ThemeAttrs.color(fragment, 2130969842)))
                    }
                    list
                }
                "Link" -> arrayListOf(MenuAction(2, 2132017547, ThemeAttrs.color(fragment, 2130969834)))
                "Movie" -> {
                    if (CallLogRules.isRestricted(log)) {
                        ArrayList()
                    } else {
                        val url = log.`realmGet$fileUrl`()
                        // A movie counts as available when its local URI parses to a non-empty
                        // path or, failing that, when the cache file for its cache path exists;
                        // with no file URL at all only action 2 is offered.
                        val available = if (url == null) {
                            false
                        } else {
                            val localUriString = url.getLocalUriString()?.takeIf { it.isNotEmpty() }
                            val path = localUriString?.let { Uri.parse(it) }?.path
                            if (path != null && path.isNotEmpty()) {
                                true
                            } else {
                                CacheFiles.fileFor(FileUrls.cachePath(url)).exists()
                            }
                        }
                        if (available) {
                            arrayListOf(
                                MenuAction(2, 2132017547, ThemeAttrs.color(fragment, 2130969834)),
                                MenuAction(3, 2132018180, ThemeAttrs.color(fragment, 2130969839)),
                                MenuAction(4, 2132018253, ThemeAttrs.color(fragment, 2130969842)),
                            )
                        } else {
                            arrayListOf(MenuAction(2, 2132017547, ThemeAttrs.color(fragment, 2130969834)))
                        }
                    }
                }
                "Photo" -> {
                    if (CallLogRules.isRestricted(log)) {
                        ArrayList()
                    } else {
                        val url = log.`realmGet$fileUrl`()
                        val uri = url?.let { fileUrl ->
                            var source: String? = FileUrls.cachePath(fileUrl)
                            if (source!!.isEmpty()) {
                                source = fileUrl.getPreviewFilePath()
                            }
                            if (source != null && source.isEmpty()) {
                                source = fileUrl.getLocalUriString()
                            }
                            source?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
                        }
                        // When the photo source is unreadable or missing, action 4 is left out; a
                        // readable source keeps all three actions.
                        if (uri == null || !UriChecks.isReadable(uri)) {
                            arrayListOf(
                                MenuAction(2, 2132017547, ThemeAttrs.color(fragment, 2130969834)),
                                MenuAction(3, 2132018180, ThemeAttrs.color(fragment, 2130969839)),
                            )
                        } else {
                            arrayListOf(
                                MenuAction(2, 2132017547, ThemeAttrs.color(fragment, 2130969834)),
                                MenuAction(3, 2132018180, ThemeAttrs.color(fragment, 2130969839)),
                                MenuAction(4, 2132018253, ThemeAttrs.color(fragment, 2130969842)),
                            )
                        }
                    }
                }
                "Doodle" -> {
                    val list = arrayListOf(MenuAction(2, 2132017547, ThemeAttrs.color(fragment, 2130969834)))
                    if (!CallLogRules.isRestricted(log) && fragment.getDoodleFile(log) != null) {
                        list.add(MenuAction(3, 2132018180, ThemeAttrs.color(fragment, 2130969839)))
                        list.add(MenuAction(4, 2132018253, ThemeAttrs.color(fragment, 2130969842)))
                    }
                    list
                }
                else -> ArrayList()
            }
            // The header shows only when the fragment can edit and the log can be quoted, and its
            // action 1 is put at index 0 so it leads the list.
            showHeader = fragment.canEdit() && CallLogRules.canQuote(log)
            if (showHeader) {
                actions.add(0, MenuAction(1, 2132018155, ThemeAttrs.color(fragment, 2130969838)))
            }
            // Recall comes with delete only when more than 120000 ms separate server time from the
            // log time; for example, a message sent 90 s ago gets only action 5, one sent 150 s
            // ago gets 5 and 6. Logs that cannot be recalled always get delete.
            if (fragment.canEdit() && CallLogRules.canRecall(log)) {
                actions.add(MenuAction(5, 2132018129, ThemeAttrs.color(fragment, 2130969837)))
                if (Math.abs(ServerClock.now() - log.getTime()) > 120000L) {
                    actions.add(MenuAction(6, 2132017395, ThemeAttrs.color(fragment, 2130968657)))
                }
            } else {
                actions.add(MenuAction(6, 2132017395, ThemeAttrs.color(fragment, 2130968657)))
            }
            if (CallLogRules.canMultiSelect(log)) {
                actions.add(MenuAction(8, 2132018208, ThemeAttrs.color(fragment, 2130969840)))
            }
            if (log.`realmGet$type`() == "Voice") {
                // While audio is routed externally neither playback-mode action is added;
                // otherwise output mode 0 gives action 11 and any other mode action 7.
                if (!AudioRoutes.isExternal) {
                    val playback = fragment.voicePlayback
                    if ((if (AudioRoutes.isExternal) 3 else playback.outputMode) == 0) {
                        actions.add(MenuAction(11, 2132019685, ThemeAttrs.color(fragment, 2130969836)))
                    } else {
                        actions.add(MenuAction(7, 2132019684, ThemeAttrs.color(fragment, 2130969835)))
                    }
                }
                if (fragment.canEdit() && log.`realmGet$fileUrl`() != null) {
                    // Transcription is skipped for these states and for direction 1, and also
                    // needs edit rights and a file URL.
                    val excludedStates = setOf(100, 109, 110, 111, 112, 113, 114)
                    if (!excludedStates.contains(log.getState()) && log.getDirection() != 1) {
                        // Transcription is offered on 64-bit arm devices only
                        val arm64 = if (ApiLevel.atLeast(26) && Process.is64Bit()) {
                            Build.SUPPORTED_ABIS.firstOrNull() == "arm64-v8a"
                        } else {
                            false
                        }
                        if (arm64) {
                            actions.add(
                                MenuAction(
                                    13,
                                    if (CallLogRules.isTranscribed(log)) 2132019815 else 2132019787,
                                    ThemeAttrs.color(fragment, 2130968746),
                                )
                            )
                        }
                    }
                }
                // Action 10 appears only for direction 0 logs that already carry a non-empty
                // transcript.
                if (log.getDirection() == 0) {
                    val transcript = log.`realmGet$fileUrl`()?.getTranscript()
                    if (!transcript.isNullOrEmpty()) {
                        actions.add(MenuAction(10, 2132017375, ThemeAttrs.color(fragment, 2130969833)))
                    }
                }
            }
            // The sticker file is fetched on the IO dispatcher; when it resolves, action 12 goes
            // in at index 0, ahead of any header action added earlier, so with a header the order
            // starts 12, 1, 2.
            if (log.`realmGet$type`() == "Sticker" && !CallLogRules.isRestricted(log)
                && FileUrls.isAvailable(log.`realmGet$fileUrl`())
            ) {
                val url = log.`realmGet$fileUrl`()
                val file = if (url == null) {
                    null
                } else {
                    val localUriString = url.getLocalUriString()
                    val encryptedUrl = url.getEncryptedUrl()
                    withContext(
                        Dispatchers.IO,
                        StickerFileTask(localUriString, 3, encryptedUrl, null) as suspend CoroutineScope.() -> File?,
                    )
                }
                if (file != null) {
                    actions.add(0, MenuAction(12, 2132017163, ThemeAttrs.color(fragment, 2130969802)))
                }
            }
        }
        // The sheet takes its context from the anchor and keys itself by the log's message id.
        val sheet = MessageActionSheet((sixthArg as MenuAnchor).context, actions, log.getMessageId())
        // The header view is set only when the header action was added, so both come from the same
        // showHeader decision.
        if (showHeader) {
            val listener = HeaderItemListener(sheet, fragment, log)
            val action = HeaderItemAction(sheet, fragment, log)
            MessageActionSheet.setHeader(
                sheet,
                fragment.createMenuHeader(action, listener),
                fragment.resources.getDimensionPixelOffset(2131165357),
            )
        }
        val itemHandler = MenuItemHandler(fragment, log, 3)
        val itemConsumer = ConsumerAdapter(itemHandler, 20)
        val errorConsumer = hhd.d
        val emptyAction = hhd.c
        // The sheet's item stream is routed through a consumer that handles picks, transformed,
        // and cut off at the fragment's DESTROY_VIEW event.
        val source: Observable<*> = a68(sheet, itemConsumer, errorConsumer, emptyAction)
        val bound = source.f(MenuTransformer(16)).f(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        val callback = FragmentCallback(fragment, 14)
        val callbackConsumer = ConsumerAdapter(callback, 21)
        val withCallback = d58(bound, callbackConsumer, emptyAction, 2)
        val disposeAction = MenuDisposeAction(fragment, 3)
        // The subscription is kept in fragment.menuDisposable so the fragment holds the handle for
        // the open sheet.
        fragment.menuDisposable = v48(withCallback, disposeAction, 2).subscribe()
        return Unit
    }

    /**
     * Closes the session, then the runtime, then the engine, each step in its own try so one
     * failure does not stop the rest. Every failure or quarantine report sets the shared flag and
     * is attached to cause as a suppressed exception, and the result is
     * QUARANTINED_NATIVE_RESOURCE when the flag is set, CLOSED otherwise.
     */
    private suspend fun invokeCloseResource(): Any? {
        val engine = fifthArg as NativeEngine
        val runtime = fourthArg as NativeRuntime
        val session = thirdArg as ClosableSession?
        val cause = sixthArg as Throwable
        val failed = Ref.BooleanRef()
        if (session != null) {
            try {
                session.requestClose()
            } catch (e: Throwable) {
                failed.element = true
                // Throwable.addSuppressed rejects adding an exception to itself, so the same
                // object is only flagged.
                if (cause !== e) {
                    cause.addSuppressed(e)
                }
            }
            try {
                // The session's awaitClosed result matters only when it is QUARANTINED, which
                // counts as a failure as well.
                markQuarantined(failed, cause, session.awaitClosed())
            } catch (e: Throwable) {
                markFailed(failed, cause, e)
            }
        }
        try {
            // The runtime is closed only when it implements AutoCloseable, but release() runs in
            // every case.
            if (runtime is AutoCloseable) {
                Closeables.close(runtime)
            }
        } catch (e: Throwable) {
            markFailed(failed, cause, e)
        }
        try {
            markQuarantined(failed, cause, runtime.release())
        } catch (e: Throwable) {
            markFailed(failed, cause, e)
        }
        // With the EMPTY engine there is nothing to shut down, so the outcome rests on the session
        // and runtime steps alone.
        if (engine === NativeEngines.EMPTY) {
            return if (failed.element) CloseOutcome.QUARANTINED_NATIVE_RESOURCE else CloseOutcome.CLOSED
        }
        try {
            EngineShutdown.begin(engine)
        } catch (e: Throwable) {
            markFailed(failed, cause, e)
        }
        try {
            // Only a QUARANTINED_NATIVE_RESOURCE result from the engine counts as a failure; any
            // other result leaves the flag as it is.
            if (engine.awaitClosed() == CloseOutcome.QUARANTINED_NATIVE_RESOURCE) {
                markQuarantined(failed, cause, ReleaseState.QUARANTINED)
            }
        } catch (e: Throwable) {
            markFailed(failed, cause, e)
        }
        return if (failed.element) CloseOutcome.QUARANTINED_NATIVE_RESOURCE else CloseOutcome.CLOSED
    }

    /**
     * Samples connectivity every 250 ms until the receiving scope stops being active.
     */
    private suspend fun invokeRetryLoop(scope: CoroutineScope): Any? {
        while (scope.isActive) {
            ConnectivitySampler.sample(
                firstArg as Ref.BooleanRef,
                secondArg as ub9,
                thirdArg as ub9,
                fourthArg as ub9,
                fifthArg as SamplerState,
                sixthArg as ConnectivityManager,
            )
            // delay is also a cancellation point, so cancelling the scope ends the loop here even
            // mid-pause.
            delay(250L)
        }
        return Unit
    }

    /**
     * Returns false when transcription is disabled, the log has no file URL or no uid is signed
     * in; a null sender or peer uid throws from requireNonNull instead. Otherwise the task is
     * registered with the manager, started on the IO dispatcher, and followed by a result job when
     * the start succeeds.
     */
    private suspend fun invokeTranscriptionStart(): Any? {
        val config = thirdArg as TranscriptionConfig
        val log = fifthArg as CallLog
        val manager = fourthArg as TranscriptionManager
        val listener = sixthArg as TranscriptionListener
        if (config.disabled) {
            return false
        }
        val url = log.`realmGet$fileUrl`() ?: return false
        val uid = ProfileStore.getInstance().uid ?: return false
        val task = TranscriptionTask(
            uid,
            Objects.requireNonNull(log.getSenderUid()),
            Objects.requireNonNull(log.getPeerUid()),
            log.getSenderName() ?: "",
            url.getLocalUriString(),
            FileUrls.cachePath(url),
            url.getTranscript() ?: "",
            log.getMessageId(),
            url.getDuration(),
            config,
        )
        val key = task.key()
        var registered = false
        // Under the manager lock a key already pending, or a closed manager, rejects the task;
        // otherwise it gets the next sequence and the current generation, e.g. lastSequence 4
        // gives the task and its pending entry 5.
        synchronized(manager.lock) {
            if (!manager.pendingKeys.containsKey(key) && !manager.isClosed) {
                val sequence = manager.lastSequence + 1L
                manager.lastSequence = sequence
                task.sequence = sequence
                task.generation = manager.generation
                manager.pendingKeys[key] = sequence
                registered = true
            }
        }
        if (!registered) {
            return false
        }
        // Any exception thrown by the start job is read as a failed start.
        val started = runCatching {
            withContext(
                Dispatchers.IO,
                TranscriptionJob(manager, task, uid, listener, config, key, null)
                    as suspend CoroutineScope.() -> Any?,
            ) as Boolean
        }.getOrDefault(false)
        // After a successful start the pending key stays registered, and the result job runs in
        // the manager's own scope rather than the caller's.
        if (started) {
            manager.scope.launch(
                block = TranscriptionResultJob(config, task, key, manager, listener, null)
                    as suspend CoroutineScope.() -> Unit,
            )
            return true
        }
        // A failed start removes its pending key under the lock, but only when isCurrent accepts
        // the task.
        synchronized(manager.lock) {
            if (manager.isCurrent(task)) {
                manager.pendingKeys.remove(key)
            }
        }
        return false
    }

    /**
     * Loads the shared files on the IO dispatcher, then asks ProHelper for moment access; a null
     * file list or a null answer from u0f.b reports an exit with reason "others" and finishes the
     * activity.
     */
    private suspend fun invokeMomentShare(): Any? {
        val activity = thirdArg as MomentShareActivity
        val files = withContext(
            Dispatchers.IO,
            MomentFilesTask(secondArg as Uri, activity, fourthArg as Uri, null, 14)
                as suspend CoroutineScope.() -> Any?,
        ) as ArrayList<*>?
        if (files == null) {
            MomentShareStats.reportExit(activity, "others")
            activity.finish()
            return Unit
        }
        val request = ProHelper.getInstance().requestMoment(activity, activity.supportFragmentManager)
        val granted = u0f.b(request) as Boolean?
        val list = if (granted != null) files else null
        if (list != null) {
            val description = fifthArg as String?
            val link = sixthArg as MomentLink?
            val fragment = MomentPublishFragment()
            // Auto-jump defaults to true when the intent lacks the extra; the same bundle goes to
            // both the fragment's arguments and its launch state.
            val autoJump = activity.intent.getBooleanExtra("arg_auto_jump_to_moment_list", true)
            val bundle = bundleOf(
                "arg_description" to description,
                "arg_file_list" to list,
                "arg_link" to link,
                "arg_auto_jump_to_moment_list" to autoJump,
            )
            fragment.arguments = bundle
            fragment.launchState.arguments = bundle
            // If no MomentPublishFragment is present it is shown directly; otherwise the new one
            // is pushed through the navigator's transitions above the current top fragment.
            if (FragmentLookup.find(activity.supportFragmentManager, MomentPublishFragment::class.java) == null) {
                activity.showFragment(2131362649, fragment)
            } else {
                val navigator = activity.navigator
                val transitions = navigator.transitions as FragmentTransitions
                val host = navigator.activity as BaseActivity
                transitions.push(
                    host.supportFragmentManager,
                    FragmentLookup.top(0, host.supportFragmentManager),
                    fragment,
                    0,
                    2,
                    0,
                )
            }
        } else {
            MomentShareStats.reportExit(activity, "others")
            activity.finish()
        }
        return Unit
    }

    /**
     * Returns at once for a destroyed lifecycle; otherwise it registers an observer built from the
     * start and cancel events for the state, and suspends until that observer resumes the
     * continuation or the coroutine is cancelled.
     */
    private suspend fun invokeLifecycleWait(): Any? {
        val lifecycle = thirdArg as Lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return Unit
        }
        // Shared with the observer; whatever Job it holds when this method leaves is cancelled in
        // finally.
        val launchedJob = Ref.ObjectRef<Job?>()
        var observer: LifecycleObserver? = null
        try {
            val state = fourthArg as Lifecycle.State
            val scope = fifthArg as CoroutineScope
            val block = sixthArg as suspend CoroutineScope.() -> Unit
            suspendCancellableCoroutine<Unit> { continuation ->
                val startEvent = ar6.c(state)
                val cancelEvent = ar6.a(state)
                val mutex = Mutex()
                val eventObserver = pe9(startEvent, launchedJob, scope, cancelEvent, continuation, mutex, block)
                observer = eventObserver
                lifecycle.addObserver(eventObserver)
            }
        } finally {
            // Cleanup runs on both normal resumption and cancellation, removing the observer only
            // if it was created.
            launchedJob.element?.cancel()
            observer?.let { lifecycle.removeObserver(it) }
        }
        return Unit
    }

    /**
     * Registers the observer for the URI, then for every element received on the channel emits the
     * current animator duration scale, defaulting to 1.0 when the setting is absent.
     */
    private suspend fun invokeContentObserver(collector: FlowCollector<Any?>): Any? {
        val observer = fourthArg as ContentObserver
        val resolver = secondArg as ContentResolver
        resolver.registerContentObserver(thirdArg as Uri, false, observer)
        try {
            // Each change signal re-reads the current animator duration scale
            for (ignored in fifthArg as ReceiveChannel<*>) {
                val context = sixthArg as Context
                val scale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
                collector.emit(scale)
            }
            return Unit
        } finally {
            // The observer is unregistered however the loop ends: the channel closing,
            // cancellation, or an exception from emit.
            resolver.unregisterContentObserver(observer)
        }
    }

    public companion object {
        @JvmStatic
        public fun markFailed(sb: Ref.BooleanRef, e: Throwable, e1: Throwable) {
            sb.element = true
            if (e !== e1) {
                e.addSuppressed(e1)
            }
        }

        @JvmStatic
        public fun markQuarantined(sb: Ref.BooleanRef, e: Throwable, ou: ReleaseState?) {
            if (ou == ReleaseState.QUARANTINED) {
                markFailed(
                    sb, e, SdkException(
                        SdkError(
                            SdkErrorCode.NATIVE_UNRESPONSIVE,
                            "Native resource was quarantined during SDK construction cleanup"
                        )
                    )
                )
            }
        }
    }

}
