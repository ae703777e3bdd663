/*
 * Wraps a TranscriptionGap as a value: equality and hash code come only from the wrapped value,
 * and toString prints Gap(value=...). A null value makes equals and hashCode throw
 * NullPointerException.
 */
package unnamed;

public final class Gap2 implements GapContract {
    public final TranscriptionGap value;

    public Gap2(TranscriptionGap value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Gap2)) {
            return false;
        }
        Gap2 other = (Gap2) obj;
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return "Gap(value=" + value + ")";
    }
}
