/*
 * Top-level suspend functions, each taking one holder or host object and either delegating to a
 * single suspending call or waiting on a delay, a lifecycle callback, a frame clock or a
 * completion signal. Several bridge callback APIs into coroutines with suspendCancellableCoroutine
 * and register cleanup through invokeOnCancellation. Where state is shared between callers (the
 * surface manager's stop signal, the waiter queue, the delayed closer), the check and the update
 * happen together under that object's lock. Slow work such as invoking a close action or awaiting
 * a signal is done after the lock is released.
 */
package unnamed

import com.cyvabex.R
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity
import com.zenrimex.cyvabex.ui.signup.JTInputEmailSupportActivity
import com.zenrimex.cyvabex.ui.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import kotlin.coroutines.createCoroutine
import kotlin.coroutines.resume

/**
 * Waits three seconds, then records the entity as the last active relation and clears relationJob.
 * If the coroutine is cancelled during the delay, delay throws and neither step runs, so
 * relationJob keeps its reference.
 */
internal suspend fun student(entity: JTOrg) {
    delay(3000)
    TalkieHelper.setLastActiveRelation(Person.fromRealmFriend(entity))
    TalkieHelper.relationJob = null
}

internal suspend fun talkiePodsReport(viewModel: TalkiePodsRewardReporter) {
    TalkiePodsRewardReporter.reportRewardClaim(viewModel)
}

internal suspend fun bluetoothProfile(holder: BluetoothStateHolder) {
    val controller = holder.controller
    // With no adapter the coroutine resumes with false at once. Otherwise the continuation is
    // handed to ProfileListener. The Boolean result is discarded either way.
    suspendCancellableCoroutine<Boolean> { continuation ->
        val bluetoothAdapter = controller.adapter()
        if (bluetoothAdapter != null) {
            bluetoothAdapter.getProfileProxy(controller.context as Context, ProfileListener(controller, continuation), 2)
        } else {
            continuation.resume(false)
        }
    }
}

internal suspend fun closeSurfaces(holder: CameraSession) {
    if (CameraLog.isDebugEnabled("CXCP")) {
        Log.d("CXCP", "Closing $holder")
    }
    val executorOwner = holder.executorOwner
    // Checking isInitialized first means that closing never creates an executor that was never
    // used.
    if (executorOwner.executorLazy.isInitialized()) {
        // AutoCloseable is tested first, so an executor that is also an ExecutorService is closed
        // through close().
        when (val c = executorOwner.executor()) {
            is AutoCloseable -> c.close()
            is ExecutorService -> CompatUtils.shutdownExecutor(c)
            else -> throw NoWhenBranchMatchedException()
        }
    }
    val mProcessLifecycle = holder.surfaceManager.value
    // The stop signal is checked and installed under one lock, so only the first caller cancels
    // the start job, closes the graph, clears the config and calls onStopping. Every later caller
    // gets that same pending signal.
    val stopSignal = synchronized(mProcessLifecycle.lock) {
        val pending = mProcessLifecycle.stopSignal
        if (pending != null) {
            if (CameraLog.isWarnEnabled()) {
                Log.w("CXCP", "UseCaseSurfaceManager is already stopping!")
            }
            pending
        } else {
            mProcessLifecycle.startJob?.cancel(null)
            mProcessLifecycle.graph.close()
            mProcessLifecycle.activeConfig = null
            val created = CompletionSignal()
            mProcessLifecycle.stopSignal = created
            mProcessLifecycle.onStopping()
            created
        }
    }
    // Awaiting outside the lock lets other callers pick up the signal without blocking on it.
    stopSignal.await()
}

internal suspend fun purchaseSync(info: IAPPurchaseInfo) {
    VipPurchaseManager.syncPlatformPurchase(info)
}

internal suspend fun showPermissionDialog(activity: FragmentHost) {
    try {
        RequestClient.shared.send(activity.requestKey)
    } catch (e: Exception) {
        // A cancelled request returns here, without showing a message and without dismissing the
        // progress dialog.
        if (e is CancellationException) {
            return
        }
        // Any other failure shows a message dialog, then falls through so the progress dialog is
        // still dismissed.
        val builder = MessageDialogBuilder(activity)
        builder.title = activity.getString(2132017876)
        builder.message = activity.getString(2132017927)
        DialogPresenter.show(builder)
    }
    try {
        val progressDialogFragment =
            activity.childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name)
        // The fragment is looked up by the class name used as its tag, and is dismissed only if it
        // has the expected type.
        if (progressDialogFragment is ProgressDialogFragment) {
            progressDialogFragment.dismiss()
        }
    } catch (e: IllegalStateException) {
        // The fragment is no longer attached, so there is nothing to dismiss.
    }
}

internal suspend fun sendEmailSupport(activity: FragmentActivity) {
    // Wait until the activity has been destroyed before opening the e-mail screen.
    suspendCancellableCoroutine<Boolean> { continuation ->
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            continuation.resume(true)
        } else {
            val observer = LifecycleResumeObserver(continuation, 5)
            activity.lifecycle.addObserver(observer)
            // Removing the observer on cancellation keeps the activity's lifecycle from holding a
            // finished continuation.
            continuation.invokeOnCancellation(ObserverRemover(5, activity, observer))
        }
    }
    // After the wait, the e-mail screen is launched from whatever activity is on top, not from the
    // one passed in. If there is none, nothing opens.
    delay(100)
    val topActivity = JApplication.getTopActivity()
    if (topActivity != null) {
        topActivity.startActivity(
            Intent(topActivity, JTInputEmailSupportActivity::class.java)
                .putExtra("arg_type", 1)
                .putExtra("arg_show_skip", true)
        )
        topActivity.overridePendingTransition(R.anim.fade_slide_in_bottom_close, R.anim.hold)
    }
}

internal suspend fun friendSyncFlow(items: List<ContactItem>): Any? {
    // Each item's request is wrapped, copied into an ArrayList and combined into one future that
    // completes on the direct executor. The combined result is returned as Any?.
    val list = items.map { ContactMapper.wrap(it.request()) }
    val flow = CombinedFuture(ArrayList(list), false, DirectExecutor.get())
    return FutureAwait.await(flow)
}

internal suspend fun showLaunchStatus(activity: SplashActivity) {
    // The resource is loaded on the calling dispatcher, and only the SplashBlock that uses it is
    // switched to Main.
    val resource = ResourceLoader.load(activity, 2131951724, ResourceLoader.resolve(activity, 2131951724)).value as LoadedResource
    withContext(Dispatchers.Main, SplashBlock(resource, activity, null, 3))
}

internal suspend fun retryPermissionTask(activity: MyQRActivity) {
    // At SDK 29 and above the user is not prompted. A ready-made result is emitted instead of a
    // runtime request.
    val request = if (SdkVersions.isAtLeast(29)) {
        PermissionStream.just(PermissionResult("android.permission.WRITE_EXTERNAL_STORAGE", true, false, true, 52))
    } else {
        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
        val string = activity.getString(R.string.share_qr_request_permission)
        PermissionRequester.request(activity, permissions, string)
    }
    val result: PermissionResult = PermissionAwaiter.awaitFirst(request)
    // A result that is not granted ends the function silently, with no toast.
    result.takeIf { it.granted } ?: return
    try {
        // Saving runs on IO. A failure shows the error toast and returns, so the success toast
        // appears only after the save completes.
        withContext(Dispatchers.IO, SaveQrImageBlock(activity, null, 28))
    } catch (e: Throwable) {
        ToastUtils.showError(2132018182)
        return
    }
    ToastUtils.showSuccess(2132018190, 2131231658)
}

internal suspend fun collectHostState(host: StateHost) {
    // collect suspends for as long as the state flow keeps emitting, passing each value to the
    // collector.
    host.stateModel().state.flow.collect(MergedFlowCollector(host, 4))
}

internal suspend fun resetAnimation(holder: AnimationHolder) {
    // Animates the value back to 0 with the spec built from these arguments.
    Animations.animateTo(holder.animatable as AnimatedFloat, 0f, AnimationSpecs.create(1, 0.5f), AnimationEndListener(12))
}

internal suspend fun loadFromHolder(holder: LoaderHolder): Any? =
    holder.loader.load()

internal suspend fun reloadController(controller: PagedListController) {
    PagedListController.reload(controller)
}

internal suspend fun runWithSource(holder: SourceHolder): Any? =
    ScopeRunner.run(SourceBlock(holder.source, null, 11))

/**
 * The signal must be a CompletionSignal, otherwise the cast throws before anything is awaited.
 */
internal suspend fun awaitJob(holder: JobHolder): Any? =
    (holder.signal as CompletionSignal).await()

// Keeps requesting frames for as long as the scope is active.
internal suspend fun CoroutineScope.runFrameLoop() {
    while (this.coroutineContext.isActive) {
        // Each iteration waits for one frame from the clock found in the current context, then
        // rechecks isActive.
        FrameClocks.of(currentCoroutineContext()).awaitFrame(FrameCallback(29))
    }
}

internal suspend fun runSessionWorker(worker: SessionWorker) {
    SessionWorker.run(worker)
}

internal suspend fun runControllerScope(controller: ControllerHandle) {
    SupervisedScope.run(ControllerBlock(controller, null, 11))
}

internal suspend fun collectUpdates(holder: FlowObserverHolder) {
    holder.updates.collect(MergedFlowCollector(holder, 7))
}

internal suspend fun awaitReady(holder: ReadyStateHolder) {
    holder.ready.await()
}

// Queues a waiter on the owner and starts the work block with that waiter as receiver and completion.
internal suspend fun awaitQueued(owner: WaiterQueueOwner) {
    // The block is built before suspending, and it captures the caller's coroutine context.
    val task = TargetBlock(owner.source.target as WorkTarget, null, 0)
    val block = ContextBoundBlock(currentCoroutineContext(), task, null)
    suspendCancellableCoroutine<Unit> { continuation ->
        val waiter = QueuedWaiter(owner, continuation)
        // Queuing the waiter and starting its coroutine happen under the same lock. resume runs
        // the block synchronously until its first suspension.
        synchronized(owner.lock) {
            owner.waiters.add(waiter)
            block.createCoroutine(waiter, waiter).resume(Unit)
        }
        // The cancel handler is registered after the lock is released and is given the same waiter
        // that was queued.
        continuation.invokeOnCancellation(WaiterCancelHandler(waiter, 24))
    }
}

internal suspend fun awaitPending(result: PendingResult): Any? =
    result.await()

internal suspend fun executeSyncTask(task: SyncTask) {
    task.execute()
}

internal suspend fun closeWhenIdle(closer: DelayedCloser) {
    // Example: if refCount is 1 when the one-second delay ends, the function returns and nothing
    // is closed. A closer that is already closed is also left alone.
    delay(1000)
    synchronized(closer.lock) {
        if (closer.closed || closer.refCount != 0) {
            return
        }
        closer.closeJob = null
        closer.closed = true
    }
    (closer.onClose as CloseAction).invoke()
}

internal suspend fun reportStartFailure(reporter: FailureReporter) {
    // The failure carries a fixed reason and message and no cause.
    val failure = StartFailure(
        StartFailureReason.APP_NOT_FOREGROUND,
        "Activity failed to start, platform generated window has no DecorView.",
        null
    )
    reporter.report(failure)
}
