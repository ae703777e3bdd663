/*
 * Wraps a layout node and delegates measurement and intrinsic sizes to a MeasuringModifier,
 * passing itself and the wrapped node. Measuring stores the constraints, records the modifier's
 * result and calls onMeasured. Placing positions this node and, unless placing is shallow, places
 * children through the measure result. When layout bounds are shown, drawing outlines the node
 * with a shared one-pixel stroke paint. A lookahead delegate exists when the layout node has a
 * lookahead root, or once one is requested.
 */
package unnamed;

import android.graphics.Paint;

import kotlin.jvm.functions.Function1;

public final class MeasuringLayoutNode extends ContactSource {
    public static final PaintWrapper BOUNDS_PAINT;
    public MeasuringModifier layoutModifier;
    public ModifierLookahead lookaheadDelegate;

    static {
        PaintWrapper wrapper = PaintFactory.create();
        long color = ColorConstants.BOUNDS_COLOR;
        Paint paint = wrapper.paint;
        paint.setColor(ColorConversions.toArgb(color));
        paint.setStrokeWidth(1.0F);
        paint.setStyle(Paint.Style.STROKE);
        BOUNDS_PAINT = wrapper;
    }

    public MeasuringLayoutNode(LayoutTreeNode layoutNode, MeasuringModifier modifier) {
        super(layoutNode);
        this.layoutModifier = modifier;
        this.lookaheadDelegate = layoutNode.lookaheadRoot != null ? new ModifierLookahead(this) : null;
        // A modifier whose node kind set has bit 0x200 is rejected at construction.
        if ((((CursorState) modifier).node.kindSet & 0x200) != 0) {
            Failures.fail();
            throw null;
        }
    }

    @Override
    public final void performDraw(CanvasHandle canvasHandle, DrawStyle drawStyle) {
        ContactSource wrapped = this.wrapped;
        // The wrapped node is drawn first, so the bounds outline lands on top of it.
        wrapped.draw(canvasHandle, drawStyle);
        if (LayoutOwners.requireOwner(layoutNode).getShowLayoutBounds()) {
            ContactSource inner = this.wrapped;
            // Outline this node only when it differs in size or position from the node it wraps
            if (inner != null && (!IntSizes.equal(this.measuredSize, inner.measuredSize) || !IntOffsets.equal(inner.position, 0L))) {
                long size = this.measuredSize;
                // measuredSize packs width in the high 32 bits and height in the low 32, and the
                // 0.5 inset centres the 1-pixel stroke on the outermost pixels; for a 100 by 40
                // node the rectangle runs from (0.5, 0.5) to (99.5, 39.5).
                canvasHandle.drawRect(0.5F, 0.5F, (int) (size >> 32) - 0.5F, (int) (size & 0xffffffffL) - 0.5F, BOUNDS_PAINT);
            }
        }
    }

    @Override
    public final void placeAt(long position, float zIndex, Function1 function1) {
        placeSelf(position, zIndex, function1);
        if (!isShallowPlacing) {
            onPlaced();
            PlaceableBase wrapped = this.wrapped;
            // The wrapped node carries the alignment-placing flag only while children are placed,
            // and the flag is reset afterwards.
            wrapped.placingForAlignment = placingForAlignment;
            getMeasureResult().placeChildren();
            wrapped.placingForAlignment = false;
        }
    }

    public final void updateLayoutModifier(MeasuringModifier modifier) {
        // A different modifier carrying kind bit 0x200 is not stored; an equal modifier, or one
        // without the bit, replaces the current one.
        if (!modifier.equals(this.layoutModifier) && (((CursorState) modifier).node.kindSet & 0x200) != 0) {
            Failures.fail();
            return;
        }
        this.layoutModifier = modifier;
    }

    @Override
    public final int calculateAlignmentLine(AlignmentLineKey alignmentLine) {
        LookaheadPlaceable lookahead = this.lookaheadDelegate;
        if (lookahead == null) {
            return AlignmentLineSupport.calculate(this, alignmentLine);
        }
        AlignmentLineMap lines = lookahead.alignmentLines;
        int index = lines.indexOf(alignmentLine);
        // The lookahead path reads the cached alignment line, and a missing line yields
        // Integer.MIN_VALUE.
        if (index >= 0) {
            return lines.values[index];
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public final int minIntrinsicWidth(int height) {
        return layoutModifier.minIntrinsicWidth(this, this.wrapped, height);
    }

    @Override
    public final int minIntrinsicHeight(int width) {
        return layoutModifier.minIntrinsicHeight(this, this.wrapped, width);
    }

    @Override
    public final void ensureLookaheadDelegate() {
        if (this.lookaheadDelegate == null) {
            this.lookaheadDelegate = new ModifierLookahead(this);
        }
    }

    @Override
    public final int maxIntrinsicWidth(int height) {
        return layoutModifier.maxIntrinsicWidth(this, this.wrapped, height);
    }

    @Override
    public final LookaheadPlaceable getLookaheadDelegate() {
        return this.lookaheadDelegate;
    }

    @Override
    public final CursorState getTail() {
        return ((CursorState) this.layoutModifier).node;
    }

    @Override
    public final int maxIntrinsicHeight(int width) {
        return layoutModifier.maxIntrinsicHeight(this, this.wrapped, width);
    }

    @Override
    public final MeasuredPlaceable measure(long constraints) {
        // Records the constraints first, then measures the wrapped node through the modifier,
        // stores the result and returns this node as the placeable.
        setMeasurementConstraints(constraints);
        MeasuringModifier modifier = this.layoutModifier;
        ContactSource wrapped = this.wrapped;
        setMeasureResult(modifier.measure(this, wrapped, constraints));
        onMeasured();
        return this;
    }
}
