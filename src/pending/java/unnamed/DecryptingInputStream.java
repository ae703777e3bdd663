/*
 * Adapts a DataSource to java.io.InputStream, opening the source with the stored DataSpec on the
 * first read rather than at construction. The two flags make opening and closing each happen at
 * most once, and any read after close fails the state check. read() and read(byte[]) both go
 * through read(byte[], int, int), and the single-byte form reuses one shared one-byte buffer.
 */
package unnamed;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class DecryptingInputStream extends InputStream {
    public boolean initialized = false;
    public boolean closed = false;
    public final DataSource stream;
    public final DataSpec parameters;
    public final byte[] singleByteBuffer;

    public DecryptingInputStream(DataSource dataSource, DataSpec dataSpec) {
        this.stream = dataSource;
        this.parameters = dataSpec;
        this.singleByteBuffer = new byte[1];
    }

    public final void ensureInitialized() throws UnsupportedEncodingException, ProcessorException, StreamReadException, MalformedDataException {
        if (!initialized) {
            stream.open(parameters);
            initialized = true;
        }
    }

    @Override
    public final void close() {
        if (!closed) {
            stream.close();
            closed = true;
        }
    }

    @Override
    public final int read(byte[] b, int off, int len) throws UnsupportedEncodingException, ProcessorException, StreamReadException, MalformedDataException {
        StateChecks.checkState(!closed);
        ensureInitialized();
        int bytesRead = stream.read(b, off, len);
        return (bytesRead == -1) ? -1 : bytesRead;
    }

    @Override
    public final int read(byte[] b) throws UnsupportedEncodingException, ProcessorException, StreamReadException, MalformedDataException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read() throws UnsupportedEncodingException, ProcessorException, StreamReadException, MalformedDataException {
        byte[] buffer = singleByteBuffer;
        int bytesRead = read(buffer, 0, buffer.length);
        // Masking with 0xFF turns a stored byte of -1 into 255, so -1 is returned only at end of
        // stream.
        return (bytesRead == -1) ? -1 : buffer[0] & 0xFF;
    }
}
