/*
 * Runnable that does one of three things to a BottomBarController, chosen by kind. Kind 0 enlarges
 * the bar's bottom margin when the space below it is smaller than the gesture inset. Kind 1
 * refreshes the controller. Any other kind shows the bar and animates it in, either by fading and
 * scaling or by sliding up from below.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar$SnackbarBaseLayout;

public final class SnackbarRunnable implements Runnable {
    public final BottomBarController owner;
	public final int kind;

    public SnackbarRunnable(BottomBarController controller, int kind) {
		this.kind = kind;
        this.owner = controller;
    }

    @Override
    public final void run() {
		int kind = this.kind;
        BottomBarController controller = owner;
		switch (kind) {
			case 0:
				View view = controller.view;
				if (view != null) {
					int screenHeight = WindowBoundsHelper.currentWindowBounds(controller.context).height();
					int[] location = new int[2];
					view.getLocationInWindow(location);
					// Bottom edge in window coordinates, with the current Y translation taken out
					// so that only the laid-out position counts.
					int viewBottom = (view.getHeight() + location[1]) - ((int) view.getTranslationY());
					int gap = screenHeight - viewBottom;
					int inset = controller.gestureInset;
					// If the gap below the bar already covers the inset, only the applied inset is
					// recorded and the margin stays as it is.
					if (gap >= inset) {
						controller.appliedGestureInset = inset;
					} else {
						ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
						if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
							controller.appliedGestureInset = controller.gestureInset;
							ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
							// Adds the shortfall, inset minus gap. For example, with screen 2000,
							// bottom 1980 and inset 48, the gap is 20, so the margin grows by 28.
							marginLayoutParams.bottomMargin = (controller.appliedGestureInset - screenHeight + viewBottom) + marginLayoutParams.bottomMargin;
							view.requestLayout();
						} else {
							// The margin cannot be adjusted without margin params, so this branch
							// only logs a warning and leaves appliedGestureInset unchanged.
							Log.w(BottomBarController.TAG, "Unable to apply gesture inset because layout params are not MarginLayoutParams");
						}
					}
				}
				break;
			case 1:
				controller.refresh();
				break;
			default:
				BaseTransientBottomBar$SnackbarBaseLayout layout = controller.view;
				if (layout != null) {
					if (layout.getParent() != null) {
						// The bar becomes VISIBLE only while it is attached to a parent.
						layout.setVisibility(0);
					}
					// Animation mode 1 plays alpha 0 to 1 and scale 0.8 to 1 together over
					// fadeDuration. Any other mode slides the bar.
					if (layout.getAnimationMode() == 1) {
						ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
						alphaAnimator.setInterpolator(controller.alphaInterpolator);
						alphaAnimator.addUpdateListener(new BarUpdateListener(controller, 0));
						ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
						scaleAnimator.setInterpolator(controller.scaleInterpolator);
						scaleAnimator.addUpdateListener(new BarUpdateListener(controller, 1));
						AnimatorSet animatorSet = new AnimatorSet();
						animatorSet.playTogether(alphaAnimator, scaleAnimator);
						animatorSet.setDuration(controller.fadeDuration);
						animatorSet.addListener(new BarAnimatorListener(controller, 3));
						animatorSet.start();
					} else {
						// The slide starts below the resting place by the height plus bottom
						// margin. Height 120 and margin 16 start at translationY 136 and animate
						// to 0.
						int height = layout.getHeight();
						ViewGroup.LayoutParams layoutParams2 = layout.getLayoutParams();
						if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
							height += ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
						}
						layout.setTranslationY(height);
						ValueAnimator valueAnimator = new ValueAnimator();
						valueAnimator.setIntValues(height, 0);
						valueAnimator.setInterpolator(controller.slideInterpolator);
						valueAnimator.setDuration(controller.slideDuration);
						valueAnimator.addListener(new BarAnimatorListener(controller, 1));
						valueAnimator.addUpdateListener(new BarUpdateListener(controller, 2));
						valueAnimator.start();
					}
				}
				break;
		}
    }
}
