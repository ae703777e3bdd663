/*
 * Passes its KeyData straight to KeyWrapperBase and adds nothing.
 */
package unnamed;

public final class KeyWrapper extends KeyWrapperBase {
    public KeyWrapper(KeyData keyDatum) {
        super(keyDatum);
    }
}
