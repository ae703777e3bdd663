/*
 * Wraps raw bytes as an AES SecretKeySpec after checking FIPS-mode compatibility and the key
 * length.
 */
package unnamed;

import javax.crypto.spec.SecretKeySpec;

public final class AesGcmKey {
    public static final FipsMode ALGORITHM = FipsMode.ALGORITHM_REQUIRES_BORINGCRYPTO;
    public final SecretKeySpec key;

    public AesGcmKey(byte[] bArr) {
        // If the mode check fails, construction throws and no key is created.
        if (ALGORITHM.isCompatible()) {
            Primitives primitives = PrimitiveRegistry.INSTANCE;
            // Length is validated before the spec is built.
            KeySizeValidator.validate(bArr.length);
            this.key = new SecretKeySpec(bArr, "AES");
            return;
        }
        Logger4.fail("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
        throw null;
    }
}
