/*
 * Contract for checking signed bytes against key bytes. The method returns nothing, so a failed
 * check can only surface as one of the listed checked exceptions.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.NoSuchPaddingException;

public interface SignatureVerifier {
  void verify(byte[] keyData, byte[] signedData)
      throws NoSuchAlgorithmException, InvalidKeyException, SignatureException,
          NoSuchPaddingException, InvalidAlgorithmParameterException;
}
