/*
 * Holds a key class and a value class together with the Converter that handles them.
 */
package unnamed;

public final class TypePair {
    public final Converter handler;
    public final Class keyType;
    public final Class valueType;

    public TypePair(Class keyType, Class valueType, Converter handler) {
        this.handler = handler;
        this.keyType = keyType;
        this.valueType = valueType;
    }
}
