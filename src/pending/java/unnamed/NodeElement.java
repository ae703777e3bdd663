/*
 * Element that creates and refreshes a NodeStateImpl carrying seven configuration values.
 * createNode copies them into a new node, and updateNode pushes them into an existing one. equals
 * and hashCode cover the same values, so an equal element can refresh a node instead of replacing
 * it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

final class NodeElement extends BaseElement {
    public final boolean clipped;
    public final ModifierKey source;
    public final ElementParent parent;
    public final boolean enabled;
    public final ConfigHolder5 callback;
    public final ElementMode mode;
    public final ElementScope scope;

    public NodeElement(final ElementParent parent, final ConfigHolder5 callback, final ElementScope scope, final ElementMode mode, final ModifierKey source, final boolean enabled, final boolean clipped) {
        this.source = source;
        this.mode = mode;
        this.enabled = enabled;
        this.callback = callback;
        this.scope = scope;
        this.clipped = clipped;
        this.parent = parent;
    }

    @Override
    public final CursorState createNode() {
        final NodeStateImpl node = new NodeStateImpl();
        node.source = this.source;
        node.mode = this.mode;
        node.enabled = this.enabled;
        node.callback = this.callback;
        node.scope = this.scope;
        node.clipped = this.clipped;
        node.parent = this.parent;
        return node;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                final Class<?> class1 = o.getClass();
                final Class<NodeElement> clazz = NodeElement.class;
                // Exact class match, so a subclass instance never equals a NodeElement.
                if (clazz == class1) {
                    final NodeElement nodeElement = (NodeElement) o;
                    // The object fields are compared null-safely; mode is compared by identity.
                    if (Intrinsics.areEqual(this.source, nodeElement.source) && this.mode == nodeElement.mode && this.enabled == nodeElement.enabled && Intrinsics.areEqual(this.callback, nodeElement.callback) && Intrinsics.areEqual(this.scope, nodeElement.scope) && this.clipped == nodeElement.clipped && Intrinsics.areEqual(this.parent, nodeElement.parent)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // source and mode must be non-null here. A fixed 1237 follows enabled, and the step of
        // ×961 (31×31) adds an empty slot before clipped. Both positions contribute constants
        // only, which stays consistent with equals.
        return (((((((this.source.hashCode() * 31 + this.mode.hashCode()) * 31 + (this.enabled ? 1231 : 1237)) * 31 + 1237) * 31 + ((this.callback != null) ? this.callback.hashCode() : 0)) * 31 + ((this.scope != null) ? this.scope.hashCode() : 0)) * 961 + (this.clipped ? 1231 : 1237)) * 31) + ((this.parent != null) ? this.parent.hashCode() : 0);
    }

    @Override
    public final void updateNode(final CursorState cursorState) {
        final NodeStateImpl node = (NodeStateImpl) cursorState;
        // The node must be a NodeStateImpl, as createNode produces; otherwise the cast throws.
        node.update(this.parent, this.callback, this.scope, this.mode, this.source, this.clipped, this.enabled);
    }
}
