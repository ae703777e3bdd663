/*
 * Immutable pairing of a Class with a PrimitiveFactory2 handler.
 */
package unnamed;

public final class ClassTypePair {

    public final PrimitiveFactory2 handler;
    public final Class type;


    public ClassTypePair(Class type, PrimitiveFactory2 handler) {
        this.handler = handler;
        this.type = type;
    }
}
