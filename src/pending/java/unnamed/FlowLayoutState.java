/*
 * Mutable per-widget layout record whose widget, position and wrap flag are fixed at construction.
 * The first and last widgets per axis, the counts, chain flags, node list and resolved state keep
 * their defaults until later code fills them.
 */
package unnamed;

import java.util.ArrayList;

public final class FlowLayoutState {
    public LayoutWidget firstHorizontal;
    public LayoutWidget firstVertical;
    public LayoutWidget firstCenter;
    public boolean hasFixedSize;
    public final boolean useWrapContent;
    public LayoutWidget lastHorizontal;
    public LayoutWidget lastVertical;
    public LayoutWidget lastCenter;
    public int horizontalCount;
    public int verticalCount;
    public final int position;
    public boolean hasHorizontalChain;
    public boolean hasVerticalChain;
    public ArrayList nodes;
    public boolean isResolved;
    public float weight;
    public final LayoutWidget widget;

    public FlowLayoutState(LayoutWidget widget, int position, boolean wrap) {
        this.widget = widget;
        this.position = position;
        this.useWrapContent = wrap;
        // Weight starts at 0, and nodes stays null until it is assigned.
        this.weight = 0.0f;
    }
}
