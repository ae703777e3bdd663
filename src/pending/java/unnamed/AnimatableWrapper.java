/*
 * Forwards start and stop to a wrapped Animatable. Kind 0 calls it directly, and any other kind
 * first casts it to AnimatorDrawable, which throws ClassCastException if it is not one.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class AnimatableWrapper extends AnimatableDrawable {
	public final int kind;
	public final Animatable animatable;


	public AnimatableWrapper(Animatable animatable, int kind) {
		super();
		this.kind = kind;

		this.animatable = animatable;
	}

	@Override
	public final void start() {
		switch (kind) {
			case 0: {
				animatable.start();
				return;
			}
			default: {
				((AnimatorDrawable) animatable).start();
				return;
			}
		}
	}

	@Override
	public final void stop() {
		switch (kind) {
			case 0: {
				animatable.stop();
				return;
			}
			default: {
				((AnimatorDrawable) animatable).stop();
				return;
			}
		}
	}
}
