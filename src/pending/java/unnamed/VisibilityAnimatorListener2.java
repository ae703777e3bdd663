/*
 * Animator listener with two modes set by the constructor. Kind 0 cross-fades two views: when
 * showing, the start makes first visible and second transparent and invisible; when hiding, the
 * end makes first invisible and second opaque and visible. Kind 1 drives a FabController: the
 * start animates its visibility controller, sets state to 2 and stores the animator, and the end
 * sets state to 0, clears the animator and notifies the optional delegate's target.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener2 extends AnimatorListenerAdapter {

    public final int kind;
    public final boolean visible;
    // kind 0: the view hidden at the end; kind 1: the ViewBindingDelegate
    public final Object first;
    // kind 0: the view shown at the end; kind 1: the FabController
    public final Object second;

    public VisibilityAnimatorListener2(View view, View otherView, boolean visible) {
        kind = 0;
        this.visible = visible;
        first = view;
        second = otherView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0: {
                View view = (View) second;
                // When visible is true, the end changes nothing and the views keep what the start
                // set.
                if (!visible) {
                    ((View) first).setVisibility(View.INVISIBLE);
                    view.setAlpha(1.0F);
                    view.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                FabController fk = (FabController) second;
                fk.state = 0;
                fk.animator = null;
                ViewBindingDelegate we = (ViewBindingDelegate) first;
                // The delegate may be null, in which case completion is skipped; otherwise its
                // target must be a CompletionListener.
                if (we != null) {
                    ((CompletionListener) we.target).onComplete();
                }
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 0: {
                View view = (View) second;
                // When hiding, the start changes nothing and every view change waits until the
                // end.
                if (visible) {
                    ((View) first).setVisibility(View.VISIBLE);
                    view.setAlpha(0.0F);
                    view.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default: {
                FabController fk = (FabController) second;
                // state 2 and the stored animator stay set from the start until onAnimationEnd
                // sets state back to 0 and the animator to null.
                fk.visibilityController.animate(0, visible);

                fk.state = 2;
                fk.animator = animation;
                return;
            }
        }
    }

    /**
     * Kind 1 stores the delegate in first and the controller in second, as the field comments
     * describe.
     */
    public VisibilityAnimatorListener2(FabController fk, boolean visible, ViewBindingDelegate we) {
        kind = 1;
        second = fk;
        this.visible = visible;
        first = we;
    }
}
