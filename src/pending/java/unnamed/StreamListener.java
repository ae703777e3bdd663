/*
 * Callbacks for a stream's headers, its id-tagged chunks, which may throw ParseException2, and its
 * close.
 */
package unnamed;

public interface StreamListener {

    void onHeaders(ResponseInfo response, SessionFactory3 stream, HeaderSet requestHeaders);

    void onChunk(int id, qj8 source)
            throws ParseException2;

    void onClose();
}
