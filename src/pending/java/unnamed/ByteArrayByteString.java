/*
 * Wraps a byte array as a ByteSequence and compares contents byte by byte in equals. A cached hash
 * in the inherited hash field lets equals reject mismatched contents early. Both index accessors
 * read the array directly, so a bad index throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

public class ByteArrayByteString extends ByteSequence {
    public final byte[] bytes;

    public ByteArrayByteString(byte[] bytes) {
        // A hash of 0 counts as not yet cached, so the early hash check in equals is skipped for
        // this object until a hash is stored.
        this.hash = 0;
        // Calling getClass() on a null array throws NullPointerException before any field is set.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public byte byteAtFast(int i) {
        return this.bytes[i];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Only ByteSequence instances of the same size can match. For example, sizes 3 and 4
        // return false here without reading any byte.
        if (!(o instanceof ByteSequence) || this.size() != ((ByteSequence) o).size()) {
            return false;
        }
        if (this.size() == 0) {
            return true;
        }
        // Other ByteSequence kinds decide for themselves, with this object passed as the argument.
        if (!(o instanceof ByteArrayByteString)) {
            return o.equals((Object) this);
        }
        final ByteArrayByteString byteArrayByteString = (ByteArrayByteString) o;
        final int hash = this.hash;
        final int hash2 = byteArrayByteString.hash;
        // Differing cached hashes mean differing contents.
        if (hash != 0 && hash2 != 0 && hash != hash2) {
            return false;
        }
        final int size = this.size();
        if (size <= byteArrayByteString.size()) {
            if (size <= byteArrayByteString.size()) {
                final byte[] bytes = byteArrayByteString.bytes;
                int i = 0;
                int n = 0;
                // Bytes are compared from index 0 upward, and the loop returns false at the first
                // difference.
                while (i < size) {
                    if (this.bytes[i] != bytes[n]) {
                        return false;
                    }
                    ++i;
                    ++n;
                }
                return true;
            }
            CaseDispatcher.throwIllegalArgument(TextBuilders.joinInts("Ran off end of other: 0, ", size, byteArrayByteString.size(), ", "));
        }
        else {
            Logger4.checkIndex(size, this.size());
        }
        return false;
    }
}
