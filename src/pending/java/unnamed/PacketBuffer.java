/*
 * Pairs a byte buffer with its packet index, flags and a mutable timestamp. It refuses a buffer
 * whose readable size differs from the size recorded in PacketInfo.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PacketBuffer {
    public final int index;
    public final int flags;
    public final ByteBuffer buffer;
    public long timestamp;

    public PacketBuffer(ByteBuffer byteBuffer, PacketInfo packetInfo, int index, int flags) {
        // Rewinding sets the position to 0, so remaining equals the limit; for example, a limit of
        // 1024 against an expected size of 1000 throws.
        byteBuffer.rewind();
        int remaining = byteBuffer.remaining();
        int expectedSize = packetInfo.size;
        if (remaining != expectedSize) {
            throw new IllegalStateException("Byte buffer size is not match with packet info: " + remaining + " != " + expectedSize);
        }
        this.index = index;
        this.flags = flags;
        this.buffer = byteBuffer;
        this.timestamp = packetInfo.timestamp;
    }
}
