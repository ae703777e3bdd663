/*
 * Singleton encoder. During class initialisation it builds two field infos for ProtoMessage21,
 * numbered 1 and 2, each with default integer encoding, through ProtoSizeUtil.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdEncoderRegistrar implements ConfigurableListener {
    public static final SpdEncoderRegistrar INSTANCE;

    static {
        SpdEncoderRegistrar spdEncoderRegistrar = new SpdEncoderRegistrar();
        INSTANCE = spdEncoderRegistrar;
        ProtoSizeUtil.build(ProtoSizeUtil.withFieldInfo(ProtoMessage21.class, new FieldInfo(1, IntEncoding.DEFAULT)));
        // The field infos are built in order, 1 then 2, and if either build throws, class
        // initialisation fails.
        ProtoSizeUtil.build(ProtoSizeUtil.withFieldInfo(ProtoMessage21.class, new FieldInfo(2, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (!(obj == null)) {
            throw new ClassCastException();
        }
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
