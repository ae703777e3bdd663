/*
 * Exposes one shared INSTANCE as a ConfigurableListener. Loading the class also builds three
 * unmodifiable annotation maps of ProtoFieldInfo, for field numbers 1, 2 and 3, each with the
 * default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageSchemaRegistrar implements ConfigurableListener {
    /**
     * Assigned in the static block before the three annotation maps are built.
     */
    public static final MessageSchemaRegistrar INSTANCE;

    static {
        INSTANCE = new MessageSchemaRegistrar();
        ProtoSizeUtil.unmodifiable(ProtoSizeUtil.annotationMapOf(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiable(ProtoSizeUtil.annotationMapOf(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiable(ProtoSizeUtil.annotationMapOf(ProtoFieldInfo.class, new EncoderConfig2(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if(value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
            throw null;
        }

        throw new ClassCastException();
    }
}
