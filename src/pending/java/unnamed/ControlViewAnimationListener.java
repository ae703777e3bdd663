/*
 * Animator listener that reports a control view's animation progress to a ControlViewController.
 * Start always sets state 3, and end sets state 1 for mode 0 or state 2 for any other mode. At
 * end, if the controller has flagged pendingUpdate, its updateRunnable is posted to the view's
 * message queue and the flag is cleared.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.media3.ui.PlayerControlView;

public final class ControlViewAnimationListener extends AnimatorListenerAdapter {
    public final PlayerControlView view;
    public final ControlViewController controller;
    /**
     * Mode 0 ends in state 1; every other value, including 1, ends in state 2.
     */
    public final int mode;

    public ControlViewAnimationListener(ControlViewController controller, PlayerControlView view, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        View view = this.view;
        switch (mode) {
            case 0:
            controller.setState(1);
            // Posting runs the update later on the view's thread rather than inside this callback;
            // clearing the flag afterwards stops the same update being posted twice.
            if (controller.pendingUpdate) {
                view.post(controller.updateRunnable);
                controller.pendingUpdate = false;
            }
            break;
            case 1:
            controller.setState(2);
            if (controller.pendingUpdate) {
                view.post(controller.updateRunnable);
                controller.pendingUpdate = false;
            }
            break;
            default:
            controller.setState(2);
            if (controller.pendingUpdate) {
                view.post(controller.updateRunnable);
                controller.pendingUpdate = false;
            }
            break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        // Every mode records state 3 at start; only onAnimationEnd treats the modes differently.
        switch (mode) {
            case 0:
            controller.setState(3);
            break;
            case 1:
            controller.setState(3);
            break;
            default:
            controller.setState(3);
            break;
        }
    }
}
