/*
 * Models a constraint-layout guideline, a zero-thickness line that exposes one anchor: top for
 * orientation 0, a horizontal line, and left for orientation 1, a vertical line. addToSolver
 * places that anchor against the parent's matching start and end edges. It uses a pinned margin
 * first, then guideBegin, guideEnd or guidePercent in that order. updateFromSolver reads the
 * solved value back into x or y and stretches the widget across the parent. Setting a different
 * orientation rebuilds anchors and listAnchors so that both hold only the active anchor.
 */
package unnamed;

import java.util.HashMap;

public final class GuidelineWidget extends LayoutWidget {
    public WidgetAnchor anchor;
    /**
     * Set by setGuideMargin and cleared once addToSolver has pinned the value. Both isResolved
     * methods return it.
     */
    public boolean needsUpdate;
    public int orientation = 0;
    /**
     * A value of -1 for guidePercent, guideBegin or guideEnd means that setting is unused.
     */
    public float guidePercent = -1.0F;
    public int guideBegin = -1;
    public int guideEnd = -1;

    {
        // Orientation starts at 0, so the top anchor is active. Every slot of listAnchors is
        // filled with it, so lookups by any index reach the guideline anchor.
        this.anchor = this.topAnchor;
        this.anchors.clear();
        this.anchors.add(this.anchor);
        int size = this.listAnchors.length;

        for (int i = 0; i < size; ++i) {
            this.listAnchors[i] = this.anchor;
        }

    }

    @Override
    public final boolean isResolvedHorizontally() {
        return this.needsUpdate;
    }

    @Override
    public final void addToSolver(ConstraintSolver system, boolean optimizable) {
        // Without a parent there are no edges to measure against, and no equations are added.
        LayoutWidgetContainer parent = (LayoutWidgetContainer) this.parent;
        if (parent != null) {
            WidgetAnchor old = parent.getAnchor(AnchorType.LEFT);
            WidgetAnchor max = parent.getAnchor(AnchorType.RIGHT);
            LayoutWidget min = this.parent;
            boolean atMax = false;
            // atMax is true when the parent wraps content along the guideline's axis. In that case
            // extra inequalities keep the guideline inside the parent's edges.
            if (min != null && min.dimensionBehaviours[0] == SizeBehaviour.WRAP_CONTENT) {
                atMax = true;
            }

            // A horizontal guideline switches the start and end edges to top and bottom, and
            // checks vertical wrap instead of horizontal.
            if (this.orientation == 0) {
                old = parent.getAnchor(AnchorType.TOP);
                max = parent.getAnchor(AnchorType.BOTTOM);
                LayoutWidget end = this.parent;
                atMax = false;
                if (end != null && end.dimensionBehaviours[1] == SizeBehaviour.WRAP_CONTENT) {
                    atMax = true;
                }
            }

            // A pinned margin fixes the anchor to its final value. Only the wrap-content bounds
            // are added around it.
            if (this.needsUpdate && this.anchor.resolved) {
                SolverVar solve = system.createVariable(this.anchor);
                system.addFixedValue(solve, this.anchor.getFinalValue());
                if (this.guideBegin != -1) {
                    if (atMax) {
                        system.addGreaterThan(system.createVariable(max), solve, 0, 5);
                    }
                } else if (this.guideEnd != -1 && atMax) {
                    SolverVar start = system.createVariable(max);
                    system.addGreaterThan(solve, system.createVariable(old), 0, 5);
                    system.addGreaterThan(start, solve, 0, 5);
                }

                // Clearing the flag makes the next pass fall back to the begin, end or percent
                // rules.
                this.needsUpdate = false;
            } else {
                if (this.guideBegin != -1) {
                    SolverVar start = system.createVariable(this.anchor);
                    SolverVar middle = system.createVariable(old);
                    // The guideline sits guideBegin past the start edge. For example, guideBegin
                    // 16 with a start edge at 0 puts the line at 16.
                    system.addEquality(start, middle, this.guideBegin, 8);
                    if (atMax) {
                        system.addGreaterThan(system.createVariable(max), start, 0, 5);
                    }
                } else if (this.guideEnd != -1) {
                    SolverVar solve = system.createVariable(this.anchor);
                    SolverVar start = system.createVariable(max);
                    // The guideline sits guideEnd before the end edge. For example, an end edge at
                    // 800 with guideEnd 24 puts the line at 776.
                    system.addEquality(solve, start, -this.guideEnd, 8);
                    if (atMax) {
                        system.addGreaterThan(solve, system.createVariable(old), 0, 5);
                        system.addGreaterThan(start, solve, 0, 5);
                    }
                } else if (this.guidePercent != -1.0F) {
                    SolverVar solve = system.createVariable(this.anchor);
                    SolverVar start = system.createVariable(max);
                    float fraction = this.guidePercent;
                    // The row gives the anchor coefficient -1 and the end edge coefficient
                    // guidePercent, tying the line to that fraction of the end edge. The start
                    // edge plays no part.
                    SolverRow row = system.createRow();
                    row.variables.put(solve, -1.0F);
                    row.variables.put(start, fraction);
                    system.addConstraint(row);
                }
            }

        }
    }

    @Override
    public final boolean isResolvedVertically() {
        return this.needsUpdate;
    }

    @Override
    public final void copy(LayoutWidget source, HashMap map) {
        super.copy(source, map);
        GuidelineWidget guideline = (GuidelineWidget) source;
        this.guidePercent = guideline.guidePercent;
        this.guideBegin = guideline.guideBegin;
        this.guideEnd = guideline.guideEnd;
        this.setOrientation(guideline.orientation);
    }

    @Override
    public final WidgetAnchor getAnchor(AnchorType type) {
        // Callers get the anchor only for the sides that match the orientation. All other sides
        // return null.
        switch (type) {
            case LEFT:
            case RIGHT:
                if (this.orientation == 1) {
                    return this.anchor;
                }

                return null;
            case TOP:
            case BOTTOM:
                if (this.orientation == 0) {
                    return this.anchor;
                }

                return null;
            default:
                return null;
        }
    }

    @Override
    public final void updateFromSolver(ConstraintSolver system, boolean optimizable) {
        if (this.parent == null) {
            return;
        }

        // For a vertical line with a solved value of 120, the widget ends up at x 120 with zero
        // width and the parent's full height.
        int solve = ConstraintSolver.getAnchorValue(this.anchor);
        if (this.orientation == 1) {
            this.x = solve;
            this.y = 0;
            this.setHeight(this.parent.getHeight());
            this.setWidth(0);
        } else {
            this.x = 0;
            this.y = solve;
            this.setWidth(this.parent.getWidth());
            this.setHeight(0);
        }

    }

    @Override
    public final boolean allowedInBarrier() {
        return true;
    }

    public final void setGuideMargin(int margin) {
        // Pins the anchor directly. If the anchor is resolved on the next addToSolver, the
        // fixed-value branch is used instead of begin, end or percent.
        this.anchor.setFinalValue(margin);
        this.needsUpdate = true;
    }

    public final void setOrientation(int orientation) {
        // Setting the same orientation again leaves the anchor lists untouched.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            this.anchors.clear();
            if (this.orientation == 1) {
                this.anchor = this.leftAnchor;
            } else {
                this.anchor = this.topAnchor;
            }

            this.anchors.add(this.anchor);
            int size = this.listAnchors.length;

            for (int i = 0; i < size; ++i) {
                this.listAnchors[i] = this.anchor;
            }

        }
    }
}
