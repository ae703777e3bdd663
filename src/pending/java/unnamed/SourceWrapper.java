/*
 * Pairs a source with its own new RingBuffer, constructed with argument 3.
 */
package unnamed;

public final class SourceWrapper {
    public final CoroutineHolder source;
    public final RingBuffer buffer;

    public SourceWrapper(CoroutineHolder source) {
        this.source = source;
        this.buffer = new RingBuffer(3);
    }
}
