/*
 * Measures a rectangle as a fixed fraction of its shorter side; a fraction of 0.25 on a 200 by 100
 * rect gives 25.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FractionOfMinDimension implements RectMeasurer {
   public final float fraction;

   public FractionOfMinDimension(float fraction) {
      this.fraction = fraction;
   }

   @Override
   public final float measure(RectF rect) {
      return Math.min(rect.width(), rect.height()) * this.fraction;
   }

   @Override
   public final String toString() {
      // The percentage is truncated toward zero, so a fraction of 0.255 prints as "25%".
      return MediaUtils.appendIntAndString(new StringBuilder(), (int)(this.fraction * 100.0F), "%");
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FractionOfMinDimension)) {
         return false;
      } else {
         FractionOfMinDimension that = (FractionOfMinDimension)other;
         return this.fraction == that.fraction;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
   }
}
