package unnamed;

import java.nio.ByteBuffer;

/**
 * A table reference inside a font's metadata buffer (written from its one site,
 * ViewAndFontHelpers.readFontMetadata: it sets the buffer, the table's position, the position of
 * the table's field index and that index's size).
 */
public abstract class IntValueBase {
    public final int id;
    public ByteBuffer buffer;
    public int position;
    public int length;
    public int value;

    protected IntValueBase(int id) {
        this.id = id;
    }
}
