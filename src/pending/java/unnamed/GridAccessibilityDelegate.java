/*
 * Fills in a view's accessibility node and marks it as a collection item. It counts itemCount
 * minus the items of view type 2 or 3 among the first itemCount positions, and passes that count,
 * isReversed and the view's selection to the collection item info.
 */
package unnamed;

import android.view.View;

public final class GridAccessibilityDelegate extends AccessibilityDelegateBase {
    public final GridPanel owner;
    public final int itemCount;
    public final boolean isReversed;

    public GridAccessibilityDelegate(GridPanel owner, int itemCount, boolean isReversed) {
        this.owner = owner;
        this.itemCount = itemCount;
        this.isReversed = isReversed;
    }

    @Override
    public final void initializeNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        SectionAdapter adapter = this.owner.sectionAdapter;
        int count = this.itemCount;
        int itemCount = count;
        // Items of view type 2 and 3 are not counted in the position
        for (int i = 0; i < count; i++) {
            // Example: itemCount 5 with view types 1, 2, 1, 3, 1 leaves a count of 3.
            if (adapter.wrapped.getItemViewType(i) == 2 || adapter.wrapped.getItemViewType(i) == 3) {
                itemCount--;
            }
        }
        info.setCollectionItemInfo(CollectionItemWrapper.obtain(itemCount, 1, 1, 1, this.isReversed, host.isSelected()));
    }
}
