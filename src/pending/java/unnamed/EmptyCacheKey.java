/*
 * Static setup builds several integer sets without storing them. equals is true for the same
 * reference and false for other types. Comparing against a distinct instance, or calling hashCode,
 * throws.
 */
package unnamed;

public final class EmptyCacheKey {
   static {
      IntSetUtils.setOf(0, 1, 2, 3, 4);
      SingleIntSets.of(5);
      SingleIntSets.of(6);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other instanceof EmptyCacheKey) {
         throw null;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
