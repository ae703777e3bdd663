/*
 * Pairs a fixed index with a replaceable float vertex buffer and an element count.
 */
package unnamed;

import java.nio.FloatBuffer;

public final class BufferSlot {
    public final int index;
    public FloatBuffer vertexBuffer;
    public int count;

    public BufferSlot(String str, int i) {
        this.index = i;
    }
}
