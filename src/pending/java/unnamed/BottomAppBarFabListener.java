/*
 * Callback that, whenever the floating action button changes, sets the button's horizontal
 * translation to the value bottomAppBar.E returns for the stored alignment mode. It then calls the
 * button's l method with a new FabShowCallback and true.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener extends FabVisibilityCallback {
    public final BottomAppBar bottomAppBar;
    /**
     * Mode fixed at construction and passed to bottomAppBar.E on every change.
     */
    public final int alignmentMode;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int alignmentMode) {
        this.bottomAppBar = bottomAppBar;
        this.alignmentMode = alignmentMode;
    }

    @Override
    public final void onFabChanged(FloatingActionButton floatingActionButton) {
        int ignored = BottomAppBar.u0;
        floatingActionButton.setTranslationX(this.bottomAppBar.E(this.alignmentMode));
        floatingActionButton.l(new FabShowCallback(), true);
    }
}
