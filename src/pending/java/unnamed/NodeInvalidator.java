/*
 * Keeps two node sets and registers a reference to its own invalidateNodes method with an
 * AndroidComposeView. The invalidateScheduled flag guards scheduleInvalidation so repeated calls
 * register the callback at most once.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class NodeInvalidator {
    public final AndroidComposeView view;
    public final InstallationRepository owner;
    public final NodeSet pendingNodes;
    public final NodeSet pendingDraws;
    public boolean invalidateScheduled;

    public NodeInvalidator(InstallationRepository owner, AndroidComposeView view) {

        this.owner = owner;
        this.view = view;
        pendingNodes = new NodeSet();
        pendingDraws = new NodeSet();
    }

    public void scheduleInvalidation() {
        // The flag makes later calls no-ops; nothing in this class clears it, so no new
        // registration happens until invalidateScheduled is reset.
        if (!invalidateScheduled) {
            // Queue invalidateNodes on the view unless it is already queued
            DispatchedCallable invalidateNodes =
                    new DispatchedCallable(
                            0,
                            this,
                            NodeInvalidator.class,
                            "invalidateNodes",
                            "invalidateNodes()V",
                            0,
                            8);
            if (view.y0.g(invalidateNodes) < 0) {
                view.y0.a(invalidateNodes);
            }
            invalidateScheduled = true;
        }
    }
}
