/*
 * Runs one of three layout steps for a MeasureState, chosen by mode. Mode 0 places the owner's
 * children and then reconciles their place orders, marking any child left unplaced. Mode 1 applies
 * the owner's pending placement to its outer layout item. Any other mode places that outer item at
 * the owner's position and z-index through a placement scope, with the owner's layer block if it
 * has one.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * super(0) passes the arity of this no-argument function.
 */
public final class LayoutPassTask extends AbstractLambda implements NoArgFunction {
    public final int mode;
    public final MeasureState owner;

    public LayoutPassTask(MeasureState measureState, int mode) {
        super(0);
        this.mode = mode;
        this.owner = measureState;
    }

    @Override
    public final Object invoke() {
        Unit unitObject = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                MeasureState state = this.owner;
                LayoutState layoutState = state.layout;
                // Before placing, each child's order is saved to previousPlaceOrder and reset to
                // Integer.MAX_VALUE. After placeChildren, a child still at MAX_VALUE was not
                // placed in this pass, and a changed value means its order moved.
                layoutState.nextPlaceOrder = 0;
                NodeVector vector = layoutState.node.childrenVector();
                Object[] objectArray = vector.items;
                int n2 = vector.size;
                for (int n = 0; n < n2; ++n) {
                    MeasureState child = ((UiNode) objectArray[n]).delegate.measureState;
                    child.previousPlaceOrder = child.placeOrder;
                    child.placeOrder = Integer.MAX_VALUE;
                    child.placedByParent = false;
                    // Only the InLayoutBlock usage is reset; other usage states carry over.
                    if (child.usage == UsageState.InLayoutBlock) {
                        child.usage = UsageState.NotUsed;
                    }
                }
                UiNode node = layoutState.node;
                UiNode root = layoutState.node;
                vector = node.childrenVector();
                objectArray = vector.items;
                n2 = vector.size;
                for (int n = 0; n < n2; ++n) {
                    ((UiNode) objectArray[n]).delegate.measureState.alignment.getClass();
                }
                // When marksChildren is set, each child's inner chain node has placingByParent set
                // to true for the duration of placeChildren and cleared right after.
                if (state.coordinator().marksChildren) {
                    Collection children = root.childList();
                    int size = children.size();
                    for (int n = 0; n < size; ++n) {
                        ((LayoutChainNode) ((UiNode) ((VectorList) children).get(n)).chain.inner).placingByParent = true;
                    }
                }
                state.coordinator().measureResult().placeChildren();
                if (state.coordinator().marksChildren) {
                    Collection children = root.childList();
                    int size = children.size();
                    for (int n = 0; n < size; ++n) {
                        ((LayoutChainNode) ((UiNode) ((VectorList) children).get(n)).chain.inner).placingByParent = false;
                    }
                }
                vector = root.childrenVector();
                objectArray = vector.items;
                n2 = vector.size;
                for (int n = 0; n < n2; ++n) {
                    UiNode layoutNode = (UiNode) objectArray[n];
                    LayoutState childState = layoutNode.delegate;
                    // Children whose order did not change need nothing. Any change invalidates the
                    // root's child ordering and its drawing.
                    if (childState.measureState.previousPlaceOrder == layoutNode.placeOrder()) continue;
                    root.invalidateOrdering();
                    root.invalidateDraw();
                    if (layoutNode.placeOrder() != Integer.MAX_VALUE) continue;
                    // An unplaced child also has its lookahead state marked unplaced when
                    // lookahead is active or required, then its measure state.
                    if (childState.lookaheadActive || NodeChecks.requiresLookahead(layoutNode)) {
                        LookaheadState lookahead = childState.lookahead;
                        lookahead.getClass();
                        lookahead.markPlaced(false);
                    }
                    childState.measureState.markUnplaced();
                }
                vector = root.childrenVector();
                objectArray = vector.items;
                n2 = vector.size;
                for (int n = 0; n < n2; ++n) {
                    // usedByParent is cleared on every child once the pass ends.
                    AlignmentFlags alignment = ((UiNode) objectArray[n]).delegate.measureState.alignment;
                    alignment.getClass();
                    alignment.usedByParent = false;
                }
                return unitObject;
            }
            case 1: {
                LayoutState layoutState = this.owner.layout;
                LayoutItem2 layoutNodeWrapper = layoutState.outer();
                // Mode 1 hands the owner's pendingPlacement to the outer layout item.
                layoutNodeWrapper.applyPlacement(this.owner.pendingPlacement);
                return unitObject;
            }
        }
        LayoutState layoutState = this.owner.layout;
        PlacementSpec placementSpec = layoutState.outer().spec;
        AbstractDensity scope;
        // Without a scope on the outer item's placement spec, the scope comes from the node's
        // owner.
        if (placementSpec == null || (scope = placementSpec.scope) == null) {
            scope = PlacementHelper.ownerOf(layoutState.node).getPlacementScope();
        }
        // The two branches differ only in passing null or the owner's layer block to placeAt.
        Function1 function1 = this.owner.layerBlock;
        if (function1 == null) {
            LayoutItem2 layoutItem = layoutState.outer();
            long l = this.owner.position;
            float f10 = this.owner.zIndex;
            scope.getClass();
            AbstractDensity.applyStyle(scope, layoutItem);
            layoutItem.placeAt(PackedOffset.plusPacked(l, layoutItem.measuredSize), f10, null);
        } else {
            LayoutItem2 layoutItem = layoutState.outer();
            long l = this.owner.position;
            float f10 = this.owner.zIndex;
            scope.getClass();
            AbstractDensity.applyStyle(scope, layoutItem);
            layoutItem.placeAt(PackedOffset.plusPacked(l, layoutItem.measuredSize), f10, function1);
        }
        return unitObject;
    }
}
