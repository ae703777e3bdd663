/*
 * Value encoder whose class load passes one field-tag descriptor, tag 1 with IntEncoding.DEFAULT,
 * to FieldDescriptors.register. encode never returns normally: throw null raises
 * NullPointerException for a null value, and any other value gets ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ValueEncoder;

public final class TimestampEncoderRegistrar implements ValueEncoder {
    public static final TimestampEncoderRegistrar INSTANCE = new TimestampEncoderRegistrar();

    static {
        FieldDescriptors.register(FieldDescriptors.fieldTagProperty(FieldTag.class, new FieldTagImpl(1, IntEncoding.DEFAULT)));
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
