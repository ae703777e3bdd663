/*
 * Abstract base that holds the reading state for a stream extractor. Subclasses supply
 * readSeekTarget and readChunk, which read from a PacketBuffer. The constructor creates a packet
 * reader of size 3 and a scratch dispatcher of size 20 for that reading.
 */
package unnamed;

public abstract class SeekableExtractorBase {
    public final OggPacketReader bufferPool;
    public SampleSource seekTimestampTracker;
    public long startPosition;
    public int state;
    public long bytesRead;
    public boolean released;
    public TrackSink dataSource;
    public int retryCount;
    public long position;
    public SessionFactory3 seekMap;
    public boolean seeking;
    public TaggedDispatcher scratchBuffer;
    public long durationUs;

    public SeekableExtractorBase() {
        this.bufferPool = new OggPacketReader(3);
        this.scratchBuffer = new TaggedDispatcher(20);
    }

    public abstract long readSeekTarget(PacketBuffer data);

    public abstract boolean readChunk(PacketBuffer data, long position, TaggedDispatcher scratch) throws ParseException2;

    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * reset(true) also replaces the scratch buffer and clears the duration, and sets state 0.
     * reset(false) keeps both and sets state 1.
     */
    public void reset(boolean z) {
        if (z) {
            this.scratchBuffer = new TaggedDispatcher(20);
            this.durationUs = 0L;
            this.state = 0;
        } else {
            this.state = 1;
        }
        // Both kinds of reset clear the start position to -1 and the read position to 0.
        this.startPosition = -1L;
        this.position = 0L;
    }
}
