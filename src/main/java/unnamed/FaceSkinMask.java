/*
 * Holds three lists in final fields and gives them value semantics: equality, hash and text form
 * all cover skin, exclusions and forehead, in that order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FaceSkinMask {
    public final List skin;
    public final ArrayList exclusions;
    public final ArrayList forehead;

    /**
     * No null check is made here, but equals and hashCode call methods on each list, so all three
     * must be non-null.
     */
    public FaceSkinMask(List skin, ArrayList exclusions, ArrayList forehead) {
        this.skin = skin;
        this.exclusions = exclusions;
        this.forehead = forehead;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaceSkinMask)) {
            return false;
        }
        FaceSkinMask faceSkinMask = (FaceSkinMask) obj;
        return this.skin.equals(faceSkinMask.skin) && this.exclusions.equals(faceSkinMask.exclusions) && this.forehead.equals(faceSkinMask.forehead);
    }

    @Override
    public final int hashCode() {
        // This works out to (skin*31 + exclusions)*31 + forehead, the usual 31-based combination
        // of the three list hashes.
        return this.forehead.hashCode() + ((this.exclusions.hashCode() + (this.skin.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "FaceSkinMask(skin=" + this.skin + ", exclusions=" + this.exclusions + ", forehead=" + this.forehead + ")";
    }
}
