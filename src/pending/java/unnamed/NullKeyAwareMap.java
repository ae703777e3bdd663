/*
 * Map whose put accepts only a null key, which it stores via putNullKey; it refuses other keys.
 */
package unnamed;

public final class NullKeyAwareMap extends dramerex.KeyedMap {

    @Override
    public final Object put(Object key, Object value) {
        if (key == null) {
            return putNullKey(value);
        } else {
            Logger4.unsupportedOperation();
            return null;
        }
    }
}
