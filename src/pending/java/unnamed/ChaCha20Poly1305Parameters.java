/*
 * Key parameters for ChaCha20-Poly1305 that differ only by output variant. Every variant except
 * NO_PREFIX requires a key id. equals, hashCode and toString depend on the variant alone, and the
 * class is mixed into the hash.
 */
package unnamed;

import java.util.Objects;

public final class ChaCha20Poly1305Parameters extends KeyParameters {
    public final Variant variant;

    public ChaCha20Poly1305Parameters(Variant variant) {
        this.variant = variant;
    }

    @Override
    public final boolean hasIdRequirement() {
        return this.variant != Variant.NO_PREFIX;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ChaCha20Poly1305Parameters)) {
            return false;
        } else {
            ChaCha20Poly1305Parameters parameters = (ChaCha20Poly1305Parameters) other;
            return parameters.variant == this.variant;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(ChaCha20Poly1305Parameters.class, variant);
    }

    @Override
    public final String toString() {
        return "ChaCha20Poly1305 Parameters (variant: " + variant + ")";
    }
}
