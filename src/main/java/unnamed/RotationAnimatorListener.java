/*
 * Snaps the arrow view of a MediaFolderPopup to a fixed rotation when an animation ends or is
 * cancelled: 180 degrees for kind 0 and 0 degrees for any other kind.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RotationAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    public final MediaFolderPopup holder;

    public RotationAnimatorListener(MediaFolderPopup mediaFolderPopup, int i) {
        this.kind = i;
        this.holder = mediaFolderPopup;
    }

    /**
     * Cancel sets the same angle as end, so an interrupted animation still leaves the arrow at its
     * target angle instead of partway.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                this.holder.arrowView.setRotation(180.0f);
                return;
            default:
                this.holder.arrowView.setRotation(0.0f);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                this.holder.arrowView.setRotation(180.0f);
                return;
            default:
                this.holder.arrowView.setRotation(0.0f);
                return;
        }
    }
}
