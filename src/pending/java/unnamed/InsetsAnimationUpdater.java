/*
 * Drives an insets animation frame by frame as a ValueAnimator listener. Each update writes the
 * animator's raw fraction into the shared progress object and reads back the interpolated
 * fraction. It then builds a fresh insets snapshot from the start insets, moving each masked type
 * toward the end insets. The snapshot is dispatched to the target view tree, with this animation
 * as the only running one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

public final class InsetsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimation animationState;
    public final InsetsProvider endInsets;
    public final InsetsProvider startInsets;
    public final View targetView;
    public final int typeMask;

    public InsetsAnimationUpdater(InsetsAnimation animationState2, InsetsProvider startInsets2, InsetsProvider endInsets2, int typeMask2, View targetView2) {
        this.animationState = animationState2;
        this.startInsets = startInsets2;
        this.endInsets = endInsets2;
        this.typeMask = typeMask2;
        this.targetView = targetView2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The raw fraction goes in first so that the interpolated fraction read back matches this
        // frame.
        float value = animation.getAnimatedFraction();
        InsetsAnimation insetsAnimation = this.animationState;
        AnimationProgress animationProgress = insetsAnimation.progress;
        animationProgress.setFraction(value);
        float fraction = animationProgress.getInterpolatedFraction();
        PathInterpolator interpolator = ViewTreeAnimator.OVERSHOOT_INTERPOLATOR;
        InsetsProvider currentInsets = this.startInsets;
        int i = Build.VERSION.SDK_INT;
        // The builder subclass is picked by SDK level, testing 34, 30 and 29 from the top down,
        // with a base builder below 29.
        InsetsBuilder builder = i >= 34 ? new InsetsBuilderApi34(currentInsets) : i >= 30 ? new InsetsBuilderApi30(currentInsets) : i >= 29 ? new InsetsBuilderApi29(currentInsets) : new InsetsBuilderBase(currentInsets);
        // Walk every inset type bit; animated types are moved from the start toward the end insets
        for (int type = 1; type <= 512; type <<= 1) {
            // The ten bit values from 1 to 512 are each tested against the mask; types outside it
            // are copied from the start insets unchanged.
            if ((this.typeMask & type) == 0) {
                builder.setInsets(type, currentInsets.impl.getInsets(type));
            } else {
                Insets2 currentInsetsType = currentInsets.impl.getInsets(type);
                InsetsProvider insetsProvider = this.endInsets;
                Insets2 targetInsetsType = insetsProvider.impl.getInsets(type);
                // factor shrinks from 1 to 0. For example, left 100 at the start and 0 at the end
                // with fraction 0.25 gives (100 × 0.75) + 0.5 = 75.5, which the cast truncates to
                // 75. At fraction 1 every amount becomes (int) 0.5 = 0.
                float factor = 1.0f - fraction;
                builder.setInsets(type, InsetsProvider.inset(currentInsetsType, (int) ((((float) (currentInsetsType.left - targetInsetsType.left)) * factor) + 0.5), (int) ((((float) (currentInsetsType.top - targetInsetsType.top)) * factor) + 0.5), (int) ((((float) (currentInsetsType.right - targetInsetsType.right)) * factor) + 0.5), (int) ((((float) (currentInsetsType.bottom - targetInsetsType.bottom)) * factor) + 0.5)));
            }
        }
        ViewTreeAnimator.dispatchInsets(this.targetView, builder.build(), Collections.singletonList(insetsAnimation));
    }
}
