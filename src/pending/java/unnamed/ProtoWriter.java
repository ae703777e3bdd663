/*
 * Base for protobuf output writers: subclasses supply the tagged and untagged write primitives,
 * and the static helpers compute encoded sizes before anything is written. Sizes follow varint
 * rules, with zigzag encoding for signed types and a length prefix for strings and byte blocks.
 * writeUnpairedString handles strings that are not valid UTF-16.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ProtoWriter {
    public static final Logger LOGGER = Logger.getLogger(ProtoWriter.class.getName());
    public static final boolean DEBUG = UnsafeSupport.available;
    public AppStateHolder sink;

    public abstract void writeBool(int i, boolean z);

    public abstract void writeBytes(int i, ByteInput byteOutput);

    public abstract void writeFixed32(int i, int i2);

    public abstract void writeFixed32NoTag(int i);

    public abstract void writeFixed64(int i, long j);

    public abstract void writeFixed64NoTag(long j);

    public abstract void writeInt32(int i, int i2);

    public abstract void writeInt32NoTag(int i);

    public abstract void writeInt64(int i, long j);

    public abstract void writeInt64NoTag(long j);

    public abstract void writeRawByte(byte b);

    public abstract void writeRawBytes(int i, int i2, byte[] bArr);

    public abstract void writeSInt32(int i, int i2);

    public abstract void writeString(int i, String str);

    public abstract void writeUInt32(int i, int i2);

    public abstract void writeUInt32NoTag(int i);

    public static int computeVarintSize(int i) {
        // Branch-free varint length from the bit count: 0 gives 1, 127 gives 1, 128 gives 2, and
        // any negative int gives 5.
        return (352 - (Integer.numberOfLeadingZeros(i) * 9)) >>> 6;
    }

    public static int computeVarint64Size(long j) {
        // The same rule for 64 bits: zero gives 1 and any negative long gives 10.
        return (640 - (Long.numberOfLeadingZeros(j) * 9)) >>> 6;
    }

    public static int computeTagSize(int i) {
        // The field number is shifted past the three wire-type bits.
        return computeVarintSize(i << 3);
    }

    public static int computeLengthDelimitedSize(int i, ByteInput byteOutput) {
        int computeTagSize = computeTagSize(i);
        int size = byteOutput.size();
        return computeVarintSize(size) + size + computeTagSize;
    }

    public static int computeSInt32SizeNoTag(int i) {
        // The zigzag mapping keeps small negatives short: -1 becomes 1 and 1 becomes 2.
        return computeVarintSize(i >> 31 ^ (i << 1));
    }

    public static int computeSInt64SizeNoTag(long j) {
        return computeVarint64Size(j >> 63 ^ (j << 1));
    }

    public static int computeStringSizeNoTag(String str) {
        int length;
        try {
            length = Utf8Encoder.encodedLength(str);
        } catch (IllFormedUtf16Exception unused) {
            // Strings with unpaired surrogates are measured through getBytes, so the counted
            // length matches what writeUnpairedString writes.
            length = str.getBytes(ProtoCharsets.UTF_8).length;
        }
        return computeVarintSize(length) + length;
    }

    public final void writeUnpairedString(String str, IllFormedUtf16Exception cause) throws BaseMessageException {
        LOGGER.log(Level.WARNING, "Converting ill-formed UTF-16. Your Protocol Buffer will not round trip correctly!", cause);
        byte[] bytes = str.getBytes(ProtoCharsets.UTF_8);
        try {
            writeUInt32NoTag(bytes.length);
            writeRawBytes(0, bytes.length, bytes);
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range write is reported as a BaseMessageException.
            throw new BaseMessageException(e);
        }
    }
}
