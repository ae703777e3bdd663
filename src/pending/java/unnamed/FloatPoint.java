/*
 * Position value carrying fixed x and y offsets, with value equality and a hash derived from both
 * floats.
 */
package unnamed;

public final class FloatPoint extends Position {
   public final float offsetX;
   public final float offsetY;

   public FloatPoint(float x, float y) {
      super(3);
      this.offsetX = x;
      this.offsetY = y;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FloatPoint)) {
         return false;
      } else {
         FloatPoint that = (FloatPoint)other;
         // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
         // the floatToIntBits values used in hashCode.
         if (Float.compare(this.offsetX, that.offsetX) != 0) {
            return false;
         } else {
            return Float.compare(this.offsetY, that.offsetY) == 0;
         }
      }
   }

   public int hashCode() {
      int xBits = Float.floatToIntBits(this.offsetX);
      // Equal points share bit patterns, so they also get equal hashes.
      return Float.floatToIntBits(this.offsetY) + xBits * 31;
   }

   public String toString() {
      return "Custom(x=" + this.offsetX + ", y=" + this.offsetY + ")";
   }
}
