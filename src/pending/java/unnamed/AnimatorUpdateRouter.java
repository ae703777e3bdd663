/*
 * Routes each ValueAnimator frame to one of eighteen behaviours, chosen by the kind code fixed at
 * construction. target is cast to whatever type that kind expects, so a mismatched pair throws
 * ClassCastException on the first frame. Most branches unbox the animated value as a Float. Case 7
 * reads an Integer, case 8 reads the named "opacity" value and case 11 reads a float array. Cases
 * 5 and 9 use this animator's fraction instead, and case 3 reads the fraction of the animator held
 * by its target. Any kind outside 0 to 16 takes the default branch, which reads nothing from the
 * animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageButton;

import androidx.camera.view.ScreenFlashView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.DefaultTimeBar;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.timepicker.ClockHandView;
import com.zenrimex.cyvabex.view.JTKeyboard;
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;

import java.util.ArrayList;

// Shared update listener; kind picks which target is animated.
public final class AnimatorUpdateRouter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate; 0 to 16 each have their own case and every other
     * value falls to the translation-tracking default.
     */
    public final int kind;
    /**
     * Object the selected branch casts and updates; its runtime type must match what kind expects,
     * or the cast fails on the first frame.
     */
    public final Object target;

    public AnimatorUpdateRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object value;
        switch (this.kind) {
            case 0:
                com.google.android.material.slider.b slider = (com.google.android.material.slider.b) this.target;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ArrayList labels = slider.l;
                int size = labels.size();
                int index = 0;
                // Walks the label list by index, setting both reveal scales to the animated value
                // and deriving each label's alpha from it through AnimationMath.lerp before
                // invalidating that label.
                while (index < size) {
                    SliderLabelDrawable label = (SliderLabelDrawable) labels.get(index);
                    index++;
                    label.revealScaleX = floatValue;
                    label.revealScaleY = floatValue;
                    label.labelAlpha = AnimationMath.lerp(0.0f, 1.0f, 0.19f, 1.0f, floatValue);
                    label.invalidateSelf();
                }
                // A single postInvalidateOnAnimation after the loop schedules one slider redraw
                // for the next frame instead of one per label.
                slider.postInvalidateOnAnimation();
                return;
            case 1:
                ClockHandView clockHandView = (ClockHandView) this.target;
                int i = ClockHandView.n;
                clockHandView.b(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                int i2 = DefaultTimeBar.P;
                defaultTimeBar.F = (Float) valueAnimator.getAnimatedValue();
                defaultTimeBar.invalidate(defaultTimeBar.a);
                return;
            case 3:
                ProgressAnimation animation = (ProgressAnimation) this.target;
                // Ignores the animator passed in and takes the fraction of the ProgressAnimation's
                // own animator, runs it through that object's interpolator and stores the result
                // as the target's progress.
                animation.target.progress = animation.interpolator.getInterpolation(animation.animator.getAnimatedFraction());
                return;
            case 4:
                DragRelativeLayout dragRelativeLayout = (DragRelativeLayout) this.target;
                int i3 = DragRelativeLayout.DRAG_NONE;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                DragProgressListener listener = dragRelativeLayout.dragListener;
                // With no drag listener attached the frame is dropped without effect.
                if (listener != null) {
                    listener.onDragProgress(floatValue2);
                    return;
                }
                return;
            case 5:
                ((DrawerLayout) this.target).setScrimColor(ColorHelper.blend(-1728053248, AnimationMath.evaluate(Evaluators.shared, valueAnimator.getAnimatedFraction(), 0)));
                return;
            case 6:
                ViewWrapper wrapper = (FadingViewWrapper) this.target;
                float floatValue4 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                wrapper.view.setAlpha(floatValue4);
                return;
            case 7:
                JTKeyboard keyboard = (JTKeyboard) this.target;
                int i4 = JTKeyboard.DEFAULT_HEIGHT;
                Object animatedValue = valueAnimator.getAnimatedValue();
                // The keyboard animator must produce Integer values; a float animator here would
                // fail the unboxing cast.
                keyboard.updateHeight(((Integer) animatedValue).intValue());
                return;
            case 8:
                OpacityDrawable drawable = (OpacityDrawable) this.target;
                value = valueAnimator.getAnimatedValue("opacity");
                // Multiplies the opacity by 255 for the paint's alpha, e.g. 0.5 becomes 127.5
                // before MathRounding.roundToInt, then redraws the drawable.
                drawable.paint.setAlpha(MathRounding.roundToInt(((Float) value).floatValue() * 255.0f));
                drawable.invalidateSelf();
                return;
            case 9:
                ((View) this.target).setTranslationX((1.0f - valueAnimator.getAnimatedFraction()) * -30.0f);
                return;
            case 10:
                FadeController controller = (FadeController) this.target;
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The int cast truncates instead of rounding, unlike case 8: 0.999 gives 254.745
                // and is stored as 254. alphaFraction keeps the unscaled value.
                controller.paint.setAlpha((int) (255.0f * floatValue3));
                controller.alphaFraction = floatValue3;
                return;
            case 11:
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) this.target;
                // The animator must yield a float array for the corner radii; the layout's current
                // bounds are passed unchanged alongside it.
                float[] corners = (float[]) valueAnimator.getAnimatedValue();
                clippableRoundedCornerLayout.a(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), corners);
                return;
            case 12:
                ScreenFlashView screenFlashView = (ScreenFlashView) this.target;
                int i6 = ScreenFlashView.d;
                // The animated value is read twice, once for the debug log and once for setAlpha.
                CameraLogger.debug("ScreenFlashView", "animateToFullOpacity: value = " + ((Float) valueAnimator.getAnimatedValue()).floatValue());
                screenFlashView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 13:
                ((ProgressView) this.target).setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 14:
                ((ValueAnimationTarget) this.target).update(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 15:
                ((ImageButton) this.target).setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 16:
                // The target wraps the search helper in a ValueHolder. The same value drives k's
                // alpha directly and the text view of s inversely, so 0.3 gives k 0.3 and the text
                // 0.7.
                com.google.android.material.search.g helper = (com.google.android.material.search.g) ((ValueHolder) this.target).value;
                helper.k.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                helper.s.getTextView().setAlpha(1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                TranslationTracker tracker = (TranslationTracker) this.target;
                // Reads nothing from the animator and forwards the view's current Y translation
                // and the stored payload to the callback, so each frame reports wherever the view
                // is.
                tracker.onTranslationChanged.invoke(tracker.view.getTranslationY(), tracker.payload);
                return;
        }
    }
}
