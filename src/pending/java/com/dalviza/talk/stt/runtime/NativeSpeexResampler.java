/*
 * Adapts a native Speex resampler handle to ShortArrayProcessor. transform pushes samples through
 * the native resampler and, when finish is set, also flushes the buffered remainder and appends
 * it. close destroys the handle once, and a zero handle marks the resampler as closed.
 */
package com.dalviza.talk.stt.runtime;

import unnamed.ByteUtil;
import unnamed.Logger4;
import unnamed.ShortArrayProcessor;

public final class NativeSpeexResampler implements ShortArrayProcessor {
    public long nativeHandle;

    @Override
    public final short[] transform(short[] input, boolean finish) {
        long handle = nativeHandle;
        if (handle == 0L) {
            Logger4.fail("Speex resampler is closed");
            return null;
        }
        short[] output = SpeexResamplerNative.nativeProcess(handle, input);
        if (!finish) {
            return output;
        }
        short[] tail = SpeexResamplerNative.nativeFlush(handle);
        // The copy is skipped when either part is empty; for example, 160 processed samples and a
        // 20-sample tail give a 180-sample array with the tail placed after the output.
        if (output.length == 0) return tail;
        if (tail.length == 0) return output;
        short[] merged = new short[output.length + tail.length];
        ByteUtil.copyInto(output, merged, 0, 14);
        ByteUtil.copyInto(tail, merged, output.length, 12);
        return merged;
    }

    @Override
    public final void close() {
        long handle = nativeHandle;
        if (handle == 0L) {
            return;
        }
        // The handle is zeroed before it is destroyed, so a second close returns early and a later
        // transform reports closed instead of passing a destroyed handle to native code.
        nativeHandle = 0L;
        SpeexResamplerNative.nativeDestroy(handle);
    }
}
