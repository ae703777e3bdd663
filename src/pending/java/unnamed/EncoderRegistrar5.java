/*
 * Value encoder singleton whose static initializer builds three unmodifiable single-entry maps,
 * keyed by the field-option annotation class with bindings 1, 2 and 3 and default integer
 * encoding, then discards them. encode never returns normally: a null object throws
 * NullPointerException and any other object throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ValueEncoder;

public final class EncoderRegistrar5 implements ValueEncoder {
    public static final EncoderRegistrar5 INSTANCE = new EncoderRegistrar5();

    static {
        Class<FieldOptionAnnotation> cls = FieldOptionAnnotation.class;
        IntEncoding defaultPolicy = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(cls, new ConfigBinding(1, defaultPolicy)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(cls, new ConfigBinding(2, defaultPolicy)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(cls, new ConfigBinding(3, defaultPolicy)));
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
