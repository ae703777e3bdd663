/*
 * Immutable holder grouping a RequestSource, an int mode and a RequestCallback. It has no
 * behavior, and with no equals override it compares by identity.
 */
package unnamed;

public final class TaggedRequest {
    public final RequestSource source;
    public final int mode;
    public final RequestCallback callback;

    public TaggedRequest(RequestSource source, int mode, RequestCallback callback) {
        this.source = source;
        this.mode = mode;
        this.callback = callback;
    }
}
