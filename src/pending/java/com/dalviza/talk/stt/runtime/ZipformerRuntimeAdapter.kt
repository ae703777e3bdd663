/*
 * Wraps a sherpa-onnx offline recognizer as a SpeechRuntime that decodes one PCM segment at a time
 * and shuts down within a time limit. The constructor loads the native library, loads the runtime
 * handle and builds a transducer or CTC recognizer; any failure releases what exists and is
 * rethrown as NativeFailure. Decodes are serialized by a fair lock, while a separate state lock
 * guards the lifecycle state and the in-flight count. Closing moves ACTIVE to CLOSING and starts
 * disposal on closeTimer, either at once or from the last decode to finish. awaitClosed then
 * settles on CLOSED or QUARANTINED.
 */
package com.dalviza.talk.stt.runtime

import android.content.res.AssetManager
import com.k2fsa.sherpa.onnx.FeatureConfig
import com.k2fsa.sherpa.onnx.HomophoneReplacerConfig
import com.k2fsa.sherpa.onnx.OfflineModelConfig
import com.k2fsa.sherpa.onnx.OfflineRecognizer
import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig
import com.k2fsa.sherpa.onnx.OfflineRecognizerResult
import com.k2fsa.sherpa.onnx.OfflineTransducerModelConfig
import com.k2fsa.sherpa.onnx.OfflineZipformerCtcModelConfig
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import unnamed.CancellationToken
import unnamed.DecodeFailure
import unnamed.DecodeNoResult
import unnamed.DecodeOutput
import unnamed.DecodeRequest
import unnamed.DiagnosticSink
import unnamed.ErrorCode
import unnamed.ErrorInfo
import unnamed.InstanceState
import unnamed.InterruptedNlpException
import unnamed.ModelKind
import unnamed.ModelSpec
import unnamed.NativeFailure
import unnamed.NativeRuntime
import unnamed.PcmSegment
import unnamed.QuarantineState
import unnamed.ReleaseRunner
import unnamed.RuntimeCapabilities
import unnamed.RuntimeResource
import unnamed.SpeechRuntime
import unnamed.TimedDecodeOutcome
import unnamed.TimedDecodeResult
import unnamed.buildTokenTimings
import unnamed.createWithProvider
import unnamed.toErrorState

/**
 * runtimeHandle must be a NativeRuntime. The casts throw otherwise, and during construction that
 * ClassCastException surfaces as an INTERNAL_ERROR NativeFailure.
 */
internal class ZipformerRuntimeAdapter(
    private val runtimeHandle: RuntimeResource,
    private val modelSpec: ModelSpec,
    private val options: ZipformerRuntimeOptions,
    assets: AssetManager,
    nativeLibraryLoader: () -> Unit = { System.loadLibrary("sherpa-onnx-jni") },
    private val quarantineListener: DiagnosticSink? = null,
) : SpeechRuntime {
    // Guards state and activeDecodes, so close decisions and decode admission see a consistent
    // pair.
    private val stateLock = Any()
    // Fair ordering means waiting decodes run in arrival order. The whole decode runs under this
    // lock, but stateLock is held only briefly.
    private val decodeLock = ReentrantLock(true) // Serializes decodes on the shared recognizer.
    // One-shot flag. requestClose's compareAndSet lets only the first caller move to CLOSING and
    // possibly start disposal.
    private val closeRequested = AtomicBoolean(false)
    // Sticky: nothing here clears it, so after requestCancellation every later decode returns
    // CANCELLED.
    private val cancelRequested = AtomicBoolean(false)
    private val quarantineReported = AtomicBoolean(false)
    // Moves ACTIVE to CLOSING in requestClose, then to CLOSED in releaseResources or to
    // QUARANTINED in awaitClosed.
    private var state = InstanceState.ACTIVE
    // Changed only while decodeLock is held, so it is only ever 0 or 1.
    private var activeDecodes = 0
    private var recognizer: OfflineRecognizer? = null

    // Order matters: the JNI library must be loaded before the handle and the recognizer touch
    // native code.
    init {
        try {
            nativeLibraryLoader()
            (runtimeHandle as NativeRuntime).load()
            recognizer = when (modelSpec.kind) {
                ModelKind.OFFLINE_TRANSDUCER -> createTransducerRecognizer()
                ModelKind.OFFLINE_CTC -> createCtcRecognizer()
            }
        } catch (typed: NativeFailure) {
            // Release whatever was created before the failure.
            releaseResources()
            throw typed
        } catch (failure: Throwable) {
            // A transducer spec missing decoderPath fails requireNotNull with
            // IllegalArgumentException and maps to MODEL_INCOMPATIBLE. A missing .so maps to
            // NATIVE_LIBRARY_LOAD_FAILED, and anything else to INTERNAL_ERROR.
            releaseResources()
            throw NativeFailure(
                when (failure) {
                    is UnsatisfiedLinkError -> ErrorInfo(
                        code = ErrorCode.NATIVE_LIBRARY_LOAD_FAILED,
                        message = "Zipformer native runtime is unavailable: ${failure.message ?: "unknown"}",
                    )
                    is IllegalArgumentException -> ErrorInfo(
                        code = ErrorCode.MODEL_INCOMPATIBLE,
                        message = "Zipformer model configuration is invalid: ${failure.message ?: "unknown"}",
                    )
                    else -> ErrorInfo(
                        code = ErrorCode.INTERNAL_ERROR,
                        message = "Zipformer native runtime initialization failed: ${failure.message ?: failure::class.simpleName ?: "unknown"}",
                    )
                },
            )
        }
    }

    private val capabilities = RuntimeCapabilities(
        maxInputDurationMs = 30_000L,
        engineId = ENGINE_KIND,
        modelId = "sherpa-onnx-$ENGINE_KIND",
        supportsChunkedStreaming = true,
        supportsStableHypotheses = false, // Offline decoding produces no partial hypotheses.
    )
    // Runs native disposal; awaitClosed waits on it for at most closeWaitMs.
    private val closeTimer = ReleaseRunner(23)

    // Nothing to prepare, because the recognizer is already built in init.
    override fun warmup() = Unit

    override fun decode(request: DecodeRequest): DecodeOutput =
        decodeWithTimings(request).toDecodeOutput()

    // Admission runs under stateLock, then the native decode runs outside it, then the count is
    // decremented. An early return before the increment skips the finally, so the count stays
    // balanced.
    fun decodeWithTimings(request: DecodeRequest): TimedDecodeOutcome {
        decodeLock.withLock {
            synchronized(stateLock) {
                // Both are checked because closeRequested and state are set together under this
                // lock; either one means close has begun.
                if (state != InstanceState.ACTIVE || closeRequested.get()) {
                    return TimedDecodeResult(
                        DecodeFailure(ErrorInfo(ErrorCode.INVALID_SESSION_OPERATION, "Zipformer runtime is closing")),
                        null,
                    )
                }
                if (request.cancellation.isCancelled || cancelRequested.get()) {
                    return cancelled() // Cancellation may arrive before the request starts.
                }
                (runtimeHandle as NativeRuntime).beginCall()
                // Counting the decode here makes a concurrent requestClose defer disposal rather
                // than free the recognizer mid-call.
                activeDecodes += 1
            }
            try {
                try {
                    val result = when (modelSpec.kind) {
                        ModelKind.OFFLINE_TRANSDUCER -> decodeSamples(request.segment, request.cancellation)
                        ModelKind.OFFLINE_CTC -> decodeSamples(request.segment, request.cancellation)
                    }
                    // A cancellation that arrives during the native decode discards the finished
                    // result and reports CANCELLED.
                    return if (request.cancellation.isCancelled || cancelRequested.get()) cancelled() else buildTokenTimings(
                        text = result.text,
                        tokens = result.tokens,
                        timestampsSeconds = result.timestamps,
                        durationsSeconds = result.durations,
                    )
                } catch (interrupted: InterruptedNlpException) {
                    return cancelled()
                } catch (typed: NativeFailure) {
                    // Failures carry no timings. A NativeFailure keeps its own ErrorInfo; other
                    // throwables are converted by toErrorState.
                    return TimedDecodeResult(DecodeFailure(typed.error), null)
                } catch (failure: Throwable) {
                    return TimedDecodeResult(DecodeFailure(failure.toErrorState()), null)
                }
            } finally {
                synchronized(stateLock) {
                    activeDecodes -= 1
                    // requestClose skipped launching disposal while this decode was counted, so
                    // the last decode out launches it here. Disposal errors go to an empty
                    // handler.
                    if (closeRequested.get() && activeDecodes == 0) {
                        closeTimer.launch({ releaseResources() }, { _: Throwable -> })
                    }
                }
            }
        }
    }

    // Opens a fresh stream per call and releases it in finally, even on cancellation or failure.
    private fun decodeSamples(segment: PcmSegment, cancellation: CancellationToken): OfflineRecognizerResult {
        val runtimeRecognizer = checkNotNull(recognizer)
        val stream = runtimeRecognizer.createStream()
        try {
            cancellation.throwIfCancelled()
            // Normalize 16-bit PCM samples to floats in [-1, 1].
            val samples = FloatArray(segment.samples.size) { index ->
                segment.samples[index].toFloat() / 32_767f
            }
            // Hard-coded 16 kHz; ZipformerRuntimeOptions rejects any other sampleRateHz.
            stream.acceptWaveform(samples, 16_000)
            // Last checkpoint before the native decode call, which runs to completion once
            // started.
            cancellation.throwIfCancelled()
            runtimeRecognizer.decode(stream)
            return runtimeRecognizer.getResult(stream)
        } finally {
            stream.release()
        }
    }


    override fun getCapabilities(): RuntimeCapabilities = capabilities
    override fun getState(): InstanceState = synchronized(stateLock) { state }

    // Decodes notice this flag only at their checkpoints, so an in-progress native decode still
    // finishes.
    override fun requestCancellation() {
        cancelRequested.set(true)
    }

    override fun requestClose() {
        synchronized(stateLock) {
            // A second close request while CLOSING changes nothing; release is launched at most
            // once.
            if (state == InstanceState.CLOSED || state == InstanceState.QUARANTINED) {
                return // Closed and Quarantined are terminal states; Close is a no-op there.
            }
            if (!closeRequested.compareAndSet(false, true)) {
                return // Already CLOSING; release was launched or will be launched by the last decode.
            }
            state = InstanceState.CLOSING
            // With a decode in flight, the last decode to finish starts the release instead.
            if (activeDecodes == 0) {
                // No decode in flight, so disposal starts now.
                closeTimer.launch({ releaseResources() }, { _: Throwable -> })
            }
        }
    }

    // Does not wait; callers that need the outcome use awaitClosed.
    override fun close() {
        requestClose()
    }

    // If the wait expires, the instance is forced to QUARANTINED. If disposal completed but state
    // never reached CLOSED, for example because runtimeHandle.close() threw before the state
    // update, it is also QUARANTINED.
    override suspend fun awaitClosed(): QuarantineState {
        requestClose()
        val completed = closeTimer.awaitResult(options.closeWaitMs)
        val terminal = synchronized(stateLock) {
            if (!completed) {
                state = InstanceState.QUARANTINED
                QuarantineState.QUARANTINED
            } else if (state == InstanceState.CLOSED) {
                QuarantineState.CLOSED
            } else {
                QuarantineState.QUARANTINED
            }
        }
        // Reported outside the state lock, at most once.
        if (terminal == QuarantineState.QUARANTINED) {
            val reason = if (completed) "disposal-failed" else "close-wait-exceeded"
            // Zero when disposal completed; otherwise the full wait budget, since the real
            // duration is not measured.
            val elapsedMs = if (completed) 0L else options.closeWaitMs // unknown when disposal finished late
            // Makes repeated awaitClosed calls report a quarantine to the listener at most once.
            if (quarantineReported.compareAndSet(false, true)) {
                quarantineListener?.report(elapsedMs, ENGINE_KIND, reason)
            }
        }
        return terminal
    }

    private fun cancelled(): TimedDecodeOutcome = TimedDecodeResult(DecodeNoResult.CANCELLED, null)

    // Also used by the init failure path, where recognizer may still be null. Only the recognizer
    // release is guarded, so if runtimeHandle.close() throws, state is not set to CLOSED.
    private fun releaseResources() {
        try {
            recognizer?.release()
        } catch (ignored: Throwable) {
            // Native release is best effort.
        }
        runtimeHandle.close()
        synchronized(stateLock) {
            state = InstanceState.CLOSED
        }
    }

    // Encoder, decoder and joiner paths are required, and bpeVocab falls back to an empty string
    // when absent. Every path is resolved through materializeNativePath before being handed to
    // native code.
    private fun createTransducerRecognizer(): OfflineRecognizer {
        val runtime = runtimeHandle as NativeRuntime
        val encoder = runtime.materializeNativePath(requireNotNull(modelSpec.encoderPath)).toString()
        val decoder = runtime.materializeNativePath(requireNotNull(modelSpec.decoderPath)).toString()
        val joiner = runtime.materializeNativePath(requireNotNull(modelSpec.joinerPath)).toString()
        val tokens = runtime.materializeNativePath(modelSpec.tokensPath).toString()
        val modelConfig = OfflineModelConfig(
            transducer = OfflineTransducerModelConfig(encoder, decoder, joiner),
            numThreads = options.numThreads,
            provider = options.provider,
            modelType = "transducer",
            tokens = tokens,
            bpeVocab = modelSpec.bpeVocabPath?.let { runtime.materializeNativePath(it).toString() } ?: "",
        )
        // decodingMethod and maxActivePaths come from the deprecated getters, so they are always
        // greedy_search and 4.
        val config = OfflineRecognizerConfig(
            featConfig = FeatureConfig(
                sampleRate = options.sampleRateHz,
                featureDim = 80, // Fixed log-Mel feature dimension.
            ),
            modelConfig = modelConfig,
            hr = HomophoneReplacerConfig(),
            decodingMethod = options.decodingMethod,
            maxActivePaths = options.maxActivePaths,
        )
        // No AssetManager is passed, so the recognizer receives the materialized paths from the
        // config.
        return createWithProvider(options.provider) { OfflineRecognizer(assetManager = null, config = config) }
    }

    // Needs only ctcModelPath and tokens; unlike the transducer path, it sets neither modelType
    // nor bpeVocab.
    private fun createCtcRecognizer(): OfflineRecognizer {
        val runtime = runtimeHandle as NativeRuntime
        val model = runtime.materializeNativePath(requireNotNull(modelSpec.ctcModelPath)).toString()
        val tokens = runtime.materializeNativePath(modelSpec.tokensPath).toString()
        val modelConfig = OfflineModelConfig(
            zipformerCtc = OfflineZipformerCtcModelConfig(model),
            numThreads = options.numThreads,
            provider = options.provider,
            tokens = tokens,
        )
        val config = OfflineRecognizerConfig(
            featConfig = FeatureConfig(
                sampleRate = options.sampleRateHz,
                featureDim = 80, // Fixed log-Mel feature dimension.
            ),
            modelConfig = modelConfig,
            hr = HomophoneReplacerConfig(),
            decodingMethod = options.decodingMethod,
            maxActivePaths = options.maxActivePaths,
        )
        return createWithProvider(options.provider) { OfflineRecognizer(assetManager = null, config = config) }
    }

    companion object {
        /**
         * Used as the capabilities engineId, in the model id, and as the engine name in quarantine
         * reports.
         */
        @Deprecated("Read the engine id from getCapabilities()")
        const val ENGINE_KIND = "zipformer"
    }
}
