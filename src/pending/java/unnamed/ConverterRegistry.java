/*
 * Sets up a protobuf value encoder. Its static setup pairs ProtoMessage21 with field metadata for
 * field numbers 1 to 5, each using default int encoding. The encode method writes nothing and
 * throws on every call.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;

public final class ConverterRegistry implements ValueEncoder {
    /**
     * Shared single instance; the class holds no state.
     */
    public static final ConverterRegistry INSTANCE = new ConverterRegistry();

    static {
        // The built maps are not kept.
        Class messageClass = ProtoMessage21.class;
        // Each call builds a map for one field number, 1 to 5, of the same message class.
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(1, IntEncoding.DEFAULT)));
        // Each step rebinds messageClass to the same class, so every map is keyed by
        // ProtoMessage21.
        messageClass = ProtoMessage21.class;
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(2, IntEncoding.DEFAULT)));
        messageClass = ProtoMessage21.class;
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(3, IntEncoding.DEFAULT)));
        messageClass = ProtoMessage21.class;
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(4, IntEncoding.DEFAULT)));
        messageClass = ProtoMessage21.class;
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(5, IntEncoding.DEFAULT)));
    }

    /**
     * A null value casts the context and then throws NullPointerException through throw null. Any
     * non-null value throws ClassCastException, so no input returns normally.
     */
    @Override
    public final void encode(Object value, Object encoderContext) {
        if(value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext)encoderContext;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
