/*
 * Animator listener that, on each frame, passes the animated float value and a fixed target value
 * to a navigation bar item view's d method.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavItemAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final NavigationBarItemView itemView;
    public final float target;

    public NavItemAnimatorUpdate(NavigationBarItemView navigationBarItemView, float f) {
        this.itemView = navigationBarItemView;
        this.target = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, otherwise this cast fails.
        float progress = (Float) valueAnimator.getAnimatedValue();
        int[] stateSet = NavigationBarItemView.j0;
        this.itemView.d(progress, this.target);
    }
}
