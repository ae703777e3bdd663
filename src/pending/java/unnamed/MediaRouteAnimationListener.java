/*
 * Animation listener whose behaviour is picked by an integer kind fixed at construction. Kind 0
 * reacts only to the animation ending, telling the controller to finish its animation. Any other
 * kind reacts only to the start, stamping overlay items in the controller's OverlayListView with
 * the view's drawing time and then posting the controller's overlay runnable after its delay.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.mediarouter.app.OverlayListView;

import java.util.ArrayList;

public final class MediaRouteAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final MediaRouteController controller;

    public MediaRouteAnimationListener(MediaRouteController mediaRouteController, int i) {
        this.kind = i;
        this.controller = mediaRouteController;
    }

    private final void ignoreStart(Animation animation) {
    }

    private final void ignoreRepeat(Animation animation) {
    }

    private final void ignoreEnd(Animation animation) {
    }

    private final void ignoreOther(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                // The controller receives true; kinds other than 0 ignore the end.
                this.controller.finishAnimation(true);
                return;
            default:
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        // No kind reacts to repeats.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
                return;
            default:
                MediaRouteController mediaRouteController = this.controller;
                OverlayListView overlayListView = mediaRouteController.overlayListView;
                ArrayList overlayObjects = overlayListView.mOverlayObjects;
                int size = overlayObjects.size();
                // Mark every overlay item as started at the current drawing time.
                for (int i = 0; i < size; i++) {
                    RouteViewItem routeViewItem = (RouteViewItem) overlayObjects.get(i);
                    // Items already flagged keep their earlier start time, so a second start does
                    // not reset them.
                    if (!routeViewItem.animationStarted) {
                        routeViewItem.startTime = overlayListView.getDrawingTime();
                        routeViewItem.animationStarted = true;
                    }
                }
                // Posting comes after the loop, so the runnable runs once every item carries a
                // start time.
                mediaRouteController.overlayListView.postDelayed(mediaRouteController.overlayAnimationRunnable, mediaRouteController.overlayAnimationDelay);
                return;
        }
    }
}
