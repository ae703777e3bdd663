/*
 * Stands in for a response body that has already been converted: it reports only the stored
 * content type and length. Any attempt to read the raw bytes through source throws an
 * IllegalStateException, so callers can inspect the metadata but cannot stream the body.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class ConvertedResponseBody extends ResponseBody {

    public final MediaType contentType;
    public final long contentLength;

    public ConvertedResponseBody(MediaType contentType, long contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final BufferedSource source() {
        throw new IllegalStateException("Cannot read raw response body of a converted body.");
    }
}
