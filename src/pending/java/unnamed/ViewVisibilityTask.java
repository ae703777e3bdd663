/*
 * A Runnable that applies a visibility flag to one of two parts of a call fragment, chosen by
 * action. Action 0 shows or hides the minimize button; any other value sets the Lottie view's
 * visibility.
 */
package unnamed;

import android.view.View;

public final class ViewVisibilityTask implements Runnable {
    public final int action; public final CallCommonFragment owner;
    public final boolean visible;

    public ViewVisibilityTask(CallCommonFragment callCommonFragment, boolean z, int i) {
        this.action = i;
        this.owner = callCommonFragment;
        this.visible = z;
    }

    @Override
    public final void run() {
        int i = this.action;
        boolean z = this.visible;
        CallCommonFragment callCommonFragment = this.owner;
        switch (i) {
            case 0:
                // Hiding uses GONE, so the hidden button takes no layout space.
                callCommonFragment.getMinimizeButton().setVisibility(z ? View.VISIBLE : View.GONE);
                return;
            default:
                callCommonFragment.setLottieVisible(z);
                return;
        }
    }
}
