/*
 * A node in a tree of scopes. The left field holds the child scope currently active for the host's
 * point, and right holds a further node that is synced when no child scope applies. syncWith keeps
 * or re-selects the child scope and activates or releases subtrees as the choice changes, then
 * recurses into whichever node stays in use. The activate and release helpers walk the same two
 * links.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ScopeNode extends CursorState implements ScopedNode, EventSink {

    public ScopeNode left;
    public ScopeNode right;
    public long position;

    @Override
    public void reset() {
        right = null;
        left = null;
    }

    @Override
    public Object getEmptyValue() {
        return DebugLogger.EMPTY_VALUE;
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * The check follows left when it is set, otherwise right, and yields false at a node with
     * neither.
     */
    public boolean hasLeftmostNode() {
        return left == null ? right != null && right.hasLeftmostNode() : left.hasLeftmostNode();
    }

    /**
     * Unlike hasLeftmostNode, this prefers right over left and does nothing at a node with
     * neither.
     */
    public void activateFirst() {
        if (right == null) {
            if (left != null) {
                left.activateFirst();
            }
        } else {
            right.activateFirst();
        }
    }

    /**
     * Both subtrees are released depth-first, but only left is cleared here; right stays linked.
     */
    public void releaseChildren() {
        if (right != null) {
            right.releaseChildren();
        }
        if (left != null) {
            left.releaseChildren();
        }
        left = null;
    }

    public void syncWith(AccessibilityHost host) {
        ScopeNode current = left;
        ScopeNode scopedNode;

        // The current scope is kept while it still contains the point taken from the host's
        // bounds.
        if (current != null && WebUtils.isPointInBounds(current, ViewBounds.compute(host))) {
            // 当前scope依然包含点位所在，继续使用当前scope
            scopedNode = current;
        } else {
            //查找当前scope包含点位的子scope
            ScopedNode parentscope = null;
            // A new child scope is searched for only while the owner is attached. The NodeAction
            // (kind 2) stores its match in the container; when detached, no scope is chosen.
            if (owner.attached) {
                ValueHolder11 container = new ValueHolder11(0);
                NodeUtils.runOnNode(this, new NodeAction(container, this, host, 2));
                parentscope = (ScopedNode) container.value;
            }
            scopedNode = (ScopeNode) parentscope;
        }

        // 判断是否需要开启或者关闭scope
        if (scopedNode != null && current == null) {
            // 上次没有scope现在新增scope
            scopedNode.activateFirst();
            scopedNode.syncWith(host);

            // When a child scope appears, the right node's subtree is released after the new scope
            // is synced.
            ScopeNode nextScoped = right;
            if (nextScoped != null) {
                nextScoped.releaseChildren();
            }

        } else if (scopedNode == null && current != null) {
            // 上次有scope现在没有scope
            ScopeNode nextScoped = right;
            if (nextScoped != null) {
                nextScoped.activateFirst();
                nextScoped.syncWith(host);
            }

            // When the scope disappears, the right node takes over before the old scope's subtree
            // is released.
            current.releaseChildren();
        } else if (!Intrinsics.areEqual(scopedNode, current)) {
            //关闭原有scope，启用新scope
            if (scopedNode != null) {
                scopedNode.activateFirst();
                scopedNode.syncWith(host);
            }

            if (current != null) {
                current.releaseChildren();
            }
        } else if (scopedNode != null) {
            //维持原样
            scopedNode.syncWith(host);
        } else {
            //维持原样
            ScopeNode nextScoped = right;
            if (nextScoped != null) {
                nextScoped.syncWith(host);
            }
        }

        // Storing the choice makes the next call compare against this scope.
        left = scopedNode;
    }

    @Override
    public void handleEvent(TimeCalculator calculator) {
    }

    public void activateLast() {
        if (right == null) {
            if (left != null) {
                left.activateLast();
            }
        } else {
            right.activateLast();
        }
    }
}
