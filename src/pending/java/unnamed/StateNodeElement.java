/*
 * Element that creates or updates a ScrollingLayoutModifier, always giving it this element's
 * RegionState and setting isVertical to true. Equality and the hash depend only on state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StateNodeElement extends BaseElement {
    public final RegionState state;

    public StateNodeElement(RegionState state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof StateNodeElement) {
            RegionState otherState = ((StateNodeElement) other).state;
            if (Intrinsics.areEqual(state, otherState)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 1237 and 1231 are the hash codes of false and true
        return (state.hashCode() * 31 + 1237) * 31 + 1231;
    }

    @Override
    public CursorState newInstance() {
        ScrollingLayoutModifier node = new ScrollingLayoutModifier();
        node.scrollState = state;
        node.isVertical = true;
        return node;
    }

    @Override
    public void update(CursorState navigationNode) {
        ScrollingLayoutModifier node = (ScrollingLayoutModifier) navigationNode;
        node.scrollState = state;
        node.isVertical = true;
    }
}
