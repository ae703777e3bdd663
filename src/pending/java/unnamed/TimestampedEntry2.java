/*
 * An ErrorBase that also carries a timestamp, status and path, all set once.
 */
package unnamed;

public final class TimestampedEntry2 extends ErrorBase
{
    public final long timestamp;
    public final int status;
    public final String path;
    
    public TimestampedEntry2(final long timestamp, final String message, final String path, final int code, final int status) {
        // The constructor takes message before code, but ErrorBase receives code first.
        super(code, message);
        this.status = status;
        this.timestamp = timestamp;
        this.path = path;
    }
}
