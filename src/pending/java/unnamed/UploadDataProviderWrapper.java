/*
 * Serves an upload body either from a ByteBuffer or by passing through to another Chromium network
 * UploadDataProvider, chosen by mode. Mode 0 reads length, data and rewinds from the buffer
 * directly. Any other mode forwards those calls to the wrapped provider. close forwards only in
 * mode 1; every other mode, including 0, uses the superclass close.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class UploadDataProviderWrapper extends UploadDataProvider {
    public final int mode;
    public final Object delegate;

    public UploadDataProviderWrapper(Object delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public void close() throws IOException {
        switch (mode) {
            case 1:
                ((UploadDataProvider) delegate).close();
                break;
            default:
                super.close();
                break;
        }
    }

    @Override
    public final long getLength() throws IOException {
        switch (mode) {
            case 0:
                // Uses the buffer's limit rather than its remaining bytes, so the length counts
                // the whole body from position 0 whatever the current position is.
                return ((ByteBuffer) delegate).limit();
            default:
                return ((UploadDataProvider) delegate).getLength();
        }
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        switch (mode) {
            case 0:
                ByteBuffer buffer = (ByteBuffer) delegate;
                if (byteBuffer.hasRemaining()) {
                    // Example: with 100 bytes left in the source and a 40-byte destination, the
                    // limit is cut to position + 40 and 40 bytes are copied. The old limit is then
                    // restored, so the next read continues from the advanced position.
                    if (byteBuffer.remaining() >= buffer.remaining()) {
                        byteBuffer.put(buffer);
                    } else {
                        int limit = buffer.limit();
                        int position = buffer.position();
                        ((Buffer) buffer).limit(byteBuffer.remaining() + position);
                        byteBuffer.put(buffer);
                        ((Buffer) buffer).limit(limit);
                    }
                    // Passing false tells the sink this read is not the final chunk.
                    uploadDataSink.onReadSucceeded(false);
                    return;
                }
                // A destination with no room is only logged, and no success or error reaches the
                // sink.
                Logger4.error("Cronet passed a buffer with no bytes remaining");
                return;
            default:
                ((UploadDataProvider) delegate).read(uploadDataSink, byteBuffer);
                return;
        }
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        switch (mode) {
            case 0:
                ((Buffer) (ByteBuffer) delegate).position(0);
                uploadDataSink.onRewindSucceeded();
                return;
            default:
                ((UploadDataProvider) delegate).rewind(uploadDataSink);
                return;
        }
    }
}
