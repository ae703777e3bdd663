/*
 * Contract for a byte source that can be read and skipped and that exposes a timeout object.
 */
package unnamed;

import java.io.EOFException;

public interface Source {
    long read(ReaderInput t) throws EOFException, ParseException2;

    void skip(long byteCount);

    EntryCursor timeout();
}
