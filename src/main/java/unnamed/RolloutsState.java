/*
 * Wraps a set of rollout assignments as a value: equality, hash and text all come from the set
 * alone.
 */
package unnamed;

import java.util.HashSet;

public final class RolloutsState {
    public final HashSet rolloutAssignments;

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RolloutsState) {
            return this.rolloutAssignments.equals(((RolloutsState) obj).rolloutAssignments);
        }
        return false;
    }

    public final int hashCode() {
        // XOR with a fixed constant keeps the rule that equal sets give equal hashes.
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + String.valueOf(this.rolloutAssignments) + "}";
    }

    public RolloutsState(HashSet hashSet) {
        // The set is stored as given, so later changes to the caller's set change this object's
        // equality and hash.
        this.rolloutAssignments = hashSet;
    }
}
