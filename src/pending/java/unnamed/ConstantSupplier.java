/*
 * Supplier that returns the object given at construction on every get call. Equality and hash
 * depend only on that object, compared with SafeObjects.equalsSafe, and toString labels it
 * Suppliers.ofInstance.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Provider3, Serializable {
   public final Object instance;

   public ConstantSupplier(Object instance) {
      this.instance = instance;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (other instanceof ConstantSupplier) {
         equal = SafeObjects.equalsSafe(this.instance, ((ConstantSupplier)other).instance);
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final Object get() {
      return this.instance;
   }

   /**
    * Arrays.hashCode of a one-element array gives 31 + the element's hash, so a null instance
    * hashes to 31.
    */
   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.instance});
   }

   @Override
   public final String toString() {
      return "Suppliers.ofInstance(" + this.instance + ")";
   }
}
