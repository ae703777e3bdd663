/*
 * Placement callback that, when invoked with an AbstractDensity scope, positions two items using
 * offsets captured at construction. It centres the anchor along the primary axis, then places the
 * second item beside or below it depending on orientation, and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LayoutPositioner implements Function1 {
    public final LayoutItem2 anchor;
    public final boolean vertical;
    public final int primaryOffset;
    public final int spacing;
    public final int secondaryOffset;
    public final LayoutItem2 secondaryAnchor;
    public final int containerSize;
    public final int contentSize;

    public LayoutPositioner(LayoutItem2 anchor, boolean vertical, int primaryOffset, int spacing, int secondaryOffset, LayoutItem2 secondaryAnchor, int containerSize, int contentSize) {
        this.anchor = anchor;
        this.vertical = vertical;
        this.primaryOffset = primaryOffset;
        this.spacing = spacing;
        this.secondaryOffset = secondaryOffset;
        this.secondaryAnchor = secondaryAnchor;
        this.containerSize = containerSize;
        this.contentSize = contentSize;
    }

    @Override
    public final Object invoke(Object receiver) {
        AbstractDensity scope = (AbstractDensity) receiver;
        boolean isVertical = this.vertical;
        int primaryPos = isVertical ? this.primaryOffset : this.spacing;
        LayoutItem2 anchorView = this.anchor;
        // Centres the anchor within primaryPos. With primaryPos 200 and an anchor width of 80, the
        // anchor sits at x = 60.
        int initialEndOffset = (primaryPos - anchorView.width) / 2;
        int placementOffset = this.secondaryOffset;
        AbstractDensity.placeRelative(scope, anchorView, initialEndOffset, placementOffset);

        // Vertical layouts push the second item past primaryOffset by 24 density units rounded to
        // pixels. Horizontal layouts start it at 0.
        int primaryShift = isVertical ? this.primaryOffset + CameraUtils.roundToPx(scope, 24.0f) : 0;
        LayoutItem2 secondaryView = this.secondaryAnchor;
        // In horizontal layouts, the second item ends contentSize short of the container's end.
        // Container 500, content 100 and height 50 give y = 350.
        int secondaryPos = this.vertical ? placementOffset : this.containerSize - this.contentSize - secondaryView.height;
        AbstractDensity.placeRelative(scope, secondaryView, primaryShift, secondaryPos);

        return Unit.INSTANCE;
    }
}
