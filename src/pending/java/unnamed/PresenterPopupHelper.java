/*
 * Popup helper tied to an androidx.appcompat.widget.b presenter, built either for a whole menu
 * (mode 1, end gravity) or for a submenu (mode 0). Both constructors pass the presenter's x
 * callback to presenterCallback and to any popup that already exists. onDismiss uses mode to
 * choose which presenter fields to reset before the base dismissal runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class PresenterPopupHelper extends PopupHelperBase
{
    public final int mode;
    public final androidx.appcompat.widget.b presenter;
    
    public PresenterPopupHelper(final androidx.appcompat.widget.b presenter, final Context context, final MenuModel menu, final View anchor) {
        super(2130968966, 0, menu, context, anchor, true);
        this.mode = 1;
        this.presenter = presenter;
        // 8388613 is Gravity.END.
        this.gravity = 8388613;
        final PresenterCallback callback = (PresenterCallback)(this.presenterCallback = presenter.x);
        final PopupMenuView popup = this.popup;
        // If the base constructor already built the popup, give it the same callback.
        if (popup != null) {
            popup.setCallback(callback);
        }
    }
    
    public PresenterPopupHelper(final androidx.appcompat.widget.b presenter, final Context context, final SubMenuModel subMenu, final View anchor) {
        super(2130968966, 0, subMenu, context, anchor, false);
        this.mode = 0;
        this.presenter = presenter;
        // When the submenu item lacks flag 0x20, the anchor becomes presenter.j, or presenter.h if
        // j is null, in place of the passed view.
        if ((subMenu.item.flags & 0x20) != 32) {
            final View overflowButton = presenter.j;
            this.anchorView = overflowButton == null ? (View)presenter.h : overflowButton;
        }
        final PresenterCallback callback = (PresenterCallback)(this.presenterCallback = presenter.x);
        final PopupMenuView popup = this.popup;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }
    
    @Override
    public final void onDismiss() {
        final androidx.appcompat.widget.b presenter = this.presenter;
        // Submenu popups reset presenter.u and y; menu popups close presenter.c with true and
        // clear t.
        switch (this.mode) {
            case 0: {
                presenter.u = null;
                presenter.y = 0;
                super.onDismiss();
                return;
            }
            default: {
                final MenuModel menu = presenter.c;
                if (menu != null) {
                    menu.close(true);
                }
                presenter.t = null;
                super.onDismiss();
                return;
            }
        }
    }
}
