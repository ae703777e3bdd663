/*
 * Integer value that holds one signed long. Its type code depends on the sign, and values compare
 * first by type code and then by magnitude.
 */
package unnamed;

import java.util.Arrays;

public final class SignedLongValue extends IntegerValue {
   public final long value;

   public SignedLongValue(long value) {
      this.value = value;
   }

   @Override
   public final int compareTo(Object other) {
      IntegerValue otherValue = (IntegerValue)other;
      // Different type codes order by their difference, so the class's sign split is applied
      // before any magnitudes are looked at.
      if (this.getTypeCode() != otherValue.getTypeCode()) {
         return this.getTypeCode() - otherValue.getTypeCode();
      } else {
         // The cast assumes that an equal type code means another SignedLongValue; any other
         // IntegerValue with the same code throws ClassCastException.
         SignedLongValue otherLong = (SignedLongValue)otherValue;
         long abs = Math.abs(this.value);
         long otherAbs = Math.abs(otherLong.value);
         // Magnitude decides within one sign. For example, -5 and -3 share a type code, and 5 > 3,
         // so -5 compares greater than -3.
         if (abs < otherAbs) {
            return -1;
         }

         if (abs > otherAbs) {
            return 1;
         }

         return 0;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (SignedLongValue.class != other.getClass()) {
         return false;
      } else {
         SignedLongValue otherLong = (SignedLongValue)other;
         return this.value == otherLong.value;
      }
   }

   @Override
   public final int getTypeCode() {
      byte typeByte;
      // Zero and positive values use 0 and negative values use 32, each passed through typeCodeOf.
      if (this.value >= 0L) {
         typeByte = 0;
      } else {
         typeByte = 32;
      }

      return typeCodeOf(typeByte);
   }

   @Override
   public final int hashCode() {
      Object[] parts = new Object[]{this.getTypeCode(), this.value};
      // The type code is derived from the value, so equal values give equal hashes, consistent
      // with equals.
      return Arrays.hashCode(parts);
   }

   @Override
   public final String toString() {
      return Long.toString(this.value);
   }
}
