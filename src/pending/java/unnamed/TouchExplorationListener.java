/*
 * Reacts to accessibility touch-exploration changes for one view and its scroll behavior. Only
 * when exploration turns on and the behavior's j field equals 1 does it act: variant 0 calls z on
 * a HideBottomViewOnScrollBehavior, and any other variant calls A on a HideViewOnScrollBehavior.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int variant;
    public final ScrollBehavior behavior;
    public final View view;

    public TouchExplorationListener(ScrollBehavior hideBottomViewOnScrollBehavior, View view, int i) {
        this.variant = i;
        this.behavior = hideBottomViewOnScrollBehavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        int i = this.variant;
        View view = this.view;
        ScrollBehavior scrollBehavior = this.behavior;
        // The variant chooses the cast, so a behavior of the other type fails with
        // ClassCastException.
        switch (i) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) scrollBehavior;
                // When exploration is switched off, or j is any value other than 1, the listener
                // does nothing.
                if (z && hideBottomViewOnScrollBehavior.j == 1) {
                    hideBottomViewOnScrollBehavior.z(view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) scrollBehavior;
                if (z && hideViewOnScrollBehavior.j == 1) {
                    hideViewOnScrollBehavior.A(view);
                    return;
                }
                return;
        }
    }
}
