/*
 * Callback for a menu-based mode, handling item clicks and teardown.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {
    boolean onActionItemClicked(MenuBase menu, MenuItem menuItem);

    void onDestroyActionMode(MenuBase menu);
}
