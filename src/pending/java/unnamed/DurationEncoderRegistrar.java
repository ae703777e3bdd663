/*
 * Value encoder whose class load passes four protobuf-tag descriptors, tags 1 to 4 with default
 * encoding, to FieldDescriptors.register. encode never returns normally: a null value raises
 * NullPointerException through throw null, and any other value raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;

public final class DurationEncoderRegistrar implements ValueEncoder {
    public static final DurationEncoderRegistrar INSTANCE = new DurationEncoderRegistrar();

    static {
        // Registration runs once, during class initialization, right after INSTANCE is created.
        FieldDescriptors.register(FieldDescriptors.protoTagProperty(ProtoTag.class, new ProtoTagImpl(1, ProtoTagEncoding.DEFAULT)));
        FieldDescriptors.register(FieldDescriptors.protoTagProperty(ProtoTag.class, new ProtoTagImpl(2, ProtoTagEncoding.DEFAULT)));
        FieldDescriptors.register(FieldDescriptors.protoTagProperty(ProtoTag.class, new ProtoTagImpl(3, ProtoTagEncoding.DEFAULT)));
        FieldDescriptors.register(FieldDescriptors.protoTagProperty(ProtoTag.class, new ProtoTagImpl(4, ProtoTagEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
