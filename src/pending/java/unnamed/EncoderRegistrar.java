/*
 * Shared singleton listener whose class initializer builds three protobuf field configurations,
 * for field numbers 1, 2 and 3, each with default integer encoding. Each single-entry config map
 * is then wrapped in an unmodifiable copy. INSTANCE is created before the static block runs,
 * because static initializers run in the order they appear.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncoderRegistrar implements ConfigurableListener {
    public static final EncoderRegistrar INSTANCE = new EncoderRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(3, IntEncoding.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
