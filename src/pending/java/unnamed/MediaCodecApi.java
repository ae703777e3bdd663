package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Abstraction over a media codec covering configuring, dequeuing and queueing input and output
 * buffers by index, format and surface changes, callbacks and shutdown. Callers work with buffer
 * indices returned by the dequeue methods and pass them back to get, queue or release buffers.
 */
public interface MediaCodecApi {
    boolean accepts(yn4 format);

    void configure(n5b configuration) throws IOException, c00;

    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    void flush();

    ByteBuffer getInputBuffer2(int index);

    MediaFormat getOutputFormat();

    ByteBuffer getOutputBuffer2(int index);

    void queueSecureBuffer(int index, d32 cryptoInfo, long presentationTimeUs, int flags);

    /**
     * The argument order differs from queueSecureBuffer: time comes first and index second. An int
     * index passed first still compiles because it widens to long.
     */
    void queueBuffer(long presentationTimeUs, int index, int size, int flags);

    void setEncoderConfigs(ArrayList configs);

    void setDecoderConfigs(ArrayList configs);

    void setParameters2(Bundle params);

    void setVideoScalingMode2(int mode);

    void setCallback(f87 callback, Handler handler);

    void setOutputSurface2(Surface surface);

    void releaseOutputBuffer2(int index);

    void setTimeOffset(int index, long offset);

    void release();

    void stop();
}
