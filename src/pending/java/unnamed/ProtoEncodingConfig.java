/*
 * Singleton ConfigurableListener exposed as INSTANCE. Its static initializer runs once when the
 * class loads.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtoEncodingConfig implements ConfigurableListener {
    public static final ProtoEncodingConfig INSTANCE = new ProtoEncodingConfig();

    static {
        Class<FieldOptionAnnotation> annotationClass1 = FieldOptionAnnotation.class;
        IntEncoding policy1 = IntEncoding.DEFAULT;
        // Each map has a single key, FieldOptionAnnotation.class, so the two calls differ only in
        // the number given to ConfigBinding: 1 for the first and 2 for the second, both with
        // IntEncoding.DEFAULT.
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonMap(annotationClass1, new ConfigBinding(1, policy1))
        );
        Class<FieldOptionAnnotation> annotationClass2 = FieldOptionAnnotation.class;
        IntEncoding policy2 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonMap(annotationClass2, new ConfigBinding(2, policy2))
        );
    }

    @Override
    public void encode(Object event, Object context) {
        if (event == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
