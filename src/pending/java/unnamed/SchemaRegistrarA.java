/*
 * Holds one shared ConfigurableListener instance whose static initializer builds protobuf field
 * descriptors for field numbers 1 through 5. Static initializers run in textual order, so INSTANCE
 * exists before the descriptor block runs. Both steps happen once, when the class is first
 * initialized.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SchemaRegistrarA implements ConfigurableListener {
    public static final SchemaRegistrarA INSTANCE = new SchemaRegistrarA();

    static {
        // Builds descriptors for field numbers 1 to 5, all with the default integer encoding; the
        // results are not kept.
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(1, IntEncoding.DEFAULT)));
        // Each call wraps a ProtoFieldImpl carrying the field number and encoding as the
        // ProtoField property, then passes it to FieldDescriptors.build.
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(2, IntEncoding.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(3, IntEncoding.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(4, IntEncoding.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(5, IntEncoding.DEFAULT)));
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
