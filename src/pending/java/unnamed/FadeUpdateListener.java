/*
 * Feeds each frame of a float ValueAnimator into a FadeController, either as the alpha of its
 * views or as a progress value, depending on the mode fixed at construction. The animator must
 * produce Float values, since every branch casts getAnimatedValue() to Float.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final FadeController controller;

	public FadeUpdateListener(FadeController controller, int mode) {
		this.mode = mode;
		this.controller = controller;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// Mode 0 and any mode outside 0 to 2 do the same alpha update, while modes 1 and 2 both
		// call setProgress.
		switch (this.mode) {
			case 0:
				float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				// Each of the four views may be null and is then skipped; the rest still get the
				// same alpha.
				View linearLayout = this.controller.containerView;
				if (linearLayout != null)
					linearLayout.setAlpha(floatValue);
				View view = this.controller.primaryView;
				if (view != null)
					view.setAlpha(floatValue);
				View view2 = this.controller.secondaryView;
				if (view2 != null)
					view2.setAlpha(floatValue);
				View view3 = this.controller.overlayView;
				if (view3 != null)
					view3.setAlpha(floatValue);
				return;
			case 1:
				this.controller.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
				return;
			case 2:
				this.controller.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
				return;
			default:
				float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				View linearLayout2 = this.controller.containerView;
				if (linearLayout2 != null)
					linearLayout2.setAlpha(floatValue2);
				View view4 = this.controller.primaryView;
				if (view4 != null)
					view4.setAlpha(floatValue2);
				View view5 = this.controller.secondaryView;
				if (view5 != null)
					view5.setAlpha(floatValue2);
				View view6 = this.controller.overlayView;
				if (view6 != null)
					view6.setAlpha(floatValue2);
				return;
		}
	}
}
