/*
 * Click handler for an order fragment that switches it to mode 2 when the kind is 0, and to mode 1
 * for any other kind.
 */
package unnamed;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {

    public final int kind;
    public final OrderFragment fragment;

    public ModeClickListener(OrderFragment orderFragment, int i) {
        kind = i;
        fragment = orderFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        OrderFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    PermissionHelper2 permissionHelper = OrderFragment.permissionHelper;
                    // Kind 0 selects mode 2; the static permission helper is read but not used
                    // here.
                    fragment.setMode(2);
                    return;
                }
            default:
                {
                    PermissionHelper2 permissionHelper = OrderFragment.permissionHelper;
                    // Every other kind value selects mode 1.
                    fragment.setMode(1);
                    return;
                }
        }
    }
}
