/*
 * State holder pairing a payload reader with a time adjuster, plus a 64-byte bit buffer, a
 * position and three status flags.
 */
package unnamed;

public final class SourceSinkPump {
    public boolean ready;
    public boolean eof;
    public long position;
    public boolean ended;
    public final PayloadReader source;
    public final TimeAdjuster sink;
    public final BitBuffer buffer = new BitBuffer(new byte[64], 64);

    public SourceSinkPump(PayloadReader src, TimeAdjuster sink) {
        this.source = src;
        this.sink = sink;
    }
}
