/*
 * Single-instance ThrowingFunction that casts its input to InputSource and wraps it in a
 * WrappedResultSource with 3.
 */
package unnamed;

public enum ResultMapper2 implements ThrowingFunction {
    INSTANCE;

    @Override
    public Object apply(Object obj) throws Exception {
        return apply((InputSource) obj);
    }

    public ResultSource apply(InputSource content) {
        return new WrappedResultSource(content, 3);
    }
}
