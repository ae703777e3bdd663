/*
 * An immutable value holding one float multiplier each for red, green and blue. Equality and
 * hashing compare the exact bit patterns of the floats.
 */
package unnamed;

public final class RgbScale extends ColorFilter2 {
   public final float red;
   public final float green;
   public final float blue;

   public RgbScale(float red, float green, float blue) {
      this.red = red;
      this.green = green;
      this.blue = blue;
   }

   @Override
   public final String toString() {
      return "RgbScale(red=" + this.red + ", green=" + this.green + ", blue=" + this.blue + ')';
   }

   @Override
   public final int hashCode() {
      // The bits of red, times 31, are combined with green by MediaUtils.hashFloatCombine, and
      // then the bits of blue are added.
      int hash = MediaUtils.hashFloatCombine(Float.floatToIntBits(this.red) * 31, this.green, 31);
      return Float.floatToIntBits(this.blue) + hash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RgbScale)) {
         return false;
      } else {
         RgbScale scale = (RgbScale)other;
         // Float.compare treats NaN as equal to NaN and treats 0.0 and -0.0 as different, which
         // matches the floatToIntBits values used in hashCode.
         if (Float.compare(this.red, scale.red) != 0) {
            return false;
         } else if (Float.compare(this.green, scale.green) != 0) {
            return false;
         } else {
            return Float.compare(this.blue, scale.blue) == 0;
         }
      }
   }
}
