/*
 * Exposes length bytes of a shared array starting at offset, and maps slice indices to array
 * indices.
 */
package unnamed;

public final class ByteArraySlice extends ByteArrayString {

    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        super(bytes);
        ByteSequence.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int i) {
        int i2 = this.length;
        // This is negative exactly when i < 0 or i >= length. For length 5, i = 5 gives -1 | 5,
        // which is negative.
        if (((i2 - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(StringUtils3.joinNumber(i, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(StringUtils3.joinNumbers("Index > length: ", i, i2, ", "));
        }
        return bytes[this.offset + i];
    }

    @Override
    public final void copyTo(int i, byte[] out) {
        // Copies the first i bytes of the slice to the start of out.
        System.arraycopy(this.bytes, this.offset, out, 0, i);
    }

    @Override
    public final byte internalByteAt(int i) {
        // Skips the slice bounds check, so callers must keep i within [0, length).
        return bytes[this.offset + i];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }
}
