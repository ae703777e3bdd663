/*
 * Wraps one object as a key that equals another Identifier only when both hold the very same
 * instance. The hash is the value's hashCode XOR a constant, so identical values always hash
 * alike.
 */
package unnamed;

public final class Identifier {

    public final Object value;

    public Identifier(Object obj) {
        this.value = obj;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Identifier) {
            Object otherValue = ((Identifier) obj).value;
            return this.value == otherValue;
        }
        return false;
    }

    public final int hashCode() {
        return this.value.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "Identifier{value=" + this.value + '}';
    }
}
