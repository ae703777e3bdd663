/*
 * Places one row of items in a placement scope. Each item from fromIndex up to but not including
 * endIndex goes at its precomputed main-axis entry in positions, indexed from the row's first
 * item. The cross-axis position is the row's offset plus an alignment term.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RowPlacementFunction implements Function1 {
    public final int[] columnOffsets;
    public final int startIndex;
    public final int fromIndex;
    public final int endIndex;
    public final LayoutItem2[] items;
    public final FlowRowLayout layout;
    public final int containerSize;
    public final LayoutAlignment alignment;
    public final int[] positions;

    public RowPlacementFunction(int[] columnOffsets, int startIndex, int fromIndex, int endIndex, LayoutItem2[] items, FlowRowLayout layout, int containerSize, LayoutAlignment alignment, int[] positions) {
        this.columnOffsets = columnOffsets;
        this.startIndex = startIndex;
        this.fromIndex = fromIndex;
        this.endIndex = endIndex;
        this.items = items;
        this.layout = layout;
        this.containerSize = containerSize;
        this.alignment = alignment;
        this.positions = positions;
    }

    @Override
    public final Object invoke(Object obj) {
        PlaceScope scope = (PlaceScope) obj;
        int[] offsets = this.columnOffsets;
        // Without offsets the row sits at cross position 0; with offsets, startIndex picks this
        // row's entry.
        int offset = offsets != null ? offsets[startIndex] : 0;
        int index;
        int start = index = this.fromIndex;
        for (; index < this.endIndex; index++) {
            LayoutItem2 item = items[index];
            item.getWidth();
            LayoutSpacing spacing = layout.spacing;
            int height = item.getHeight();
            // Cross-axis position with a bias of -1, so items sit at the start of the row
            int crossPosition = Math.round((1.0F + -1.0F) * ((containerSize - height) / 2.0F)) + offset;
            // positions holds only this row's entries, so item fromIndex uses positions[0].
            PlaceScope.place(scope, item, this.positions[index - start], crossPosition);
        }
        return Unit.INSTANCE;
    }
}
