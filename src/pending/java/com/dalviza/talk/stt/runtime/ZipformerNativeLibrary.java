/*
 * Loads the sherpa-onnx-jni native library at most once through the shared INSTANCE, and turns a
 * link error into a NativeFailure with code NATIVE_LIBRARY_LOAD_FAILED.
 */
package com.dalviza.talk.stt.runtime;

import unnamed.ErrorCode;
import unnamed.ErrorInfo;
import unnamed.NativeFailure;

public final class ZipformerNativeLibrary {
    public static final ZipformerNativeLibrary INSTANCE = new ZipformerNativeLibrary();
    public static volatile boolean loaded;

    public final synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary("sherpa-onnx-jni");
            // Set only after a successful load, so a failed attempt is tried again on the next
            // call; the method is synchronized, so two threads never load at once.
            loaded = true;
        } catch (UnsatisfiedLinkError error) {
            throw new NativeFailure(new ErrorInfo(
                    ErrorCode.NATIVE_LIBRARY_LOAD_FAILED,
                    "Unable to load sherpa-onnx-jni: " + (error.getMessage() == null ? "unknown" : error.getMessage()),
                    false,
                    null,
                    null,
                    28));
        }
    }
}
