/*
 * Shared encoder instance. Its static setup builds an unmodifiable copy of a one-entry map from
 * FieldOptionAnnotation to ConfigBinding(1, IntEncoding.DEFAULT), then discards it.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtoEncoder implements ConfigurableListener {
    public static final ProtoEncoder instance = new ProtoEncoder();

    static {
        Class<FieldOptionAnnotation> clazz = FieldOptionAnnotation.class;
        IntEncoding policy = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(clazz, new ConfigBinding(1, policy)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode never returns: null input raises NullPointerException through throw null, and
        // anything else raises ClassCastException.
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
