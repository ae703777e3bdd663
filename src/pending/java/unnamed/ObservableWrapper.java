/*
 * Subclass of GeneratedMessageBase that adds no members; its constructor passes the hsg source
 * straight to the superclass.
 */
package unnamed;

public final class ObservableWrapper extends GeneratedMessageBase {
    public ObservableWrapper(hsg source) {
        super(source);
    }
}
