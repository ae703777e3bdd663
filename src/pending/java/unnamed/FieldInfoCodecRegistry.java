/*
 * A singleton encoder whose static setup builds encoder configurations for ProtoFieldInfo. Field
 * tags 1 and 2 each get the default integer encoding, and each map is passed to unmodifiableCopy.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldInfoCodecRegistry implements ConfigurableListener {
    public static final FieldInfoCodecRegistry INSTANCE;

    @Override
    public final void encode(Object idObj, Object ctx) {
        if (idObj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new FieldInfoCodecRegistry();
        // The two calls differ only in the tag, 1 then 2; both use IntEncoding.DEFAULT.
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.encoderConfigMap(
                        ProtoFieldInfo.class,
                        new EncoderConfig2(
                                1,
                                IntEncoding.DEFAULT
                        )
                )
        );
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.encoderConfigMap(
                        ProtoFieldInfo.class,
                        new EncoderConfig2(
                                2,
                                IntEncoding.DEFAULT
                        )
                )
        );
    }
}
