/*
 * Runs one job chosen by the action code and casts firstArg and secondArg to the types that job
 * expects, so a single Callable can be handed to executors or stream wrappers. Jobs include saving
 * config JSON and fetch settings, building a BLE connection component graph and returning its
 * connect stream, starting the app's messaging-event service with a status code, opening a
 * download spool, punctuating text, and mapping a work outcome to a reschedule flag. Action 7
 * creates a new BackgroundTask with action 1 and wraps it in a CallableStream. Codes 11 to 14 and
 * every other value forward to one interface method.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils

import dramerex.ContextLoader
import dramerex.ContextReader
import dramerex.HandlerRequest
import dramerex.InputProcessor
import dramerex.ProcessorInput
import dramerex.RequestHandler
import dramerex.ValueTransformer
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.util.Log
import com.k2fsa.sherpa.onnx.OfflinePunctuation
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * action selects the branch in call, and firstArg and secondArg are untyped. Each branch casts
 * them, so a mismatched pair fails with ClassCastException when call runs, not when the task is
 * constructed.
 */
class BackgroundTask(
    val action: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Callable<Any?> {

    /**
     * Returns whatever the chosen branch yields: null, a Boolean, an Int status code, a stream, or
     * the forwarded result. Exceptions thrown inside a branch propagate to the caller unless that
     * branch catches them.
     */
    @Throws(Exception::class)
    override fun call(): Any? {
        when (action) {
            0 -> {
                // Action 0 overwrites the cache file with the snapshot's JSON. openFileOutput with
                // mode 0 opens the app-private file and truncates it, so an older, longer file
                // leaves no stale tail.
                val currentConfigsCache = firstArg as ConfigCache
                val newConfigs = secondArg as ConfigSnapshot
                val configCacheClient = currentConfigsCache.store
                // Locking on the shared store serialises writers, so two snapshots written at once
                // cannot interleave their bytes in the same file.
                synchronized(configCacheClient) {
                    val outputStream = configCacheClient.context.openFileOutput(configCacheClient.fileName, 0)
                    try {
                        val jsonString = newConfigs.json.toString()
                        // The charset is named explicitly so the bytes on disk do not depend on
                        // the platform default charset.
                        outputStream.write(jsonString.toByteArray(charset("UTF-8")))
                    } finally {
                        // Closing in finally releases the file descriptor even if toString or
                        // write throws, and the exception still reaches the caller.
                        outputStream.close()
                    }
                }
                return null
            }
            1 -> {
                // Builds the connection component graph and starts connecting to the device.
                val connector = firstArg as DeviceConnector
                val setup = secondArg as ConnectionSetup
                val callbackScheduler = connector.callbackScheduler
                val builder = connector.componentBuilder
                // autoConnect is forced to false here, which is why the later autoConnect!! cannot
                // throw.
                builder.autoConnect = false
                builder.suppressOperationCheck = true
                // The timeout comes from the setup and may be null, unlike the two flags set just
                // above.
                builder.operationTimeout = setup.operationTimeout as OperationTimeout?
                BuilderChecks.requireSet(java.lang.Boolean::class.java, builder.suppressOperationCheck as Boolean?)
                BuilderChecks.requireSet(OperationTimeout::class.java, builder.operationTimeout as OperationTimeout?)
                val clientComponent = builder.clientComponent as ClientComponent
                val deviceComponent = builder.deviceComponent as DeviceComponent
                val autoConnect = builder.autoConnect as Boolean?
                val suppressOperationCheck = builder.suppressOperationCheck as Boolean?
                val operationTimeout = builder.operationTimeout as OperationTimeout?
                val component = ConnectionComponent(0)
                // The gatt provider is created first because the gatt callback, service discovery
                // and operation factories below all take it as input.
                component.gattProvider = CachedProviders.of(GattProviderFactory.instance)
                // The same operation-checker provider object is stored on the component and passed
                // straight to the gatt callback factory, so both refer to one provider.
                val operationChecker = CachedProviders.of(
                    ThreeInputFactory(
                        deviceComponent.deviceProvider,
                        clientComponent.adapterProvider,
                        clientComponent.bluetoothManagerProvider,
                        22
                    )
                )
                component.operationCheckerProvider = operationChecker
                component.gattCallbackProvider = CachedProviders.of(
                    CombiningFactory(
                        clientComponent.queueProvider,
                        component.gattProvider as ValueProvider,
                        operationChecker,
                        2
                    )
                )
                val mtuWatcher = CachedProviders.of(
                    FourInputFactory(
                        deviceComponent.deviceProvider,
                        component.operationCheckerProvider as ValueProvider,
                        clientComponent.timeoutSchedulerProvider,
                        clientComponent.callbackSchedulerProvider,
                        1
                    )
                )
                component.mtuWatcherProvider = mtuWatcher
                val serviceDiscovery = SingleInputFactory(component.gattProvider as ValueProvider, 19)
                component.serviceDiscoveryFactory = serviceDiscovery
                val constantFactory = ConstantFactory(24)
                // The rest of the graph is built only when a timeout is present. With a null
                // timeout, control goes to the null-instance report at the end.
                if (operationTimeout != null) {
                    val timeoutInstance = InstanceProvider(operationTimeout)
                    val timeoutFactory = WrappingFactory(timeoutInstance, 15)
                    val gattCallbackProvider = component.gattCallbackProvider as ValueProvider
                    val operationSwitch = SwitchingFactory(17, gattCallbackProvider, serviceDiscovery, timeoutFactory, false)
                    val operationFactory = ComponentBuilder(
                        gattCallbackProvider,
                        serviceDiscovery,
                        constantFactory,
                        timeoutFactory,
                        clientComponent.callbackSchedulerProvider,
                        operationSwitch
                    )
                    // The operation factory must be stored before the descriptor-writer,
                    // long-write and state factories read it back from the component.
                    component.operationFactory = operationFactory
                    component.descriptorWriterProvider =
                        CachedProviders.of(SwitchingFactory(27, mtuWatcher, serviceDiscovery, operationFactory, false))
                    val longWrite = CachedProviders.of(
                        PairFactory(
                            component.mtuWatcherProvider as ValueProvider,
                            component.operationFactory as ComponentBuilder,
                            2
                        )
                    )
                    component.longWriteProvider = longWrite
                    component.notificationSetupProvider = CachedProviders.of(
                        CombiningFactory(
                            component.serviceDiscoveryFactory as SingleInputFactory,
                            component.gattCallbackProvider as ValueProvider,
                            longWrite,
                            1
                        )
                    )
                    component.disconnectActionProvider =
                        CachedProviders.of(DerivedFactory(component.gattCallbackProvider as ValueProvider, 12))
                    // The delegate provider starts empty and is filled with the connection
                    // provider further down. This lets linkedProvider point at the connection
                    // before that connection exists.
                    val delegate = DelegateProvider()
                    component.delegateProvider = delegate
                    val linkedProvider = CachedProviders.of(LinkedFactory(21, delegate, ConstantFactory(16)))
                    val mtuProvider = component.mtuWatcherProvider as ValueProvider
                    val delegateProvider = component.delegateProvider as DelegateProvider
                    val operations = component.operationFactory as ComponentBuilder
                    val stateFactory = FourInputFactory(mtuProvider, linkedProvider, delegateProvider, operations, 2)
                    // suppressOperationCheck was set to true at the top, so this branch is the one
                    // normally taken.
                    if (suppressOperationCheck != null) {
                        val checkInstance = InstanceProvider(suppressOperationCheck)
                        val plainFactory = PlainFactory(21)
                        val mappedFactory = MappedFactory(plainFactory, 10)
                        val derivedFactory = DerivedFactory(plainFactory, 29)
                        val checkerFactory = ThreeInputFactory(checkInstance, mappedFactory, derivedFactory, 16)
                        val checkerProvider = DerivedFactory(checkerFactory, 2)
                        val connectionProvider = CachedProviders.of(
                            ConnectionFactory(
                                mtuProvider,
                                component.gattCallbackProvider as ValueProvider,
                                component.serviceDiscoveryFactory as SingleInputFactory,
                                component.descriptorWriterProvider as ValueProvider,
                                component.notificationSetupProvider as ValueProvider,
                                component.disconnectActionProvider as ValueProvider,
                                component.longWriteProvider as ValueProvider,
                                operations,
                                stateFactory,
                                clientComponent.callbackSchedulerProvider,
                                checkerProvider
                            )
                        )
                        // The delegate may be set only once; an already-filled delegate goes to
                        // RuntimeErrors.alreadySet instead.
                        if (delegateProvider.delegate == null) {
                            delegateProvider.delegate = connectionProvider
                            val listenerFactory = ListenerFactory(
                                component.gattCallbackProvider as ValueProvider,
                                component.gattProvider as ValueProvider,
                                deviceComponent.deviceProvider,
                                clientComponent.adapterStateProvider,
                                clientComponent.callbackSchedulerProvider,
                                deviceComponent.stateRelay,
                                deviceComponent.compatProvider,
                                5
                            )
                            component.stateListenerProvider = CachedProviders.of(
                                ScopedFactory(clientComponent.disconnectProvider, listenerFactory, false, 11)
                            )
                            // Three watchers are collected in order: the disconnect action, the
                            // state listener and the MTU watcher. A null from any provider skips
                            // the rest and ends at the 'Set contributions cannot be null' report.
                            val list = ArrayList<SubscriptionWatcher>(3)
                            val disconnectWatcher =
                                (component.disconnectActionProvider as ValueProvider).get() as SubscriptionWatcher?
                            if (disconnectWatcher != null) {
                                list.add(disconnectWatcher)
                                val stateWatcher = component.stateListenerProvider.get() as SubscriptionWatcher?
                                if (stateWatcher != null) {
                                    list.add(stateWatcher)
                                    val mtuWatcherInstance =
                                        (component.mtuWatcherProvider as ValueProvider).get() as SubscriptionWatcher?
                                    if (mtuWatcherInstance != null) {
                                        list.add(mtuWatcherInstance)
                                        // With all three watchers present the list has size 3, so
                                        // the result is an unmodifiable HashSet, and equal
                                        // watchers would collapse into one entry.
                                        val set: Set<SubscriptionWatcher> = if (list.isEmpty()) {
                                            Collections.emptySet()
                                        } else if (list.size == 1) {
                                            Collections.singleton(list[0])
                                        } else {
                                            Collections.unmodifiableSet(HashSet(list))
                                        }
                                        // The deferred component task is merged with the gatt
                                        // callback's disconnection error stream, so a disconnect
                                        // during setup surfaces as an error on the same stream.
                                        val connectTask = ComponentTask(component, 2)
                                        val deferred = DeferredStream(connectTask)
                                        val disconnections =
                                            ((component.gattCallbackProvider as ValueProvider).get() as GattCallback)
                                                .disconnectionRouter.errorStream
                                        ArgumentChecks.requireNonNull(disconnections, "other is null")
                                        val connectionStream = EventStream.merge(deferred, disconnections)
                                        val queue = connector.operationQueue
                                        val macAddress = deviceComponent.macAddress
                                        // On a device without a Bluetooth adapter this is null,
                                        // and the method throws adapterUnavailable before looking
                                        // up the device.
                                        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                                        if (defaultAdapter == null) {
                                            throw BleErrors.adapterUnavailable
                                        }
                                        // getRemoteDevice throws IllegalArgumentException for a
                                        // malformed MAC string, and that exception leaves call
                                        // unhandled.
                                        val remoteDevice = defaultAdapter.getRemoteDevice(macAddress)
                                        BuilderChecks.requireNonNull(remoteDevice)
                                        val connectionContext = ConnectionContext(clientComponent.context, false)
                                        val gattCallback =
                                            (component.gattCallbackProvider as ValueProvider).get() as GattCallback
                                        val gattHolder = (component.gattProvider as ValueProvider).get() as GattHolder
                                        val computation = SchedulerPool.computation
                                        BuilderChecks.requireNonNull(computation)
                                        // The timeout config is built with 35 and the computation
                                        // scheduler, which was checked just above to be non-null.
                                        val timeoutConfig = TimeoutConfig(35L, computation)
                                        val compat = deviceComponent.compatProvider.get() as ConnectionCompat
                                        // The connect operation is handed to the connector's
                                        // operation queue, and the stream the queue returns is
                                        // merged with the connection stream below.
                                        val connectStream = queue.queue(
                                            ConnectOperation(
                                                remoteDevice,
                                                connectionContext,
                                                gattCallback,
                                                gattHolder,
                                                timeoutConfig,
                                                autoConnect!!,
                                                compat
                                            )
                                        )
                                        // The same watcher set goes to WatcherSubscriber for the
                                        // lifecycle stream and to SetAction for the FinallyStream,
                                        // which ties the watchers to the returned stream.
                                        val merged = MergedStream(connectionStream, connectStream)
                                        val onSubscribe = WatcherSubscriber(set)
                                        val lifecycle =
                                            LifecycleStream(merged, onSubscribe, StreamFunctions.emptyAction, 2)
                                        val onFinish = SetAction(set, 5)
                                        // Both subscription and unsubscription are moved onto the
                                        // connector's callback scheduler.
                                        return FinallyStream(lifecycle, onFinish, 2)
                                            .subscribeOn(callbackScheduler)
                                            .unsubscribeOn(callbackScheduler)
                                    }
                                }
                            }
                            // If this reporting call returns instead of throwing, control falls
                            // through to the null return at the end of the branch.
                            NullErrors.nullPointer("Set contributions cannot be null")
                        } else {
                            RuntimeErrors.alreadySet()
                        }
                    } else {
                        NullErrors.nullPointer("instance cannot be null")
                    }
                } else {
                    NullErrors.nullPointer("instance cannot be null")
                }
                // Reached only on the error paths above, since the success path returns the stream
                // directly.
                return null
            }
            2 -> {
                // Action 2 queues the intent and starts this app's messaging-event service. It
                // returns -1 on success, 404 when no service was started, 401 on SecurityException
                // and 402 on IllegalStateException.
                val context = firstArg as Context
                val intent = secondArg as Intent
                val executor = MessagingServiceStarter.getInstance()
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }

                (executor.messagingEvents as ArrayDeque<Intent>).offer(intent)

                // Restricting the intent to this package keeps it from resolving to a service in
                // another app.
                val bindIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                bindIntent.setPackage(context.packageName)

                // The class name is resolved once and cached on the shared starter under its lock,
                // so later calls skip resolveService.
                val packageTarget = synchronized(executor) {
                    if (executor.serviceClassName == null) {
                        val resolveInfo = context.packageManager.resolveService(bindIntent, 0)
                        if (resolveInfo == null || resolveInfo.serviceInfo == null) {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement"
                            )
                        } else {
                            val info = resolveInfo.serviceInfo
                            // Only a named service declared in this same package is accepted.
                            // Otherwise the class name stays null, and the intent is restricted
                            // only by package.
                            if (context.packageName != info.packageName || info.name == null) {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. Resolved service was: " +
                                            info.packageName + "/" + info.name
                                )
                            } else {
                                // A relative name such as '.Svc' in package 'a.b' becomes
                                // 'a.b.Svc', while an absolute name is kept as is.
                                executor.serviceClassName = if (info.name.startsWith(".")) {
                                    context.packageName + info.name
                                } else {
                                    info.name
                                }
                            }
                        }
                    }
                    executor.serviceClassName as String?
                }

                if (packageTarget != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $packageTarget")
                    }
                    bindIntent.setClassName(context.packageName, packageTarget)
                }

                return try {
                    // When the starter reports the wake-lock permission, the wakeful starter is
                    // used; otherwise a plain startService is used.
                    val component = if (executor.hasWakeLockPermission(context)) {
                        WakefulServiceStarter.startWakefulService(context, bindIntent)
                    } else {
                        val cn = context.startService(bindIntent)
                        Log.d(
                            "FirebaseMessaging",
                            "Missing wake lock permission, service start may be delayed"
                        )
                        cn
                    }

                    if (component == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        // Returning inside try exits call with 404 directly, without reaching the
                        // -1 below.
                        return 404
                    }
                    -1
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    402
                }
            }
            3 -> {
                val filter = firstArg as ConfigClient
                val metadata = secondArg as FetchSettings
                val settings = filter.metadataStore
                // commit writes synchronously. Doing it under the store's lock saves both values
                // as one edit relative to other code holding that lock.
                synchronized(settings.lock) {
                    settings.preferences.edit()
                        .putLong("fetch_timeout_in_seconds", metadata.fetchTimeoutSeconds)
                        .putLong("minimum_fetch_interval_in_seconds", metadata.minimumFetchIntervalSeconds)
                        .commit()
                }
                return null
            }
            4 -> {
                val response = firstArg as ResponseBody
                val spoolFile = secondArg as ShadowDownload
                // Neither the response source nor the file sink is closed here, so whoever
                // receives the StreamPair owns both and must close them.
                val source = response.source()
                val destFile = spoolFile.shadowFile
                // Okio's sink() on the file opens it for writing and replaces any existing
                // contents rather than appending.
                val sink = destFile.sink().buffer()
                return StreamPair(source, sink)
            }
            5 -> {
                val mediaStateMonitor = firstArg as CheckoutSession
                val configurationState = secondArg as VipPurchaseFragment
                // Action 5 records the pending checkout order, clears the fragment's session,
                // finishes with a result, and may close the activity.
                LogUtils.printLog(
                    3,
                    "JTVipPurchaseSupportFragment",
                    "StripeFallback save pre-signup order, session:" + mediaStateMonitor.sessionId
                )
                // The order is saved before the fragment state changes, so it is stored even if
                // finishing the screen later throws.
                PendingOrderStore.save(mediaStateMonitor.toOrder(), true)
                configurationState.pendingSession = null
                // Result code -1 is passed together with the checkout state's result data.
                configurationState.finishWithResult(-1, configurationState.checkoutState().resultData())
                // The activity is closed only when closeOnFinish is set, and the safe call skips
                // this when the fragment has no activity.
                if (configurationState.closeOnFinish.value) {
                    configurationState.activity?.finish()
                }
                // Returns true whenever none of the steps above throws.
                return true
            }
            6 -> {
                val runningWorker = firstArg as RequestRunner
                val runnable = secondArg as TextRequest
                // finish runs whether run returns or throws, so the runner is released on failure
                // too.
                try {
                    return runningWorker.run(runnable)
                } finally {
                    runningWorker.finish()
                }
            }
            7 -> {
                val connector = firstArg as BleDevice
                val callback = secondArg as ConnectionSetup
                // compareAndSet moves the flag from false to true atomically, so among concurrent
                // callers only the first builds a connection stream. Any caller that finds the
                // flag already set gets an error stream naming the device's MAC address.
                return if (connector.connectionFlag.compareAndSet(false, true)) {
                    val safeOptions = connector.deviceConnector
                    // The action-1 graph builder is wrapped in a CallableStream rather than called
                    // here.
                    val disconnectStream = BackgroundTask(1, safeOptions, callback)
                    val disconnectAction = CallableStream(disconnectStream, 7)
                    val errorCleaner = DeviceAction(connector, 5)
                    FinallyStream(disconnectAction, errorCleaner, 2)
                } else {
                    val message = "Already connected to device with MAC address " + connector.bluetoothDevice.address
                    EventStream.error(ConnectionException(message))
                }
            }
            8 -> {
                val gatt = firstArg as BluetoothGatt
                val scheduler = secondArg as TaskScheduler
                val result: BleSingle
                // A gatt with no services yields an error single carrying status -1 for service
                // discovery. Otherwise a timer on the given scheduler is combined with a task on
                // the gatt.
                if (gatt.services.size == 0) {
                    val discoverException = GattException(gatt, -1, BleOperation.SERVICE_DISCOVERY)
                    val errorSupplier = ErrorSupplier(discoverException)
                    result = SimpleSingle(errorSupplier, 2)
                } else {
                    // A null scheduler fails this check before any timer is created.
                    ArgumentChecks.requireNonNull(TimeUnit.SECONDS, "unit is null")
                    ArgumentChecks.requireNonNull(scheduler, "scheduler is null")
                    val timer = SimpleSingle(scheduler, 5)
                    val discoverTask = GattTask(gatt, 20)
                    result = DelayedSingle(timer, discoverTask, 0)
                }
                return result
            }
            9 -> {
                val scheduler = firstArg as PunctuationEngine
                val arg = secondArg as TextRequest
                // Cancellation is checked before masking and again after the model returns. A
                // request cancelled at either point throws before the usage counter is
                // incremented.
                val cancellation = arg.cancellation
                return try {
                    cancellation.throwIfCancelled()
                    val rules = NumberProtection.rulesFor(arg.locale)
                    // Numbers are masked before punctuation so the model sees only markers in
                    // their place, and the markers are restored on the model's output.
                    val maskResult = NumberMasker.mask(rules, arg.text)
                    // A MaskFailure becomes a MODEL_INCOMPATIBLE error that includes its reason;
                    // any other result that is not MaskSuccess throws UnmatchedResultError.
                    if (maskResult !is MaskSuccess) {
                        if (maskResult is MaskFailure) {
                            throw ProcessingException(
                                ProcessingError(
                                    ProcessingErrorCode.MODEL_INCOMPATIBLE,
                                    "NLP number protection cannot safely encode the input: " + maskResult.reason
                                )
                            )
                        }
                        throw UnmatchedResultError(false)
                    }
                    val masked = maskResult.masked
                    // checkNotNull throws IllegalStateException when no model is loaded. This is
                    // still inside try, so endRequest runs.
                    val model = checkNotNull(scheduler.model)
                    // restore returns null when the markers cannot be matched back in the
                    // punctuated text, and that null becomes a MODEL_INCOMPATIBLE error.
                    val punctuated = masked.restore(
                        (model.punctuation as OfflinePunctuation).addPunctuation(masked.maskedText)
                    ) ?: throw ProcessingException(
                        ProcessingError(
                            ProcessingErrorCode.MODEL_INCOMPATIBLE,
                            "NLP number protection marker restoration failed"
                        )
                    )
                    cancellation.throwIfCancelled()
                    scheduler.usageCounter.increment()
                    punctuated
                } finally {
                    // endRequest runs on success, on cancellation and on every error thrown above.
                    scheduler.endRequest()
                }
            }
            10 -> {
                val spoolResult = firstArg as WorkOutcome
                val worker = secondArg as WorkRunner
                val id = worker.workDescription
                val workSpecId = worker.workSpecId
                val workSpecDao = worker.workSpecStore

                val workSpec = worker.workSpec
                // reschedule starts true and stays true only on paths that put the work back:
                // retry, a running-but-unfinished state, backoff after interruption, or
                // re-enqueue. Every path that settles the work clears it, and the caller receives
                // it as the result.
                var reschedule = true
                if (spoolResult is FinishedOutcome) {
                    val out = spoolResult.result
                    val status = workSpecDao.getState(workSpecId)
                    val dagProcessor = worker.database.progressStore()
                    // Progress for this work spec is deleted for every finished outcome, before
                    // its state is examined.
                    DatabaseUtils.performBlocking(dagProcessor.database, false, true, DeleteProgressBlock(workSpecId, 5))
                    // With no stored state there is nothing to reschedule.
                    if (status == null) {
                        reschedule = false
                    } else if (status == WorkState.RUNNING) {
                        if (out is SuccessResult) {
                            WorkLogger.get().info(WorkRunnerLog.TAG, "Worker result SUCCESS for $id")
                            // Periodic work is reset for its next period instead of being marked
                            // SUCCEEDED, and its output is not saved.
                            if (workSpec.isPeriodic()) {
                                worker.resetPeriodic()
                            } else {
                                workSpecDao.setState(WorkState.SUCCEEDED, workSpecId)
                                val resultData = out.outputData
                                DatabaseUtils.performBlocking(
                                    workSpecDao.database,
                                    false,
                                    true,
                                    SaveOutputBlock(14, resultData, workSpecId)
                                )
                                val currentTime = System.currentTimeMillis()
                                val depDao = worker.dependencyStore
                                // A dependent moves to ENQUEUED only if it is BLOCKED and its
                                // dependency check returns true, and all such dependents share one
                                // enqueue time. For example, with dependent A (BLOCKED, check
                                // true) and dependent B (ENQUEUED), only A changes.
                                for (idx in depDao.getDependents(workSpecId) as List<String>) {
                                    if (workSpecDao.getState(idx) == WorkState.BLOCKED &&
                                        DatabaseUtils.performBlocking(
                                            depDao.database,
                                            true,
                                            false,
                                            DependencyCheckBlock(idx, 11)
                                        ) as Boolean
                                    ) {
                                        WorkLogger.get().info(WorkRunnerLog.TAG, "Setting status to enqueued for $idx")
                                        workSpecDao.setState(WorkState.ENQUEUED, idx)
                                        workSpecDao.setLastEnqueueTime(currentTime, idx)
                                    }
                                }
                            }
                            reschedule = false
                        } else if (out is RetryResult) {
                            WorkLogger.get().info(WorkRunnerLog.TAG, "Worker result RETRY for $id")
                            worker.reschedule(-256)
                        } else {
                            WorkLogger.get().info(WorkRunnerLog.TAG, "Worker result FAILURE for $id")
                            if (workSpec.isPeriodic()) {
                                worker.resetPeriodic()
                            } else {
                                worker.setFailed(out)
                            }
                            reschedule = false
                        }
                    } else if (!status.isFinished()) {
                        worker.reschedule(-512)
                    } else {
                        reschedule = false
                    }
                } else if (spoolResult is FailedOutcome) {
                    val res = spoolResult.result
                    WorkLogger.get().info(WorkRunnerLog.TAG, "Worker result FAILURE for $id")
                    if (workSpec.isPeriodic()) {
                        worker.resetPeriodic()
                    } else {
                        worker.setFailed(res)
                    }
                    reschedule = false
                } else {
                    // Any outcome other than finished, failed or interrupted goes to
                    // unexpectedBranch, and the branch returns null.
                    if (spoolResult !is InterruptedOutcome) {
                        RuntimeErrors.unexpectedBranch()
                        return null
                    }
                    val res3 = spoolResult.stopReason
                    // When the spec is marked interrupted, the stop reason drives a backoff
                    // reschedule. Otherwise an unfinished state goes back to ENQUEUED with the
                    // stop reason recorded and the schedule override reset to -1.
                    if (workSpec.interrupted == true) {
                        WorkLogger.get().debug(
                            WorkRunnerLog.TAG,
                            "Worker " + workSpec.workerClassName + " was interrupted. Backing off."
                        )
                        worker.reschedule(res3)
                    } else {
                        val status2 = workSpecDao.getState(workSpecId)
                        if (status2 != null && !status2.isFinished()) {
                            WorkLogger.get().debug(
                                WorkRunnerLog.TAG,
                                "Status for $workSpecId is $status2; not doing any work and rescheduling for later execution"
                            )
                            workSpecDao.setState(WorkState.ENQUEUED, workSpecId)
                            workSpecDao.setStopReason(res3, workSpecId)
                            workSpecDao.resetScheduleOverride(-1L, workSpecId)
                        } else {
                            WorkLogger.get().debug(
                                WorkRunnerLog.TAG,
                                "Status for $workSpecId is $status2 ; not doing any work"
                            )
                            reschedule = false
                        }
                    }
                }
                return reschedule
            }
            // Codes 11 to 14 cast firstArg to an interface and pass secondArg, cast to that
            // method's parameter type, to its single method. The default branch passes secondArg
            // uncast.
            11 -> return (firstArg as ContextLoader).load(secondArg as Context)
            12 -> return (firstArg as ContextReader).read(secondArg as Context)
            13 -> return (firstArg as InputProcessor).process(secondArg as ProcessorInput)
            14 -> return (firstArg as RequestHandler).handle(secondArg as HandlerRequest)
            else -> return (firstArg as ValueTransformer).transform(secondArg)
        }
    }
}
