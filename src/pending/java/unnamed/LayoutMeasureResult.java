package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * The result of a measurement call from a layout node.
 *
 * <p>Contains the measured width and height, alignment lines and the
 * placement callback. {@link #placeChildren()} hands the lookahead value of
 * the node, if used and present, or else its regular value to {@code onReady}.
 */
public final class LayoutMeasureResult implements LayoutItem {
    /** The measured width. */
    public final int width;

    /** The measured height. */
    public final int height;

    /** The alignment line attributes for this measurement. */
    public final Map attributes;

    /** Placement callback for positioning children. */
    public final Function1 placement;

    public final Measurer measurer;

    public final LayoutOwner owner;

    /** Callback invoked when children are placed. */
    public final Function1 onReady;

    /**
     * @param width measured width
     * @param height measured height
     * @param attributes alignment line attributes
     * @param placement placement callback
     * @param measurer measure dispatcher
     * @param owner the layout owner (node reference)
     * @param onReady callback invoked when children are placed
     */
    public LayoutMeasureResult(int width, int height, Map attributes, Function1 placement, Measurer measurer, LayoutOwner owner, Function1 onReady) {
        this.width = width;
        this.height = height;
        this.attributes = attributes;
        this.placement = placement;
        this.measurer = measurer;
        this.owner = owner;
        this.onReady = onReady;
    }

    /** @return the alignment line attributes for this measurement */
    @Override
    public final Map getAlignmentLines() {
        return attributes;
    }

    /** Apply the measured layout to the node tree. */
    @Override
    public final void placeChildren() {
        // The lookahead snapshot is preferred only when the measurer can measure and the node has
        // lookahead state; otherwise the regular snapshot is used.
        LayoutTreeNode node = owner.node;
        boolean canMeasure = measurer.canMeasure();
        if (canMeasure) {
            Object value = node.layoutDelegate.value;
            NodeState state = (NodeState) value;
            LookaheadState snapshot = state.lookahead;
            if (snapshot != null) {
                onReady.invoke(snapshot.snapshot);
                return;
            }
        }
        Object value = node.layoutDelegate.value;
        NodeState s = (NodeState) value;
        onReady.invoke(s.snapshot);
    }

    /** @return the placement callback for positioning children */
    @Override
    public final Function1 getPlacementBlock() {
        return this.placement;
    }

    /** @return the measured height */
    @Override
    public final int getHeight() {
        return this.height;
    }

    /** @return the measured width */
    @Override
    public final int getWidth() {
        return this.width;
    }
}
