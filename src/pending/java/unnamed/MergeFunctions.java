/*
 * Holds shared two-argument functions picked by kind, three of which are exposed as static
 * instances. Kind 0 merges two semantic actions field by field. Kind 1 keeps the first non-null
 * value. Kind 2 orders traversal nodes by their traversal index. Any other kind appends a chain
 * element to a chain.
 */
package unnamed;

public final class MergeFunctions
extends AbstractLambda
implements Combiner {
    public static final MergeFunctions PAIR_MERGER = new MergeFunctions(2, 0);
    public static final MergeFunctions NON_NULL_MERGER = new MergeFunctions(2, 1);
    public static final MergeFunctions SCORE_COMPARATOR = new MergeFunctions(2, 2);
    public final int kind;

    public MergeFunctions(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (kind) {
            // Each field comes from the parent when the parent and that field are non-null,
            // otherwise from the child, so the child must then be non-null. Example: a parent with
            // label "Open" and no action, plus a child with "Go" and action A, gives ("Open", A).
            case 0: {
                SemanticAction parent = (SemanticAction) object;
                SemanticAction child = (SemanticAction) object2;
                String label;
                if (parent == null || (label = parent.label) == null) {
                    label = child.label;
                }
                ActionFunction action;
                if (parent == null || (action = parent.action) == null) {
                    action = child.action;
                }
                return new SemanticAction(label, action);
            }
            case 1:
                // Returns the first argument unless it is null; if both are null the result is
                // null.
                return object == null ? object2 : object;
            case 2: {
                TraversalNode first = (TraversalNode) object;
                TraversalNode second = (TraversalNode) object2;
                // A node without a traversal index counts as 0.0, so nodes with negative indices
                // sort before unindexed ones and positive ones after. The result is
                // Float.compare's int, boxed: negative, zero or positive.
                Object defaultIndex = 0.0F;
                NodeConfig config = first.config;
                PropertyKey key = NodeProperties.traversalIndex;
                Object firstValue = config.props.get(key);
                float firstIndex = ((Number) (firstValue == null ? defaultIndex : firstValue)).floatValue();
                Object secondValue = second.config.props.get(key);
                return Float.compare(firstIndex, ((Number) (secondValue != null ? secondValue : defaultIndex)).floatValue());
            }
            default:
                return ((ElementChain) object).append((ChainElement) object2);
        }
    }
}
