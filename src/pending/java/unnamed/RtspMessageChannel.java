/*
 * Runs RTSP messages over one socket. connect builds a sender on the output stream and starts the
 * loader with a reader on the input stream. sendRequest serializes a request to UTF-8 and posts
 * the write to the sender's handler. close shuts everything down once. sendRequest must come after
 * connect, or its getClass check throws NullPointerException.
 */
package unnamed;

import android.os.Handler;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RtspMessageChannel implements Closeable {
    public final EglHandles loader;
    public Socket socket;
    public final LazyHolder listener;
    public RtspSender messageWriter;
    public final Map sessions;
    /**
     * volatile, so a flag set by close on one thread is seen by the others.
     */
    public volatile boolean closed;

    public RtspMessageChannel(LazyHolder listener) {
        this.listener = listener;
        this.loader = new EglHandles("ExoPlayer:RtspMessageChannel:ReceiverLoader");
        sessions = Collections.synchronizedMap(new HashMap());
    }

    public final void connect(Socket socket) throws IOException {
        this.socket = socket;
        this.messageWriter = new RtspSender(this, socket.getOutputStream());
        LoadEvent loadEventListener = new LoadEvent(this, socket.getInputStream());
        ListSupplier retryCallback = new ListSupplier(this);
        // The loader gets the input-stream reader and a callback bound to this channel; the sender
        // is already set before reading starts.
        loader.startLoading(loadEventListener, retryCallback, 0);
    }

    public final void sendRequest(ChannelMaskSet request) {
        messageWriter.getClass();
        RtspSender messageWriter = this.messageWriter;
        messageWriter.getClass();
        String str = NptPatternHolder.separator;
        // Serialization runs on the caller's thread with NptPatternHolder.separator, and only the
        // byte write is handed to the sender's handler.
        byte[] bytes = new RequestSerializer(str, 9).serialize(request).getBytes(UTF_8_CHARSET);
        ((Handler) messageWriter.handler).post(new TaskRunnable9(messageWriter, bytes, request));
    }

    @Override
    public final void close() throws IOException {
        // The closed check makes repeated calls do nothing. finally sets the flag even if the
        // sender, the loader or the socket throws, so a failed close is never retried.
        if (!this.closed) {
            try {
                RtspSender messageWriter = this.messageWriter;
                if (messageWriter != null) {
                    messageWriter.close();
                }
                // The order is fixed: the sender closes first, then the loader is released, then
                // the socket closes.
                loader.release(null);
                Socket socket = this.socket;
                if (socket != null) {
                    socket.close();
                }
            } finally {
                this.closed = true;
            }
        }
    }

    /**
     * Charset for every outgoing request.
     */
    public static final Charset UTF_8_CHARSET = StandardCharsets.UTF_8;
}
