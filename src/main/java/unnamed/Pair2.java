/*
 * Immutable pair of two nullable objects with value equality. Two pairs are equal when each
 * component is either the same reference or equal. The hash XORs the components' hashes and treats
 * null as 0.
 */
package unnamed;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Object firstObj = this.first;
        Object otherFirst = ((Pair2) obj).first;
        // The other pair's component receives the equals call, so a null component matches only
        // another null, through the identity check.
        if (otherFirst == firstObj || otherFirst != null && otherFirst.equals(firstObj)) {
            Object secondObj = this.second;
            Object otherSecond = ((Pair2) obj).second;
            if (otherSecond == secondObj) {
                return true;
            } else {
                return otherSecond != null && otherSecond.equals(secondObj) ? true : false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int firstHash;
        int secondHash;
        if (this.first == null) {
            firstHash = 0;
        } else {
            firstHash = this.first.hashCode();
        }

        if (this.second == null) {
            secondHash = 0;
        } else {
            secondHash = this.second.hashCode();
        }

        // XOR is symmetric, so Pair(a, b) and Pair(b, a) hash alike; for example hashes 6 and 3
        // give 5 in either order.
        return firstHash ^ secondHash;
    }

    @Override
    public final String toString() {
        // Produces text such as Pair{a b}; null components print as null.
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
