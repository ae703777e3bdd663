package unnamed;

import java.nio.ByteBuffer;

/**
 * Base of IntWrapper (lost; written from its one site, ViewAndFontHelpers.readFontMetadata): the
 * int it holds, with the font's metadata buffer, the table's position in it and the offset of the
 * table's field list that the value was read from.
 */
public abstract class IntValueBase {
    public ByteBuffer buffer;
    public int position;
    public int length;
    public int value;

    /**
     * Only value is set here. buffer starts null and position and length start at 0 until a caller
     * fills them.
     */
    public IntValueBase(int value) {
        this.value = value;
    }
}
