/*
 * Immutable value that pairs a byte range with a total length and compares them field by field.
 */
package unnamed;

public final class ContentRange {
    public final ByteRange range;
    public final long total;

    public ContentRange(ByteRange byteRange, long j) {
        this.range = byteRange;
        this.total = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentRange)) {
            return false;
        }
        ContentRange contentRange = (ContentRange) obj;
        // range is dereferenced here and in hashCode, so it must be non-null.
        if (this.range.equals(contentRange.range) && this.total == contentRange.total) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The total is folded as in Long.hashCode: for 0x100000002, xoring with the upper word
        // gives 0x100000003, which truncates to 3.
        return (this.range.hashCode() * 31) + (int) (this.total ^ (this.total >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ContentRange(range=");
        sb.append(this.range);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(')');
        return sb.toString();
    }
}
