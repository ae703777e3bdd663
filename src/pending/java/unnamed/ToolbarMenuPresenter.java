/*
 * Menu presenter that lets a menu item's action view take over a Toolbar. j expands: it makes
 * toolbar.h a child, installs the item's action view as toolbar.i, and moves every other child
 * except toolbar.a into toolbar.E. c undoes this and restores those children. k swaps menus, first
 * passing the expanded item to the old one, and h collapses the item when it is no longer in the
 * current menu. The remaining interface methods do nothing or return fixed values.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuPresenter implements vf7 {
    public MenuBase menu;
    public lf7 expandedItem;
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void d(MenuBase menu, boolean z) {
    }

    @Override
    public final void e(Parcelable parcelable) {
    }

    @Override
    public final boolean b(zsa subMenuBuilder) {
        return false;
    }

    @Override
    public final Parcelable g() {
        return null;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final boolean i() {
        return false;
    }

    @Override
    public final void k(Context context, MenuBase menuBuilder) {
        // Before the switch, the item still expanded is passed to the outgoing menu's d.
        if (this.menu != null && this.expandedItem != null) {
            this.menu.d(this.expandedItem);
        }
        this.menu = menuBuilder;
    }

    @Override
    public final void h(boolean z) {
        boolean found;
        // The search compares by identity; if the item is gone from the menu, or there is no menu,
        // it is collapsed through c.
        if (this.expandedItem != null) {
            int i;
            if (this.menu != null) {
                int size = this.menu.f.size();
                found = false;
                for (i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == this.expandedItem) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    return;
                }
            }
            c(this.expandedItem);
        }
    }

    @Override
    public final boolean j(lf7 item) {
        this.toolbar.c();
        ViewParent parent = this.toolbar.h.getParent();
        Toolbar toolbar = this.toolbar;
        // A view that already has another parent is removed from it first, since addView throws
        // IllegalStateException for a view that has a parent.
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.h);
            }
            toolbar.addView(toolbar.h);
        }
        toolbar.i = item.getActionView();
        this.expandedItem = item;
        parent = toolbar.i.getParent();
        toolbar = this.toolbar;
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.i);
            }
            b8b h = Toolbar.h();
            // 112 is Gravity.VERTICAL_GRAVITY_MASK and 8388611 is Gravity.START, so the action
            // view keeps the toolbar's vertical gravity but aligns to the start; b = 2 keeps it
            // through the sweep below.
            h.a = (toolbar.n & 112) | 8388611;
            h.b = 2;
            toolbar.i.setLayoutParams(h);
            toolbar.addView(toolbar.i);
        }
        toolbar = this.toolbar;
        // Walking from the last child keeps the remaining indices valid as views are removed.
        // Every child's params must be b8b, or the cast throws ClassCastException.
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            if (!(((b8b) childAt.getLayoutParams()).b == 2 || childAt == toolbar.a)) {
                toolbar.removeViewAt(childCount);
                toolbar.E.add(childAt);
            }
        }
        this.toolbar.requestLayout();
        item.C = true;
        item.n.p(false);
        if (this.toolbar.i instanceof ActionViewCallback) {
            ((ActionViewCallback) this.toolbar.i).onActionViewExpanded();
        }
        toolbar = this.toolbar;
        toolbar.w();
        return true;
    }

    @Override
    public final boolean c(lf7 item) {
        if (this.toolbar.i instanceof ActionViewCallback) {
            ((ActionViewCallback) this.toolbar.i).onActionViewCollapsed();
        }
        this.toolbar.removeView(this.toolbar.i);
        this.toolbar.removeView(this.toolbar.h);
        this.toolbar.i = null;
        Toolbar toolbar = this.toolbar;
        // E was filled last child first, so re-adding from its end restores the order: children X,
        // Y, Z are stored as Z, Y, X and come back as X, Y, Z.
        for (int size = toolbar.E.size() - 1; size >= 0; size--) {
            toolbar.addView((View) toolbar.E.get(size));
        }
        toolbar.E.clear();
        this.expandedItem = null;
        this.toolbar.requestLayout();
        item.C = false;
        item.n.p(false);
        this.toolbar.w();
        return true;
    }
}
