/*
 * Singleton encoder listener. Its static block builds four unmodifiable single-entry maps keyed by
 * FieldOptionAnnotation, one for each field number 1 to 4, all with default int encoding. encode
 * never completes normally: a null object ends in a NullPointerException from throw null, and any
 * other object in a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class FieldOptionTypeRegistrar implements ConfigurableListener {
    /**
     * INSTANCE is created before the static block runs, because static initializers execute in
     * textual order.
     */
    public static final FieldOptionTypeRegistrar INSTANCE = new FieldOptionTypeRegistrar();

    // builds the descriptors for fields 1 to 4; the results are not kept
    static {
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonQ9Map(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonQ9Map(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonQ9Map(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonQ9Map(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(4, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object encoderContext) {
        // For a null object the context is cast first, so a context of the wrong type throws
        // ClassCastException before throw null is reached.
        if (object == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
