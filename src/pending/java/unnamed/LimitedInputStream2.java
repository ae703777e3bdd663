/*
 * Wraps an input stream and caps how many bytes it hands out, in one of two modes set by the
 * constructor. Mode 0 starts with a byte budget, subtracts what each read or skip returns, and
 * returns -1 once the budget is used up. Mode 1 has no cap until mark sets the budget to the read
 * limit. Reads and skips then spend that budget through clampToLimit and consume, and reset
 * rewinds the stream and removes the cap again.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream2 extends FilterInputStream {
  // 0: reads stop after a fixed byte count; 1: reads are counted only between mark and reset
  public final int mode;

  /**
   * Bytes still allowed; Integer.MIN_VALUE means no cap, which is only used in mode 1.
   */
  public int limit;

  private synchronized void resetToMark() throws IOException {
    super.reset();
    // After rewinding, no cap applies until the next mark.
    this.limit = Integer.MIN_VALUE;
  }

  private synchronized void setMarkLimit(int readLimit) {
    super.mark(readLimit);
    this.limit = readLimit;
  }

  public void consume(long count) {
    int limit = this.limit;
    // With no cap nothing is tracked, and a -1 count from end of stream is not subtracted.
    if (limit != Integer.MIN_VALUE && count != -1L) {
      this.limit = (int) (limit - count);
    }
  }

  @Override
  public final int read() throws IOException {
    switch (this.mode) {
      case 0:
        if (this.limit <= 0) {
          return -1;
        } else {
          int value = super.read();
          if (value >= 0) {
            this.limit--;
          }
          return value;
        }
      default:
        // Only an exactly spent budget blocks the read; an uncapped stream always passes.
        long allowed = this.clampToLimit(1L);
        if (allowed == -1L) {
          return -1;
        } else {
          int value = super.read();
          this.consume(1L);
          return value;
        }
    }
  }

  public long clampToLimit(long count) {
    int limit = this.limit;
    if (limit == 0) {
      return -1L;
    } else if (limit != Integer.MIN_VALUE && count > limit) {
      return limit;
    } else {
      return count;
    }
  }

  @Override
  public final long skip(long count) throws IOException {
    switch (this.mode) {
      case 0:
        // For example, asking to skip 100 with 10 left skips at most 10.
        count = Math.min(count, this.limit);
        int skipped = (int) super.skip(count);
        if (skipped >= 0) {
          this.limit -= skipped;
        }
        return skipped;
      default:
        long allowed = this.clampToLimit(count);
        long skippedBytes;
        if (allowed == -1L) {
          skippedBytes = 0L;
        } else {
          skippedBytes = super.skip(allowed);
          this.consume(skippedBytes);
        }
        return skippedBytes;
    }
  }

  @Override
  public final int available() throws IOException {
    switch (this.mode) {
      case 0:
        // Mode 0 never reports more than the remaining budget.
        return Math.min(super.available(), this.limit);
      default:
        int limit = this.limit;
        if (limit == Integer.MIN_VALUE) {
          return super.available();
        } else {
          return Math.min(limit, super.available());
        }
    }
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    switch (this.mode) {
      case 0:
        int limit = this.limit;
        if (limit <= 0) {
          return -1;
        } else {
          int count =
              super.read(
                  buffer,
                  offset,
                  Math.min(length, limit)
              );
          if (count >= 0) {
            this.limit -= count;
          }
          return count;
        }
      default:
        // For example, with limit 3 and length 10, at most 3 bytes are read; consume then brings
        // the limit to 0, so the next read returns -1.
        int allowed = (int) this.clampToLimit(length);
        int count = -1;
        if (allowed != -1) {
          count = super.read(buffer, offset, allowed);
          // At end of stream super.read gives -1, which consume ignores, so the budget is not
          // changed.
          this.consume(count);
        }
        return count;
    }
  }

  @Override
  public void mark(int readLimit) {
    switch (this.mode) {
      case 1:
        this.setMarkLimit(readLimit);
        break;
      default:
        // Mode 0 passes mark straight through and leaves its budget alone.
        super.mark(readLimit);
    }
  }

  @Override
  public void reset() throws IOException {
    switch (this.mode) {
      case 1:
        this.resetToMark();
        break;
      default:
        super.reset();
    }
  }

  public LimitedInputStream2(InputStream stream, int limit) {
    super(stream);
    this.mode = 0;
    this.limit = limit;
  }

  public LimitedInputStream2(PooledInputStream stream) {
    super(stream);
    this.mode = 1;
    this.limit = Integer.MIN_VALUE;
  }
}
