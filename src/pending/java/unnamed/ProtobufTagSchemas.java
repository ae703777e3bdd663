/*
 * Singleton encoder that builds three field descriptors tagged 1 to 3 with the default integer
 * encoding when the class loads, and keeps none of them. encode never completes: a null object
 * leads to throw null, which is a NullPointerException, and any other object leads to
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtobufTagSchemas implements ConfigurableListener {
    public static final ProtobufTagSchemas INSTANCE = new ProtobufTagSchemas();

    static {
        Class<ProtobufTag> tagClass = ProtobufTag.class;
        IntEncodingMode encoding = IntEncodingMode.DEFAULT;
        FieldDescriptors.build(FieldDescriptors.ofProtobufTag(tagClass, new ProtobufTagImpl(1, encoding)));
        Class<ProtobufTag> tagClass1 = ProtobufTag.class;
        IntEncodingMode encoding1 = IntEncodingMode.DEFAULT;
        FieldDescriptors.build(FieldDescriptors.ofProtobufTag(tagClass1, new ProtobufTagImpl(2, encoding1)));
        Class<ProtobufTag> tagClass2 = ProtobufTag.class;
        IntEncodingMode encoding2 = IntEncodingMode.DEFAULT;
        FieldDescriptors.build(FieldDescriptors.ofProtobufTag(tagClass2, new ProtobufTagImpl(3, encoding2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
