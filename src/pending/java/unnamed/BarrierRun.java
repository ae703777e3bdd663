/*
 * Positions a layout barrier from the widgets it references. apply() runs first: it marks the
 * barrier's start node as delegated and sets its side from barrierType (0 left, 1 right, 2 top, 3
 * bottom). It links each referenced child's matching edge node as a source, and makes the
 * barrier's own run start and end depend on that node. update() then resolves the node, and
 * applyToWidget() copies the resolved value into the widget's x or y.
 */
package unnamed;

import java.util.ArrayList;

public final class BarrierRun extends LayoutRun {

  @Override
  public final void update(LayoutDependency system) {
    LayoutWidget widget = this.widget;
    BarrierWidget barrier = (BarrierWidget) widget;
    int barrierType = barrier.barrierType;
    LayoutNode startNode = this.start;
    ArrayList sources = startNode.sources;
    int size = sources.size();
    // min stays -1 when there are no sources
    int min = -1;
    int max = 0;
    for (int index = 0; index < size; index++) {
      int value = ((LayoutNode) sources.get(index)).value;
      // The first source always replaces the -1 sentinel, so later comparisons work on real
      // values.
      if (min == -1 || value < min) {
        min = value;
      }
      if (max < value) {
        max = value;
      }
    }
    // Types 0 and 2 take the smallest edge and the other types the largest, each plus the margin.
    // For example, sources 10, 40 and 25 with margin 8 give 18 or 48. With no sources the result
    // is margin - 1 or margin.
    if (barrierType == 0 || barrierType == 2) {
      startNode.resolve(min + barrier.margin);
    } else {
      startNode.resolve(max + barrier.margin);
    }
  }

  @Override
  public final void apply() {
    LayoutWidget widget = this.widget;
    if (widget instanceof BarrierWidget) {
      LayoutNode startNode = this.start;
      startNode.delegated = true;
      BarrierWidget barrier = (BarrierWidget) widget;
      int barrierType = barrier.barrierType;
      boolean allowsGone = barrier.allowsGoneWidget;
      ArrayList sources = startNode.sources;
      int i = 0;
      // A barrierType outside 0 to 3 still marks the node as delegated but links no sources or
      // dependents.
      if (barrierType != 0) {
        if (barrierType == 1) {
          startNode.type = NodeType.RIGHT;
          while (i < barrier.widgetsCount) {
            LayoutWidget child = barrier.widgets[i];
            // Children whose visibility is 8 are skipped unless allowsGoneWidget is set, so they
            // do not move the barrier.
            if (allowsGone || child.visibility != 8) {
              LayoutNode childNode = child.horizontalRun.end;
              childNode.dependents.add(startNode);
              sources.add(childNode);
            }
            i++;
          }
          // The barrier's own start and end become dependents, so they are updated once the
          // barrier resolves.
          connect(this.widget.horizontalRun.start);
          connect(this.widget.horizontalRun.end);
          return;
        }
        if (barrierType == 2) {
          startNode.type = NodeType.TOP;
          while (i < barrier.widgetsCount) {
            LayoutWidget child = barrier.widgets[i];
            if (allowsGone || child.visibility != 8) {
              LayoutNode childNode = child.verticalRun.start;
              childNode.dependents.add(startNode);
              sources.add(childNode);
            }
            i++;
          }
          connect(this.widget.verticalRun.start);
          connect(this.widget.verticalRun.end);
          return;
        }
        if (barrierType == 3) {
          startNode.type = NodeType.BOTTOM;
          while (i < barrier.widgetsCount) {
            LayoutWidget child = barrier.widgets[i];
            if (allowsGone || child.visibility != 8) {
              LayoutNode childNode = child.verticalRun.end;
              childNode.dependents.add(startNode);
              sources.add(childNode);
            }
            i++;
          }
          connect(this.widget.verticalRun.start);
          connect(this.widget.verticalRun.end);
          return;
        }
      } else {
        startNode.type = NodeType.LEFT;
        while (i < barrier.widgetsCount) {
          LayoutWidget child = barrier.widgets[i];
          if (allowsGone || child.visibility != 8) {
            LayoutNode childNode = child.horizontalRun.start;
            childNode.dependents.add(startNode);
            sources.add(childNode);
          }
          i++;
        }
        connect(this.widget.horizontalRun.start);
        connect(this.widget.horizontalRun.end);
      }
    }
  }

  @Override
  public final void applyToWidget() {
    LayoutWidget widget = this.widget;
    if (widget instanceof BarrierWidget) {
      int barrierType = ((BarrierWidget) widget).barrierType;
      LayoutNode startNode = this.start;
      // Types 0 and 1 are horizontal and write x; every other type writes y.
      if (barrierType == 0 || barrierType == 1) {
        widget.x = startNode.value;
      } else {
        widget.y = startNode.value;
      }
    }
  }

  @Override
  public final void clear() {
    // Clears the group and the start node so the run can be rebuilt by a later apply().
    this.group = null;
    this.start.clear();
  }

  @Override
  public final boolean supportsWrapComputation() {
    return false;
  }

  /**
   * Two-way link: node is added as a dependent of the start node, and the start node is added as
   * one of node's sources.
   */
  public final void connect(LayoutNode node) {
    LayoutNode startNode = this.start;
    startNode.dependents.add(node);
    node.sources.add(startNode);
  }

  public BarrierRun(LayoutWidget widget) {
    super(widget);
  }
}
