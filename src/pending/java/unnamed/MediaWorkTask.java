/*
 * Runs one deferred job chosen by kind, using three untyped slots and an int code filled by one of
 * two constructors. Kinds 0 and 1 pass the combiner and two values to static result handlers, one
 * taking a pair of maps and the other a status with a string. Kind 2 writes an encoded sample
 * through a stream writer held in a ParcelFileHandle. Any other kind writes the sample straight to
 * a MediaMuxer. For the sample kinds, code is passed on as the track index.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.Map;

import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MediaWorkTask implements Function0 {
    public final int code;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * Constructor for the result-handler kinds; combiner, key and arg fill the three slots in that
     * order.
     */
    public MediaWorkTask(int code, Combiner combiner, Object key, Object arg, int kind) {
        this.kind = kind;
        this.code = code;
        this.first = combiner;
        this.second = key;
        this.third = arg;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object arg = this.third;
        Object key = this.second;
        int code = this.code;
        Object combiner = this.first;
        // Each kind casts the slots to the types it expects, so a task whose values don't fit its
        // kind fails with ClassCastException when invoked.
        switch (kind) {
            case 0:
                return IAPManagerGooglePlay.handleMapResult(
                    code, (Combiner) combiner, (Map) key, (Map) arg);
            case 1:
                return IAPManagerGooglePlay.handleStatusResult(code, (Combiner) combiner, (ResponseStatus) key, (String) arg);
            case 2:
                LazyInitializer lazyInitializer2 = (LazyInitializer) combiner;
                ByteBuffer byteBuffer2 = (ByteBuffer) key;
                android.media.MediaCodec.BufferInfo bufferInfo2 = (android.media.MediaCodec.BufferInfo) arg;
                ParcelFileHandle parcelFileHandle = (ParcelFileHandle) lazyInitializer2.muxer;
                parcelFileHandle.getClass();
                // The handle must still be open; checkState throws otherwise, before anything is
                // written.
                Preconditions4.checkState(parcelFileHandle.open);
                try {
                    StreamWriter writer = (StreamWriter) parcelFileHandle.stream;
                    bufferInfo2.getClass();
                    int flags = bufferInfo2.flags;
                    // keep only the key-frame (1) and end-of-stream (4) flags
                    int sampleFlags = (flags & 1) == 1 ? 1 : 0;
                    // Example: flags 5 give 5, while flags 2 give 0, since every other bit is
                    // dropped.
                    if ((flags & 4) == 4) {
                        sampleFlags |= 4;
                    }
                    writer.writeSample(code, byteBuffer2, new SampleTiming(bufferInfo2.size, bufferInfo2.presentationTimeUs, sampleFlags));
                    return unit;
                } catch (SampleException sampleException2) {
                    // A SampleException goes to throwRuntime instead of leaving invoke as a
                    // checked exception.
                    DispatchAdapter2.throwRuntime(sampleException2);
                    return null;
                }
            default:
                LazyInitializer lazyInitializer = (LazyInitializer) combiner;
                ByteBuffer byteBuffer = (ByteBuffer) key;
                android.media.MediaCodec.BufferInfo bufferInfo = (android.media.MediaCodec.BufferInfo) arg;
                MediaMuxer mediaMuxer = (MediaMuxer) lazyInitializer.muxer;
                mediaMuxer.getClass();
                // The muxer gets the codec's BufferInfo unchanged, unlike kind 2, which rebuilds
                // the flags and timing.
                mediaMuxer.writeSampleData(code, byteBuffer, bufferInfo);
                return unit;
        }
    }

    /**
     * Constructor for the sample kinds; the muxer holder, buffer and buffer info fill the three
     * slots.
     */
    public MediaWorkTask(LazyInitializer muxer, int code, ByteBuffer buffer, MediaCodec.BufferInfo info, int kind) {
        this.kind = kind;
        this.first = muxer;
        this.code = code;
        this.second = buffer;
        this.third = info;
    }
}
