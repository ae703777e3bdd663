/*
 * Gathers suspend helpers, each carrying one step of a larger coroutine flow: caching remote
 * files, importing and listing video effects, driving purchase dialogs, selecting media, watching
 * network constraints, pruning a processing queue and starting background work. The class holds no
 * fields, so the methods share no instance state; they act on their arguments and on process-wide
 * objects such as ProfileManager, SharedNetworkCallback and the dispatchers. Work moves between
 * threads through CoroutineLauncher.withContext with the realm, io, default or main dispatcher.
 * Several methods suspend until a channel closes or a dialog, screen or purchase flow yields a
 * result.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import org.json.JSONObject
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import kotlin.Pair

class CoroutineTask {

    /**
     * For every entry, the file at "fileUrl" is downloaded at original size and copied to
     * filecache/<filePath> under the current user's directory. A failed download, a failed copy or
     * a target outside the cache directory all fall through to the stored-url lookup at the end of
     * the loop body.
     */
    suspend fun fetchAndCacheFiles(urls: ArrayList<Map<String, String>>) {
        for (map in urls) {
            var file: File? = null
            try {
                // get() blocks the calling thread until Glide finishes; any exception is swallowed
                // so that file stays null and the fallback runs.
                val from = Glide.with(AppContext.get()).asFile().load(map["fileUrl"]).skipMemoryCache(true)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                if (from.exists()) {
                    file = from
                }
            } catch (e: Exception) {
            }
            val fileKey = map["fileKey"]
            if (file != null) {
                val cacheDir = File(StoragePaths.userDir(AppContext.get(), ProfileManager.getInstance().uid), "filecache")
                val toFile = File(cacheDir, map["filePath"]!!)
                // The containment check comes first and && short-circuits, so a filePath like
                // "../x" that resolves outside filecache never reaches FileCopier.
                val copied = isInsideDir(cacheDir, toFile) && try {
                    FileCopier.copy(Uri.fromFile(file), toFile)
                    true
                } catch (e2: Exception) {
                    false
                }
                if (copied) {
                    CoroutineLauncher.withContext(RealmDispatcher.get(), ArityLambda(fileKey, toFile, null, 20))
                    // Skips the url fallback once the local copy has been recorded.
                    continue
                }
            }
            // Without a local copy the stored url is looked up and handed to the main thread
            val rOFileUrl = CoroutineLauncher.withContext(RealmDispatcher.get(), KeyedLambda(fileKey, null, 12)) as ROFileUrl?
            if (rOFileUrl != null) {
                CoroutineLauncher.withContext(AppDispatchers.main, UrlLambda(rOFileUrl, null, 24))
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the check; any
     * exception while resolving counts as outside.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            val basePath = dir.canonicalPath
            // The trailing separator stops a sibling from matching: "/u/filecache2/a" does not
            // start with "/u/filecache/", although it does start with "/u/filecache".
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            file.canonicalPath.startsWith(prefix)
        } catch (e: Exception) {
            false
        }
    }

    suspend fun runRequest(host: RequestHost, action: Action, text: String) {
        RequestRunner.handle(host, action, text)
    }

    suspend fun importEffectFile(fragment: VideoEffectsFragment, context: Context, uri: Uri) {
        // The file is produced on the io dispatcher; null means the import failed and only a toast
        // is shown.
        val file = CoroutineLauncher.withContext(AppDispatchers.io, ArityLambda(context, uri, null, 23)) as File?
        if (file == null) {
            Toasts.show(2132017936)
        } else {
            FileAccess.updateParams(file.name, !fragment.isReadOnly())
        }
    }

    suspend fun collectVideoEffects(fragment: VideoEffectsFragment, context: Context, source: EffectSource) {
        // The effect map is built on the default dispatcher and then assigned to the adapter in
        // slot 1; if that slot is null, the result is dropped.
        val collectVideoEffects = CoroutineLauncher.withContext(AppDispatchers.default, ArityLambda(context, source, null, 24)) as Map<*, *>?
        fragment.adapters[1]?.let {
            it.items = collectVideoEffects!!
            it.notifyDataSetChanged()
        }
    }

    /**
     * Opens the effects screen with the current selection as string pairs and suspends until it
     * returns. A custom background takes precedence over the regular one, and a missing filter or
     * face is sent as "NONE".
     */
    suspend fun fetchEffectResult(fragment: VideoEffectsFragment, state: VideoEffectState, onDone: Action) {
        val log = AnalyticsTracker.buildSource("effects", TextUtil.nullToEmpty(fragment.arguments?.getString("arg_from")))
        val pairs = Maps.of(
            Pair("background", state.customBackground?.id ?: state.background.id),
            Pair("backgroundBlur", state.backgroundBlur.toString()),
            Pair("filter", state.filter?.id ?: "NONE"),
            Pair("face", state.face?.key ?: "NONE")
        )
        val result = ResultUtils.await(FragmentLauncher.start(fragment, log, pairs, "effects", false, null, null, 32752)) as EffectResult
        // -1 is Activity.RESULT_OK, so onDone runs only when the screen reports success.
        if (result.resultCode == -1) {
            onDone.invoke()
        }
    }

    suspend fun showPurchaseDialogs(fragment: VipBenefitsNewFragment, from: String, trace: JTVipPurchaseTrace) {
        val typeOf = VipType.PlatinumFamily.value
        // Copies the trace map so that adding "scene" leaves the trace's own map unchanged.
        val traceMap = LinkedHashMap(trace.toTraceMap())
        traceMap["scene"] = "platinumFamily"
        val param = JSONObject().put("traceData", JSONObject(traceMap)).toString()
        val observe4 = PurchaseObservable(fragment.childFragmentManager, typeOf, from, trace.from, param, null)
        val onPurchased = EventConsumer(PurchaseEvent(typeOf, from, trace.from, 2), 13)
        // Suspends until the purchase flow reports whether a purchase was made.
        val b = ResultUtils.await(PurchaseRequest(observe4, onPurchased, RxSupport.noOpConsumer, RxSupport.noOpAction)) as Boolean
        if (!b) {
            fragment.setPurchaseResult(0, null)
            // The menuInvalidated flag limits the options-menu refresh to once per fragment, and
            // only while the menu is visible.
            if (!fragment.menuInvalidated && fragment.menuVisible.value) {
                fragment.menuInvalidated = true
                fragment.invalidateOptionsMenuSupport()
            }
            return
        }
        // A purchase with a non-zero user type and no binding ends here, without setting a result
        // or exiting.
        if (UserStatus.type() != 0 && !BindStatus.isBound()) {
            return
        }
        if (!fragment.isSignUp() && !FlagProvider.isReviewMode) {
            val account = ProfileManager.getInstance().getAccount()
            if (account.isNullOrEmpty()) {
                // Asking for an account does not stop the flow; the result below is still set to
                // -1.
                fragment.requireAccount(3, PurchaseCallback(fragment, 23))
            }
        }
        fragment.setPurchaseResult(-1, typeOf)
        // Auto-exit defaults to true when the argument is absent.
        if (fragment.requireArguments().getBoolean("arg_auto_exit_after_purchased", true)) {
            fragment.onPrimaryButtonClick()
        }
    }

    /**
     * The purchase info is sent to the channel in every case; the account prompt appears only
     * outside review mode, for users who are not signed up and have an empty account.
     */
    suspend fun verifyPurchase(scope: ChannelScope, support: VipPurchaseSupportFragment, info: IAPPurchaseInfo) {
        if (!FlagProvider.isReviewMode) {
            if (!support.isSignUp()) {
                val account = ProfileManager.getInstance().getAccount()
                if (account.isNullOrEmpty()) {
                    support.requireAccount(1, SupportCallback(support, 8))
                }
            }
        }
        scope.send(info)
    }

    /**
     * CancellationException is caught before Throwable, so cancellation reaches onCancelled and is
     * never reported through onError.
     */
    suspend fun runWithCancellation(scope: TaskScope, block: suspend (TaskScope) -> Any?, onResult: ResultCallback) {
        try {
            onResult.onSuccess(block(scope))
        } catch (e: CancellationException) {
            onResult.onCancelled()
        } catch (th: Throwable) {
            onResult.onError(th)
        }
    }

    suspend fun selectMedia(activity: MediaPreviewActivity, file: ROMediaFile, list: List<*>) {
        // A non-zero select order means the file is already selected, so the toggle deselects it
        // without any limit check.
        if (file.getSelectOrder() != 0) {
            MediaFileManager.toggleSelection(file)
        } else if (list.size >= 9) {
            val builder = AlertDialogBuilder(activity)
            builder.message = activity.getString(2132017818, 9)
            builder.positiveText = activity.getString(2132017927)
            ResultUtils.awaitShown(DialogFactory.create(builder))
        } else if (activity.pickMode || !file.isVideo()) {
            MediaFileManager.toggleSelection(file)
        } else if (!(LongVideoLimitDialog.confirm(file.`realmGet$duration`(), activity.supportFragmentManager) as Boolean)) {
            MediaFileManager.toggleSelection(file)
        }
    }

    suspend fun handleNetworkConstraint(scope: ChannelScope, constraints: WorkConstraints, controller: NetworkController) {
        // An explicit request from the constraints wins; otherwise one is built from
        // requiredNetworkType, and NOT_REQUIRED yields null.
        val request: NetworkRequest? = constraints.requiredNetworkRequest() ?: run {
            val requirement = constraints.requiredNetworkType
            if (requirement == NetworkRequestConstraint.NOT_REQUIRED) {
                null
            } else {
                var builder = NetworkRequest.Builder()
                    .addCapability(12)
                    .addCapability(16)
                    .removeCapability(15)
                    .removeCapability(13)
                // On API 30 and above the temporarily-unmetered case adds its own capability;
                // other enum values not listed in the when keep the base builder.
                if (Build.VERSION.SDK_INT >= 30 && requirement == NetworkRequestConstraint.TEMPORARILY_UNMETERED) {
                    builder.addCapability(25).build()
                } else {
                    builder = when (requirement) {
                        NetworkRequestConstraint.METERED -> builder.addTransportType(0)
                        NetworkRequestConstraint.UNMETERED -> builder.addCapability(11)
                        NetworkRequestConstraint.NOT_ROAMING -> builder.addCapability(18)
                        else -> builder
                    }
                    builder.build()
                }
            }
        }
        if (request == null) {
            // With no request there is nothing to watch, so the channel is closed at once and no
            // callback is registered.
            scope.channel().close(null)
            return
        }
        val resumeNegate = CoroutineLauncher.launch(scope, null, null, LaunchLambda(controller, scope, null, 9), 3)
        val onConstraintState = CallbackLambda(22, resumeNegate, scope)
        // From API 30 one shared default-network callback serves all requests
        val cancellable: Action = if (Build.VERSION.SDK_INT >= 30) {
            val cm = controller.connectivityManager
            // Under the lock, the first request registers the shared callback. Later requests
            // would get no fresh event for a network already seen, so they receive the last known
            // state at once: unblocked and request.canBeSatisfiedBy(capabilities) gives
            // ConstraintMet, anything else gives ConstraintNotMet(7).
            synchronized(SharedNetworkCallback.lock) {
                val requests = SharedNetworkCallback.requests
                val wasEmpty = requests.isEmpty()
                requests.put(onConstraintState, request)
                if (wasEmpty) {
                    Logger2.get().debug(LogTag.CONTROLLER, "NetworkRequestConstraintController register shared callback")
                    cm.registerDefaultNetworkCallback(SharedNetworkCallback)
                } else if (SharedNetworkCallback.hasCapabilities && SharedNetworkCallback.lastBlocked != null) {
                    Logger2.get().debug(LogTag.CONTROLLER, "NetworkRequestConstraintController send initial capabilities")
                    val capabilities = SharedNetworkCallback.lastCapabilities
                    val blocked = SharedNetworkCallback.lastBlocked!!
                    onConstraintState.invoke(
                        if (!blocked && request.canBeSatisfiedBy(capabilities)) ConstraintMet.instance else ConstraintNotMet(7)
                    )
                }
            }
            // The returned action receives the state callback and the manager, to run when the
            // channel closes.
            CloseAction(14, onConstraintState, cm)
        } else {
            val cm2 = controller.connectivityManager
            val networkCallback = NetworkCallbackAdapter(onConstraintState)
            // Records whether registration succeeded and is handed to UnregisterAction together
            // with the callback.
            val registered = MutableFlag(0)
            try {
                Logger2.get().debug(LogTag.CONTROLLER, "NetworkRequestConstraintController register callback")
                cm2.registerNetworkCallback(request, networkCallback)
                registered.value = true
            } catch (e: RuntimeException) {
                // Only an exception whose class name matches "TooManyRequestsException" is
                // tolerated; it is logged and reported as an unmet constraint, and any other
                // RuntimeException propagates.
                if (!StringChecks.matchesName(e.javaClass.name, "TooManyRequestsException", false)) {
                    throw e
                }
                Logger2.get().warning(LogTag.CONTROLLER, "NetworkRequestConstraintController couldn't register callback", e)
                onConstraintState.invoke(ConstraintNotMet(7))
            }
            UnregisterAction(registered, cm2, networkCallback, 16)
        }
        // Suspends until the channel closes, then runs the cancellable action through
        // CloseHandler.
        ChannelUtils.awaitClose(scope, CloseHandler(0, cancellable))
    }

    suspend fun onCameraSetChanged(cameras: List<*>, presence: CameraPresenceSource, firstUpdate: MutableFlag) {
        Log.d("PipePresenceSrc", "Flow emitted new camera set: " + CollectionText.join(cameras))
        // Updates that arrive while monitoring is stopped are logged and dropped.
        if (!(presence.monitoring as AtomicBoolean).get()) {
            LogResults.ignore(Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped."))
        } else if (!firstUpdate.value) {
            presence.updateCameras(cameras, null)
        } else {
            // The first camera set is not applied directly; an awaited full refresh replaces it,
            // and the flag is cleared only after that refresh completes.
            Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
            RxSupport.await(presence.refresh())
            firstUpdate.value = false
        }
    }

    /**
     * Each pass selects on either a new item from the channel or completion of the deferred held
     * in holder. After the select, if nothing is in flight and the deque has items, processing of
     * its head starts. On exit, finish receives any error, which is then rethrown.
     */
    suspend fun pruneProcessingQueue(scope: TaskScope, queue: ProcessingQueue) {
        val arrayDeque = queue.pending
        val holder = ObjectHolder(0)
        var error: Throwable? = null
        while (ScopeState.isActive(scope)) {
            try {
                val select = SelectBuilder(coroutineContext)
                select.onClause(queue.channel.receiveClause(), ArityLambda(queue, null, 29))
                (holder.value as DeferredResult?)?.let {
                    select.onClause(it.onAwait, HolderLambda(holder, null, 1))
                }
                select.doSelect()
            } catch (e: CancellationException) {
                Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                break
            } catch (th: Throwable) {
                Log.e("CXCP", "Encountered exception during processing", th)
                error = th
                break
            }
            if (!arrayDeque.isEmpty() && holder.value == null) {
                // first() only peeks, so an element whose job comes back cancelled stays queued
                // when the loop breaks.
                val removeFirst = arrayDeque.first()
                val processQueueElement = CoroutineLauncher.async(scope, null, null, LaunchLambda(queue, removeFirst, null, 14), 3)
                if (processQueueElement.isCancelled) {
                    Log.i("CXCP", "Unable to process $removeFirst due to Job cancellation")
                    break
                }
                // The element leaves the deque only once its job has started uncancelled, and that
                // job becomes the in-flight deferred.
                arrayDeque.removeFirst()
                holder.value = processQueueElement
            }
        }
        ProcessingQueue.finish(queue, error)
        if (error != null) {
            throw error
        }
    }

    suspend fun forwardToReceiver(scope: TaskScope, clock: FrameClock, block: suspend (TaskScope, FrameClock) -> Any?) {
        block(scope, clock)
    }

    suspend fun completeFromBlock(scope: TaskScope, result: CompletableResult, block: suspend (TaskScope) -> Any?) {
        // runCatching also catches CancellationException, so cancellation of the block completes
        // the result exceptionally.
        val outcome = runCatching { block(scope) }
        val e = outcome.exceptionOrNull()
        if (e == null) {
            result.complete(outcome.getOrNull())
        } else {
            result.completeExceptionally(e)
        }
    }

    suspend fun runScroll(scope: ScrollerScope, block: ScrollBlock, logic: ScrollLogic) {
        block.invoke(ScopeAdapter(5, scope, logic))
    }

    suspend fun runStoredAction(handle: DragHandle, logic: ScrollLogic, block: suspend (ScrollerScope) -> Any?) {
        // The handle is stored before the block runs, so the block sees the latest handle.
        logic.latestHandle = handle
        block(logic.outerScope)
    }

    suspend fun resolveAsync(holder: ObjectHolder, task: DeferredTask) {
        // Failures are stored as a failed Result in holder instead of being thrown.
        holder.value = runCatching { task.block() }
    }

    suspend fun drainCaptureRequests(requests: CaptureRequestQueue) {
        val lock = requests.lock
        // The lock is held for the whole drain, so code that takes the same lock cannot add or
        // take requests midway. Each pending request fails with FailureResult, and the finally
        // block unlocks even if completion throws.
        lock.lock()
        try {
            while (!requests.pending.isEmpty()) {
                requests.pending.poll()?.let {
                    it.result.completeExceptionally(FailureResult(3, "Capture request is cancelled due to a reset", null))
                }
            }
        } finally {
            lock.unlock(null)
        }
    }

    suspend fun sendSentence(sender: SentenceSender, text: String, options: SendOptions): Any? {
        val target = sender.target
        return Cancellables.suspendCancellable { cont ->
            cont.invokeOnCancellation(CancelHandler(sender, target, options))
            // The suspension ends when SendRunnable, running on the io dispatcher, resumes cont.
            AppDispatchers.io.dispatch(cont.context, SendRunnable(options, cont, target, text, sender, 0))
        }
    }

    suspend fun trackLayout(scope: ChannelScope, tracker: LayoutTracker, activity: Activity) {
        val consumer = ChannelConsumer(scope, 11)
        (tracker.backend as LayoutBackend).register(activity, DirectExecutor(4), consumer)
        ChannelUtils.awaitClose(scope, CloseAction(17, tracker, consumer))
    }

    suspend fun collectConstraints(tracker: ConstraintTracker, spec: WorkSpecInfo, listener: ConstraintListener) {
        tracker.track(spec).collect(CollectorLambda(5, listener, spec))
    }

    suspend fun startWork(task: WorkTask, worker: BackgroundWorker, updater: ForegroundUpdater): Any? {
        val spec = task.spec
        // Expedited work below API 31 first awaits ForegroundLambda on the main executor before
        // the worker starts.
        if (spec.expedited && Build.VERSION.SDK_INT < 31) {
            val executor = task.taskExecutor.mainExecutor
            CoroutineLauncher.withContext(ExecutorDispatchers.from(executor), ForegroundLambda(worker, spec, updater, task.context, null, 29))
        }
        Logger2.get().debug(WorkerRunner.TAG, "Starting work for " + spec.workerClassName)
        return WorkerRunner.awaitWork(worker.startWork(), worker)
    }
}
