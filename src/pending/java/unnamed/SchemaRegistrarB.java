/*
 * Holds one shared ConfigurableListener instance whose static initializer builds a single protobuf
 * field descriptor, field number 1 with the default integer encoding; the built descriptor is not
 * stored.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SchemaRegistrarB implements ConfigurableListener {
    public static final SchemaRegistrarB INSTANCE = new SchemaRegistrarB();

    static {
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(1, IntEncoding.DEFAULT)));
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
