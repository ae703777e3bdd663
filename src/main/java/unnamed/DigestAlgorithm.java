/*
 * Wraps an algorithm name string in a small value type, with shared constants for five SHA
 * variants. toString returns the stored name unchanged, so each constant prints exactly the string
 * it was built with.
 */
package unnamed;

public final class DigestAlgorithm {

    public final String algorithmName;

    public static final DigestAlgorithm SHA1 = new DigestAlgorithm("SHA1");
    public static final DigestAlgorithm SHA224 = new DigestAlgorithm("SHA224");
    public static final DigestAlgorithm SHA256 = new DigestAlgorithm("SHA256");

    public static final DigestAlgorithm SHA384 = new DigestAlgorithm("SHA384");
    public static final DigestAlgorithm SHA512 = new DigestAlgorithm("SHA512");

    public DigestAlgorithm(String name) {
        this.algorithmName = name;
    }

    @Override
    public final String toString() {
        return algorithmName;
    }
}
