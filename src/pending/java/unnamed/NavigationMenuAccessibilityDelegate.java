/*
 * Reports the navigation menu to accessibility services as a one-column, non-hierarchical
 * collection. Its row count is the number of adapter items whose view type is 0 or 1, so items of
 * other types are excluded. For example, view types [0, 2, 1, 3] give 2 rows.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuView;

public final class NavigationMenuAccessibilityDelegate extends androidx.recyclerview.widget.s {

    public final ex7 presenter;

    public NavigationMenuAccessibilityDelegate(
            ex7 presenter, NavigationMenuView navigationMenuView) {
        super(navigationMenuView);
        this.presenter = presenter;
    }

    @Override
    public void d(View host, q3 info) {
        // The superclass fills the node info first; the collection info set afterwards replaces
        // any collection info it set.
        super.d(host, info);
        ex7 d = presenter.e.d;
        int rowCount = 0;
        for (int i = 0; i < d.e.a.size(); i++) {
            int viewType = d.e.getItemViewType(i);
            if (viewType == 0 || viewType == 1) {
                ++rowCount;
            }
        }
        AccessibilityNodeInfo.CollectionInfo collectionInfo =
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, 1, false);
        info.a.setCollectionInfo(collectionInfo);
    }
}
