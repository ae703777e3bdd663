/*
 * Holds either a byte buffer or a string together with a chunk table, tagged 0 for string or 1 for
 * byte data by the constructor used. Readers call checkAccessorType with the form they need before
 * touching stringData or byteData, since the other constructor leaves that field null.
 */
package unnamed;

import java.util.Objects;

public final class DataAccessor {

    private static final int DATA_TYPE_STRING = 0;
    private static final int DATA_TYPE_ARRAY_BUFFER = 1;

    public final String stringData;
    public final byte[] byteData;
    public final Chunk[] elements;
    public final int dataType;

    public DataAccessor(byte[] buffer, Chunk[] chunkTable) {
        // Only the byte form rejects a null payload; a null string is accepted.
        this.byteData = Objects.requireNonNull(buffer);
        this.stringData = null;
        this.elements = chunkTable;
        this.dataType = DATA_TYPE_ARRAY_BUFFER;
    }

    public DataAccessor(String textData, Chunk[] chunkTable) {
        this.stringData = textData;
        this.byteData = null;
        this.elements = chunkTable;
        this.dataType = DATA_TYPE_STRING;
    }

    public final void checkAccessorType(int accessorType) {
        int currentType = this.dataType;
        // The message names the stored type first: byte data checked with 0 gives "ArrayBuffer
        // expected, but got String".
        if (accessorType != currentType) {
            String expected =
                    currentType == DATA_TYPE_STRING
                            ? "String"
                            : (currentType == DATA_TYPE_ARRAY_BUFFER
                                    ? "ArrayBuffer"
                                    : "Unknown");

            String actual =
                    accessorType == DATA_TYPE_STRING
                            ? "String"
                            : (accessorType == DATA_TYPE_ARRAY_BUFFER ? "ArrayBuffer" : "Unknown");

            throw new IllegalStateException(
                    "Wrong data accessor type detected. "
                            + expected
                            + " expected, but got "
                            + actual);
        }
    }
}
