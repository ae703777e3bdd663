/*
 * Sends inset-transition callbacks for start, progress, insets and end down a view tree depth
 * first, parent before children. Each view's callback is found through a view tag. For progress,
 * insets and end, a callback whose dispatchMode is 0 stops descent into that view's children.
 * Start still visits children but tells them to skip onStart.
 */
package unnamed;

import com.cyvabex.R;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.util.List;

public final class ViewTreeAnimator extends TransitionImpl {
    public static final PropertySet PROPERTY_SET = new PropertySet(0);
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5f);
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(1.5f);
    public static final PathInterpolator OVERSHOOT_INTERPOLATOR = new PathInterpolator(0.0f, 1.1f, 0.0f, 1.0f);

    /**
     * A view without a callback never stops descent; its children are still visited.
     */
    public static void dispatchEnd(View view, InsetsTransition transition) {
        TransitionCallback transitionState = getTransitionState(view);
        if (transitionState != null) {
            transitionState.onEnd(transition);
            if (transitionState.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchEnd(viewGroup.getChildAt(i), transition);
            }
        }
    }

    /**
     * A callback may replace the insets, and only that view's subtree sees the returned value;
     * siblings get what their parent passed.
     */
    public static void dispatchInsets(View view, InsetsProvider insets, List list) {
        TransitionCallback transitionState = getTransitionState(view);
        if (transitionState != null) {
            insets = transitionState.onInsets(insets, list);
            if (transitionState.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchInsets(viewGroup.getChildAt(i), insets, list);
            }
        }
    }

    public static void dispatchProgress(View view, InsetsTransition transition, Client client) {
        TransitionCallback transitionState = getTransitionState(view);
        if (transitionState != null) {
            transitionState.onProgress(transition, client);
            if (transitionState.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchProgress(viewGroup.getChildAt(i), transition, client);
            }
        }
    }

    /**
     * z means skip onStart. A callback with dispatchMode 0 sets it for its descendants, who still
     * get lastInsets but not onStart; once true it stays true below that point.
     */
    public static void dispatchStart(View view, InsetsTransition transition, InsetsProvider insets, boolean z) {
        TransitionCallback transitionState = getTransitionState(view);
        if (transitionState != null) {
            transitionState.lastInsets = insets;
            if (!z) {
                transitionState.onStart(transition);
                z = transitionState.dispatchMode == 0;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchStart(viewGroup.getChildAt(i), transition, insets, z);
            }
        }
    }

    /**
     * Returns null when the tag is missing or is not a CallbackHolder.
     */
    public static TransitionCallback getTransitionState(View view) {
        Object tag = view.getTag(R.id.transition_view_state);
        if (tag instanceof CallbackHolder) {
            return ((CallbackHolder) tag).callback;
        }
        return null;
    }

    public ViewTreeAnimator(int i, Interpolator interpolator, long j) {
        super(i, interpolator, j);
    }
}
