/*
 * Animator listener that swaps two TextViews in the owner cs4. At start the incoming view becomes
 * visible at alpha 0 so the animation can fade it in. At end it writes the final state into the
 * owner and clears the owner's l, hides the outgoing view and resets the incoming view to full
 * opacity with no offset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class bs4 extends AnimatorListenerAdapter {
	public final cs4 e;
	public final int a;
	public final TextView b;
	public final int c;
	public final TextView d;

	public bs4(cs4 owner, int finalVisibility, TextView hideView, int mode,
	           TextView showView) {
		this.e = owner;
		this.a = finalVisibility;
		this.b = hideView;
		this.c = mode;
		this.d = showView;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		e.n = a;
		e.l = null;
		final View outView = b;
		if (outView != null) {
			// INVISIBLE rather than GONE keeps the view's layout space, so nearby views do not
			// shift.
			outView.setVisibility(View.INVISIBLE);
			if (c == 1) {
				// Only mode 1 also clears the owner's r label, and only when an outgoing view
				// exists.
				final TextView hintLabel = e.r;
				if (hintLabel != null) {
					hintLabel.setText(null);
				}
			}
		}
		final View inView = d;
		if (inView != null) {
			// Resetting these here leaves the view fully shown even if the animation stopped
			// partway.
			inView.setTranslationY(0f);
			inView.setAlpha(1f);
		}
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		final View inView = d;
		if (inView != null) {
			inView.setVisibility(View.VISIBLE);
			inView.setAlpha(0f);
		}
	}
}
