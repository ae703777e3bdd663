/*
 * An InputStream that hands every call to a RewindableStream source. read and skip keep the last
 * IOException before rethrowing it, so the error can still be checked after a caller has swallowed
 * it. recycle clears both fields and puts the instance in a static deque shared under its own
 * lock. source is a public field and must be set again before reuse, or every call throws
 * NullPointerException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

// Wraps a RewindableStream, remembers the last IOException thrown by it, and returns itself to a shared pool on recycle.
public final class PooledInputStream extends InputStream {
    public static final ArrayDeque pool;
    public RewindableStream source;
    public IOException exception;

    public final void recycle() {
        // Cleared before offering, so a pooled instance holds neither the old stream nor a stale
        // error.
        this.exception = null;
        this.source = null;
        ArrayDeque arrayDeque = pool;
        // The pool is shared, so any code that takes from it must lock the same deque.
        synchronized (arrayDeque) {
            arrayDeque.offer(this);
        }
    }

    @Override
    public final int available() {
        return this.source.available();
    }

    @Override
    public final void close() throws IOException {
        // Unlike read and skip, close, available, mark and reset do not record exceptions.
        this.source.close();
    }

    @Override
    public final void mark(int readLimit) {
        this.source.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        // Always claims mark support and only null-checks source, so it depends on source being
        // rewindable.
        this.source.getClass();
        return true;
    }

    @Override
    public final int read() throws IOException {
        try {
            return this.source.read();
        } catch (IOException e) {
            // Example: a read that fails leaves exception set even if the caller catches the
            // error; only recycle clears it.
            this.exception = e;
            throw e;
        }
    }

    @Override
    public final synchronized void reset() {
        // The only method that locks this instance.
        this.source.reset();
    }

    @Override
    public final long skip(long n) throws IOException {
        try {
            return this.source.skip(n);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        try {
            return this.source.read(bytes);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        try {
            return this.source.read(bytes, offset, length);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    static {
        // Reading the static table makes sure CharTables is initialized before the pool exists.
        char[] charTable = CharTables.table;
        // Starts empty and grows as recycled streams are offered.
        ArrayDeque arrayDeque = new ArrayDeque(0);
        pool = arrayDeque;
    }
}
