/*
 * A singleton listener whose class initialization builds binding maps for field numbers 1 through
 * 6 with default int encoding, and whose encode method always throws. INSTANCE is assigned before
 * the static block runs, because Java runs static initializers in textual order.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

/**
 * Its static block builds six unmodifiable binding maps for fields 1 to 6, all with the default
 * policy, and keeps none of them.
 */
public final class BindingEncodingRegistrar implements ConfigurableListener {
    public static final BindingEncodingRegistrar INSTANCE = new BindingEncodingRegistrar();

    static {
        // Results are discarded, so only side effects inside these calls count, and any exception
        // here fails class initialization with ExceptionInInitializerError.
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(1, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(2, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(3, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(4, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(5, IntEncoding.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(6, IntEncoding.DEFAULT)
            )
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        // With a null value the context is cast first, so a context that is not an
        // ObjectEncoderContext throws ClassCastException; otherwise throw null throws
        // NullPointerException. Any other value throws ClassCastException.
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
