/*
 * Reads a Long by key. loadLong wraps the key in a MomentActionFunction and passes it, with
 * source, to CoroutineRunner.runBlocking, then casts the result; a non-Long result throws
 * ClassCastException.
 */
package unnamed;

public final class RemoteLongReader {
    public final CoroutineHolder source;
    public final RingBuffer dispatcher;

    public RemoteLongReader(CoroutineHolder source) {
        this.source = source;
        this.dispatcher = new RingBuffer(1);
    }

    public final Long loadLong(String key) {
        MomentActionFunction triggerQueue = new MomentActionFunction(key, 29);
        return (Long) CoroutineRunner.runBlocking(source, true, false, triggerQueue);
    }
}
