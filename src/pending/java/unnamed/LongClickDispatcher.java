/*
 * Handles long clicks by starting loading on the MomentViewerController; event kind 0, 1 and every
 * other value all call launchLoading.
 */
package unnamed;

import android.view.View;

public final class LongClickDispatcher implements View.OnLongClickListener {

    public final MomentViewerController target;
    public final int eventKind;

    public LongClickDispatcher(MomentViewerController controller, int i) {
        this.eventKind = i;
        this.target = controller;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.eventKind) {
            case 0:
                this.target.launchLoading();
                break;
            case 1:
                this.target.launchLoading();
                break;
            default:
                this.target.launchLoading();
                break;
        }
        // Returning false reports the long click as not consumed, so the view's other long-click
        // handling can still run.
        return false;
    }
}
