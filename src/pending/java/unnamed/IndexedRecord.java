/*
 * Error record that passes its code and message to ErrorBase and adds an index, a size and a
 * timestamp.
 */
package unnamed;

public final class IndexedRecord extends ErrorBase {
    public final int index;
    public final int size;
    public final long timestamp;

    public IndexedRecord(long timestamp, int code, int index, int size, String message) {
        super(code, message);
        this.index = index;
        this.size = size;
        this.timestamp = timestamp;
    }
}
