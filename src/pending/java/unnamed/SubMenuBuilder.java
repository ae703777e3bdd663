/*
 * A menu whose addSubMenu adds an entry through addInternal, then builds a submenu for that entry,
 * stores it on the entry, titles it with the entry's title and returns it.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

public final class SubMenuBuilder extends MenuBase {
    public SubMenuBuilder(Context context) {
        super(context);
    }

    @Override // android.view.Menu
    public final SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence str) {
        MenuEntry item = addInternal(group, id, categoryOrder, str);
        SubMenuBase subMenu = new SubMenuImpl(this.context, this, item, 1);
        item.subMenu = subMenu;
        subMenu.setHeaderTitle(item.title);
        return subMenu;
    }
}
