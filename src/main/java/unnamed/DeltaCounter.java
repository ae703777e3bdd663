/*
 * Wraps one mutable int count in a value type, so equality, hash code and text all come from that
 * single field.
 */
package unnamed;

public final class DeltaCounter {
   public int count;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeltaCounter)) {
         return false;
      } else {
         DeltaCounter counter = (DeltaCounter)other;
         return this.count == counter.count;
      }
   }

   @Override
   public int hashCode() {
      // Returning the count as the hash keeps equal counters hashing alike, which matches equals.
      return this.count;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("DeltaCounter(count=");
      builder.append(this.count);
      builder.append(')');
      return builder.toString();
   }
}
