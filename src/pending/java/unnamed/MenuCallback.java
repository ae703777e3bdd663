/*
 * Receives menu item clicks and menu state updates, each together with the menu that raised it.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuItemClick(MenuBase menu, MenuItem item);

    void onMenuUpdated(MenuBase menu, MenuState state);
}
