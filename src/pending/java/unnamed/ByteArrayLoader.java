/*
 * Loads a whole chunk from a data source into memory. load() opens the source and reads it in
 * 16384-byte steps into a growing buffer until the source returns -1. It then stores an
 * exact-length copy in data, unless cancelLoad() has flagged cancellation.
 */
package unnamed;

import androidx.media3.common.Format;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class ByteArrayLoader extends BaseLoader
{
    public byte[] buffer = new byte[0];
    /**
     * Volatile, so a cancelLoad() call from another thread is seen by the read loop on its next
     * pass.
     */
    public volatile boolean cancelled;
    public byte[] data;
    
    @Override
    public final void load() throws UnsupportedEncodingException, DataSourceException, CacheReadException, ChunkLoadException {
        try {
            this.dataSource.open(this.dataSpec);
            int i = 0;
            int read = 0;
            while (i != -1) {
                if (this.cancelled) {
                    return;
                }
                // i holds the count from the previous read and is zero on the first pass, so read
                // stays the total bytes stored; e.g. reads of 16384 then 500 leave read at 16884
                // when -1 arrives.
                read += i;
                final byte[] buffer2 = this.buffer;
                Object copy = buffer2;
                // grow the buffer so another full chunk fits
                if (buffer2.length < read + 16384) {
                    copy = Arrays.copyOf(buffer2, buffer2.length + 16384);
                }
                this.buffer = (byte[])copy;
                i = this.dataSource.read(this.buffer, read, 16384);
            }
            if (!this.cancelled) {
                // Trims the unused tail of the buffer so data holds exactly read bytes; when
                // cancelled, data is left untouched.
                this.data = Arrays.copyOf(this.buffer, read);
            }
        }
        finally {
            // Runs on cancellation and on exceptions too, so the source is closed on every exit
            // path.
            IoUtils.closeQuietly(this.dataSource);
        }
    }

    @Override
    public final void cancelLoad() {
        this.cancelled = true;
    }

    public ByteArrayLoader(ChunkDataSource dataSource, ChunkDataSpec dataSpec, int type, Format format, int selectionReason, Object selectionData, long startTime, long endTime, String label) {
        super(dataSource, dataSpec, type, format, selectionReason, selectionData, startTime, endTime, label);
    }
}
