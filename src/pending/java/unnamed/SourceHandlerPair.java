/*
 * Immutable pair holding a SourceEntry and the EntryHandler assigned to it.
 */
package unnamed;

public final class SourceHandlerPair {
    public SourceHandlerPair(SourceEntry source, EntryHandler handler) {
        this.source = source;
        this.handler = handler;
    }

    public final SourceEntry source;
    public final EntryHandler handler;
}
