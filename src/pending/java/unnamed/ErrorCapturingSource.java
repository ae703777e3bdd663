package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

/**
 * A passthrough source wrapper that stores a thrown [IOException] in its owner
 * before re-throwing it.
 */
public final class ErrorCapturingSource extends ForwardingSource {

    public final ExceptionCatchingBody owner;

    public ErrorCapturingSource(ExceptionCatchingBody owner, BufferedSource source) {
        super(source);
        this.owner = owner;
    }

    @Override public final long read(Buffer sink, long byteCount) throws IOException {
        try {
            // Only IOException is captured; other throwables pass through without touching owner.
            return super.read(sink, byteCount);
        } catch (IOException e) {
            // The exception is stored before rethrowing, so owner sees it even when a caller
            // swallows it.
            owner.thrownException = e;
            throw e;
        }
    }
}
