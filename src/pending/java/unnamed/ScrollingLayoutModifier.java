/*
 * Layout and semantics modifier for a scroll container. It measures its single child with the
 * scrolled axis unbounded, clamps its own size to the incoming maximums, and writes the scroll
 * limit, viewport size and content size into the shared ScrollPosition. The same scrollState is
 * read back through the ScrollValueProvider pair exposed as the semantics scroll range and through
 * the CloseAction used for placement. isVertical picks the axis everywhere.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScrollingLayoutModifier extends CursorState implements LayoutNodeModifier, SemanticsNodeModifier {
    /**
     * Shared scroll model; measure writes maxValue, value, viewportSize and contentSize on every
     * pass.
     */
    public ScrollPosition scrollState;
    public boolean isVertical;

    @Override
    public final LayoutItem measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        CoroutineRunner.checkScrollableConstraints(constraints, this.isVertical ? ElementMode.Vertical : ElementMode.Horizontal);
        boolean vertical = this.isVertical;
        // The scrolled axis is measured without an upper bound
        int maxWidth = Integer.MAX_VALUE;
        // The cross axis keeps the incoming maximum; a vertical scroller forwards maxWidth but
        // passes MAX_VALUE for height.
        int maxHeight;
        if (vertical) {
            maxHeight = Integer.MAX_VALUE;
        } else {
            maxHeight = ConstraintsDecoder.maxHeight(constraints);
        }
        if (this.isVertical) {
            maxWidth = ConstraintsDecoder.maxWidth(constraints);
        }
        int minWidth = ConstraintsDecoder.minWidth(constraints);
        int minHeight = ConstraintsDecoder.minHeight(constraints);
        // With MAX_VALUE on the scrolled axis, a max below its min can only arise on the cross
        // axis.
        if (maxWidth < minWidth || maxHeight < minHeight || minWidth < 0 || minHeight < 0) {
            Preconditions3.throwIllegalArgument(
                    "maxWidth must be >= than minWidth,\nmaxHeight must be >= than minHeight,\nminWidth and minHeight must be >= 0");
        }
        LayoutItem2 placeable = measurable.measure(ConstraintsBuilder.create(minWidth, maxWidth, minHeight, maxHeight));
        int width = placeable.width;
        int containerWidth = ConstraintsDecoder.maxWidth(constraints);
        // Clamps to the container: a vertical child 2000 tall under an 800 maximum gives height
        // 800 and maxScroll 1200.
        if (width > containerWidth) {
            width = containerWidth;
        }
        int height = placeable.height;
        int containerHeight = ConstraintsDecoder.maxHeight(constraints);
        if (height > containerHeight) {
            height = containerHeight;
        }
        // Only the scrolled axis' overflow is kept as maxScroll.
        int maxScroll = placeable.height - height;
        int horizontalScroll = placeable.width - width;
        if (!this.isVertical) {
            maxScroll = horizontalScroll;
        }
        ScrollPosition state = this.scrollState;
        IntCell maxValue = state.maxValue;
        IntCell value = state.value;
        // maxValue is updated before value is clamped, so both agree when measure returns.
        maxValue.set(maxScroll);
        StateSnapshot currentSnapshot = SnapshotScopes.current();
        Function1 oldObserver;
        if (currentSnapshot != null) {
            oldObserver = currentSnapshot.readObserver();
        } else {
            oldObserver = null;
        }
        // The clamp runs with the snapshot swapped by makeCurrentNonObservable; the finally block
        // restores the snapshot and its saved read observer even if the write throws.
        StateSnapshot previousSnapshot = SnapshotScopes.makeCurrentNonObservable(currentSnapshot);
        try {
            // Pulls a position past the new limit back: value 1500 with maxScroll 1200 becomes
            // 1200, while smaller values stay.
            if (value.get() > maxScroll) {
                value.set(maxScroll);
            }
        } finally {
            SnapshotScopes.restoreNonObservable(currentSnapshot, previousSnapshot, oldObserver);
        }
        ScrollPosition viewportState = this.scrollState;
        int viewportSize = this.isVertical ? height : width;
        viewportState.viewportSize.set(viewportSize);
        ScrollPosition contentState = this.scrollState;
        int contentSize = this.isVertical ? placeable.height : placeable.width;
        contentState.contentSize.set(contentSize);
        // Reports the clamped size; the CloseAction gets maxScroll and the child for placement.
        return measureScope.layout(width, height, new CloseAction(this, maxScroll, placeable, 9));
    }

    /**
     * Intrinsic width queries forward the given value when vertical and MAX_VALUE when horizontal;
     * the height queries below do the reverse.
     */
    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int i) {
        int i2;
        if (this.isVertical) {
            i2 = i;
        } else {
            i2 = Integer.MAX_VALUE;
        }
        return measurable.minIntrinsicWidth(i2);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int i) {
        int i2;
        if (this.isVertical) {
            i2 = Integer.MAX_VALUE;
        } else {
            i2 = i;
        }
        return measurable.minIntrinsicHeight(i2);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int i) {
        int i2;
        if (this.isVertical) {
            i2 = i;
        } else {
            i2 = Integer.MAX_VALUE;
        }
        return measurable.maxIntrinsicWidth(i2);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int i) {
        int i2;
        if (this.isVertical) {
            i2 = Integer.MAX_VALUE;
        } else {
            i2 = i;
        }
        return measurable.maxIntrinsicHeight(i2);
    }

    @Override
    public final boolean isOverlay() {
        return false;
    }

    @Override
    public final boolean isAnimated() {
        return false;
    }

    @Override
    public final boolean isDirectional() {
        return true;
    }

    @Override
    public final void applySemantics(SemanticsConfig config) {
        PropertyRef[] propertyRefs = SemanticsPropertyRefs.PROPERTIES;
        SemanticsKey traversalKey = SemanticsKeys.TRAVERSAL_GROUP;
        PropertyRef traversalRef = propertyRefs[6];
        // Marks the node as a traversal group before adding the axis-specific scroll range.
        config.set(traversalKey, Boolean.TRUE);
        AxisRange range = new AxisRange(new ScrollValueProvider(this, 0), new ScrollValueProvider(this, 1));
        // Only one of the vertical or horizontal range keys is set, matching isVertical.
        if (this.isVertical) {
            SemanticsKey verticalKey = SemanticsKeys.VERTICAL_SCROLL_RANGE;
            PropertyRef verticalRef = propertyRefs[13];
            config.set(verticalKey, range);
        } else {
            SemanticsKey horizontalKey = SemanticsKeys.HORIZONTAL_SCROLL_RANGE;
            PropertyRef horizontalRef = propertyRefs[12];
            config.set(horizontalKey, range);
        }
    }
}
