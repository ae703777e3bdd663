/*
 * Singleton encoder; its static block builds two encoder configurations, numbered 1 and 2, both
 * with default int encoding, and wraps each in an unmodifiable single-entry map keyed by
 * ProtoFieldInfo.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class RaeRegistrar implements ConfigurableListener {
    public static final RaeRegistrar INSTANCE;

    static {
        RaeRegistrar registrar = new RaeRegistrar();
        INSTANCE = registrar;
        final EncoderConfig2 defaultConfig = new EncoderConfig2(1, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, defaultConfig));

        final EncoderConfig2 secondConfig = new EncoderConfig2(2, IntEncoding.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, secondConfig));
    }

    @Override
    public final void encode(Object data, Object context) {
        if (data == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
