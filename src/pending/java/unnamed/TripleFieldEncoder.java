/*
 * Provides one shared ConfigurableListener whose encode method throws for every input, and whose
 * class loading builds three binding maps keyed by FieldOptionAnnotation, one for each field
 * number from 1 to 3.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class TripleFieldEncoder implements ConfigurableListener {

    public static final TripleFieldEncoder INSTANCE = new TripleFieldEncoder();

    static {
        // Each map is built and then discarded, so these lines only run constructors and helpers
        // for field numbers 1 to 3.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonBindingMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonBindingMap(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonBindingMap(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object protoMessage, Object context) {
        if (protoMessage == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            // The cast runs first, so a context of another type raises ClassCastException before
            // the NullPointerException from throwing null.
            throw null;
        }
        throw new ClassCastException();
    }
}
