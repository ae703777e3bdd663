/*
 * Alignment value without fields of its own. Equality depends only on the other object's type and
 * the shared ConstantsHolder.VERTICAL key, the hash is the bits of -1.0f, and toString prints that
 * key.
 */
package unnamed;

public final class VerticalCrossAxisAlignment {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof VerticalCrossAxisAlignment)) {
         return false;
      } else {
         AlignmentKey vertical = ConstantsHolder.VERTICAL;
         return vertical.equals(vertical);
      }
   }

   @Override
   public final int hashCode() {
      return Float.floatToIntBits(-1.0F);
   }

   @Override
   public final String toString() {
      return "VerticalCrossAxisAlignment(vertical=" + ConstantsHolder.VERTICAL + ')';
   }
}
