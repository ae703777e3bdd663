/*
 * Builds an AES-CMAC primitive that holds an AES key spec. It returns one only when FIPS mode
 * permits the algorithm and the given provider offers AESCMAC; otherwise it logs and returns null.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmacFactory implements MacPrimitive {

  public static final FipsMode FIPS = FipsMode.ALGORITHM_NOT_FIPS;

  private SecretKeySpec keySpec;

  /**
   * Returns a new instance if AES-CMAC is allowed and available from the given provider, else null.
   */
  public static AesCmacFactory create(CmacKey keyId, Provider provider) {
    AesCmacFactory result = new AesCmacFactory();
    if (FIPS.isCompatible()) {
      try {
        // The Mac instance is discarded. The call only probes availability and throws
        // NoSuchAlgorithmException when the provider lacks AESCMAC.
        Mac.getInstance("AESCMAC", provider);
      } catch (NoSuchAlgorithmException e) {
        Logger4.warn("AES-CMAC not available.", e);
        return null;
      }
      keyId.parameters.check();
      result.keySpec =
          new SecretKeySpec(((SecretData) keyId.keyMaterial.bytes).toByteArray(), "AES");
      return result;
    }
    Logger4.error("Cannot use AES-CMAC in FIPS-mode.");
    return null;
  }
}
