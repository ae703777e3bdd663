/*
 * Encoded key spec that carries raw public key bytes plus an int variant and reports its format as
 * raw.
 */
package unnamed;

import java.security.spec.EncodedKeySpec;

public final class RawPublicKeySpec extends EncodedKeySpec {
    public final int variant;

    public RawPublicKeySpec(byte[] encoded, int variant) {
        super(encoded);
        this.variant = variant;
    }

    @Override
    public final String getFormat() {
        // Every variant, 0 or any other, yields the same format string.
        switch (variant) {
            case 0:
                return "raw";
        }
        return "raw";
    }
}
