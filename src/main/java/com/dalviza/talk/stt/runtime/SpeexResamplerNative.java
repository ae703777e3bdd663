/*
 * Declares the JNI entry points of a native resampler: nativeCreate returns a handle built from
 * input and output rates and a channel count, and the process, flush, reset and destroy calls each
 * take that handle.
 */
package com.dalviza.talk.stt.runtime;

final class SpeexResamplerNative {
    public static final native long nativeCreate(int inputRate, int outputRate, int channelCount, boolean strictFilterSize);

    public static final native void nativeDestroy(long handle);

    public static final native short[] nativeProcess(long handle, short[] input);

    public static final native short[] nativeFlush(long handle);

    public static final native void nativeReset(long handle);
}
