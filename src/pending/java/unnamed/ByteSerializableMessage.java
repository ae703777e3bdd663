/*
 * Base for messages that serialize to bytes. Subclasses report their size and write themselves,
 * and toByteArray allocates an array of exactly that size and fills it through a writer.
 */
package unnamed;

import java.io.IOException;

public abstract class ByteSerializableMessage {
    /**
     * Transient, so Java serialization leaves it out.
     */
    protected transient int cachedSize;

    public final byte[] toByteArray() {
        try {
            // The reported size fixes the array length, so getSerializedSize must match what
            // writeTo produces.
            int size = getSerializedSize();
            byte[] bytes = new byte[size];
            ArrayOutputWriter output = new ArrayOutputWriter(bytes, size);
            writeTo(output);
            output.checkFull();
            return bytes;
        } catch (IOException e) {
            Logger4.report(StringUtils3.concat("Serializing ", getClass().getName(), " to a byte array threw an IOException (should never happen)."), e);
            // The IOException is logged and turned into a null return, so callers must handle
            // null.
            return null;
        }
    }

    public abstract int computeSizeFor(SizeSchema schema);

    public abstract int getSerializedSize();

    public abstract void writeTo(ArrayOutputWriter output) throws MessageWriteException;
}
