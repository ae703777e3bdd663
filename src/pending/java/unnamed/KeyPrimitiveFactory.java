package unnamed;

import java.security.GeneralSecurityException;

public interface KeyPrimitiveFactory {
  /**
   * Creates a primitive from the given key.
   *
   * @throws GeneralSecurityException if the primitive cannot be created
   */
  Object create(ConnectionState modelProto) throws GeneralSecurityException;
}
