/*
 * Immutable version and index pair, with INVALID (-1, -1) as a sentinel; equality and hashing use
 * both fields.
 */
package unnamed;

public final class VersionId implements Comparable {

    public static final VersionId INVALID = new VersionId(-1L, -1L);

    public final long version;
    public final long index;

    public VersionId(long version, long index) {
        this.version = version;
        this.index = index;
    }

    @Override public final int compareTo(Object other) {
        VersionId o = (VersionId) other;
        if (o == null) {
            // A null argument goes to the helper, and 0 is returned only if that helper does not
            // throw.
            ThrowHelper.throwIllegalArgument("Version cannot be compared to a null value.");
            return 0;
        }

        // Ordering looks at version only, so (3, 1) and (3, 9) compare as 0 while equals returns
        // false for them.
        if (version > o.version) {
            return 1;
        } else if (version < o.version) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final VersionId versionId = (VersionId) o;

        return (version == versionId.version) && (index == versionId.index);
    }

    @Override public final int hashCode() {
        // Folds each long into an int by XOR of its halves; for version 1 and index 2 the result
        // is 31 + 2 = 33.
        int result = (int) (version ^ (version >>> 32));
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    @Override public final String toString() {
        return "VersionID{"
                + "version=" + version
                + ", index=" + index
                + '}';
    }
}
