/*
 * Holds two independent pieces: a static factory that builds a CipherTransform from a primitive's
 * key bytes, and an instance method that starts a View translation whose axis and sign depend on
 * direction.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Mac;

public final class ViewSlider implements CipherTransform {

   public final int direction;

   public ViewSlider(int direction) {
      this.direction = direction;
   }

   /**
    * Returns the fallback primitive, combined with a Conscrypt-backed one when Conscrypt
    * is available and supports AESCMAC.
    */
   public static CipherTransform createPrimitive(PrimitiveSet primitive) {
      var fallback = new FallbackTransform(
              ((Bytes2) primitive.handler.target).value());
      try {
         AlgorithmRequirement requirement = ConscryptTransform.REQUIREMENT;
         Provider conscrypt = MathUtils2.findConscrypt();
         if (conscrypt == null)
            throw new GeneralSecurityException("Conscrypt not available");
         // Asking for an AESCMAC Mac makes a provider that lacks it throw
         // GeneralSecurityException, which falls back to the plain transform.
         Mac.getInstance("AESCMAC", conscrypt);
         var wrapped = new ConscryptTransform(
                 ((Bytes2) primitive.handler.target).value(), conscrypt);
         // When the probe succeeds, the fallback and the Conscrypt-backed transform are combined.
         return new LazyHolder2(2, fallback, wrapped);
      } catch (GeneralSecurityException e) {
         return fallback;
      }
   }

   public final ViewPropertyAnimator slide(View v, int factor) {
      // direction 0 moves along Y by factor, 1 moves along X by the negated factor (factor 100
      // gives -100), and any other value moves along X by factor.
      switch (direction) {
         case 0:
            return v.animate().translationY((float) factor);
         case 1:
            return v.animate().translationX((float) (-factor));
         default:
            return v.animate().translationX((float) factor);
      }
   }
}
