/*
 * Animates an ExtendedFloatingActionButton between its collapsed and extended forms.
 * createAnimator takes the configured or resource-loaded MotionSpec, points its width, height,
 * padding and label-opacity tracks from the button's current values to those of sizeSpec, and
 * builds the set. attachAnimator cancels any running animator before storing the new one, and
 * finishAnimation writes sizeSpec's final size and padding into the layout. restoreLayout clears
 * the stored animator and sets the layout size back to sizeSpec.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabChangeStrategy extends FabAnimationStrategy {
    public final ExtendedFloatingActionButton fab;
    public final ExtendedFabSize sizeSpec;
    /**
     * Target direction: true animates towards the extended form, false towards the collapsed one;
     * it picks the default spec resource and the final label opacity.
     */
    public final boolean extended;

    public ExtendedFabChangeStrategy(ExtendedFloatingActionButton button, AnimatorHolder animatorHolder, ExtendedFabSize sizeSpec2, boolean extending) {
        super(button, animatorHolder);
        this.fab = button;
        this.sizeSpec = sizeSpec2;
        this.extended = extending;
    }

    @Override
    public final AnimatorSet createAnimator() {
        MotionSpec spec = this.motionSpec;
        if (spec == null) {
            // The resource-based spec is created once and cached in defaultMotionSpec for later
            // animations; getClass() throws if that creation returned null.
            if (this.defaultMotionSpec == null) {
                this.defaultMotionSpec = MotionSpec.createFromResource(this.context, getIconRes());
            }
            spec = this.defaultMotionSpec;
            spec.getClass();
        }
        if (spec.hasPropertyValues("width")) {
            PropertyValuesHolder[] values = spec.getPropertyValuesHolders("width");
            // Only the first holder of each track is changed, starting from the button's present
            // measured value, so the animation begins at the size the button has now, even midway
            // through an earlier one.
            values[0].setFloatValues(new float[]{(float) this.fab.getWidth(), (float) this.sizeSpec.getWidth()});
            spec.setPropertyValuesHolders("width", values);
        }
        if (spec.hasPropertyValues("height")) {
            PropertyValuesHolder[] values2 = spec.getPropertyValuesHolders("height");
            values2[0].setFloatValues(new float[]{(float) this.fab.getHeight(), (float) this.sizeSpec.getHeight()});
            spec.setPropertyValuesHolders("height", values2);
        }
        if (spec.hasPropertyValues("paddingStart")) {
            PropertyValuesHolder[] values3 = spec.getPropertyValuesHolders("paddingStart");
            values3[0].setFloatValues(new float[]{(float) this.fab.getPaddingStart(), (float) this.sizeSpec.getPaddingStart()});
            spec.setPropertyValuesHolders("paddingStart", values3);
        }
        if (spec.hasPropertyValues("paddingEnd")) {
            PropertyValuesHolder[] values4 = spec.getPropertyValuesHolders("paddingEnd");
            values4[0].setFloatValues(new float[]{(float) this.fab.getPaddingEnd(), (float) this.sizeSpec.getPaddingEnd()});
            spec.setPropertyValuesHolders("paddingEnd", values4);
        }
        if (spec.hasPropertyValues("labelOpacity")) {
            PropertyValuesHolder[] values5 = spec.getPropertyValuesHolders("labelOpacity");
            int originalTextColorAlpha = Color.alpha(this.fab.getCurrentOriginalTextColor());
            int textColorAlpha = Color.alpha(this.fab.getCurrentTextColor());
            // Start opacity is the current text alpha relative to the original alpha, e.g. 128
            // over 255 gives about 0.5. It falls back to 0 when the original alpha is 0 to avoid
            // dividing by zero. The end value is 1 when extending and 0 when collapsing.
            values5[0].setFloatValues(new float[]{originalTextColorAlpha != 0 ? ((float) textColorAlpha) / ((float) originalTextColorAlpha) : 0.0f, this.extended ? 1.0f : 0.0f});
            spec.setPropertyValuesHolders("labelOpacity", values5);
        }
        return buildAnimatorSet(spec);
    }

    @Override
    public final int getIconRes() {
        return this.extended ? 2130837536 : 2130837535;
    }

    @Override
    public final void restoreLayout() {
        this.animatorHolder.animator = null;
        this.fab.f0 = false;
        this.fab.setHorizontallyScrolling(false);
        ViewGroup.LayoutParams layoutParams = this.fab.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = this.sizeSpec.getSize().width;
            layoutParams.height = this.sizeSpec.getSize().height;
        }
    }

    @Override
    public final void attachAnimator(Animator animator) {
        // A previous animator still held is cancelled first, so two size animations never run on
        // the button at once.
        Animator currentAnimator = (Animator) this.animatorHolder.animator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        this.animatorHolder.animator = animator;
        this.fab.e0 = this.extended;
        this.fab.f0 = true;
        this.fab.setHorizontallyScrolling(true);
        this.fab.B();
    }

    @Override
    public final void finishAnimation() {
        this.fab.e0 = this.extended;
        ViewGroup.LayoutParams layoutParams = this.fab.getLayoutParams();
        if (layoutParams != null) {
            // When collapsing, the current layout width and height are saved into i0 and j0 before
            // they are overwritten.
            if (!this.extended) {
                this.fab.i0 = layoutParams.width;
                this.fab.j0 = layoutParams.height;
            }
            layoutParams.width = this.sizeSpec.getSize().width;
            layoutParams.height = this.sizeSpec.getSize().height;
            // Extending passes h0 to A; collapsing a button that has text passes a fully
            // transparent color list instead.
            if (this.extended) {
                this.fab.A(this.fab.h0);
            } else if (this.fab.getText() != null && this.fab.getText() != "") {
                this.fab.A(ColorStateList.valueOf(0));
            }
            ExtendedFloatingActionButton button = this.fab;
            int paddingStart = this.sizeSpec.getPaddingStart();
            int paddingTop = this.fab.getPaddingTop();
            int paddingEnd = this.sizeSpec.getPaddingEnd();
            // Only start and end padding come from sizeSpec; top and bottom keep their current
            // values.
            button.setPaddingRelative(paddingStart, paddingTop, paddingEnd, this.fab.getPaddingBottom());
            this.fab.requestLayout();
            this.fab.B();
        }
    }

    @Override
    public final boolean shouldSkip() {
        // Skips when e0 already equals the target direction, when there is no icon, or when the
        // text is null or empty.
        return this.extended == this.fab.e0 || this.fab.getIcon() == null || TextUtils.isEmpty(this.fab.getText());
    }
}
