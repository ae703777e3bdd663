/*
 * Wraps an algorithm name string, with three shared instances built once when the class loads.
 * toString returns the bare name, so each instance prints as the text it was created with.
 */
package unnamed;

public final class DigestAlgorithm3 {
    public static final DigestAlgorithm3 SHA256;
    public static final DigestAlgorithm3 SHA384;
    public static final DigestAlgorithm3 SHA512;
    public final String algorithm;

    /**
     * The constructor is public, so more instances can exist; equals is not overridden, so two
     * instances with the same name are still unequal.
     */
    public DigestAlgorithm3(String algorithm) {
        super();
        this.algorithm = algorithm;
    }

    @Override
    public final String toString() {
        return this.algorithm;
    }

    static {
        DigestAlgorithm3 sha256 = new DigestAlgorithm3("SHA256");
        SHA256 = sha256;
        DigestAlgorithm3 sha384 = new DigestAlgorithm3("SHA384");
        SHA384 = sha384;
        DigestAlgorithm3 sha512 = new DigestAlgorithm3("SHA512");
        SHA512 = sha512;
    }
}
