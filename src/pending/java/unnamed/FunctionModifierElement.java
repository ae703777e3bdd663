/*
 * Element that holds a function and hands it to nodes: createNode builds a fresh node carrying the
 * function, and updateNode swaps it into an existing node.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class FunctionModifierElement extends BaseElement
{
    public final Function1 function;
    
    public FunctionModifierElement(final Function1 function) {
        this.function = function;
    }
    
    @Override
    public final BaseNode createNode() {
        final FunctionModifierNode node = new FunctionModifierNode();
        node.function = this.function;
        return node;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Functions are compared by identity, so equal elements share one function object and get
        // the same hashCode.
        return this == o || (o instanceof FunctionModifierElement && this.function == ((FunctionModifierElement)o).function);
    }
    
    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
    
    @Override
    public final void updateNode(final BaseNode node) {
        ((FunctionModifierNode) node).function = this.function;
    }
}
