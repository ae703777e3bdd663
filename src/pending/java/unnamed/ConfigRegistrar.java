/*
 * Singleton encoder hook whose static block builds five FieldOptionAnnotation bindings, numbered 1
 * to 5 with default integer encoding, and wraps each in an unmodifiable copy. Its encode method
 * completes for no input: every call ends in an exception.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ConfigRegistrar implements ConfigurableListener {
    public static final ConfigRegistrar INSTANCE = new ConfigRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(4, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(5, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            // throw null raises a NullPointerException, so a null value fails here.
            throw null;
        }
        // Any non-null value is rejected with ClassCastException.
        throw new ClassCastException();
    }
}
