/*
 * Holds a buffer together with the position and limit a builder chose for it.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferWindow {
    public final ByteBuffer buffer;
    public final int position;
    public final int limit;

    public BufferWindow(BufferWindowBuilder builder) {
        Checks.checkNotNull(builder);
        // The same buffer object the builder holds; position and limit are kept as separate
        // fields, apart from the buffer's own position and limit.
        this.buffer = builder.buffer;
        this.position = builder.position;
        this.limit = builder.limit;
    }
}
