/*
 * Drag and tree callbacks with empty defaults, so a subclass overrides only what it needs;
 * onItemDropped is the one it must implement. Two defaults forward: a child move calls
 * onItemRemoved and a child removal calls onSelectionCleared.
 */
package unnamed;

public abstract class NodeDragListener {
    public void onDragStarted() {
    }

    public void onDragEnded() {
    }

    public void onDragCancelled() {
    }

    public void onStateChanged(DragState dragState) {
    }

    public void onSelectionCleared() {
    }

    public void onItemInserted(ContextBoundHelper contextBoundHelper, RouteItem item) {
    }

    public void onItemMovedTo(RouteItem item, RouteItem target, int position) {
    }

    public abstract void onItemDropped(ContextBoundHelper contextBoundHelper, RouteItem item);

    public void onItemRemoved(RouteItem item) {
    }

    public void onChildAdded(ContextBoundHelper contextBoundHelper, RouteItem item) {
    }

    /**
     * Overriding onItemRemoved also changes what a child move does.
     */
    public void onChildMoved(ContextBoundHelper contextBoundHelper, RouteItem item, int position, RouteItem target) {
        onItemRemoved(item);
    }

    public void onChildRemoved(ContextBoundHelper contextBoundHelper, RouteItem item, int position) {
        onSelectionCleared();
    }

    public void onItemChanged(RouteItem item) {
    }

    public void onItemSwapped(RouteItem item, RouteItem target) {
    }
}
