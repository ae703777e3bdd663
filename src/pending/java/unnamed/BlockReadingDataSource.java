/*
 * Reads from an upstream DataSource whose stream mixes fixed-size payload runs with
 * length-prefixed side blocks. Payload bytes go to the caller. After every blockSize payload
 * bytes, one prefix byte and the side block it sizes are consumed, stripped of trailing zeros and
 * written as a sample to the TrackOutput held in SampleTrackState. open and close throw
 * UnsupportedOperationException; getUri, the response headers and transfer listeners are passed to
 * the upstream.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class BlockReadingDataSource implements DataSource {

    public final SampleTrackState stats;
    public final DataSource upstream;
    public final byte[] blockBuffer;
    public final int blockSize;
    /**
     * Payload bytes left before the next prefix byte. It starts at blockSize, so the stream begins
     * with payload, not with a prefix.
     */
    public int remainingInBlock;

    public BlockReadingDataSource(DataSource dataSource, int sizeBytes, SampleTrackState stats) {
        // The size must be positive: each payload run ends when this count reaches zero.
        Preconditions4.checkArgument(sizeBytes > 0);

        upstream = dataSource;
        blockSize = sizeBytes;
        this.stats = stats;
        // One-byte scratch buffer for the prefix byte.
        blockBuffer = new byte[1];
        remainingInBlock = sizeBytes;
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final void addTransferListener(ListenerType listenerType) {
        // getClass() throws NullPointerException for a null listener before it reaches the
        // upstream.
        listenerType.getClass();
        upstream.addTransferListener(listenerType);
    }

    @Override
    public final int read(byte[] buffer, int off, int len) {
        if (remainingInBlock == 0) {
            if (upstream.read(blockBuffer, 0, 1) == -1) {
                return -1;
            }
            // The first byte gives the size of the following block in 16-byte units.
            int length = (blockBuffer[0] & 255) << 4;
            // A prefix byte of 0x03 gives 3 << 4 = 48 side-block bytes. A prefix of 0 means there
            // is no side block, and the next payload run follows at once.
            if (length != 0) {
                byte[] block = new byte[length];
                int remaining = length;
                int pos = 0;
                // Loops because a single upstream read may return fewer bytes than asked for. If
                // the stream ends inside a block, the whole read returns -1.
                while (remaining > 0) {
                    int n = upstream.read(block, pos, remaining);
                    if (n == -1) {
                        return -1;
                    }
                    pos += n;
                    remaining -= n;
                }

                int i = length;
                // Trailing zero bytes are dropped: 48 bytes ending in 5 zeros give a 43-byte
                // sample, and a block of only zeros gives no sample.
                while (i > 0 && block[i - 1] == 0) {
                    i--;
                }
                if (i > 0) {
                    ParsableByteArray parsableByteArray = new ParsableByteArray(block, i);
                    SampleTrackState trackState = stats;

                    // The first sample uses baseTimeUs. Later samples use the clock time, but
                    // never less than baseTimeUs.
                    long pts = trackState.hasOutput
                        ? Math.max(trackState.clock.getTimeUs(true), trackState.baseTimeUs)
                        : trackState.baseTimeUs;

                    int size = parsableByteArray.bytesLeft();

                    TrackOutput trackOutput = trackState.output;

                    trackOutput.getClass();
                    trackOutput.appendSampleBuffer(size, parsableByteArray);
                    trackOutput.appendSampleMetadata(pts, 1, size, 0, null);

                    // Setting this flag makes later samples take their time from the clock.
                    trackState.hasOutput = true;
                }
            }

            // The prefix is consumed, so a new payload run of blockSize bytes starts here.
            remainingInBlock = blockSize;
        }

        // The request is capped so one read never runs into the next prefix byte: with 100 bytes
        // left and len 4096, at most 100 bytes are read.
        int n = upstream.read(buffer, off, Math.min(remainingInBlock, len));
        if (n != -1) {
            // At end of stream (-1) the count is left unchanged.
            remainingInBlock = remainingInBlock - n;
        }
        return n;
    }
}
