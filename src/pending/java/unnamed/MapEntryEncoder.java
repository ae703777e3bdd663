/*
 * Encoders for Firebase encoding, all in one class with the behaviour chosen by kind. Kinds 0, 2,
 * 4 and 6 write a Map.Entry's key and then its value into an ObjectEncoderContext, each using the
 * key and value field descriptors of a different writer class. Kinds 1, 3 and 5, and any other
 * value, always throw WrappedException2 naming the unsupported type. Static instances exist only
 * for kinds 0 to 3.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MapEntryEncoder implements ConfigurableListener {
    /**
     * Shared instance for writing entries with ProtobufWriter's fields. The other three instances
     * cover ProtobufWriter's fallback and the two ProtobufStreamWriter roles.
     */
    public static final MapEntryEncoder writerEntryEncoder = new MapEntryEncoder(0);
    public static final MapEntryEncoder writerFallbackEncoder = new MapEntryEncoder(1);
    public static final MapEntryEncoder streamWriterEntryEncoder = new MapEntryEncoder(2);
    public static final MapEntryEncoder streamWriterFallbackEncoder = new MapEntryEncoder(3);

    public final int kind;

    /**
     * Any int is accepted. Kinds 4 and 6 can only come from calling this constructor, and unlisted
     * values reach the throwing default.
     */
    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                // A context of another type causes a ClassCastException here.
                ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
                // The key is always added before the value.
                encoderContext.add(ProtobufWriter.keyField, entry.getKey());
                encoderContext.add(ProtobufWriter.valueField, entry.getValue());
                return;
            case 1:
                // getCanonicalName returns null for anonymous or local classes, and String.valueOf
                // then puts "null" in the message. A null obj throws NullPointerException before
                // this point.
                throw new WrappedException2("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
            case 2:
                Map.Entry entry2 = (Map.Entry) obj;
                ObjectEncoderContext encoderContext2 = (ObjectEncoderContext) context;
                encoderContext2.add(ProtobufStreamWriter.keyField, entry2.getKey());
                encoderContext2.add(ProtobufStreamWriter.valueField, entry2.getValue());
                return;
            case 3:
                throw new WrappedException2("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
            case 4:
                Map.Entry entry3 = (Map.Entry) obj;
                ObjectEncoderContext encoderContext3 = (ObjectEncoderContext) context;
                encoderContext3.add(ProtobufDataWriter.keyField, entry3.getKey());
                encoderContext3.add(ProtobufDataWriter.valueField, entry3.getValue());
                return;
            case 5:
                throw new WrappedException2("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
            case 6:
                Map.Entry entry4 = (Map.Entry) obj;
                ObjectEncoderContext encoderContext4 = (ObjectEncoderContext) context;
                encoderContext4.add(ProtobufValueWriter.keyField, entry4.getKey());
                encoderContext4.add(ProtobufValueWriter.valueField, entry4.getValue());
                return;
            // Catches negative kinds and kinds above 6.
            default:
                throw new WrappedException2("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
        }
    }
}
