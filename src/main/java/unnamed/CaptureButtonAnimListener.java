/*
 * Forwards each value from a running animator to a JTCaptureButton and asks it to redraw. Mode 0
 * drives innerRadius, and every other mode value drives radiusOffset.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.zenrimex.cyvabex.ui.camera.JTCaptureButton;

public final class CaptureButtonAnimListener implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final JTCaptureButton button;

   public CaptureButtonAnimListener(JTCaptureButton button, int mode) {
      this.mode = mode;
      this.button = button;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.mode) {
      case 0:
         // The cast requires an animator that produces Float values. invalidate() is needed
         // because setting the field alone does not trigger a redraw.
         this.button.innerRadius = (Float) animator.getAnimatedValue();
         this.button.invalidate();
         return;
      default:
         this.button.radiusOffset = (Float) animator.getAnimatedValue();
         this.button.invalidate();
         return;
      }
   }
}
