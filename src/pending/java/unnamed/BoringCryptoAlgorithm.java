package unnamed;

/** A {@link CryptoAlgorithm} whose FIPS mode requires BoringCrypto. */
public final class BoringCryptoAlgorithm implements CryptoAlgorithm {
  /**
   * The mode this algorithm reports for FIPS builds.
   */
  public static final FipsMode boringCryptoAlgorithm = FipsMode.ALGORITHM_REQUIRES_BORINGCRYPTO;
}
