/*
 * Byte-ordered input stream that can move to an absolute offset by rewinding to a mark at its
 * start and skipping forward.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedDataInputStream extends ByteOrderedDataInputStream {
    public SeekableByteOrderedDataInputStream(InputStream inputStream) {
        super(inputStream);
        if (!inputStream.markSupported()) {
            CaseDispatcher.throwIllegalArgument("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        // Marks the start with the largest read limit so reset can return there after any number
        // of bytes.
        dataStream.mark(Integer.MAX_VALUE);
    }

    public SeekableByteOrderedDataInputStream(byte[] bytes) {
        super(bytes);
        dataStream.mark(Integer.MAX_VALUE);
    }

    public final void seekForward(long offset) throws IOException {
        int i = this.position;
        // An offset behind the current position rewinds to the start and skips the full offset;
        // otherwise only the gap is skipped. At position 10, offset 4 resets and skips 4, while
        // offset 15 skips 5.
        if (i > offset) {
            this.position = 0;
            this.dataStream.reset();
        } else {
            offset -= i;
        }
        skipFully((int) offset);
    }
}
