/*
 * Builds a primary-key factory only when the holder passes a flag check, first creating a
 * primitive from the holder's value; otherwise it logs and returns null.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class PurchaseParser implements ResultTransformer {
   public static final float[] tempFloats = new float[91];

   /**
    * Returns null instead of throwing when the keyset has no valid primary key.
    */
   public static PrimaryKeyFactory checkPrimaryKey(LazyHolder2 holder, KeyPrimitiveFactory factory) throws GeneralSecurityException {
      if (BytesUtils.containsFlaggedItem(holder)) {
         // Initializes the holder before reading its value for the factory.
         holder.initialize();
         KeyPrimitive primitive = (KeyPrimitive)factory.create(holder.getValue());
         return new PrimaryKeyFactory();
      } else {
         Logger4.log("keyset doesn't contain a valid primary key");
         return null;
      }
   }
}
