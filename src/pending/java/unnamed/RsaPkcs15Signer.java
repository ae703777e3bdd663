/*
 * Holds an RSA private CRT key and its settings for PKCS #1 v1.5 signing, and checks them once at
 * construction. The constructor first requires the BoringCrypto compatibility check to pass, then
 * accepts only SHA-256, SHA-384 or SHA-512 and validates the modulus size and public exponent, so
 * every instance that gets built has passed those checks.
 */
package unnamed;

import java.security.Provider;
import java.security.interfaces.RSAPrivateCrtKey;

public final class RsaPkcs15Signer implements MessageSigner {
    public static final FipsMode boringCryptoRequirement = FipsMode.ALGORITHM_REQUIRES_BORINGCRYPTO;
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] ZERO_BYTE = {0};
    public static final byte[] SAMPLE_BYTES = {1, 2, 3};
    public final byte[] label;
    public final SignatureVerifier keyLoader;
    public final String hashAlgorithm;
    public final Provider provider;
    public final RSAPrivateCrtKey privateKey;
    public final byte[] seed;

    public RsaPkcs15Signer(RSAPrivateCrtKey rSAPrivateCrtKey, DigestAlgorithm3 digestAlgorithm3, byte[] bArr, byte[] bArr2, SignatureVerifier signatureVerifier, Provider provider) {
        if (boringCryptoRequirement.isCompatible()) {
            // Any other digest goes to RegistryErrors.unsupported; the throw null after that call
            // ensures construction can never complete on this path.
            if (digestAlgorithm3 == DigestAlgorithm3.SHA256 || digestAlgorithm3 == DigestAlgorithm3.SHA384 || digestAlgorithm3 == DigestAlgorithm3.SHA512) {
                RsaKeyChecks.checkModulusSize(rSAPrivateCrtKey.getModulus().bitLength());
                RsaKeyChecks.checkPublicExponent(rSAPrivateCrtKey.getPublicExponent());
                this.privateKey = rSAPrivateCrtKey;
                // Stores the algorithm name derived from the digest enum rather than the enum
                // itself.
                this.hashAlgorithm = RsaHashNames.toAlgorithmName(digestAlgorithm3);
                this.label = bArr;
                this.seed = bArr2;
                this.keyLoader = signatureVerifier;
                this.provider = provider;
                return;
            }
            RegistryErrors.unsupported(digestAlgorithm3, "Unsupported hash: ");
            throw null;
        }
        Logger4.error("Can not use RSA PKCS1.5 in FIPS-mode, as BoringCrypto module is not available.");
        throw null;
    }
}
