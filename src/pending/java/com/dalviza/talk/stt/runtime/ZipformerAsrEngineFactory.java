/*
 * Builds Zipformer speech recognition engines from a model store. acquire parses the store's file
 * names into a manifest, opens a native runtime from the registry for the device ABI, and wraps
 * the runtime and the manifest in an adapter, returned together as engine resources. create keeps
 * only the engine from those resources. asExplicitLifecycleLoader hands out acquire itself, so its
 * caller receives the runtime as well.
 */
package com.dalviza.talk.stt.runtime;

import android.content.res.AssetManager;

import unnamed.AsrEngine;
import unnamed.DbStatement;
import unnamed.DiagnosticSink;
import unnamed.ErrorCode;
import unnamed.ErrorInfo;
import unnamed.ExplicitLifecycleLoader;
import unnamed.ModelManifestUtils;
import unnamed.ModelRegistry;
import unnamed.NativeFailure;
import unnamed.NativeRuntime;
import unnamed.RuntimeSpec;
import unnamed.ZipformerEngineResources;
import unnamed.ZipformerManifest;

public final class ZipformerAsrEngineFactory {
    public final ModelRegistry registry;
    public final String deviceAbi;
    public final AssetManager assetManager;
    public final ZipformerRuntimeOptions options;
    public final DiagnosticSink lifecycleHook;

    public ZipformerAsrEngineFactory(
            ModelRegistry registry,
            String deviceAbi,
            AssetManager assetManager,
            ZipformerRuntimeOptions options,
            DiagnosticSink lifecycleHook) {
        this.registry = registry;
        this.deviceAbi = deviceAbi;
        this.assetManager = assetManager;
        this.options = options;
        this.lifecycleHook = lifecycleHook;
    }

    public ZipformerEngineResources acquire$native_implementation_aar_release(DbStatement modelStore) {
        ZipformerManifest manifest;
        try {
            // Only the descriptor's file names (its keys) are parsed. A parse failure becomes a
            // MODEL_INCOMPATIBLE NativeFailure that keeps the parser's message, or uses a fixed
            // one when there is none.
            manifest = ModelManifestUtils.parseZipformerManifest(modelStore.descriptor.files.keySet());
        } catch (IllegalArgumentException error) {
            String message = error.getMessage();
            throw new NativeFailure(new ErrorInfo(
                    ErrorCode.MODEL_INCOMPATIBLE,
                    message == null ? "Invalid Zipformer manifest" : message,
                    false,
                    null,
                    null,
                    28));
        }
        // Asks the registry for the zipformer family from the sherpa-onnx-zipformer runtime on
        // this device's ABI.
        RuntimeSpec request = new RuntimeSpec(
                deviceAbi,
                "zipformer",
                "sherpa-onnx-zipformer",
                true);
        // Opened before the adapter, so that a failure while building the adapter can still close
        // it; on success the returned resources hold the runtime.
        NativeRuntime runtime = registry.open(modelStore, request);
        try {
            ZipformerRuntimeAdapter adapter = new ZipformerRuntimeAdapter(
                    runtime,
                    manifest,
                    options,
                    assetManager,
                    null,
                    lifecycleHook,
                    16,
                    null);
            return new ZipformerEngineResources(runtime, adapter);
        } catch (Throwable error) {
            // Release the runtime if the adapter cannot be created.
            runtime.close();
            // Rethrown unchanged after the close, so the caller sees the adapter's own error with
            // no runtime left open.
            throw error;
        }
    }

    public AsrEngine create(DbStatement modelStore) {
        // The resources object is dropped here, so the caller holds only the engine.
        return acquire$native_implementation_aar_release(modelStore).engine;
    }

    public ExplicitLifecycleLoader asExplicitLifecycleLoader() {
        // Each load through this loader runs a full acquire and opens a new runtime.
        return this::acquire$native_implementation_aar_release;
    }

    public ModelRegistry getRegistry$native_implementation_aar_release() {
        return registry;
    }

    public String getDeviceAbi$native_implementation_aar_release() {
        return deviceAbi;
    }

    public AssetManager getAssetManager$native_implementation_aar_release() {
        return assetManager;
    }

    public ZipformerRuntimeOptions getOptions$native_implementation_aar_release() {
        return options;
    }
}
