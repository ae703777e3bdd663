/*
 * Propagates lifecycle and position events down a tree of broadcasters. Each dispatch copies the
 * node's children into a HashSet before recursing. Children added or removed during a dispatch
 * therefore do not disturb the loop, and sibling order is unspecified. Only dispatchPosition acts
 * on the node itself; the other dispatchers just recurse.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class NodeBroadcaster {

    public final TreeNode node;

    public NodeBroadcaster(TreeNode node) {
        this.node = node;
    }

    public final void dispatchDetach() {
        // Every child must be a NodeBroadcaster, otherwise this cast throws.
        Iterator iterator = (new HashSet(this.node.children)).iterator();

        while (iterator.hasNext()) {
            NodeBroadcaster child = (NodeBroadcaster) iterator.next();
            child.dispatchDetach();
        }

    }

    public final void dispatchPosition(int position) {
        // The node is updated and notified before its children, so the same position reaches every
        // descendant top-down.
        this.node.updatePosition(position);
        this.node.notifyPosition(position);
        Iterator iterator = (new HashSet(this.node.children)).iterator();

        while (iterator.hasNext()) {
            NodeBroadcaster child = (NodeBroadcaster) iterator.next();
            child.dispatchPosition(position);
        }

    }

    public final void dispatchStop() {
        Iterator iterator = (new HashSet(this.node.children)).iterator();

        while (iterator.hasNext()) {
            NodeBroadcaster child = (NodeBroadcaster) iterator.next();
            child.dispatchStop();
        }

    }

    public final void dispatchPause() {
        Iterator iterator = (new HashSet(this.node.children)).iterator();

        while (iterator.hasNext()) {
            NodeBroadcaster child = (NodeBroadcaster) iterator.next();
            child.dispatchPause();
        }

    }

    public final void dispatchResume() {
        Iterator iterator = (new HashSet(this.node.children)).iterator();

        while (iterator.hasNext()) {
            NodeBroadcaster child = (NodeBroadcaster) iterator.next();
            child.dispatchResume();
        }

    }

    public final void dispatchDestroy() {
        Iterator iterator = (new HashSet(this.node.children)).iterator();

        while (iterator.hasNext()) {
            NodeBroadcaster child = (NodeBroadcaster) iterator.next();
            child.dispatchDestroy();
        }

    }
}
