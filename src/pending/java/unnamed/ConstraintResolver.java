/*
 * Tracks alignment-line values for one layout owner and passes invalidation up the chain of
 * owners. refreshValues rebuilds valuesMap by visiting the children through ListenerAdapter and
 * then adding the lines of the owner's inner node. resolveValue turns a line position found on a
 * descendant into a value in the owner's coordinates by walking up through parent nodes. markDirty
 * sets the dirty flag and forwards the pending requests up the chain, and resolveParent caches the
 * owner whose values this resolver relies on. Kind 0 reads values straight from a node; any other
 * kind reads them through the node's delegate.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ConstraintResolver {

    public final int kind;
    public final LayoutOwner owner;
    /**
     * Starts true. refreshValues clears it and markDirty sets it again.
     */
    public boolean dirty;
    public boolean needsInvalidate;
    public boolean needsParentLayout;
    public boolean needsRequestLayout;
    /**
     * Cached result of resolveParent; null when no owner was found.
     */
    public LayoutOwner resolvedParent;
    public final HashMap valuesMap;

    public ConstraintResolver(LayoutOwner owner, int i) {
        super();
        this.kind = i;
        this.owner = owner;
        this.dirty = true;
        valuesMap = new HashMap();
    }

    // Walks up from the source node, accumulating its offset, until the owner's inner node is reached.
    public static final void resolveValue(ConstraintResolver resolver, AlignmentLineKey constraintName, int constraints, ContactSource source) {
        HashMap values = resolver.valuesMap;
        float f = constraints;
        // Packs the value into a 64-bit offset as two float halves, x in the high 32 bits and y in
        // the low 32 bits. An input of 12 puts the bits of 12.0f in both halves.
        long high = (long) Float.floatToRawIntBits(f) << 32;
        long low = (long) Float.floatToRawIntBits(f) & 4294967295L;
        while (true) {
            long modifier = high | low;
            while (true) {
                switch (resolver.kind) {
                    case 0:
                        // Kind 0 maps the point through the node's layer transform, if it has one,
                        // and then adds the node's integer position.
                        LayerTransform layoutModifier = source.layer;
                        if (layoutModifier != null) {
                            modifier = layoutModifier.mapPoint(modifier, false);
                        }
                        modifier = OffsetUtils.addIntOffset(modifier, source.position);
                        break;
                    default:
                        DelegateNode delegate = source.getDelegate();
                        delegate.getClass();
                        long delegatePosition = delegate.position;
                        // Turns the delegate's packed integer position into a packed float offset
                        // (x high, y low) before adding it.
                        long x = Float.floatToRawIntBits((int) (delegatePosition >> 32));
                        modifier = Offsets.plus(Float.floatToRawIntBits((int) (delegatePosition & 4294967295L)) & 4294967295L | x << 32, modifier);
                        break;
                }

                // Moves one level up. getClass() throws NullPointerException if the walk runs past
                // the top of the chain.
                source = source.parent;
                source.getClass();

                // The walk stops at the owner's inner node. On the way, if a node has its own
                // value for this line, the offset is rebuilt from that value and the walk goes on
                // from that node.
                if (!source.equals(resolver.owner.getInnerNode())) {
                    if (resolver.getValues(source).containsKey(constraintName)) {
                        float position = resolver.getValue(source, constraintName);
                        high = (long) Float.floatToRawIntBits(position) << 32;
                        low = (long) Float.floatToRawIntBits(position) & 4294967295L;
                        break;
                    }
                    continue;
                }

                // Takes the y half (low 32 bits) for an AlignmentLineKey and the x half otherwise,
                // then rounds: a y of 41.6 gives 42.
                int value = Math.round(constraintName instanceof AlignmentLineKey
                        ? Float.intBitsToFloat((int) (modifier & 4294967295L))
                        : Float.intBitsToFloat((int) (modifier >> 32)));
                if (values.containsKey(constraintName)) {
                    ((Number) MapUtils.getValue(constraintName, values)).intValue();
                    int mergeFlag = MergeDefaults.VALUE;
                    throw null;
                }
                values.put(constraintName, value);
                return;
            }
        }
    }

    /**
     * Kind 0 reads the node's measure-result lines; other kinds read the lines of the node's
     * delegate.
     */
    public final Map getValues(ContactSource source) {
        int i = this.kind;
        if (i != 0) {
            DelegateNode delegate = source.getDelegate();
            delegate.getClass();
            return delegate.getMeasureResult().getLines();
        }

        return source.getMeasureResult().getLines();
    }

    public final int getValue(ContactSource source, AlignmentLineKey key) {
        int i = this.kind;

        if (i != 0) {
            MeasuredNode measured = source.getDelegate();
            measured.getClass();
            return measured.getPosition(key);
        }

        return source.getPosition(key);
    }

    /**
     * True while any of the three layout requests is pending.
     */
    public final boolean needsLayoutUpdate() {
        return needsRequestLayout || needsInvalidate || needsParentLayout;
    }

    /**
     * Recomputes resolvedParent before answering, so the answer is never a stale cached value.
     */
    public final boolean hasResolvedParent() {
        resolveParent();
        return resolvedParent != null;
    }

    /**
     * Sets dirty at every level up to the root owner. The root has no parent, so it is marked
     * dirty but forwards no requests.
     */
    public final void markDirty() {
        dirty = true;
        LayoutOwner ownerNode = owner;
        LayoutOwner parentNode = ownerNode.getParentOwner();
        if (parentNode == null) {
            return;
        }
        // needsRequestLayout asks the parent to lay out again; needsInvalidate and
        // needsParentLayout act on this owner itself.
        if (needsRequestLayout) {
            parentNode.requestLayout();
        }
        if (needsInvalidate) {
            ownerNode.invalidate();
        }
        if (needsParentLayout) {
            ownerNode.requestLayout();
        }
        parentNode.getResolver().markDirty();
    }

    /**
     * The map is cleared first so that lines no longer reported disappear. The inner node's lines
     * are added after the children's, so for the same key the inner node's value wins.
     */
    public final void refreshValues() {
        HashMap hashMap = valuesMap;
        hashMap.clear();
        ListenerAdapter childVisitor = new ListenerAdapter(this, 0);
        LayoutOwner ownerNode = owner;
        ownerNode.forEachChild(childVisitor);
        Map values = getValues(ownerNode.getInnerNode());
        hashMap.putAll(values);
        dirty = false;
    }

    /**
     * Recomputes the owner whose values this resolver relies on: the own owner while an
     * update is pending, otherwise the one resolved by the parent.
     */
    public final void resolveParent() {
        boolean needsUpdate = needsLayoutUpdate();
        LayoutOwner resolved = owner;
        if (!needsUpdate) {
            LayoutOwner parentWrapper = resolved.getParentOwner();
            // An owner with no parent and no pending update keeps its current resolvedParent.
            if (parentWrapper == null) return;
            resolved = parentWrapper.getResolver().resolvedParent;
            if (resolved == null || !resolved.getResolver().needsLayoutUpdate()) {
                LayoutOwner previous = this.resolvedParent;
                // If there was no previous owner, or it still has an update pending, the cached
                // value is kept. Otherwise the previous owner's parent is re-resolved and its
                // result is used, which may be null.
                if (previous == null || previous.getResolver().needsLayoutUpdate()) return;
                LayoutOwner parentOfNode = previous.getParentOwner();
                if (parentOfNode != null) {
                    ConstraintResolver parentResolver = parentOfNode.getResolver();
                    if (parentResolver != null) parentResolver.resolveParent();
                }
                LayoutOwner newNode = previous.getParentOwner();
                if (newNode != null) {
                    ConstraintResolver newParentResolver = newNode.getResolver();
                    resolved = newParentResolver != null
                            ? newParentResolver.resolvedParent
                            : null;
                } else {
                    resolved = null;
                }
            }
        }
        this.resolvedParent = resolved;
    }
}
