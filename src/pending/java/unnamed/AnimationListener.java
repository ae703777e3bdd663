/*
 * One animator listener whose type code picks the target it drives and how flag is read. Type 0
 * marks a DragRelativeLayout as dragging while the animation runs. Type 1 shows or hides a plain
 * View. Type 2 follows a scrollbar fade. Type 3 toggles TalkieFloatWindow.animating and collapses
 * its control rows. Type 4, and any other code in onAnimationEnd, restores a
 * ScrollingTabContainerView. For types 2 and 4, onAnimationCancel sets flag so that the end
 * callback can tell a cancelled run from a finished one.
 */
package unnamed;

import com.cyvabex.databinding.TalkieFloatBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationListener extends AnimatorListenerAdapter {
    /**
     * Selects the behaviour in every callback. The target is cast to the matching type, so a
     * mismatched pair throws ClassCastException on the first callback.
     */
    public final int type;
    /**
     * Its meaning depends on type: for 0 it gates onDragStart and is passed to onAnimationResult;
     * for 1 it marks a show animation; for 2 and 4 it is a cancel marker; for 3 it keeps the
     * controls in place.
     */
    public boolean flag;
    public final Object target;

    /**
     * Type 1: with z true the view becomes visible when the animation starts; with z false it
     * becomes INVISIBLE (4) when it ends.
     */
    public AnimationListener(View view, boolean z) {
        this.type = 1;
        this.flag = z;
        this.target = view;
    }

    /**
     * Flag starts false, which for types 2 and 4 means that no cancel has been recorded.
     */
    public AnimationListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
        this.flag = false;
    }

    public AnimationListener(int i, Object obj, boolean z) {
        this.type = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                super.onAnimationEnd(animator);
                DragRelativeLayout dragRelativeLayout = (DragRelativeLayout) obj;
                boolean z = this.flag;
                int unset = DragRelativeLayout.UNSET;
                // dragging is cleared only after onAnimationResult returns.
                dragRelativeLayout.onAnimationResult(z);
                dragRelativeLayout.dragging = false;
                return;
            case 1:
                // Uses INVISIBLE (4), which keeps the view's layout space, and only for a hide
                // animation.
                if (!this.flag) {
                    ((View) obj).setVisibility(4);
                    return;
                }
                return;
            case 2:
                ScrollbarState scrollbarState = (ScrollbarState) obj;
                // A cancelled run clears the marker here and skips the state update, so the next
                // run starts unmarked.
                if (this.flag) {
                    this.flag = false;
                    return;
                }
                // An animated value of 0 means fully faded out: the state goes to 0 and
                // updateState(0) runs. Any other value sets state 2 and redraws the view.
                if (((Float) scrollbarState.fadeAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                    scrollbarState.scrollState = 0;
                    scrollbarState.updateState(0);
                    return;
                } else {
                    scrollbarState.scrollState = 2;
                    scrollbarState.view.invalidate();
                    return;
                }
            case 3:
                animator.getClass();
                TalkieFloatWindow talkieFloatWindow = (TalkieFloatWindow) obj;
                // Cleared before the flag check, so the window is never left marked as animating.
                talkieFloatWindow.animating = false;
                if (this.flag) {
                    return;
                }
                // With flag false, the buttons are refreshed for the current mode, then the
                // primary, secondary and hint rows are set to GONE (8). A null binding makes
                // Intrinsics throw UninitializedPropertyAccessException, so the throw null after
                // it is never reached.
                talkieFloatWindow.updateButtons(talkieFloatWindow.mode);
                TalkieFloatBinding talkieFloatBinding = talkieFloatWindow.binding;
                if (talkieFloatBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                talkieFloatBinding.primaryControls.setVisibility(8);
                TalkieFloatBinding talkieFloatBinding2 = talkieFloatWindow.binding;
                if (talkieFloatBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                talkieFloatBinding2.secondaryControls.setVisibility(8);
                TalkieFloatBinding talkieFloatBinding3 = talkieFloatWindow.binding;
                if (talkieFloatBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                talkieFloatBinding3.hintControls.setVisibility(8);
                return;
            default:
                // Every type code from 4 up lands here; the container is made VISIBLE (0) only if
                // no cancel was recorded.
                ScrollingTabContainerView tabContainer = (ScrollingTabContainerView) obj;
                if (this.flag) {
                    return;
                }
                tabContainer.setVisibility(0);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                super.onAnimationStart(animator);
                DragRelativeLayout dragRelativeLayout = (DragRelativeLayout) obj;
                // An INVISIBLE layout is made visible before dragging starts; a GONE (8) one stays
                // as it is.
                if (dragRelativeLayout.getVisibility() == 4) {
                    dragRelativeLayout.setVisibility(0);
                }
                dragRelativeLayout.dragging = true;
                boolean z = this.flag;
                DragListener dragListener = dragRelativeLayout.dragListener;
                // onDragStart fires only when a listener is set and flag is true.
                if (dragListener != null && z) {
                    dragListener.onDragStart();
                    return;
                }
                return;
            case 1:
                if (this.flag) {
                    ((View) obj).setVisibility(0);
                    return;
                }
                return;
            case 2:
            default:
                super.onAnimationStart(animator);
                return;
            case 3:
                animator.getClass();
                ((TalkieFloatWindow) obj).animating = true;
                return;
            // Shows the container and clears any cancel marker left by an earlier run.
            case 4:
                ((ScrollingTabContainerView) obj).setVisibility(0);
                this.flag = false;
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // For types 2 and 4, cancel only sets the marker that makes onAnimationEnd return early.
        // Type 0 clears dragging here as well as in onAnimationEnd.
        switch (this.type) {
            case 0:
                super.onAnimationCancel(animator);
                ((DragRelativeLayout) this.target).dragging = false;
                return;
            case 2:
                this.flag = true;
                return;
            case 4:
                this.flag = true;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
