/*
 * Holds one shared ConfigurableListener instance whose static initializer builds protobuf field
 * descriptors for field numbers 1 and 2 with the default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SchemaRegistrarC implements ConfigurableListener {
    public static final SchemaRegistrarC INSTANCE = new SchemaRegistrarC();

    static {
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(1, IntEncoding.DEFAULT)));
        // Same pattern as the line above with the next field number; neither built descriptor is
        // assigned to a field.
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(2, IntEncoding.DEFAULT)));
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
