/*
 * Assembles a speech-to-text session from a runtime config and an artifact store, in default or
 * explicit lifecycle mode. createSdk derives close-wait budgets, then builds the ASR engine
 * factory, the punctuation post-processor picked by model name, the VAD and STT caches, and the
 * SDK options. All of these share one ResourceScope and one quarantine monitor. It then claims the
 * governor's single active slot by compare-and-set, loads the native runtime and returns a session
 * holding the slot's release callback. On failure it cleans up, releases the slot with a
 * quarantine cause and rethrows.
 */
package com.dalviza.talk.stt.runtime;

import android.content.res.AssetManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import unnamed.ArgHolder;
import unnamed.ArtifactStoreConfig;
import unnamed.AudioIngestionConfig;
import unnamed.AutoRoutingSession;
import unnamed.CaseDispatcher;
import unnamed.CloseWaitBudgets;
import kotlinx.coroutines.BuildersKt;
import unnamed.CoroutineTaskLambda;
import unnamed.CrashReporter;
import unnamed.DelayMath;
import unnamed.DiagnosticSink;
import unnamed.DriverConnections;
import unnamed.DurationUnit;
import unnamed.ErrorHandlingFunction;
import unnamed.ExplicitDriverConnections;
import unnamed.Failures;
import unnamed.GovernorImpl;
import unnamed.HealthMonitorFactory;
import unnamed.InstanceGovernor;
import unnamed.InstanceSlot;
import unnamed.IoDispatchers;
import unnamed.LambdaDispatcher2;
import unnamed.LibraryLoader;
import unnamed.LidRuntimeHandle;
import unnamed.LidRuntimeOptions;
import unnamed.LoadedRuntime;
import unnamed.LogSink;
import unnamed.ModelHost;
import unnamed.ModelLoadMode;
import unnamed.NlpPostProcessingConfig;
import unnamed.NoOpDriverConnections;
import unnamed.OfflineZipformerAsrEngineFactory;
import unnamed.OnnxRuntimeZipformerAsrEngineFactory;
import unnamed.PunctuationRuntimeOptions;
import unnamed.PurchaseConfig;
import unnamed.QuarantineCause;
import unnamed.RawEventLoader;
import unnamed.ReleaseCallback;
import unnamed.ReportSink;
import unnamed.ResidentVadManager;
import unnamed.ResourceScope;
import unnamed.ResourceState;
import unnamed.RuntimeFactory;
import unnamed.SdkClosingState;
import unnamed.SdkQuarantinedState;
import unnamed.SpeechToTextSdkOptions;
import unnamed.SwitchingFunction;
import unnamed.ThrowableUtil;
import unnamed.TimeUnits;

public final class ZipformerSpeechToTextSdkFactory {
    public static final ZipformerSpeechToTextSdkFactory INSTANCE = new ZipformerSpeechToTextSdkFactory();

    /**
     * Default lifecycle: no explicit driver connections, no post-processor handle and no health
     * monitor factory.
     */
    public final ModelHost create(ArtifactStoreConfig artifactStore, ZipformerSdkRuntimeConfig config) {
        return createSdk(artifactStore, config, false);
    }

    /**
     * Explicit lifecycle adds driver connections built from the ASR factory, a handle around the
     * post-processing engine and a health monitor factory.
     */
    public final ModelHost createExplicit(ArtifactStoreConfig artifactStore, ZipformerSdkRuntimeConfig config) {
        return createSdk(artifactStore, config, true);
    }

    public static AutoRoutingSession createSdk(ArtifactStoreConfig artifactStore,
                                                 ZipformerSdkRuntimeConfig config,
                                                 boolean explicitLifecycle) {
        // A configured quarantine monitor takes precedence; otherwise one is built around the
        // trace listener, which may itself be null.
        DiagnosticSink quarantineMonitor = config.getQuarantineMonitor();
        if (quarantineMonitor == null) {
            ReportSink traceListener = config.getTraceListener();
            quarantineMonitor = new DiagnosticSink(traceListener);
        }
        ReportSink traceListener = config.getTraceListener();
        // A trace reporter exists only when a trace listener is configured, and every consumer
        // below receives null otherwise.
        CrashReporter traceReporter = traceListener != null ? new CrashReporter(traceListener, 1) : null;
        long runtimeCloseTimeout = config.getRuntimeOptions().getCloseWaitMs();
        config.getVadRuntimeOptions();
        LidRuntimeOptions lidClose = config.getLidRuntime();
        // LID cleanup gets at least 15 s, so a 4000 ms timeout becomes 15000 while 20000 stays
        // 20000. Without LID the value is 0.
        long lidCleanupTimeout = lidClose != null
                ? Math.max(lidClose.settings.timeoutMs, 15000L)
                : 0L;
        NlpPostProcessingConfig nlpClose = config.getNlpPostProcessing();
        // Punctuation cleanup is a flat 5000 ms, and only when both the NLP config and its
        // punctuation options are present.
        long nlpCleanupTimeout = nlpClose != null && nlpClose.punctuationOptions != null
                ? 5000L : 0L;
        long oneSecond = TimeUnits.fromInt(1, DurationUnit.SECONDS);
        // The per-runtime close timeout is the configured close wait plus one second, so 3000 ms
        // becomes 4000 ms.
        long runtimeCloseTimeoutMs = DelayMath.add(
                TimeUnits.fromLong(runtimeCloseTimeout, DurationUnit.MILLISECONDS),
                oneSecond
        );
        // The total close wait is twice the runtime timeout, plus 5 s, the LID and punctuation
        // cleanup times, and one more second. With a 4000 ms runtime timeout, 15000 for LID and
        // 5000 for punctuation, that is 8000+5000+15000+5000+1000 = 34000 ms.
        long runtimeCloseWaitMs = DelayMath.add(
                DelayMath.add(
                        DelayMath.add(
                                DelayMath.add(
                                        DelayMath.multiply(2, runtimeCloseTimeoutMs),
                                        TimeUnits.fromLong(5000L, DurationUnit.MILLISECONDS)
                                ),
                                TimeUnits.fromLong(lidCleanupTimeout, DurationUnit.MILLISECONDS)
                        ),
                        TimeUnits.fromLong(nlpCleanupTimeout, DurationUnit.MILLISECONDS)
                ),
                oneSecond
        );
        // Both budgets are checked for finiteness before CloseWaitBudgets stores them.
        if (!DelayMath.isFinite(runtimeCloseTimeoutMs) || !DelayMath.isFinite(runtimeCloseWaitMs)) {
            CaseDispatcher.throwIllegalArgument("Native close budgets must be finite");
            return null;
        }
        CloseWaitBudgets closeWaitBudgets = new CloseWaitBudgets(
                runtimeCloseTimeoutMs,
                runtimeCloseWaitMs
        );
        // This one scope is shared by the ASR engine factory and whichever punctuation factory is
        // built.
        ResourceScope scope = new ResourceScope();

        String deviceAbi = config.getDeviceAbi();
        AssetManager assetManager = config.getAssetManager();
        // A missing asset manager stops creation before any engine factory is built.
        if (assetManager == null) {
            CaseDispatcher.throwIllegalArgument("Required value was null.");
            return null;
        }

        ZipformerAsrEngineFactory asrEngineFactory = new ZipformerAsrEngineFactory(
                scope,
                deviceAbi,
                assetManager,
                config.getRuntimeOptions(),
                quarantineMonitor
        );

        // Only explicit mode gets driver connections, using the factory's explicit loader and the
        // total close wait in milliseconds. Default mode keeps null here.
        ExplicitDriverConnections asrDriverConnections = explicitLifecycle
                ? new ExplicitDriverConnections(asrEngineFactory.asExplicitLifecycleLoader(),
                        DelayMath.toMillis(runtimeCloseWaitMs))
                : null;

        Function1 streamingEngine;
        // The post-processor depends on the config. No NLP config maps to NO_NLP. Each of the two
        // recognised punctuation model names gets its own factory wrapped in a SwitchingFunction,
        // and any other name maps to UNSUPPORTED_NLP.
        if (config.getNlpPostProcessing() == null) {
            streamingEngine = PurchaseConfig.NO_NLP;
        } else {
            NlpPostProcessingConfig nlpPostProcessing = config.getNlpPostProcessing();
            if (nlpPostProcessing.engineInfo.descriptor.modelName.equals("sherpa-onnx-offline-punctuation")) {
                String punctuationDeviceAbi = config.getDeviceAbi();
                PunctuationRuntimeOptions punctuationOptions = nlpPostProcessing.punctuationOptions;
                ArgHolder loaderFunction = new ArgHolder(2);
                ModelLoadMode loadMode = ModelLoadMode.INSTANCE;
                OfflineZipformerAsrEngineFactory recognizerFactory = new OfflineZipformerAsrEngineFactory();
                recognizerFactory.scope = scope;
                recognizerFactory.deviceAbi = punctuationDeviceAbi;
                recognizerFactory.punctuationOptions = punctuationOptions;
                recognizerFactory.loaderFunction = loaderFunction;
                recognizerFactory.loadMode = loadMode;
                recognizerFactory.quarantineMonitor = quarantineMonitor;
                streamingEngine = new SwitchingFunction(17, recognizerFactory, nlpPostProcessing);
            } else if (nlpPostProcessing.engineInfo.descriptor.modelName.equals("onnxruntime-punct-cap-seg")) {
                OnnxRuntimeZipformerAsrEngineFactory recognizerFactory = new OnnxRuntimeZipformerAsrEngineFactory(
                        scope,
                        config.getDeviceAbi(),
                        nlpPostProcessing.punctuationOptions,
                        quarantineMonitor
                );
                streamingEngine = new SwitchingFunction(18, recognizerFactory, nlpPostProcessing);
            } else {
                streamingEngine = PurchaseConfig.UNSUPPORTED_NLP;
            }
        }

        LidRuntimeHandle nlpPostProcessor = null;
        if (explicitLifecycle) {
            // In explicit mode the chosen engine function is wrapped in a handle, and the engine
            // given to the SDK options is then routed through that handle instead of being used
            // directly.
            nlpPostProcessor = new LidRuntimeHandle(streamingEngine);
        }

        LogSink cleanupTimeoutCalculator = new LogSink(3);
        RuntimeFactory nativeCleanupCalculator = new RuntimeFactory(config, quarantineMonitor, 0);
        // The VAD manager receives the lifecycle flag, the trace reporter and the same quarantine
        // monitor as the engine factories.
        ResidentVadManager vadCache = new ResidentVadManager(
                explicitLifecycle,
                cleanupTimeoutCalculator,
                traceReporter,
                quarantineMonitor,
                nativeCleanupCalculator
        );
        // The STT cache loads from the ASR engine factory and uses the per-runtime timeout, not
        // the total close wait.
        RawEventLoader sttCache = new RawEventLoader();
        sttCache.source = asrEngineFactory;
        sttCache.closeTimeout = runtimeCloseTimeoutMs;
        sttCache.secondary = traceReporter;

        Function1 engine = streamingEngine;
        if (nlpPostProcessor != null) {
            engine = new LambdaDispatcher2(nlpPostProcessor, 29);
        }

        int maxInputChars = config.getMaxInputChars();
        // A health monitor factory is built only when driver connections exist, which is only in
        // explicit mode.
        HealthMonitorFactory healthMonitorFactory = asrDriverConnections != null
                ? new HealthMonitorFactory(closeWaitBudgets, traceReporter)
                : null;
        SpeechToTextSdkOptions sdkOptions = new SpeechToTextSdkOptions(
                vadCache,
                sttCache,
                engine,
                maxInputChars,
                healthMonitorFactory,
                explicitLifecycle,
                nlpPostProcessor,
                traceReporter,
                config.getTraceTextEnabled()
        );

        LibraryLoader sdkInitializer = new LibraryLoader(config, scope, quarantineMonitor, 27);
        AudioIngestionConfig audioIngestionConfig = config.getAudioIngestionConfig();

        // The session always gets non-null connections through the shared no-op fallback. The
        // explicit-only connections are passed separately and may be null.
        DriverConnections driverConnections = asrDriverConnections != null ? asrDriverConnections : NoOpDriverConnections.INSTANCE;
        String asrDeviceAbi = config.getDeviceAbi();
        // A resampler factory is supplied only when audio ingestion is configured.
        SpeexResamplerFactory audioResamplerFactory = config.getAudioIngestionConfig() != null
                ? SpeexResamplerFactory.INSTANCE : null;
        InstanceGovernor instanceGovernor = config.getInstanceGovernor();
        if (instanceGovernor == null) {
            // Without a configured governor the shared default is used, so every session created
            // without its own governor competes for that one slot.
            instanceGovernor = GovernorImpl.DEFAULT;
        }

        RuntimeFactory nlpRuntimeFactory = new RuntimeFactory(config, quarantineMonitor, 1);
        ErrorHandlingFunction nlpCloseErrorHandler = new ErrorHandlingFunction(traceReporter, 4);

        // Only one SDK instance may hold the governor's slot at a time.
        GovernorImpl governor = (GovernorImpl) instanceGovernor;
        ResourceState quarantine = governor.quarantine;
        // An already quarantined governor refuses new instances before any slot is taken.
        if (quarantine != null) {
            throw Failures.toThrowable(new SdkQuarantinedState(quarantine));
        }
        InstanceSlot slot = new InstanceSlot();
        AtomicReference activeSlot = governor.activeSlot;
        // The loop retries only if the slot was freed between a failed compare-and-set and the
        // null check. If another instance still holds it, control falls through to the closing
        // failure.
        do {
            if (activeSlot.compareAndSet(null, slot)) {
                // Quarantine is checked again after the slot is won, because it may have been set
                // between the first check and the compare-and-set. The slot is handed back before
                // failing.
                ResourceState lateQuarantine = governor.quarantine;
                if (lateQuarantine != null) {
                    AtomicReference slotReference = governor.activeSlot;
                    // Clearing is retried only while the slot still holds this instance's marker,
                    // so a slot taken by another instance is never cleared.
                    while (!slotReference.compareAndSet(slot, null) && slotReference.get() == slot) {}
                    throw Failures.toThrowable(new SdkQuarantinedState(lateQuarantine));
                }
                // On success this callback goes into the session, which frees the slot through it.
                // On failure it is used directly below.
                ReleaseCallback release = new ReleaseCallback(governor, slot, false, 11);
                LoadedRuntime runtime = null;
                try {
                    // The native runtime is loaded only once the slot is held. If invoke throws,
                    // runtime stays null and cleanup receives that null.
                    runtime = (LoadedRuntime) sdkInitializer.invoke();
                    return new AutoRoutingSession(
                            artifactStore,
                            sdkOptions,
                            runtime,
                            audioIngestionConfig,
                            driverConnections,
                            asrDriverConnections,
                            nlpRuntimeFactory,
                            audioResamplerFactory,
                            nlpCloseErrorHandler,
                            asrDeviceAbi,
                            runtimeCloseWaitMs,
                            release
                    );
                } catch (Throwable failure) {
                    QuarantineCause cause;
                    try {
                        // Cleanup runs blocking on the IO dispatcher with the partial runtime, the
                        // options, the connections and the failure, and returns the cause to
                        // record.
                        cause = (QuarantineCause) BuildersKt.runBlocking(IoDispatchers.io,
                                new CoroutineTaskLambda(runtime, sdkOptions, driverConnections, failure, null, 1));
                    } catch (Throwable cleanupFailure) {
                        // A cleanup failure is attached to the original as suppressed, with a
                        // guard against self-suppression, and forces a native-resource quarantine
                        // cause.
                        if (failure != cleanupFailure) {
                            ThrowableUtil.addSuppressed(failure, cleanupFailure);
                        }
                        cause = QuarantineCause.QUARANTINED_NATIVE_RESOURCE;
                    }
                    try {
                        // The slot is freed with the cause recorded. A failure here is also
                        // suppressed into the original, so callers always see the original
                        // failure.
                        release.release(new ResourceState(cause));
                    } catch (Throwable releaseFailure) {
                        if (failure != releaseFailure) {
                            ThrowableUtil.addSuppressed(failure, releaseFailure);
                        }
                    }
                    throw failure;
                }
            }
        } while (activeSlot.get() == null);
        // The slot is read again to report whether its holder is closing. It may have changed
        // since the loop, and a null slot or a missing closing flag counts as not closing.
        InstanceSlot currentSlot = (InstanceSlot) governor.activeSlot.get();
        AtomicBoolean closing;
        boolean slotClosing;
        if (currentSlot != null && (closing = currentSlot.closing) != null && closing.get()) {
            slotClosing = true;
        } else {
            slotClosing = false;
        }
        throw Failures.toThrowable(new SdkClosingState(slotClosing));
    }
}
