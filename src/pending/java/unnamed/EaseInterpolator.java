/*
 * ScaleCurve whose default scale is a linear interpolation from 0.4 at fraction 0 to 1.0 at
 * fraction 1, giving 0.7 at 0.5.
 */
package unnamed;

public final class EaseInterpolator extends ScaleCurve {
   @Override
   public final float getDefaultScale(float fraction) {
      return LerpUtils.lerp(0.4F, 1.0F, fraction);
   }

   public EaseInterpolator(int mode) {
      super(mode);
   }
}
