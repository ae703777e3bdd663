/*
 * Builds a processor that converts audio at a given source rate to 16000 Hz. A rate already at
 * 16000 gets a pass-through processor. Other rates get a NativeSpeexResampler around a new native
 * handle, after a synchronized lazy value has prepared the native side once.
 */
package com.dalviza.talk.stt.runtime;

import unnamed.Lazy;
import unnamed.LazyFactoryUtil;
import unnamed.LazyMode;
import unnamed.ArgHolder;
import unnamed.CaseDispatcher;
import unnamed.Logger4;
import unnamed.PassThroughResampler;
import unnamed.ShortArrayProcessor;

public final class SpeexResamplerFactory {
    public static final SpeexResamplerFactory INSTANCE = new SpeexResamplerFactory();
    public static final Lazy nativeLoader = LazyFactoryUtil.lazy(
            LazyMode.SYNCHRONIZED,
            new ArgHolder(7)
    );

    public static ShortArrayProcessor createResampler(int sourceSampleRateHz) {
        // Zero and negative rates are rejected, so 0 fails while 8000 goes on to the native path.
        if (sourceSampleRateHz <= 0) {
            CaseDispatcher.throwIllegalArgument("sourceSampleRateHz must be greater than zero");
            return null;
        }
        if (sourceSampleRateHz == 16000) {
            return new PassThroughResampler();
        }
        // Initialize the lazy value before creating the native resampler
        nativeLoader.getValue();
        // The target rate is fixed at 16000 Hz, and a zero handle means native creation failed. On
        // success the returned resampler takes the handle, and its close destroys it.
        long handle = SpeexResamplerNative.nativeCreate(sourceSampleRateHz, 16000, 4, true);
        if (handle == 0L) {
            Logger4.fail("Speex resampler creation failed");
            return null;
        }
        NativeSpeexResampler resampler = new NativeSpeexResampler();
        resampler.nativeHandle = handle;
        return resampler;
    }
}
