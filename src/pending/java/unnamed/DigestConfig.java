/*
 * Abstract SignatureVerifier base whose static block, run once at class load, builds the shared
 * digests table mapping SHA256, SHA384 and SHA512 to their DigestValues bytes, next to an empty
 * array and a one-element zero array.
 */
package unnamed;

public abstract class DigestConfig implements SignatureVerifier {
    public static final EnumConverter digests;
    public static final byte[] emptyBytes = new byte[0];
    public static final byte[] zeroByte;

    static {
        FipsCompatibility fipsCompatibility = FipsCompatibility.ALGORITHM_NOT_FIPS;
        DigestBuilder digestBuilder = EnumConverter.create();
        digestBuilder.add(DigestAlgorithm2.SHA256, DigestValues.sha256Bytes);
        digestBuilder.add(DigestAlgorithm2.SHA384, DigestValues.sha384Bytes);
        digestBuilder.add(DigestAlgorithm2.SHA512, DigestValues.sha512Bytes);
        digests = digestBuilder.build();
        zeroByte = new byte[]{0};
    }
}
