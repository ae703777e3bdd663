/*
 * Layout run for a guideline widget. addToSolver links the run's start node to one edge of the
 * parent's horizontal run (orientation 1) or vertical run (any other orientation). It also makes
 * the widget's own start and end nodes depend on that node. resolve computes a percent position
 * once the node is ready. applyDimension then copies the node's value into x or y. An offset of -1
 * marks "not set". A begin offset is tried first, then an end offset. When neither is set, the
 * node is deferred and resolved from guidePercent. reset clears the node, and isSatisfied always
 * returns false.
 */
package unnamed;

public final class ConstraintWidgetHelper extends LayoutRun {

    public ConstraintWidgetHelper(LayoutWidget widgetRun) {
        super(widgetRun);
    }

    @Override
    public final void addToSolver() {
        LayoutWidget owner;
        GuidelineWidget guideline = (GuidelineWidget) (owner = this.widget);
        int beginOffset = guideline.guideBegin;
        int endOffset = guideline.guideEnd;
        int mOrientation = guideline.orientation;
        LayoutNode dimension = this.start;

        // Orientation 1 places the guideline along x, using the parent's horizontal run. Every
        // other value uses the vertical run and y.
        if (mOrientation == 1) {
            if (beginOffset != -1) {
                dimension.targets.add(owner.parent.horizontalRun.start);
                this.widget.parent.horizontalRun.start.dependents.add(dimension);
                // Begin offset: position = parent start + beginOffset.
                dimension.margin = beginOffset;
            } else if (endOffset == -1) {
                // With no fixed offset, the node waits on the parent's end and is later set as a
                // percentage of that end's value in resolve.
                dimension.deferred = true;
                dimension.targets.add(owner.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependents.add(dimension);
            } else {
                dimension.targets.add(owner.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependents.add(dimension);
                // The end offset is stored negated, so the guideline sits endOffset units before
                // the parent's end; for example, endOffset 20 gives margin -20.
                dimension.margin = -endOffset;
            }
            // The widget's own start and end follow the guideline node, because a guideline has no
            // extent of its own.
            this.addTarget(this.widget.horizontalRun.start);
            this.addTarget(this.widget.horizontalRun.end);
        } else {
            if (beginOffset != -1) {
                dimension.targets.add(owner.parent.verticalRun.start);
                this.widget.parent.verticalRun.start.dependents.add(dimension);
                dimension.margin = beginOffset;
            } else if (endOffset == -1) {
                dimension.deferred = true;
                dimension.targets.add(owner.parent.verticalRun.end);
                this.widget.parent.verticalRun.end.dependents.add(dimension);
             } else {
                dimension.targets.add(owner.parent.verticalRun.end);
                this.widget.parent.verticalRun.end.dependents.add(dimension);
                dimension.margin = -endOffset;
            }
            this.addTarget(this.widget.verticalRun.start);
            this.addTarget(this.widget.verticalRun.end);
        }
        return;
    }

    /**
     * Provides guideline-specific behaviour to re-calculate its position.
     */
    @Override
    public final void resolve(LayoutDependency dependency) {
        LayoutNode dimension = this.start;
        // Runs only once the node is ready and not yet resolved, which keeps a repeated dependency
        // callback from resolving it twice.
        if(!dimension.ready || dimension.resolved) {
            return;
        }
        // The first target is the parent edge added in addToSolver.
        LayoutNode target = (LayoutNode) dimension.targets.get(0);
        GuidelineWidget guideline = (GuidelineWidget) this.widget;
        float guidePercent = guideline.guidePercent;

        // Rounds half up, for example guidePercent 0.25 with target 401 gives (int)(0.5 + 100.25)
        // = 100.
        int val = (int) (0.5f + guidePercent * ((float) target.value));
        dimension.resolveValue(val);
    }

    @Override
    public final void reset() {
        start.clear();
    }

    @Override
    public final void applyDimension() {
        LayoutWidget widget = this.widget;
        int orientation = ((GuidelineWidget)widget).orientation;
        LayoutNode dimension = this.start;
        if(orientation == 1) {
            widget.x = dimension.value;
            return;
        }
        widget.y = dimension.value;
    }

    @Override
    public final boolean isSatisfied() {
        return false;
    }

    /**
     * Links both ways: the given node is added to this start node's dependents, and the start node
     * is added to its targets.
     */
    public final void addTarget(LayoutNode r) {
        LayoutNode dimension = this.start;
        dimension.dependents.add(r);
        r.targets.add(dimension);
    }
}
