/*
 * Animation update listener that, on every frame, works out a margin from startMargin and the
 * animated fraction and applies it to the sheet's layout params.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final View contentView;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;

    public SideSheetMarginAnimator(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startMargin = i;
        this.contentView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The margin comes from AnimationUtils2.lerp over startMargin, the fraction and 0.
        // requestLayout follows because changing layout params alone does not trigger a new layout
        // pass.
        this.behavior.a.setMargins(this.params, AnimationUtils2.lerp(this.startMargin, animation.getAnimatedFraction(), 0));
        this.contentView.requestLayout();
    }
}
