/*
 * Wraps an upstream data source, forwarding each call while it counts the bytes read and records
 * the uri and response headers of the last open.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class TrackingDataSource implements m72 {

    public final m72 upstream;
    public Uri uri;
    public Map responseHeaders;
    public long bytesRead;

    public TrackingDataSource(m72 upstream) {
        this.upstream = upstream;
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.EMPTY_MAP;
    }

    @Override
    public void close() {
        upstream.close();
    }

    @Override
    public Uri getUri() {
        // This returns the upstream's current uri, not the uri field recorded at open.
        return upstream.getUri();
    }

    @Override

    public long j(q72 dataSpec) throws UnsupportedEncodingException, ProcessorException, uo0, ParseException2 {
        // The requested uri is recorded and the headers cleared before opening. The finally block
        // then takes the upstream's uri (when non-null) and headers, even if the open throws.
        this.uri = dataSpec.a;
        this.responseHeaders = Collections.EMPTY_MAP;
        try {
            return upstream.j(dataSpec);
        } finally {
            Uri outputUri = upstream.getUri();
            if (outputUri != null) {
                uri = outputUri;
            }
            responseHeaders = upstream.o();
        }
    }

    @Override
    public Map o() {
        return upstream.o();
    }

    @Override
    public void r(ListenerType listenerType) {

        upstream.r(listenerType);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        int readNumber = upstream.read(buffer, offset, readLength);
        // -1 marks the end of input
        if (readNumber != -1) {
            // bytesRead keeps growing across opens, since j doesn't reset it.
            bytesRead += readNumber;
        }
        return readNumber;
    }
}
