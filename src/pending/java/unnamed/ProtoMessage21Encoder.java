/*
 * Holds one shared listener for ProtoMessage21: loading the class builds its field descriptors,
 * and encode never returns normally for any input.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Shared encoder instance; the static block registers descriptors for fields 1 to 3.
 */
public final class ProtoMessage21Encoder implements ConfigurableListener {
    public static final ProtoMessage21Encoder INSTANCE = new ProtoMessage21Encoder();

    static {
        // Each call pairs ProtoMessage21 with one tag number and default integer encoding, going
        // through tags 1, 2 and 3 in order.
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(3, IntEncoding.DEFAULT)));

    }

    @Override
    public void encode(Object value, Object context) {
        // Encoding always throws: NullPointerException for a null value, ClassCastException
        // otherwise.
        if (value == null) {
            // The cast runs first, so a non-ObjectEncoderContext context throws ClassCastException
            // instead.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        // Non-null values reach here without either argument being examined.
        throw new ClassCastException();
    }
}
