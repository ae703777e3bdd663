/*
 * Wraps a stream so that at most a fixed byte budget, starting at 1048577 bytes, can be read or
 * skipped through it. Each read and skip subtracts what the inner stream actually delivered from
 * remaining, and once remaining reaches zero, reads report end of stream. mark saves the current
 * budget and reset restores it along with the inner position, so rereading marked bytes spends the
 * same budget again.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    /**
     * Budget saved by mark; -1 means no mark has been set, which reset turns into an IOException.
     */
    public long markLimit = -1;
    public long remaining = 1048577;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int available() throws IOException {
        // The int cast cannot overflow, because the smaller of the two values is never above the
        // inner int result.
        return (int) Math.min(this.in.available(), this.remaining);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void mark(int i) {
        this.in.mark(i);
        this.markLimit = this.remaining;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        long j = this.remaining;
        if (j == 0) {
            return -1;
        }
        // Clamps the request to the budget: with remaining 10 and a 4096-byte request, the inner
        // stream is asked for at most 10 bytes.
        int read = this.in.read(bArr, i, (int) Math.min(i2, j));
        if (read != -1) {
            this.remaining -= read;
        }
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void reset() throws IOException {
        if (this.in.markSupported()) {
            long j = this.markLimit;
            if (j != -1) {
                this.in.reset();
                this.remaining = j;
            } else {
                throw new IOException("Mark not set");
            }
        } else {
            throw new IOException("Mark not supported");
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long j) throws IOException {
        // Only the count actually skipped is charged, since the inner stream may skip fewer bytes
        // than asked.
        long skip = this.in.skip(Math.min(j, this.remaining));
        this.remaining -= skip;
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        if (this.remaining == 0) {
            return -1;
        }
        int read = this.in.read();
        if (read != -1) {
            this.remaining--;
        }
        return read;
    }
}
