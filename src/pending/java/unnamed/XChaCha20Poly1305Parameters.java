/*
 * A value object that describes parameters for one key type by a single variant. Equality, hashing
 * and the text form all depend on that variant alone.
 */
package unnamed;

import java.util.Objects;

public final class XChaCha20Poly1305Parameters extends KeyParameters {
    public final ChangeRoleFailEvent variant;

    public XChaCha20Poly1305Parameters(ChangeRoleFailEvent variant) {
        this.variant = variant;
    }

    @Override
    public final boolean hasIdRequirement() {
        // An ID is required for every variant other than NONE.
        return this.variant != ChangeRoleFailEvent.NONE;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof XChaCha20Poly1305Parameters) && ((XChaCha20Poly1305Parameters) obj).variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // Mixing in the class keeps this hash apart from other objects built from the same
        // variant.
        return Objects.hash(XChaCha20Poly1305Parameters.class, this.variant);
    }

    @Override
    public final String toString() {
        return "XChaCha20Poly1305 Parameters (variant: " + this.variant + ")";
    }
}
