/*
 * Immutable triple that pairs a source class and a target class with the ModelLoader stored for
 * them.
 */
package unnamed;

public final class TypeBinding<A, T> {
    public final Class<A> from;
    public final Class<T> to;
    public final ModelLoader converter;

    public TypeBinding(Class<A> from, Class<T> to, ModelLoader converter) {
        this.from = from;
        this.to = to;
        this.converter = converter;
    }
}
