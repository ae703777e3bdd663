/*
 * Value object for a category, a score and an enabled flag, filled from a KeyBuilder4 and compared
 * field by field.
 */
package unnamed;

import java.util.Arrays;

public final class ValueTriple {
    public final CategoryType category;
    public final Boolean enabled;
    public final Float score;

    /**
     * The builder's slots map out of declaration order: first is the category, second the score
     * and third the enabled flag. A slot holding the wrong type throws ClassCastException.
     */
    public ValueTriple(KeyBuilder4 builder) {
        this.category = (CategoryType) builder.first;
        this.score = (Float) builder.second;
        this.enabled = (Boolean) builder.third;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ValueTriple)) {
            return false;
        }
        ValueTriple other = (ValueTriple) obj;
        return ObjectUtils2.equal(this.category, other.category) && ObjectUtils2.equal(this.score, other.score) && ObjectUtils2.equal(this.enabled, other.enabled);
    }

    public final int hashCode() {
        // Arrays.hashCode accepts null elements, so an instance whose builder left a slot null
        // still hashes.
        return Arrays.hashCode(new Object[] { this.category, this.score, this.enabled });
    }
}
