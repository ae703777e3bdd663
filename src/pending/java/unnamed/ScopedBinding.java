/*
 * Concrete GraphBinding that passes its root graph and scope array unchanged to the parent.
 */
package unnamed;

public final class ScopedBinding extends GraphBinding {
    public ScopedBinding(BindingGraph rootGraph, GraphScope[] scopes) {
        super(rootGraph, scopes);
    }
}
