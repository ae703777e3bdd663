/*
 * Wraps one packed int of pointer keyboard modifiers. Equality, hashing and the string form all
 * depend only on that int.
 */
package unnamed;

public final class PointerModifiers {
   public final int packedValue;

   public PointerModifiers(int packedValue) {
      this.packedValue = packedValue;
   }

   @Override
   public final boolean equals(Object other) {
      int otherValue;
      if (other instanceof PointerModifiers) {
         otherValue = ((PointerModifiers)other).packedValue;
         if (this.packedValue == otherValue) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // The packed int serves as its own hash, so equal modifiers always hash equally.
      return this.packedValue;
   }

   @Override
   public final String toString() {
      return AppendHelper.append("PointerKeyboardModifiers(packedValue=", this.packedValue, ')');
   }
}
