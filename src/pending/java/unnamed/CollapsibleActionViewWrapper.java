/*
 * FrameLayout that hosts a view implementing CollapsibleActionView and forwards collapse and
 * expand calls to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionViewWrapper extends FrameLayout implements ActionViewCallback {
    public final CollapsibleActionView actionView;

    public CollapsibleActionViewWrapper(View view) {
        // The wrapper takes its context from the wrapped view.
        super(view.getContext());
        // A view that does not implement CollapsibleActionView fails here with ClassCastException.
        this.actionView = (CollapsibleActionView)view;
        this.addView(view);
    }

    @Override
    public void onActionViewCollapsed() {
        this.actionView.onActionViewCollapsed();
    }

    @Override
    public void onActionViewExpanded() {
        this.actionView.onActionViewExpanded();
    }
}
