/*
 * Toggles a row of a debug fragment hierarchy view between expanded and collapsed on each click,
 * keeping the state in a Boolean view tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.yokeyword.fragmentation.debug.DebugHierarchyViewContainer;

public final class HierarchyToggleListener implements View.OnClickListener {
    public final DebugHierarchyViewContainer container;
    public final TextView textView;
    public final int level;
    public final List children;

    public HierarchyToggleListener(DebugHierarchyViewContainer debugHierarchyViewContainer, TextView textView, int level, List children) {
        this.container = debugHierarchyViewContainer;
        this.textView = textView;
        this.level = level;
        this.children = children;
    }

    @Override
    public final void onClick(View v) {
        // The first tag marks the expanded state, the second the level of each added row.
        Object tag = v.getTag(2131362787);
        List children = this.children;
        int level = this.level;
        DebugHierarchyViewContainer debugHierarchyViewContainer = this.container;
        TextView textView = this.textView;
        // No tag yet means the first click: it marks the text view expanded, calls d with the
        // children and level, and shows the expanded icon.
        if (tag != null) {
            boolean expanded = (Boolean) v.getTag(2131362787);
            if (expanded) {
                textView.setCompoundDrawablesWithIntrinsicBounds(2131231370, 0, 0, 0);
                // Walks the children of b backwards so that a removal does not shift the indices
                // still to be visited.
                for (int i = debugHierarchyViewContainer.b.getChildCount() - 1; i >= 0; i--) {
                    View child = debugHierarchyViewContainer.b.getChildAt(i);
                    // Removes rows tagged with this level or a higher one; at level 2, rows tagged
                    // 2 and 3 go and a row tagged 1 stays.
                    if (child.getTag(2131362738) != null && ((Integer) child.getTag(2131362738)).intValue() >= level) {
                        debugHierarchyViewContainer.b.removeView(child);
                    }
                }
            } else {
                debugHierarchyViewContainer.d(children, level, textView);
                textView.setCompoundDrawablesWithIntrinsicBounds(2131231369, 0, 0, 0);
            }
            // Flips the stored state so the next click does the opposite.
            v.setTag(2131362787, Boolean.valueOf(!expanded));
            return;
        }
        textView.setTag(2131362787, Boolean.TRUE);
        debugHierarchyViewContainer.d(children, level, textView);
        textView.setCompoundDrawablesWithIntrinsicBounds(2131231369, 0, 0, 0);
    }
}
