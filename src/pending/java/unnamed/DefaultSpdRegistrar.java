/*
 * Holds one shared encoder, INSTANCE, whose encode call ends by throwing for every input.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DefaultSpdRegistrar implements ConfigurableListener {
    public static final DefaultSpdRegistrar INSTANCE = new DefaultSpdRegistrar();

    @Override
    public final void encode(Object message, Object encoderContext) {
        if (message == null) {
            // This cast runs before throw null, so a null message with a non-context argument
            // raises ClassCastException rather than NullPointerException.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        // Any non-null message lands here, whatever its type.
        throw new ClassCastException();
    }

    static {
        // Builds field maps for field numbers 1 and 2 and discards the results.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class,
                new FieldInfo(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class,
                new FieldInfo(2, IntEncoding.DEFAULT)));
    }
}
