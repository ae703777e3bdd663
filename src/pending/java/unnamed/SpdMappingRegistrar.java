/*
 * A singleton listener whose class initialization builds a field descriptor with default int
 * encoding for tag 1. encode throws NullPointerException when head is null and ClassCastException
 * otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class SpdMappingRegistrar implements ConfigurableListener {
    public static final SpdMappingRegistrar INSTANCE = new SpdMappingRegistrar();

    // Builds the descriptor for tag 1.
    static {
        FieldDescriptors.build(FieldDescriptors.forFieldTag(FieldTag.class, new FieldInfo(1, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object head, Object tail) {
        if (head == null) {
            // When tail is not an ObjectEncoderContext, this cast fails with ClassCastException
            // first.
            ObjectEncoderContext context = (ObjectEncoderContext) tail;
            throw null;
        }
        throw new ClassCastException();
    }
}
