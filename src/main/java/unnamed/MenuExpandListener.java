/*
 * Clears a toolbar's start inset while an action-view menu item is expanded and restores it on
 * collapse. Expanding always passes 0 to setContentInsetStartWithNavigation, and collapsing passes
 * back the stored inset. Which toolbar is changed depends on variant.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.ui.group.JTGroupMemberListSupportFragment;

public final class MenuExpandListener implements MenuItem.OnActionExpandListener {
    public final int variant;
    public final Object target;
    /**
     * Inset width restored on collapse; it is never changed after construction, so every collapse
     * restores the same value.
     */
    public final int inset;

    public MenuExpandListener(Object target, int inset, int variant) {
        this.variant = variant;
        this.target = target;
        this.inset = inset;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        int variant = this.variant;
        int inset = this.inset;
        Object target = this.target;
        // Variants 0 and 1 treat target as a bare Toolbar. Any other variant casts it to
        // JTGroupMemberListSupportFragment and reaches the toolbar through getBinding(), so a
        // target of the wrong type fails with ClassCastException.
        switch (variant) {
            case 0:
                ((Toolbar) target).setContentInsetStartWithNavigation(inset);
                // Returning true lets the collapse go ahead; false would keep the action view
                // expanded.
                return true;
            case 1:
                ((Toolbar) target).setContentInsetStartWithNavigation(inset);
                return true;
            default:
                JTGroupMemberListSupportFragment fragment = (JTGroupMemberListSupportFragment) target;
                Object videoEffectsDialog = JTGroupMemberListSupportFragment.$$delegatedProperties;
                fragment.getBinding().toolbar.setContentInsetStartWithNavigation(inset);
                return true;
        }
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 0:
                ((Toolbar) target).setContentInsetStartWithNavigation(0);
                return true;
            case 1:
                ((Toolbar) target).setContentInsetStartWithNavigation(0);
                return true;
            default:
                JTGroupMemberListSupportFragment fragment = (JTGroupMemberListSupportFragment) target;
                Object videoEffectsDialog = JTGroupMemberListSupportFragment.$$delegatedProperties;
                fragment.getBinding().toolbar.setContentInsetStartWithNavigation(0);
                return true;
        }
    }
}
