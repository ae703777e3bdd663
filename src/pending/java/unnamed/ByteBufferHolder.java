/*
 * Pairs a ByteBuffer with a length and records which constructor built it. Both constructors take
 * the same two values in swapped order. The first sets mode 0 and the second sets mode 1. Buffer
 * and length come back unchanged in either mode. Only getKind differs, returning 1 for mode 0 and
 * 2 otherwise.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferHolder implements BufferSource {
    public final int mode;
    public final int length;
    public final ByteBuffer buffer;

    public ByteBufferHolder(int length, ByteBuffer buffer) {
        this.mode = 0;
        this.length = length;
        this.buffer = buffer;
    }

    public ByteBufferHolder(ByteBuffer buffer, int length) {
        this.mode = 1;
        this.buffer = buffer;
        this.length = length;
    }

    @Override
    public ByteBuffer getBuffer() {
        switch (mode) {
            case 0:
                return buffer;
            default:
                return buffer;
        }
    }

    @Override
    public int getLength() {
        switch (mode) {
            case 0:
                return length;
            default:
                return length;
        }
    }

    @Override
    public int getKind() {
        switch (mode) {
            case 0:
                return 1;
            default:
                return 2;
        }
    }
}
