/*
 * Provides a single shared Firebase ObjectEncoder whose static initializer describes protobuf
 * fields with tags 1 and 2, both using default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

/**
 * Encoder registration for field tags 1 and 2 with default encoding.
 */
public final class ProtobufRegistrar implements ObjectEncoder {
    public static final ProtobufRegistrar INSTANCE = new ProtobufRegistrar();

    static {
        // Each single-entry map pairs the ProtoFieldTag annotation type with an implementation
        // holding the tag number and its IntEncoding, the form the proto encoder reads field
        // metadata from.
        Class<ProtoFieldTag> tagType = ProtoFieldTag.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // The unmodifiable maps are built and then dropped; only their construction runs here.
        MapHelper.unmodifiable(MapHelper.singletonOf(tagType, new ProtoFieldTagImpl(1, encoding)));
        Class<ProtoFieldTag> tagType2 = ProtoFieldTag.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        MapHelper.unmodifiable(MapHelper.singletonOf(tagType2, new ProtoFieldTagImpl(2, encoding2)));
    }

    @Override
    public final void encode(final Object pObject, final Object pObject0) {
        if (pObject == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) pObject0;
            throw null;
        }
        throw new ClassCastException();
    }
}
