/*
 * Builds a SecurityPrimitive for an Attachment, possibly failing with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
  public SecurityPrimitive createPrimitive(Attachment primitiveIdentifier) throws GeneralSecurityException;
}
