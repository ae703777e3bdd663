/*
 * Wraps a native SentencePiece tokenizer held as a handle. encode runs the native encoder and
 * widens its int ids to longs, fetching the handle through getNativeHandle, which throws once the
 * handle is zero. close gives the handle back to native code once, and the static native methods
 * take a handle directly.
 */
package com.dalviza.talk.stt.runtime;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SentencePieceTokenizerJni implements AutoCloseable {
    public long nativeHandle;

    public final long[] encode(String text) {
        int[] ids = nativeEncode(getNativeHandle(), text);
        // The ids are widened one by one; for example, native ids [5, 17] come back as the longs
        // [5, 17].
        ArrayList<Long> output = new ArrayList<>(ids.length);
        for (int id : ids) {
            output.add(Long.valueOf(id));
        }
        return CollectionsKt.toLongArray(output);
    }

    @Override
    public final void close() {
        long handle = nativeHandle;
        // The field is zeroed before the native close, so a second close finds zero and does
        // nothing.
        nativeHandle = 0L;
        if (handle != 0L) {
            nativeClose(handle);
        }
    }

    public final long getNativeHandle() {
        long handle = nativeHandle;
        // A closed tokenizer fails (Kotlin's error()), so native code never receives a zero handle.
        if (handle == 0L) {
            throw new IllegalStateException("SentencePiece tokenizer is closed");
        }
        return handle;
    }

    public static final native long nativeOpen(String modelFilePath);

    public static final native void nativeClose(long nativeHandle);

    public static final native int nativeUnkId(long nativeHandle);

    public static final native int nativeBosId(long nativeHandle);

    public static final native int nativeEosId(long nativeHandle);

    public static final native int nativePadId(long nativeHandle);

    public static final native String nativePieceForId(long nativeHandle, int id);

    public static final native int[] nativeEncode(long nativeHandle, String text);
}
