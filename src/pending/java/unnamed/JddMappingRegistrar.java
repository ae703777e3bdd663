/*
 * A singleton listener whose class initialization builds field descriptors with default int
 * encoding for tags 1 and 2. encode ends in an exception on both paths: NullPointerException when
 * head is null and ClassCastException otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class JddMappingRegistrar implements ConfigurableListener {
    public static final JddMappingRegistrar INSTANCE = new JddMappingRegistrar();

    // Builds the descriptors for tags 1 and 2.
    static {
        FieldDescriptors.build(FieldDescriptors.forTaggedField(TaggedField.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.forTaggedField(TaggedField.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object head, Object tail) {
        if (head == null) {
            // When tail is not an ObjectEncoderContext, this cast throws ClassCastException before
            // the throw is reached.
            ObjectEncoderContext context = (ObjectEncoderContext) tail;
            throw null;
        }
        throw new ClassCastException();
    }
}
