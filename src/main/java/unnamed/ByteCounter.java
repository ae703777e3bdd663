/*
 * Discards every byte written to it and only counts how many arrived, so a caller can measure the
 * size of stream output without storing it. Each write overload adds to the public count field.
 * The type code given to the constructor selects a switch branch, but every branch counts in the
 * same way.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCounter extends OutputStream {
    /**
     * Running total of bytes written. It starts at 0, this class never resets it, and callers read
     * it directly once writing is done.
     */
    public long count;
    /**
     * Set at construction; every branch below counts the same way, so its value does not change
     * the total.
     */
    public final int type;

    public ByteCounter(int i) {
        this.type = i;
    }

    /**
     * Adds one per call and ignores the int's value, matching OutputStream's single-byte write.
     */
    @Override
    public final void write(int i) {
        switch (this.type) {
            case 0:
                this.count++;
                return;
            case 1:
                this.count++;
                return;
            case 2:
                this.count++;
                return;
            case 3:
                this.count++;
                return;
            default:
                this.count++;
                return;
        }
    }

    /**
     * Checks the slice bounds the same way OutputStream does, then adds only length. For an 8-byte
     * array, offset 2 with length 6 adds 6, while length 7 throws IndexOutOfBoundsException and
     * leaves count unchanged. The final check, offset + length >= 0, catches int overflow: for an
     * array of at least 10 bytes, offset 10 with length Integer.MAX_VALUE wraps to a negative sum
     * and is rejected.
     */
    @Override
    public final void write(byte[] bytes, int offset, int length) {
        switch (this.type) {
            case 0:
                if (offset >= 0 && offset <= bytes.length && length >= 0 && offset + length <= bytes.length && offset + length >= 0) {
                    this.count += length;
                    return;
                }
                throw new IndexOutOfBoundsException();
            case 1:
                if (offset >= 0 && offset <= bytes.length && length >= 0 && offset + length <= bytes.length && offset + length >= 0) {
                    this.count += length;
                    return;
                }
                throw new IndexOutOfBoundsException();
            case 2:
                if (offset >= 0 && offset <= bytes.length && length >= 0 && offset + length <= bytes.length && offset + length >= 0) {
                    this.count += length;
                    return;
                }
                throw new IndexOutOfBoundsException();
            case 3:
                if (offset >= 0 && offset <= bytes.length && length >= 0 && offset + length <= bytes.length && offset + length >= 0) {
                    this.count += length;
                    return;
                }
                throw new IndexOutOfBoundsException();
            default:
                if (offset >= 0 && offset <= bytes.length && length >= 0 && offset + length <= bytes.length && offset + length >= 0) {
                    this.count += length;
                    return;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Adds the whole array length with no bounds check; a null array throws NullPointerException
     * before count changes.
     */
    @Override
    public final void write(byte[] bytes) {
        switch (this.type) {
            case 0:
                this.count += bytes.length;
                return;
            case 1:
                this.count += bytes.length;
                return;
            case 2:
                this.count += bytes.length;
                return;
            case 3:
                this.count += bytes.length;
                return;
            default:
                this.count += bytes.length;
                return;
        }
    }
}
