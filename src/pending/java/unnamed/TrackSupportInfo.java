/*
 * Snapshot of one track group's per-track support values and selection flags, with value equality
 * over the group, the adaptive flag and both arrays.
 */
package unnamed;

import java.util.Arrays;

public final class TrackSupportInfo {
    public final boolean adaptive;
    public final TrackGroup trackGroup;
    public final int trackCount;
    public final int[] trackSupport;
    public final boolean[] trackSelected;

    public TrackSupportInfo(TrackGroup trackGroup, boolean adaptive, int[] trackSupport, boolean[] trackSelected) {
        this.trackCount = trackGroup.length;
        // Both arrays must hold exactly one entry per track in the group, and that condition is
        // what goes to the check.
        Preconditions4.checkArgument(this.trackCount == trackSupport.length && this.trackCount == trackSelected.length);
        this.trackGroup = trackGroup;
        // Adaptive is kept only when there is more than one track; for example, adaptive true with
        // a single track stores false.
        this.adaptive = adaptive && this.trackCount > 1;
        // The arrays are cloned, so later edits to the caller's arrays do not change this
        // snapshot.
        this.trackSupport = (int[])trackSupport.clone();
        this.trackSelected = (boolean[])trackSelected.clone();
    }

    public final boolean isTrackSupported(int n) {
        // n must lie in 0..trackCount-1, and only a support value of exactly 4 counts.
        return this.trackSupport[n] == 4;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TrackSupportInfo.class != o.getClass()) {
            return false;
        }
        TrackSupportInfo trackInfo = (TrackSupportInfo)o;
        return this.adaptive == trackInfo.adaptive && this.trackGroup.equals(trackInfo.trackGroup) && Arrays.equals(this.trackSupport, trackInfo.trackSupport) && Arrays.equals(this.trackSelected, trackInfo.trackSelected);
    }

    public final int hashCode() {
        // Expands to selHash + 31*(supHash + 31*(31*groupHash + adaptiveBit)); for example, all
        // hashes 0 with adaptive true give 961.
        return (Arrays.hashCode(this.trackSelected) + ((Arrays.hashCode(this.trackSupport) + (this.trackGroup.hashCode() * 31 + (this.adaptive ? 1 : 0)) * 31) * 31));
    }

    static {
        // Runs once when the class initializes, calling keyOf with 0, 1, 3 and 4 and discarding
        // the results.
        AudioMath.keyOf(0);
        AudioMath.keyOf(1);
        AudioMath.keyOf(3);
        AudioMath.keyOf(4);
    }
}
