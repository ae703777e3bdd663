/*
 * Immutable, ordered array of track groups with value equality, copied from the constructor's
 * arguments. The constructor checks every pair for duplicates and reports them through
 * AndroidUtils.errorWithThrowable instead of throwing, so the array is still built. The hash is
 * computed on first use and cached.
 */
package unnamed;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public final int length;
    public final ChannelMaskSet trackGroups;

    // Lazily initialized hashcode.
    public int cachedHashCode;

    static {
        KeyUtil.fromInt(0);
    }

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = ListFactory.copyOf(trackGroups);
        // length comes from the argument array, and equals compares it as well as the copied list.
        this.length = trackGroups.length;
        int index = 0;
        // Each pair is compared once: three groups check (0,1), (0,2) and (1,2), so n groups need
        // n(n-1)/2 checks.
        while (index < this.trackGroups.size) {
            int j = index + 1;
            for (int indi = j; indi < this.trackGroups.size; indi++) {
                if (((TrackGroup) this.trackGroups.get(index)).equals(this.trackGroups.get(indi))) {
                    AndroidUtils.errorWithThrowable("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
            index = j;
        }
    }

    public final TrackGroup getTrackGroup(int index) {
        return (TrackGroup) this.trackGroups.get(index);
    }

    public final int indexOf(TrackGroup group) {
        // Any negative result from the list is reported as -1.
        int indexOf = this.trackGroups.indexOf(group);
        if (indexOf >= 0) {
            return indexOf;
        }
        return -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The exact class is required, not a subclass.
            if (obj != null && TrackGroupArray.class == obj.getClass()) {
                TrackGroupArray other = (TrackGroupArray) obj;
                if (this.length == other.length && this.trackGroups.equals(other.trackGroups)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Zero means "not yet computed". If the list's hash is itself 0, it is recomputed on every
        // call, with the same result.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = this.trackGroups.hashCode();
        }
        return this.cachedHashCode;
    }

    @Override
    public final String toString() {
        return this.trackGroups.toString();
    }

}
