/*
 * Reports focus properties for a node backed by an Android View, deriving focusability from the
 * node's attachment and the view's focusable content.
 */
package unnamed;

import android.view.View;

public final class HostViewFocusNode extends CursorState implements FocusPropertiesApplier {
    @Override
    public final void applyFocusProperties(FocusOptions focusOptions) {
        View view = ViewResolver.resolveView(this);
        // Both conditions must hold: a detached node is never focusable, even if its view still
        // contains focusable children.
        focusOptions.setCanFocus(node.isAttached && ViewResolver.resolveView(this).hasFocusable());
        View focused = view.findFocus();
        // findFocus returns null when nothing inside the view holds focus, and then no focused
        // rect is set.
        if (focused != null) {
            focusOptions.setFocusedRect(FocusUtils.focusedRect(focused, view));
        }
    }
}
